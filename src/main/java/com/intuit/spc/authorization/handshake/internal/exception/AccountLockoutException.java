/*
 * AuthorizationException subtype that also carries the lockout duration in seconds. It is built by
 * the static factory from an existing AuthorizationException. The factory parses the duration from
 * the server reason detail, formats the message through TransactionUtility, wraps the original
 * exception as the cause and copies its server fields onto the result.
 */
package com.intuit.spc.authorization.handshake.internal.exception;

import android.content.Context;

import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.TransactionUtility;

public class AccountLockoutException extends AuthorizationException {
    //region Member Variables
    private static final long serialVersionUID = 1L;
    //endregion

    //region Member Methods

    //region Factory Methods
    public static AccountLockoutException createAccountLockoutException(Context context, AuthorizationException exception) {
        // Duration rules: null or empty detail keeps 0, a non-numeric value such as "abc" is
        // logged and becomes 86400 (one day), and "600" gives 600.
        long lockoutDuration = 0L;

        String lockoutErrorDetail = exception.getServerErrorReasonDetail();
        if (lockoutErrorDetail != null && lockoutErrorDetail.length() > 0) {
            try {
                lockoutDuration = Long.parseLong(exception.getServerErrorReasonDetail());
            } catch (NumberFormatException numberFormatException) {
                Logger.getInstance().log(numberFormatException);
                // fall back to one day
                lockoutDuration = 86400L;
            }
        }

        // The message is formatted even when the duration is still 0.
        String errorMessage = TransactionUtility.generateAccountLockoutErrorDescription(context, lockoutDuration);

        // The original exception becomes the cause. Server error text and state have no setters,
        // so they are not carried over and stay null on the result.
        AccountLockoutException result = new AccountLockoutException(errorMessage, exception, exception.getHttpStatusCode());
        result.setHttpStatusCode(exception.getHttpStatusCode());
        result.setServerError(exception.getServerError());
        result.setServerErrorDescription(exception.getServerErrorDescription());
        result.setServerErrorUri(exception.getServerErrorUri());
        result.setServerErrorReason(exception.getServerErrorReason());
        result.setServerErrorReasonDetail(exception.getServerErrorReasonDetail());
        result.setAccountLockoutDurationInSeconds(lockoutDuration);

        return result;
    }
    //endregion

    public AccountLockoutException(String errorMessage, Exception exception, Integer httpStatusCode) {
        super(errorMessage, exception, httpStatusCode);
    }

    /**
     * Protected, so the duration can only be set from this package or from subclasses; the factory
     * uses it.
     */
    protected void setAccountLockoutDurationInSeconds(long value) {
        mLockoutDurationInSeconds = value;
    }

    public long getAccountLockoutDurationInSeconds() {
        return mLockoutDurationInSeconds;
    }
    //endregion

    //region Member Variables
    private long mLockoutDurationInSeconds;
    //endregion
}
