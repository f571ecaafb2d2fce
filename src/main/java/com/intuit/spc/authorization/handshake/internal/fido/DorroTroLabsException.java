package com.intuit.spc.authorization.handshake.internal.fido;

/**
 * A failed operation of the FIDO SDK, thrown by {@link DorroTroLabsAdapter}.
 */
public class DorroTroLabsException extends Exception {
    public DorroTroLabsException(String message) {
        super(message);
    }

    public DorroTroLabsException(Throwable cause) {
        super(cause);
    }
}
