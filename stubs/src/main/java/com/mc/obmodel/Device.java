// Stand-in for the host's data object Device (not served by any registry): a remote phone in the lab, with
// its capability flags.
package com.mc.obmodel;

public class Device extends DataObject {
	public int getID() {
		return getObjectID();
	}

	public String getName() {
		return s("Name");
	}

	public DeviceType getDeviceType() {
		return ref(DeviceType.class, "DeviceTypeID");
	}

	public Ensemble getEnsemble() {
		return ref(Ensemble.class, "EnsembleID");
	}

	public int getJumperPosition() {
		return i("JumperPosition");
	}

	public int getLoadFactor() {
		return i("LoadFactor");
	}

	public String getBrewVersion() {
		return s("BrewVersion");
	}

	public String getDeviceComm() {
		return s("DeviceComm");
	}

	public String getVncServer() {
		return s("VncServer");
	}

	public int getVncPort() {
		return i("VncPort");
	}

	public String getVncPassword() {
		return s("VncPassword");
	}

	public String getAccelImageOverwrite() {
		return s("AccelImageOverwrite");
	}

	public double getLowVoltageLevel() {
		return d("LowVoltageLevel");
	}

	public String getAlertMessage() {
		return s("AlertMessage");
	}

	public void setAlertMessage(String value) {
		put("AlertMessage", value);
	}

	public String getDetailedStatus() {
		return s("DetailedStatus");
	}

	public void setDetailedStatus(String value) {
		put("DetailedStatus", value);
	}

	public int getReservingMuserID() {
		return i("ReservingMuserID");
	}

	public boolean getIsOffline() {
		return b("IsOffline");
	}

	public boolean getIsWallControl() {
		return b("IsWallControl");
	}

	public boolean getIsBatteryControl() {
		return b("IsBatteryControl");
	}

	public boolean getIsCameraLight() {
		return b("IsCameraLight");
	}

	public boolean getIsDataControl() {
		return b("IsDataControl");
	}

	public boolean getIsVcomEnabled() {
		return b("IsVcomEnabled");
	}

	public boolean getIsVusbEnabled() {
		return b("IsVusbEnabled");
	}

	public boolean getIsAccelerometer() {
		return b("IsAccelerometer");
	}

	public boolean getIsFlipControl() {
		return b("IsFlipControl");
	}

	public boolean getIsRfSwitch() {
		return b("IsRfSwitch");
	}

	public boolean getIsSimulDisplay() {
		return b("IsSimulDisplay");
	}

	public boolean getIsDualDisplay() {
		return b("IsDualDisplay");
	}

	public boolean getIsTunnel() {
		return b("IsTunnel");
	}

	public boolean getIsBrewDevice() {
		return b("IsBrewDevice");
	}

	public boolean getIsVncServer() {
		return b("IsVncServer");
	}

	public boolean getInitSecDevIF() {
		return b("InitSecDevIF");
	}

	public boolean getIsBacklight() {
		return b("IsBacklight");
	}

	public boolean getIsKeyLightDetect() {
		return b("IsKeyLightDetect");
	}

	public boolean getIsPowerDetect() {
		return b("IsPowerDetect");
	}

	public boolean getIsVibrate() {
		return b("IsVibrate");
	}

	public int getBattconnectToPowerpressInMilliseconds() {
		return i("BattconnectToPowerpressInMilliseconds");
	}

	public int getPowerpressInMilliseconds() {
		return i("PowerpressInMilliseconds");
	}

	public int getPowerpressToSendresetInMilliseconds() {
		return i("PowerpressToSendresetInMilliseconds");
	}

	public int getSendresetToPowerupInMilliseconds() {
		return i("SendresetToPowerupInMilliseconds");
	}

	public PackageInstanceDevice[] getPackageInstanceDevices() {
		return kids(PackageInstanceDevice.class, "DeviceID");
	}

	public KeyDeviceMap[] getKeyDeviceMaps() {
		return kids(KeyDeviceMap.class, "DeviceID");
	}

	public FontMappings[] getFontMappingss() {
		return kids(FontMappings.class, "DeviceID");
	}

	public ImageHeader getFontImageHeader() {
		return getDataAccess().findBy(ImageHeader.class, "ID", s("FontImageHeaderID"));
	}

	public void setFontImageHeader(ImageHeader header) {
		put("FontImageHeaderID", header == null ? null : header.getID());
	}

	public ImageHeader getUfontImageHeader() {
		return getDataAccess().findBy(ImageHeader.class, "ID", s("UfontImageHeaderID"));
	}

	public void setUfontImageHeader(ImageHeader header) {
		put("UfontImageHeaderID", header == null ? null : header.getID());
	}
}
