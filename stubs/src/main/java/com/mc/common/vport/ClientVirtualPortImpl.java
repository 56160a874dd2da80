// Stand-in for the host's virtual port kinds (not served by any registry): "MC_COM" (virtual COM port) and
// "ELTIMA_USB" (virtual USB port); the connection itself is made by the device session (DeviceIF).
package com.mc.common.vport;

public class ClientVirtualPortImpl implements ClientVirutalPort {
    private final String m_kind;

    private ClientVirtualPortImpl(String kind) {
        m_kind = kind;
    }

    public static ClientVirutalPort getVirtualPortImpl(String type) throws UnsupportedVirtualPortImplException {
        if ("MC_COM".equals(type))
            return new ClientVirtualPortImpl("virtual COM port");
        if ("ELTIMA_USB".equals(type))
            return new ClientVirtualPortImpl("virtual USB port");
        throw new UnsupportedVirtualPortImplException("Unsupported virtual port type " + type);
    }

    @Override
    public String getClientInitMessage() {
        return "Connecting the " + m_kind + " to the remote device...";
    }
}
