// Stand-in for the host's server addresses (not served by any registry): the base URLs of the web portal,
// marketing site and getting-started pages, from the settings; by default this machine.
package com.mc.common.util;

import com.mc.common.Config;

public class CommonUtils {
    /** "http://" or "https://" (setting harmony.httpProtocol). */
    public static String getDAHttpProtocolSpecifier() {
        return Config.get("harmony.httpProtocol", "http://");
    }

    /** The web portal (setting harmony.server, host[:port]). */
    public static String getDAHttpUrl() {
        return getDAHttpProtocolSpecifier() + Config.get("harmony.server", "localhost:8080");
    }

    public static String getDAMktSiteUrl() {
        return getDAHttpProtocolSpecifier() + Config.get("harmony.marketingServer", "localhost:8080");
    }

    public static String getGettingStartedSever() {
        return getDAHttpProtocolSpecifier() + Config.get("harmony.gettingStartedServer", "localhost:8080");
    }
}
