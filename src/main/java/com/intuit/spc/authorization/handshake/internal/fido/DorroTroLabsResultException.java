package com.intuit.spc.authorization.handshake.internal.fido;

import com.dorrotro.android.client.appsdk.ResultType;

/**
 * The FIDO SDK answered with a status other than SUCCESS; the message is the one for the user.
 */
public class DorroTroLabsResultException extends DorroTroLabsException {
    private final ResultType resultType;

    public DorroTroLabsResultException(ResultType resultType, String message) {
        super(message);
        this.resultType = resultType;
    }

    public ResultType getResultType() {
        return resultType;
    }
}
