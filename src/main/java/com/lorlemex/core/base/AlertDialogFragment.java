package com.lorlemex.core.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * The dialog is built empty. Its content comes from the AlertHandler or, without one, from the stored message.
 */
public class AlertDialogFragment extends DialogFragment {
    String tag = "alert";
    CharSequence message = "Hello Error";
    AlertDialog dialog;

    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setAlertHandler(AlertHandler alertHandle) {
        this.alertHandle = alertHandle;
    }
    AlertHandler alertHandle;
    public static AlertDialogFragment newInstance() {
        return new AlertDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built each time the fragment creates its dialog, for example after
        // recreation.
        dialog = new AlertDialog.Builder(getActivity()).create();
        if (alertHandle != null) {
            // Runs after the dialog exists, so the handler can fill it in through getAlertDialog.
            alertHandle.handleAlert();
        } else {
            dialog.setMessage(message);
        }
        return dialog;
    }

    public AlertDialog getAlertDialog() {
        return dialog;
    }

    public void setMessage(CharSequence message) {
        // Before the dialog exists the message is only stored, and onCreateDialog applies that
        // stored value when there is no alert handler.
        if (dialog != null) {
            dialog.setMessage(message);
        }
        this.message = message;
    }

    public void show(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Added under tag, which is "alert" unless setTag changed it.
        ft.add(this, tag);
        ft.show(this);
        ft.commit();
    }

    public void dismiss(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }
}
