// Stand-in for the host's product features (not served by any registry): named in the customer's account data.
package com.mc.common.util.product;

public enum DAFeature {
    AUTOMATION, CALIBRATION, DEVICE_SHARING, RESERVATION
}
