package com.lorlemex.core.account;

/**
 * Told each time a SuccessDialogFragment creates its dialog, to fill in the success message.
 */
public interface SuccessHandler {
    void handleSuccess();
}
