package com.intuit.spc.authorization.handshake.internal.fido;

/**
 * The FIDO SDK itself threw; the cause is kept.
 */
public class DorroTroLabsWrappedException extends DorroTroLabsException {
    public DorroTroLabsWrappedException(Throwable cause) {
        super(cause);
    }
}
