// Stand-in for the host's data object ImageHeader (not served by any registry): an image's id (a UUID),
// format, version and data.
package com.mc.obmodel;

public class ImageHeader extends DataObject {
	ImageHeader() {
	}

	/** A new header (isNew) or a handle to a stored one, found by setID and loadCollection. */
	public ImageHeader(DataAccess da, DataObject parent, boolean isNew) {
		m_da = da;
		if (isNew)
			da.added(this);
	}

	public String getID() {
		return s("ID");
	}

	public void setID(String value) {
		put("ID", value);
	}

	public void setImageFormat(String value) {
		put("ImageFormat", value);
	}

	public int getVersion() {
		return i("Version");
	}

	public void setVersion(int value) {
		put("Version", value);
	}

	public void setIsLoaded(boolean value) {
		put("IsLoaded", value);
	}

	public int getImageDataID() {
		return i("ImageDataID");
	}

	public void setImageDataID(int value) {
		put("ImageDataID", value);
	}

	public ImageData getImageData() {
		return getDataAccess().findObject(ImageData.class, getImageDataID());
	}

	public void setImageData(ImageData data) {
		setImageDataID(data == null ? 0 : data.getID());
	}

	public ImageData newImageData() {
		ImageData data = new ImageData(getDataAccess());
		setImageData(data);
		return data;
	}
}
