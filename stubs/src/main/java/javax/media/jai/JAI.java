// Stand-in for Java Advanced Imaging's JAI operation factory (not served by any registry): the operations this
// module uses, done with Java 2D and ImageIO: "scale", "crop", "translate", "stream" (decode) and "encode".
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class JAI {

	/**
	 * "scale": source; x scale, y scale, x translation, y translation (Floats); interpolation (nearest, else bilinear).
	 * "crop": source; x, y, width, height (Floats), in source coordinates, which the result keeps.
	 * "translate": source; x, y translation (Floats, rounded to whole pixels).
	 */
	public static PlanarImage create(String op, ParameterBlock pb) {
		PlanarImage src = planar(pb.getSource(0));
		switch (op) {
			case "scale": {
				float sx = pb.getFloatParameter(0), sy = pb.getFloatParameter(1);
				BufferedImage s = src.getAsBufferedImage();
				int w = Math.max(1, Math.round(s.getWidth() * sx)), h = Math.max(1, Math.round(s.getHeight() * sy));
				BufferedImage d = new BufferedImage(w, h, s.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
				Graphics2D g = d.createGraphics();
				boolean nearest = pb.getNumParameters() < 5 || pb.getObjectParameter(4) instanceof InterpolationNearest;
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
						nearest ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(s, 0, 0, w, h, null);
				g.dispose();
				return new PlanarImage(d, Math.round(src.getMinX() * sx + pb.getFloatParameter(2)), Math.round(src.getMinY() * sy + pb.getFloatParameter(3)));
			}
			case "crop": {
				Rectangle r = new Rectangle(Math.round(pb.getFloatParameter(0)), Math.round(pb.getFloatParameter(1)),
						Math.round(pb.getFloatParameter(2)), Math.round(pb.getFloatParameter(3)));
				Rectangle b = new Rectangle(src.getMinX(), src.getMinY(), src.getWidth(), src.getHeight());
				if (r.isEmpty() || !b.contains(r)) {
					throw new IllegalArgumentException("crop " + r + " is not inside the source " + b);
				}
				BufferedImage s = src.getAsBufferedImage().getSubimage(r.x - b.x, r.y - b.y, r.width, r.height);
				return new PlanarImage(new PlanarImage(s, 0, 0).getAsBufferedImage(), r.x, r.y);
			}
			case "translate":
				return new PlanarImage(src.getAsBufferedImage(), src.getMinX() + Math.round(pb.getFloatParameter(0)),
						src.getMinY() + Math.round(pb.getFloatParameter(1)));
			default:
				throw new IllegalArgumentException("Unsupported operation: " + op);
		}
	}

	/** "stream": decodes the image in the stream (an InputStream). */
	public static PlanarImage create(String op, Object param) {
		if (!"stream".equals(op)) {
			throw new IllegalArgumentException("Unsupported operation: " + op);
		}
		try {
			BufferedImage img = ImageIO.read((InputStream) param);
			if (img == null) {
				throw new IllegalArgumentException("No decoder for the stream");
			}
			return new PlanarImage(img, 0, 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** "encode": writes source to the output stream in the ImageIO format (encodeParam unused). */
	public static PlanarImage create(String op, Object source, Object output, Object format, Object encodeParam) {
		if (!"encode".equals(op)) {
			throw new IllegalArgumentException("Unsupported operation: " + op);
		}
		PlanarImage src = planar(source);
		try {
			if (!ImageIO.write(src.getAsBufferedImage(), (String) format, (OutputStream) output)) {
				throw new IllegalArgumentException("No encoder for " + format);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return src;
	}

	private static PlanarImage planar(Object source) {
		if (source instanceof PlanarImage) {
			return (PlanarImage) source;
		}
		RenderedImage r = (RenderedImage) source;
		if (r instanceof BufferedImage) {
			return new PlanarImage((BufferedImage) r, 0, 0);
		}
		BufferedImage b = new BufferedImage(r.getColorModel(), r.copyData(null), r.getColorModel().isAlphaPremultiplied(), null);
		return new PlanarImage(b, r.getMinX(), r.getMinY());
	}
}
