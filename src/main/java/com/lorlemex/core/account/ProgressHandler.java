package com.lorlemex.core.account;

/**
 * Told each time a ProgressDialogFragment creates its dialog, to fill in its progress state.
 */
public interface ProgressHandler {
    void handleProgress();
}
