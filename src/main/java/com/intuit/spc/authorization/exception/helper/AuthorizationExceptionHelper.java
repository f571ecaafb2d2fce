/*
 * Turns an exception raised during authorization into one user-facing message string.
 * constructAuthorizationErrorMessage branches on the exception's runtime type. For an
 * AuthorizationException it reads the server fields, and an invalid-grant error is split further
 * into lockout, locked-out state and wrong credentials. Network failures and connect timeouts are
 * logged and get fixed English text. Anything else, null included, gets a localized fallback.
 * Lockout durations go through the private helper, which parses a seconds count and hands positive
 * values to TransactionUtility for wording.
 */
package com.intuit.spc.authorization.exception.helper;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.LogUtil;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.transactions.TransactionUtility;

import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * This class contains util functions to construct error messages from various exceptions.
 */
public class AuthorizationExceptionHelper {
    /**
     * This is the constructor for {@link AuthorizationExceptionHelper}.
     */
    public AuthorizationExceptionHelper() {
    }

    /**
     * This creates the error messsage for exception
     *
     * @param exception  - exception messsage
     * @param context    - current context
     * @return - the errror message
     */
    public static String constructAuthorizationErrorMessage(Context context, Exception exception) {

        // Exactly one branch below appends to this buffer, so the returned string holds a single
        // message.
        StringBuffer errorText = new StringBuffer();

       if (exception != null && exception instanceof AuthorizationException) {
            AuthorizationException authorizationException = (AuthorizationException) exception;
            String serverError = authorizationException.getServerErrorText();
            String serverErrorDescription = authorizationException.getServerErrorDescription();
            AuthorizationServerError authorizationServerError = authorizationException.getServerError();
            String serverErrorReason = authorizationException.getServerErrorReason();
            String serverErrorReasonDetail = authorizationException.getServerErrorReasonDetail();
            String serverResposneState = authorizationException.getState();
            // For an invalid grant, a reason of "account_lockout" is checked before a state of
            // "LOCKED_OUT". Any other invalid grant is reported as a wrong user ID or password.
            if (AuthorizationServerError.INVALID_GRANT == authorizationServerError) {
                if ((serverErrorReason != null) && (serverErrorReason.equalsIgnoreCase("account_lockout"))) {
                    // The reason detail is expected to hold the lockout duration in seconds. For
                    // example "300" gets wording from TransactionUtility, while null or
                    // non-numeric detail gets the generic locked-out text.
                    String lockedOutErrorMessage = generateAccountLockoutErrorDescription(context, serverErrorReasonDetail);
                    errorText.append(lockedOutErrorMessage);

                } else if ((serverResposneState != null) && (serverResposneState.equalsIgnoreCase("LOCKED_OUT"))) {
                    // Uses the server's description when it is non-null, otherwise the localized
                    // locked-out text.
                    errorText.append(serverErrorDescription != null ? serverErrorDescription : context.getString(R.string.account_locked_out));

                } else {
                    errorText.append(context.getString(R.string.user_id_password_incorrect));
                }

            } else {
                // For other server errors, the first non-empty value among description, error text
                // and reason detail wins. For example, an empty description with error text
                // "invalid_client" yields "invalid_client".
                if (serverErrorDescription != null && !"".equals(serverErrorDescription)) {
                    errorText.append(serverErrorDescription);
                } else {
                    if (serverError != null && !"".equals(serverError)) {
                        errorText.append(serverError);
                    } else {
                        if (serverErrorReasonDetail != null && !"".equals(serverErrorReasonDetail)) {
                            errorText.append(serverErrorReasonDetail);
                        }
                        else {
                            errorText.append(context.getString(R.string.server_error_no_info));
                        }
                    }
                }
            }
        } else if (exception != null && exception instanceof NetworkCommunicationException) {
            // A cause of UnknownHostException means the server host could not be reached by name.
            // The offline text is matched case-insensitively and passed through unchanged.
            if (exception.getCause() instanceof UnknownHostException) {
                Logger.getInstance().logError(exception.toString());
                errorText.append("Failed to connect to server");
            } else if ("The Internet connection appears to be offline.".equalsIgnoreCase(exception.getMessage())) {
                Logger.getInstance().logError(exception.toString());
                errorText.append(exception.getMessage());
            } else {
                Logger.getInstance().logError(exception.toString());
                errorText.append("Network Communication Error");
            }
        } else if (exception != null && exception instanceof ConnectException && exception.toString().toLowerCase().contains("Connection timed out".toLowerCase())) {
               Logger.getInstance().logError(exception.toString());
               errorText.append("The request timed out");


        } else {
            // Null exceptions and every type not matched above end up here.
            errorText.append(context.getString(R.string.unexpected_error));
        }

        return errorText.toString();
    }

    /**
     * Converts a seconds string into lockout wording. A value that cannot be parsed, such as "5m",
     * or one that overflows int, is logged and left at 0.
     */
    private static String generateAccountLockoutErrorDescription(Context context, String accountLockoutDuration ) {

        int lockoutDurationInSeconds = 0;
        try {
            if (accountLockoutDuration != null) {
                lockoutDurationInSeconds = new Integer(accountLockoutDuration);
            }
        } catch (Exception exception) {
            LogUtil.e(AuthorizationExceptionHelper.class.getSimpleName(), exception.getMessage(), exception);

        }

        String lockoutErrorMessage;
        // Zero or negative durations, including the null and unparsable cases, get the generic
        // locked-out text.
        if (lockoutDurationInSeconds <= 0) {
            lockoutErrorMessage = context.getString(R.string.account_locked_out);
        } else {
            lockoutErrorMessage = TransactionUtility.generateAccountLockoutErrorDescription(context, lockoutDurationInSeconds);
        }

        return lockoutErrorMessage;
    }
}
