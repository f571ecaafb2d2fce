/*
 * Shows a progress dialog that back presses and outside touches cannot dismiss, built from the
 * dialog_progress layout. The title and message come from optional resource ids in the fragment
 * arguments. onCreate dismisses the fragment at once when CommonUtils.isNotFromAppKillRestore
 * returns false for its arguments. onStart and onStop notify InstrumentationCallbacks before
 * calling the superclass.
 */
package com.lorlemex.core.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;

/**
 * Non-cancelable progress dialog with an optional title and message.
 */
public class MintProgressDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CommonUtils.INSTANCE.isNotFromAppKillRestore(getArguments())) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialog);

        // getArguments() must be non-null here. Each key is optional and applied only if present:
        // TITLE_RES_ID sets the dialog title, and MESSAGE_RES_ID fills the R.id.message text view.
        if (getArguments().containsKey("TITLE_RES_ID")) {
            builder.setTitle(getString(getArguments().getInt("TITLE_RES_ID")));
        }

        if (getArguments().containsKey("MESSAGE_RES_ID")) {
            TextView title = (TextView) dialog.findViewById(R.id.message);
            title.setText(getArguments().getInt("MESSAGE_RES_ID"));
        }

        AlertDialog info = builder.create();
        // setCancelable on the fragment blocks the back press, and setCanceledOnTouchOutside
        // blocks taps outside; together they make the dialog non-cancelable.
        setCancelable(false);
        info.setCanceledOnTouchOutside(false);
        return info;
    }

    @Override
    public void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }
}
