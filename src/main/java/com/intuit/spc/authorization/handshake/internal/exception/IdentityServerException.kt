/*
 * Describes a failure reported by the identity server. It pairs a typed error and a risk-profiling
 * denial flag with the status code, message and cause, which are passed on to
 * NetworkCommunicationException. Nested enums list the operations an error can come from and the
 * possible error types. parse maps raw server text onto a type, and each type carries an integer
 * code.
 */
package com.intuit.spc.authorization.handshake.internal.exception

import java.util.Locale

open class IdentityServerException(val identityServerErrorType: IdentityServerErrorType,
                              var isRiskProfilingErrorAndAccessDenied: Boolean,
                              statusCode: Int,
                              message: String,
                              cause: Exception?) : NetworkCommunicationException(statusCode, message, cause) {
    enum class IdentityServerErrorOperationContext {
        SignIn, SignUp, RequestChallengeCode, VerifyChallengeCode, RequestIdentityProofingQuestions, VerifyIdentityProofingAnswers, VerifyTimeBasedChallengeCode, ForcedUpdatePassword, CheckContactInfoStatus, UpdateUserContactInfo, RequestConfirmationCode, VerifyConfirmationCode, RegistrationInit, RegistrationFinish, Deregistration, AuthenticationInit, AuthenticationFinish
    }

    /**
     * Each value name must match the defined server error type
     */
    enum class IdentityServerErrorType(codeValue: Int? = null) {
        UNKNOWN(-1),
        LOCKED_OUT,
        INVALID_USERNAME,
        INVALID_PASSWORD,
        USER_NOT_FOUND,
        INVALID_CREDENTIALS,
        ACCESS_DENIED,
        INACTIVE_IDENTITY,
        DUPLICATE_USER,
        INVALID_CONFIRMATION_ID,
        MISSING_ADDRESS,
        INVALID_ADDRESS,
        INVALID_FULLNAME,
        INVALID_SSN,
        INVALID_ARGUMENT,
        MISMATCHING_PII,
        IDP_MAX_LIMIT_EXCEEDED,
        IDP_USER_NOT_FOUND,
        IDP_USER_DENIED,
        IDP_DISABLED,
        IDP_SESSION_TIMEOUT,
        MAX_LIMIT_EXCEEDED,
        INVALID_TOTP_CODE,
        INVALID_TOTP_KEY,
        PASSWORD_IN_USERNAME,
        USERNAME_IN_PASSWORD,
        PREVIOUSLY_USED_PASSWORD,
        INVALID_IAM_TICKET,
        NOT_SUPPORTED_PHONE,
        SERVICE_INTERNAL_ERROR,
        SERVICE_UNAVAILABLE,
        CHALLENGE_TOKEN_INVALID,
        REAUTHENTICATION_REQUIRED,
        DISABLED_FEATURE,
        INELIGIBLE,
        CURRENT_PASSWORD_REQUIRED,
        UNKNOWN_SESSION_ID;

        /**
         * Set in init: UNKNOWN is -1 and every other constant equals its ordinal, so LOCKED_OUT is
         * 1 and INVALID_USERNAME is 2. Reordering or inserting constants therefore changes the
         * codes.
         */
        private val code: Int
        fun getCode(): Int {
            return code
        }

        companion object {
            /**
             * Case-insensitive lookup with Locale.US: "locked_out" gives LOCKED_OUT, while null,
             * empty or unknown names give UNKNOWN instead of throwing.
             */
            fun parse(value: String?): IdentityServerErrorType {
                if (value.isNullOrEmpty()) {
                    return UNKNOWN
                }
                try {
                    return valueOf(value.uppercase(Locale.US))
                } catch (e: IllegalArgumentException) {
                    // eat the exception
                } catch (e: NullPointerException) {
                    // eat the exception
                }
                return UNKNOWN
            }
        }

        init {
            // values without an explicit code use their ordinal
            code = codeValue ?: ordinal
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
