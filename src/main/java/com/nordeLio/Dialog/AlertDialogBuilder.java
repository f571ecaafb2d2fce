package com.nordeLio.Dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Starts the app's alert dialogs: a platform AlertDialog builder on the given context, which the
 * caller fills with title, message and buttons.
 */
public class AlertDialogBuilder {

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
