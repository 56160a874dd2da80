// Stand-in for the host's key sender (not served by any registry): turns button-mask presses and key strings
// ("text" and "[Token]"s) into key presses on the device stand-in.
package com.mc.common.ensemble;

import com.mc.common.device_bridge.Orientation;

public class KeyGeneric {
    /** The virtual keys of the stand-in phones, by button-mask index (1-based; index 0 is no button). */
    public static final String[] VKEYS = { null, "Power", "SoftLeft", "SoftRight", "Up", "Down", "Left", "Right",
        "Select", "Send", "End", "Clear", "1", "2", "3", "4", "5", "6", "7", "8", "9", "Star", "0", "Pound" };

    protected final DeviceIF m_deviceIF;

    KeyGeneric(DeviceIF deviceIF) {
        m_deviceIF = deviceIF;
    }

    public String maskToVKey(int mask, Orientation orientation) {
        return mask > 0 && mask < VKEYS.length ? VKEYS[mask] : null;
    }

    public boolean maskMapsToPowerKey(int mask, Orientation orientation) {
        return DeviceIF.isPowerKey(maskToVKey(mask, orientation));
    }

    public void sendKeyDownFromMask(int mask, Orientation orientation) {
        m_deviceIF.keyDown(maskToVKey(mask, orientation));
    }

    public void sendKeyUpFromMask(int mask, Orientation orientation) {
        m_deviceIF.keyUp(maskToVKey(mask, orientation));
    }

    /** Every phone stand-in can be woken (its power state is simulated). */
    public boolean getSupportsWakeUp() {
        return true;
    }

    /** In Numeric mode a letter is typed as the keypad digit that carries it. */
    private static String keypadDigit(char c) {
        int index = "abcdefghijklmnopqrstuvwxyz".indexOf(Character.toLowerCase(c));
        return index < 0 ? String.valueOf(c) : String.valueOf("22233344455566677778889999".charAt(index));
    }

    /**
     * Types the string: each "[Token]" is one key press of that virtual key, every other character a key press of
     * itself (in Numeric mode a letter is its keypad digit). Returns the time the sequence takes on the device, in ms.
     */
    public int sendString(String keys, String keyMode, int holdTimeMS, int delayTimeMS) {
        if (m_deviceIF.isWakeUpString(keys)) {
            m_deviceIF.wakeUp();
            return holdTimeMS + delayTimeMS;
        }
        int presses = 0;
        for (int i = 0; i < keys.length(); i++) {
            int end = keys.charAt(i) == '[' ? keys.indexOf(']', i) : -1;
            String vkey = end > i ? keys.substring(i + 1, end) : String.valueOf(keys.charAt(i));
            if (end <= i && "Numeric".equalsIgnoreCase(keyMode) && Character.isLetter(keys.charAt(i))) {
                vkey = keypadDigit(keys.charAt(i));
            }
            if (end > i) {
                i = end;
            }
            m_deviceIF.keyPress(vkey);
            presses++;
        }
        return presses * (holdTimeMS + delayTimeMS);
    }
}
