// Stand-in for the host's interactive key manager (not served by any registry): the keys, keyboard,
// and touches the phone view sends to the device stand-in, on top of KeyGeneric.
package com.mc.common.ensemble;

import com.mc.common.device_bridge.Orientation;

public class KeyManager extends KeyGeneric {
    KeyManager(DeviceIF deviceIF) {
        super(deviceIF);
    }

    public String maskToVkeyForUI(int mask, Orientation orientation) {
        return maskToVKey(mask, orientation);
    }

    public void sendKeyDownAndUpFromMask(int mask, Orientation orientation) {
        m_deviceIF.keyPress(maskToVKey(mask, orientation));
    }

    /** The key was held down for periodMS before this release. */
    public void sendKeyUpFromMask(int mask, int periodMS, Orientation orientation) {
        sendKeyUpFromMask(mask, orientation);
    }

    public void sendFastKey(String vkey) {
        m_deviceIF.keyPress(vkey);
    }

    public void sendKeyboard(char c) {
        m_deviceIF.keyPress(String.valueOf(c));
    }

    public void sendKeyboardDown(String vkey) {
        m_deviceIF.keyDown(vkey);
    }

    public void sendKeyboardDown(String vkey, int x, int y) {
        m_deviceIF.keyDown(vkey);
    }

    public void sendKeyboardUp(String vkey) {
        m_deviceIF.keyUp(vkey);
    }

    public void sendSingleKeyRelease(String vkey) {
        m_deviceIF.keyUp(vkey);
    }

    public void sendTouchDown(int x, int y, boolean shift) {
        m_deviceIF.touch(x, y, true);
    }

    public void sendTouchUp(int x, int y) {
        m_deviceIF.touch(x, y, false);
    }

    public void sendRTouchDown(int x, int y, boolean shift) {
        m_deviceIF.touch(x, y, true);
    }

    public void sendRTouchUp(int x, int y) {
        m_deviceIF.touch(x, y, false);
    }
}
