// Stand-in for the host's lookup of user documents (not served by any registry): the help documents the program opens.
package com.mc.common.lookup;

public enum UserDocumentType {
    USER_GUIDE
}
