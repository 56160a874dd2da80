// Stand-in for the host's "my applications" link (not served by any registry): the portal page a device's
// browser is sent to.
package com.mc.common.util;

public class MyAppsURLHelper {
    /** appId below 0: the list of the user's applications. */
    public static String buildMyAppsURL(int deviceId, int appId, String sessionToken) {
        return CommonUtils.getDAHttpUrl() + "/myApps?deviceId=" + deviceId + (appId >= 0 ? "&appId=" + appId : "")
                + "&sessionId=" + sessionToken;
    }
}
