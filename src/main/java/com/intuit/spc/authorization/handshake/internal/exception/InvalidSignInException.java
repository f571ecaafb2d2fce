/*
 * AuthorizationException subtype for a failed sign-in whose message is the localized
 * incorrect-credentials, try-again string, with the triggering exception kept as the cause.
 */
package com.intuit.spc.authorization.handshake.internal.exception;

import android.content.Context;

import com.intuit.spc.authorization.R;

public class InvalidSignInException extends AuthorizationException {
    private static final long serialVersionUID = 1L;

    public static InvalidSignInException createInvalidSignInException(Context context, Exception exception) {
        String errorMessage = context.getString(R.string.user_id_password_incorrect_try_again);

        return new InvalidSignInException(
                errorMessage,
                exception);
    }

    public InvalidSignInException(String errorMessage, Exception exception) {
        super(errorMessage, exception);
    }

    /**
     * Widens the inherited protected setter to public so code outside the package can attach a
     * server reason.
     */
    @Override
    public void setServerErrorReason(String value) {
        super.setServerErrorReason(value);
    }

}
