/*
 * Shows a modal dialog listing payment fees, or an error message when no fee data was supplied.
 * The activity and fee data are captured at construction. startFeeDialog inflates the fee_dialog
 * layout, sets the title and description, fills one row per fee through initFeePopUpBody, and adds
 * a button that dismisses the dialog.
 */
package com.intuit.bpFlow.shared.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.bp.model.payments.Fee;
import com.intuit.bp.model.payments.FeePopup;
import com.intuit.bpFlow.R;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.List;

public class FeePopupDialog extends AlertDialog.Builder {
    /**
     * When null, startFeeDialog takes the error branch and shows the error title and fee_error
     * view instead of fee rows.
     */
    private FeePopup feePopup;
    private NordeLioBaseActivity activity;

    /**
     * Taken from the activity once in the constructor and reused for the dialog body and for every
     * fee row.
     */
    private LayoutInflater inflater;

    public FeePopupDialog(NordeLioBaseActivity activity, FeePopup feePopup) {
        super(activity);
        this.activity = activity;
        this.feePopup = feePopup;
        this.inflater = activity.getLayoutInflater();
    }

    public void startFeeDialog() {
        if (activity == null)
            return;

        // A separate builder with the feeDialog style is configured here, so the dialog that
        // appears gets its title, view and button only from this local builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.feeDialog);
        View layout = inflater.inflate(R.layout.fee_dialog, null);
        builder.setView(layout);

        if (feePopup != null) {
            layout.findViewById(R.id.fee_error).setVisibility(View.GONE);

            builder.setTitle(feePopup.getTitle())
                    .setMessage(feePopup.getDescription());

            LinearLayout feeLayout = layout.findViewById(R.id.fee_data);
            initFeePopUpBody(feePopup.getFees(), feeLayout);
        } else {
            // On this path no message is set; only the error title and the fee_error view are
            // shown.
            builder.setTitle(activity.getString(R.string.fee_popup_error_title));
            layout.findViewById(R.id.fee_error).setVisibility(View.VISIBLE);
        }
        builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create();

        builder.show();
    }

    /**
     * Rows are appended in list order and feeLayout is not emptied first, so calling this twice on
     * the same layout shows each fee twice; an empty list adds no rows.
     */
    public void initFeePopUpBody(List<Fee> fees, LinearLayout feeLayout) {
        for (int i = 0; i < fees.size(); i++) {
            View feeRow = inflater.inflate(R.layout.fee_popup_row, null);
            TextView feeNameTextView = feeRow.findViewById(R.id.fee_name);
            TextView feeAmountTextView = feeRow.findViewById(R.id.fee_amount);

            feeNameTextView.setText(fees.get(i).getFeeName());
            feeAmountTextView.setText(fees.get(i).getFeeInfo());
            feeLayout.addView(feeRow);
        }
    }
}
