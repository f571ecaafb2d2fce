package com.dorrotro.android.client.appsdk;

import android.content.Context;

import com.dorrotro.android.asmsdk.R;

/**
 * The outcome of an operation of the FIDO client (registration, authentication, deregistration),
 * with the message that tells the user about it.
 */
public enum ResultType {
    SUCCESS(R.string.nnl_result_success),
    FAILURE(R.string.nnl_result_failure),
    PENDING(R.string.nnl_result_pending),
    CANCELED(R.string.nnl_result_canceled),
    SYSTEM_CANCELED(R.string.nnl_result_system_canceled),
    USER_NOT_ENROLLED(R.string.nnl_result_user_not_enrolled),
    KEY_DISAPPEARED_PERMANENTLY(R.string.nnl_result_key_disappeared_permanently),
    NO_MATCH(R.string.nnl_result_no_match);

    private final int messageResId;

    ResultType(int messageResId) {
        this.messageResId = messageResId;
    }

    /**
     * @return the message for the user, in the language of {@code context}.
     */
    public String getMessage(Context context) {
        return context.getString(messageResId);
    }
}
