// Stand-in for the host's transaction failure (not served by any registry): the changes were rolled back.
package com.mc.common;

public class RollbackException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RollbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
