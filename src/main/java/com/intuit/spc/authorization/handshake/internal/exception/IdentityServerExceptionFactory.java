/*
 * Converts an identity-server response into an IdentityServerException with a localized
 * description. The response code is mapped to an error type through safeNewInstance and then
 * switched on. Some cases depend on whether the operation was sign-in or sign-up, and on the
 * risk-profiling flag. Lockout and credential cases also set the error text to the invalid-grant
 * name. The private helper reads lockout durations from a "key=seconds" detail string.
 */
package com.intuit.spc.authorization.handshake.internal.exception;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.TransactionUtility;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;

public class IdentityServerExceptionFactory {

    //region factory methods
    public static IdentityServerException createIdentityServerException(HttpClient.Response response, IUSResponse iusResponse) {

        // errorText stays null except in the lockout and credential cases. Every path assigns
        // errorDescription.
        String errorText = null;
        String errorDescription = null;
        boolean isRiskProfilingErrorAndAccessDenied = false;

        // A null response code skips the switch and gets the unexpected-error text.
        if (iusResponse.getResponseCode() != null) {
            IdentityServerException.IdentityServerErrorType identityServerErrorType = IdentityServerException.IdentityServerErrorType.safeNewInstance(iusResponse.getResponseCode());

            switch (identityServerErrorType) {
                case ACCESS_DENIED:
                    // For sign-in or sign-up, a risk-profiling error asks the user to check the
                    // connection and sets the flag. Other access-denied contexts get the plain
                    // access-denied text with the flag false.
                    if (IUSResponse.IdentityServerErrorOperationContext.SignIn.equals(iusResponse.getIdentityServerErrorOperationContext())) {
                        if (iusResponse.isRiskProfilingError()) {
                            errorDescription = response.androidContext.getString(R.string.check_internet_connection);
                            isRiskProfilingErrorAndAccessDenied = true;
                        } else {
                            errorDescription = response.androidContext.getString(R.string.suspicious_behavior);
                        }
                    } else if (IUSResponse.IdentityServerErrorOperationContext.SignUp.equals(iusResponse.getIdentityServerErrorOperationContext())) {
                        if (iusResponse.isRiskProfilingError()) {
                            errorDescription = response.androidContext.getString(R.string.check_internet_connection);
                            isRiskProfilingErrorAndAccessDenied = true;
                        } else {
                            errorDescription = response.androidContext.getString(R.string.problem_creating_account);
                        }
                    } else {
                        errorDescription = response.androidContext.getString(R.string.access_denied);
                    }
                    break;

                case LOCKED_OUT:
                    // name() yields "INVALID_GRANT", the same string the credential cases assign
                    // literally.
                    errorText = AuthorizationServerError.INVALID_GRANT.name();
                    // The response detail carries the lockout duration after '='.
                    errorDescription = generateAccountLockoutErrorDescription(response.androidContext, iusResponse.getResponseDetail());
                    break;

                case MISMATCHING_PII:
                    errorDescription = response.androidContext.getString(R.string.mismatching_pii);
                    break;

                case MISSING_ADDRESS:
                case INVALID_ADDRESS:
                    errorDescription = response.androidContext.getString(R.string.address_error);
                    break;

                case INACTIVE_IDENTITY:
                case INVALID_PASSWORD:
                case INVALID_CREDENTIALS:
                case USER_NOT_FOUND:
                case INVALID_USERNAME:
                    // These five types are all reported as an invalid grant. The wording depends
                    // on the operation context, with a generic message when the context is neither
                    // sign-in nor sign-up.
                    errorText = "INVALID_GRANT";
                    if (IUSResponse.IdentityServerErrorOperationContext.SignIn.equals(iusResponse.getIdentityServerErrorOperationContext())) {
                        errorDescription = response.androidContext.getString(R.string.user_id_password_incorrect);
                    } else if (IUSResponse.IdentityServerErrorOperationContext.SignUp.equals(iusResponse.getIdentityServerErrorOperationContext())) {
                        errorDescription = response.androidContext.getString(R.string.account_creation_problem);
                    } else {
                        errorDescription = response.androidContext.getString(R.string.unexpected_error_occurred);
                    }
                    break;

                case DUPLICATE_USER:
                    errorDescription = response.androidContext.getString(R.string.user_id_exists);
                    break;

                // INVALID_FULLNAME and INVALID_SSN fall through to the same request-not-processed
                // text as the IDP cases.
                case INVALID_FULLNAME:
                case INVALID_SSN:

                case IDP_MAX_LIMIT_EXCEEDED:
                case IDP_USER_NOT_FOUND:
                case IDP_USER_DENIED:
                case IDP_DISABLED:
                    errorDescription = response.androidContext.getString(R.string.request_not_processed);
                    break;

                default:
                    // Types not listed use the server's message when it is non-empty.
                    if (iusResponse.getResponseMessage() != null && !iusResponse.getResponseMessage().isEmpty()) {
                        errorDescription = iusResponse.getResponseMessage();
                    } else {
                        errorDescription = response.androidContext.getString(R.string.unexpected_error_occurred);
                    }
                    break;
            }
        } else {
            errorDescription = response.androidContext.getString(R.string.unexpected_error_occurred);
        }

        // The exception message is null and the domain string is fixed. The raw response code and
        // the risk flag travel with it for callers.
        return new IdentityServerException(null,
                response.statusCode,
                errorText,
                errorDescription,
                "com.intuit.identity.server",
                iusResponse.getResponseCode(),
                isRiskProfilingErrorAndAccessDenied);
    }
    //endregion

    private static String generateAccountLockoutErrorDescription(Context context, String accountLockoutDuration) {
        String errorDescription;

        // The condition amounts to non-null and non-empty; anything else gets the generic
        // locked-out text.
        if (accountLockoutDuration != null && (accountLockoutDuration == null || accountLockoutDuration.length() > 0)) {
            // The lockout duration is the value after '='
            String[] responseDetailList = accountLockoutDuration.split("=");
            if (responseDetailList != null && responseDetailList.length < 2) {
                errorDescription = context.getString(R.string.account_locked_out);
            }
            else{
                int lockoutDurationInSeconds = 0;
                try {
                    // A non-numeric second element is ignored and leaves 0, which then selects the
                    // generic text.
                    lockoutDurationInSeconds = Integer.valueOf(responseDetailList[1]);
                } catch (Exception valueOfException) {
                    // no op
                }

                if (lockoutDurationInSeconds <= 0) {
                    errorDescription = context.getString(R.string.account_locked_out);
                } else {
                    errorDescription = TransactionUtility.generateAccountLockoutErrorDescription(context, lockoutDurationInSeconds);
                }
            }
        } else {
            errorDescription = context.getString(R.string.account_locked_out);
        }

        return errorDescription;
    }
}
