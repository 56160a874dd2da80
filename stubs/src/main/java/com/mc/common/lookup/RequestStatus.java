// Stand-in for the host's lookup of package request states (PackageRequest.RequestStatusID) (not served by any registry): the codes stored in the account data.
package com.mc.common.lookup;

public enum RequestStatus {
    WAITING(1), REJECTED(3);

    private final int m_code;

    RequestStatus(int code) {
        m_code = code;
    }

    public int getCode() {
        return m_code;
    }
}
