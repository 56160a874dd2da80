// Stand-in for the host's data object ImageData (not served by any registry): the bytes of an image.
package com.mc.obmodel;

public class ImageData extends DataObject {
	ImageData() {
	}

	ImageData(DataAccess da) {
		super(da);
	}

	public int getID() {
		return getObjectID();
	}

	public byte[] getImageBytes() {
		return bytes("ImageBytes");
	}

	public void setImageBytes(byte[] value) {
		put("ImageBytes", value);
	}
}
