package com.intuit.spc.authorization.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.intuit.spc.authorization.R;

/**
 * The library's alert dialog. Everything it shows comes from its arguments:
 * <ul>
 * <li>ARG_ALERT_DIALOG_TITLE_RES_ID: the title;</li>
 * <li>ARG_ALERT_DIALOG_MESSAGE_RES_ID, or else ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE: the message;</li>
 * <li>ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID, ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID: the buttons, whose clicks go
 * to the target fragment's {@link OnClickListener};</li>
 * <li>ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID: a view shown below the message; its stacked buttons (stacked_button_0 to
 * stacked_button_2) take their labels from ARG_ALERT_STACKED_BUTTONn_LABEL_ID, are hidden without one, and their
 * clicks go to the target fragment as a {@link View.OnClickListener};</li>
 * <li>ARG_ALERT_IS_CANCELABLE_ON_TOUCH_OUTSIDE: whether a touch outside closes it (default true).</li>
 * </ul>
 * The other arguments are the caller's own and come back with each click.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Told which button of an {@link AlertDialogFragment} was clicked.
     */
    public interface OnClickListener {
        /**
         * @param alertDialogFragment the dialog
         * @param arguments           the dialog's arguments
         * @param which               the {@link DialogInterface} button constant
         */
        void onClick(AlertDialogFragment alertDialogFragment, Bundle arguments, int which);
    }

    private static final int[] STACKED_BUTTON_IDS = {
            R.id.stacked_button_0, R.id.stacked_button_1, R.id.stacked_button_2
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        if (arguments.getInt("ARG_ALERT_DIALOG_TITLE_RES_ID") > 0) {
            alertDialogBuilder.setTitle(arguments.getInt("ARG_ALERT_DIALOG_TITLE_RES_ID"));
        }

        if (arguments.getInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID") > 0) {
            alertDialogBuilder.setMessage(arguments.getInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID"));
        } else if (arguments.getString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE") != null) {
            alertDialogBuilder.setMessage(arguments.getString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE"));
        }

        final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Fragment targetFragment = getTargetFragment();
                if (targetFragment instanceof OnClickListener) {
                    ((OnClickListener) targetFragment).onClick(AlertDialogFragment.this, arguments, which);
                }
            }
        };

        final int positiveButtonLabelResId = arguments.getInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID");
        if (positiveButtonLabelResId > 0) {
            alertDialogBuilder.setPositiveButton(positiveButtonLabelResId, buttonListener);
        }

        final int negativeButtonLabelResId = arguments.getInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID");
        if (negativeButtonLabelResId > 0) {
            alertDialogBuilder.setNegativeButton(negativeButtonLabelResId, buttonListener);
        }

        final int additionalLayoutResId = arguments.getInt("ARG_ALERT_ADDITIONAL_LAYOUT_RES_ID");
        if (additionalLayoutResId > 0) {
            final View additionalView = requireActivity().getLayoutInflater().inflate(additionalLayoutResId, null);
            for (int index = 0; index < STACKED_BUTTON_IDS.length; index++) {
                final Button stackedButton = additionalView.findViewById(STACKED_BUTTON_IDS[index]);
                if (stackedButton == null) {
                    continue;
                }
                final int labelResId = arguments.getInt("ARG_ALERT_STACKED_BUTTON" + index + "_LABEL_ID");
                if (labelResId > 0) {
                    stackedButton.setText(labelResId);
                    stackedButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissAllowingStateLoss();
                            final Fragment targetFragment = getTargetFragment();
                            if (targetFragment instanceof View.OnClickListener) {
                                ((View.OnClickListener) targetFragment).onClick(view);
                            }
                        }
                    });
                } else {
                    stackedButton.setVisibility(View.GONE);
                }
            }
            alertDialogBuilder.setView(additionalView);
        }

        final Dialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(arguments.getBoolean("ARG_ALERT_IS_CANCELABLE_ON_TOUCH_OUTSIDE", true));
        return dialog;
    }
}
