// Stand-in for the host's lookup of package types (PackageInstance.PackageTypeID) (not served by any registry): the codes stored in the account data.
package com.mc.common.lookup;

public enum PackageType {
    STANDARD(1), SEMIPRIVATE(2), ON_BOARD(3);

    private final int m_code;

    PackageType(int code) {
        m_code = code;
    }

    public int getCode() {
        return m_code;
    }
}
