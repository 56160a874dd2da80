// Stand-in for Java Advanced Imaging's InterpolationNearest (not served by any registry): asks for
// nearest-neighbour resampling.
package javax.media.jai;

public class InterpolationNearest {
}
