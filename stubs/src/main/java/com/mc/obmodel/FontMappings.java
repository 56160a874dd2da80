// Stand-in for the host's data object FontMappings (not served by any registry): a font image extracted from
// a device's screen, with its colour thresholds.
package com.mc.obmodel;

public class FontMappings extends DataObject {
	FontMappings() {
	}

	/** A new font mapping of the store. */
	public FontMappings(DataAccess da, GlobalData parent, boolean isNew) {
		super(da);
	}

	public int getID() {
		return getObjectID();
	}

	public void setDeviceID(int value) {
		put("DeviceID", value);
	}

	public String getFontName() {
		return s("FontName");
	}

	public void setFontName(String value) {
		put("FontName", value);
	}

	public String getFontCharacter() {
		return s("FontCharacter");
	}

	public void setFontCharacter(String value) {
		put("FontCharacter", value);
	}

	public String getImageHeaderID() {
		return s("ImageHeaderID");
	}

	public ImageHeader getImageHeader() {
		return getDataAccess().findBy(ImageHeader.class, "ID", getImageHeaderID());
	}

	public void setImageHeader(ImageHeader header) {
		put("ImageHeaderID", header == null ? null : header.getID());
	}

	public int getThresholdBgR() {
		return i("ThresholdBgR");
	}

	public void setThresholdBgR(int value) {
		put("ThresholdBgR", value);
	}

	public int getThresholdBgG() {
		return i("ThresholdBgG");
	}

	public void setThresholdBgG(int value) {
		put("ThresholdBgG", value);
	}

	public int getThresholdBgB() {
		return i("ThresholdBgB");
	}

	public void setThresholdBgB(int value) {
		put("ThresholdBgB", value);
	}

	public int getThresholdFgR() {
		return i("ThresholdFgR");
	}

	public void setThresholdFgR(int value) {
		put("ThresholdFgR", value);
	}

	public int getThresholdFgG() {
		return i("ThresholdFgG");
	}

	public void setThresholdFgG(int value) {
		put("ThresholdFgG", value);
	}

	public int getThresholdFgB() {
		return i("ThresholdFgB");
	}

	public void setThresholdFgB(int value) {
		put("ThresholdFgB", value);
	}
}
