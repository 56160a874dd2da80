// Stand-in for the host's lookup of package categories (PackageInstance.PackageCategoryID) (not served by any registry): the codes stored in the account data.
package com.mc.common.lookup;

public enum PackageCategory {
    CUSTOM(2);

    private final int m_code;

    PackageCategory(int code) {
        m_code = code;
    }

    public int getCode() {
        return m_code;
    }
}
