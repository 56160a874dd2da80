// Stand-in for the host's string table (not served by any registry): named string values.
package com.mc.common;

import java.util.Hashtable;

public class Stringtable extends Hashtable<String, String> {
    private static final long serialVersionUID = 1L;
}
