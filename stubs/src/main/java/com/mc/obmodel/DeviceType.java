// Stand-in for the host's data object DeviceType (not served by any registry): a phone model: screen and
// touch geometry, skin size and flags.
package com.mc.obmodel;

public class DeviceType extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public String getManufacturer() {
		return s("Manufacturer");
	}

	public String getModel() {
		return s("Model");
	}

	public String getCarrierID() {
		return s("CarrierID");
	}

	public String getCarrierName() {
		return s("CarrierName");
	}

	public boolean getIsTouchClick() {
		return b("IsTouchClick");
	}

	public int getImageWidth() {
		return i("ImageWidth");
	}

	public int getImageHeight() {
		return i("ImageHeight");
	}

	public int getImageWidthClosed() {
		return i("ImageWidthClosed");
	}

	public int getImageHeightClosed() {
		return i("ImageHeightClosed");
	}

	public int getScreenX() {
		return i("ScreenX");
	}

	public int getScreenY() {
		return i("ScreenY");
	}

	public int getScreenWidth() {
		return i("ScreenWidth");
	}

	public int getScreenHeight() {
		return i("ScreenHeight");
	}

	public int getScreenXClosed() {
		return i("ScreenXClosed");
	}

	public int getScreenYClosed() {
		return i("ScreenYClosed");
	}

	public int getScreenWidthClosed() {
		return i("ScreenWidthClosed");
	}

	public int getScreenHeightClosed() {
		return i("ScreenHeightClosed");
	}

	public int getScreenXSimul() {
		return i("ScreenXSimul");
	}

	public int getScreenYSimul() {
		return i("ScreenYSimul");
	}

	public int getScreenWidthSimul() {
		return i("ScreenWidthSimul");
	}

	public int getScreenHeightSimul() {
		return i("ScreenHeightSimul");
	}

	public int getTouchX1() {
		return i("TouchX1");
	}

	public int getTouchY1() {
		return i("TouchY1");
	}

	public int getTouchX2() {
		return i("TouchX2");
	}

	public int getTouchY2() {
		return i("TouchY2");
	}

	public int getTouchX1Closed() {
		return i("TouchX1Closed");
	}

	public int getTouchY1Closed() {
		return i("TouchY1Closed");
	}

	public int getTouchX2Closed() {
		return i("TouchX2Closed");
	}

	public int getTouchY2Closed() {
		return i("TouchY2Closed");
	}

	public boolean getIsClosedImage() {
		return b("IsClosedImage");
	}

	public boolean getIsResizeable() {
		return b("IsResizeable");
	}

	public boolean getIsRestrictedDisplay() {
		return b("IsRestrictedDisplay");
	}
}
