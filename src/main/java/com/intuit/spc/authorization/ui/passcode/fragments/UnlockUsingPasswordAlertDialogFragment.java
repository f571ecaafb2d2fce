/*
 * Builds a confirmation alert with an extra password field and sends its events to the target
 * fragment. newInstance packs the message, the two button labels and the password addon layout
 * into the fragment's arguments, and onCreateDialog reads them back to build an AlertDialog.
 * Button clicks reach the target as AlertDialogFragment.OnClickListener calls, and the keyboard Go
 * action reaches it as a KeyboardActionGoListener call; each call receives this fragment and its
 * arguments. With no target fragment set, these events are not forwarded. A target that lacks the
 * needed interface causes a ClassCastException when the event fires.
 */
package com.intuit.spc.authorization.ui.passcode.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;

/**
 * This is the dialog used to provide native password unlocking for Passcode Lock.
 */
public class UnlockUsingPasswordAlertDialogFragment extends AlertDialogFragment {

    /**
     * A listener used to notify on "IME Go" events.
     */
    public interface KeyboardActionGoListener {
        /**
         * Called on a "Keyboard - Go" action.
         *
         * @param dialog is the {@link UnlockUsingPasswordAlertDialogFragment} that invoked the event.
         * @param arguments contains the arguments passed in to the dialog.
         */
        public void onKeyboardActionGoEvent(final UnlockUsingPasswordAlertDialogFragment dialog,
                                            final Bundle arguments);
    }

    /**
     * Constructs the UnlockUsingPasswordAlertDialogFragment with the
     * password field needed for its unlock using password functionality.
     *
     * @param messageStringValue The alert dialog's message as a string.
     * @param positiveLabelResId Resource id for the label for the positive button.
     * @param negativeLabelResId Resource id for the label for the negative button.
     * @return Returns a new instance of this AlertDialogFragment type.
     */
    public static UnlockUsingPasswordAlertDialogFragment newInstance(String messageStringValue,
                                                                     int positiveLabelResId, int negativeLabelResId) {

        // Only the message string, the two labels and the addon layout are stored. The title and
        // message resource keys are left absent, so onCreateDialog reads them as 0 and skips them.
        final Bundle arguments = new Bundle();
        arguments.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", messageStringValue);
        arguments.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", positiveLabelResId);
        arguments.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", negativeLabelResId);
        arguments.putInt("ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID",
                         R.layout.remove_passcode_alert_dialog_password_addon_field);

        // The fragment is created through the no-argument constructor with the arguments attached,
        // so the framework can recreate it and still find them.
        final UnlockUsingPasswordAlertDialogFragment unlockUsingPasswordAlertDialogFragment =
                new UnlockUsingPasswordAlertDialogFragment();
        unlockUsingPasswordAlertDialogFragment.setArguments(arguments);

        return unlockUsingPasswordAlertDialogFragment;
    }

    /**
     * Called to create the Dialog instance for this fragment.
     *
     * @param savedInstanceState The state of the fragment during save, or null if there is no saved state.
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // getInt returns 0 for a missing key, so a title is set only when a positive resource id
        // was supplied.
        if (getArguments().getInt("ARG_ALERT_DIALOG_TITLE_RES_ID") > 0) {
            alertDialogBuilder.setTitle(getArguments().getInt("ARG_ALERT_DIALOG_TITLE_RES_ID"));
        }

        // A message resource id wins over the string value. With neither, the dialog has no
        // message.
        if (getArguments().getInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID") > 0) {
            alertDialogBuilder.setMessage(getArguments().getInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID"));
        } else if (getArguments().getString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE") != null) {
            alertDialogBuilder.setMessage(getArguments().getString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE"));
        }

        final int positiveButtonLabelResId = getArguments().getInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID");
        if (positiveButtonLabelResId > 0) {
            // The which value passed on is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE,
            // which lets one target listener tell the two buttons apart.
            alertDialogBuilder.setPositiveButton(positiveButtonLabelResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a target the click is not forwarded, and the dialog still closes as
                    // AlertDialog buttons do by default.
                    if (getTargetFragment() != null) {
                        if (!(getTargetFragment() instanceof AlertDialogFragment.OnClickListener)) {
                            throw new ClassCastException(
                                    getTargetFragment().getClass().getName() + " must implement the " +
                                            AlertDialogFragment.OnClickListener.class.getName() + " interface."
                            );
                        }
                        ((AlertDialogFragment.OnClickListener)getTargetFragment()).onClick(
                                UnlockUsingPasswordAlertDialogFragment.this, getArguments(), which);
                    }
                }
            });
        }

        // Uses the same forwarding as the positive button. The negative button is added only when
        // its label id is positive.
        final int negativeButtonLabelResId = getArguments().getInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID");
        if (negativeButtonLabelResId > 0) {
            alertDialogBuilder.setNegativeButton(negativeButtonLabelResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getTargetFragment() != null) {
                        if (!(getTargetFragment() instanceof AlertDialogFragment.OnClickListener)) {
                            throw new ClassCastException(
                                    getTargetFragment().getClass().getName() + " must implement the " +
                                            AlertDialogFragment.OnClickListener.class.getName() + " interface."
                            );
                        }
                        ((AlertDialogFragment.OnClickListener)getTargetFragment()).onClick(
                                UnlockUsingPasswordAlertDialogFragment.this, getArguments(), which);
                    }
                }
            });
        }

        final int additionalLayoutResId = getArguments().getInt("ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID");
        if (additionalLayoutResId > 0) {
            // Inflated with no parent because the builder attaches the view when it creates the
            // dialog.
            final View additionalView =
                    getActivity().getLayoutInflater().inflate(additionalLayoutResId, null);

            // The addon layout must contain this edit text id, since the editor listener below is
            // attached to it.
            final EditText passwordEditText = (EditText)
                    additionalView.findViewById(R.id.remove_passcode_alert_dialog_password_addon_edit_text);
            passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean processed = false;

                    // Only the Go action is consumed. Other actions return false, so the editor
                    // keeps its default handling.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (getTargetFragment() != null) {
                            // Only the fragment and its arguments are passed to the target, not
                            // the typed text.
                            if (!(getTargetFragment() instanceof KeyboardActionGoListener)) {
                                throw new ClassCastException(
                                        getTargetFragment().getClass().getName() + " must implement the " +
                                                KeyboardActionGoListener.class.getName() + " interface."
                                );
                            }
                            ((KeyboardActionGoListener)getTargetFragment()).onKeyboardActionGoEvent(
                                    UnlockUsingPasswordAlertDialogFragment.this, getArguments());
                        }

                        // Go is reported as handled even without a target, so the keyboard action
                        // is consumed either way.
                        processed = true;
                    }

                    return processed;
                }
            });

            alertDialogBuilder.setView(additionalView);
        }

        return alertDialogBuilder.create();
    }
}
