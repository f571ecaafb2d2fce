package com.lorlemex.core.base;

/**
 * Told each time an AlertDialogFragment creates its dialog, to fill it in.
 */
public interface AlertHandler {
    void handleAlert();
}
