// Stand-in for the host's virtual port client (not served by any registry): a kind of virtual COM/USB port
// that connects a device's data line to this machine.
package com.mc.common.vport;

public interface ClientVirutalPort {
    /** The message shown while the port is being connected. */
    String getClientInitMessage();

    class UnsupportedVirtualPortImplException extends Exception {
        private static final long serialVersionUID = 1L;

        public UnsupportedVirtualPortImplException(String message) {
            super(message);
        }
    }
}
