// Stand-in for the host's snapshot failure (not served by any registry): no valid snapshot could be taken.
package com.mc.common.util.image;

public class InvalidSnapshotRetrievedException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidSnapshotRetrievedException(String message) {
        super(message);
    }
}
