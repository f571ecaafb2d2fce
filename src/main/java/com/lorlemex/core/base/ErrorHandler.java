package com.lorlemex.core.base;

/**
 * Told each time an ErrorDialogFragment creates its dialog, to fill in the error.
 */
public interface ErrorHandler {
    void handleError();
}
