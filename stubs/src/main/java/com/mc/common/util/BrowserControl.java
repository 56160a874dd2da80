// Stand-in for the host's browser control (not served by any registry): builds the web portal's URLs and
// opens them in the desktop browser where there is one; every URL opened is logged.
package com.mc.common.util;

import com.mc.common.Log;
import com.mc.obmodel.DataAccess;
import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BrowserControl {
    public static void displayURL(String url) {
        Log.info("Open URL: " + url);
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            Log.error("Cannot open " + url, e);
        }
    }

    private static String enc(Object v) {
        return URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8);
    }

    private static String session(DataAccess da) {
        return "sessionId=" + enc(da.getDataNetwork().getSessionID());
    }

    /** A portal page of an action "name;key|value;...": base/name?key=value&... */
    private static String action(String base, String action) {
        String[] parts = action.split(";");
        StringBuilder url = new StringBuilder(base).append('/').append(parts[0]).append('?');
        for (int i = 1; i < parts.length; i++) {
            String[] kv = parts[i].split("\\|", 2);
            url.append(enc(kv[0])).append('=').append(kv.length > 1 ? enc(kv[1]) : "").append('&');
        }
        return url.toString();
    }

    /** The portal page of an action for the session's user. */
    public static String buildCustomURL(DataAccess da, String action, boolean secure) {
        return action(base(secure), action) + session(da);
    }

    /** The portal page of an action for a user; the password is not put into the URL, the portal asks for it. */
    public static String buildCustomURL(String action, String user, String password, boolean secure) {
        return action(base(secure), action) + "user=" + enc(user);
    }

    /** The full portal address of an internal link (a path below the portal base), with the session added. */
    public static String buildCustomURL(DataAccess da, String link) {
        return CommonUtils.getDAHttpUrl() + link + (link.contains("?") ? "&" : "?") + session(da);
    }

    public static String buildReportIssueDeviceURL(DataAccess da, int packageInstanceId, int deviceId) {
        return CommonUtils.getDAHttpUrl() + "/reportIssue?packageInstanceId=" + packageInstanceId + "&deviceId=" + deviceId
                + "&" + session(da);
    }

    public static String buildCustomReportIssueDeviceURL(String email, String deviceName, int mcd) {
        return CommonUtils.getDAHttpUrl() + "/reportIssue?email=" + enc(email) + "&device=" + enc(deviceName) + "&mcd=" + mcd;
    }

    public static String buildReserveDeviceURL(DataAccess da, int customerUsageId, int deviceId) {
        return CommonUtils.getDAHttpUrl() + "/reserveDevice?customerUsageId=" + customerUsageId + "&deviceId=" + deviceId
                + "&" + session(da);
    }

    public static String buildUploadResultURL(DataAccess da, int scheduleResultId, int resultId) {
        return CommonUtils.getDAHttpUrl() + "/scheduleResult?scheduleResultId=" + scheduleResultId + "&resultId=" + resultId
                + "&" + session(da);
    }

    public static String buildAssociateAccountsUrl(DataAccess da) {
        return CommonUtils.getDAHttpUrl() + "/associateAccounts?" + session(da);
    }

    public static String buildAuthenticateSonyEricssonURL(DataAccess da) {
        return CommonUtils.getDAHttpUrl() + "/partnerLabAuthenticate?" + session(da);
    }

    public static String buildAPrivateVDLSignupURL(DataAccess da, String packageId, boolean isWaiting, String requestId) {
        return CommonUtils.getDAHttpUrl() + "/privateLabSignup?packageId=" + enc(packageId) + "&waiting=" + isWaiting
                + "&requestId=" + enc(requestId) + "&" + session(da);
    }

    private static String base(boolean secure) {
        return (secure ? "https://" : "http://") + CommonUtils.getDAHttpUrl().replaceFirst("^[a-z]+://", "");
    }
}
