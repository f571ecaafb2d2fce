/*
 * A row view for one account's payment history. The constructors inflate the layout into this
 * LinearLayout and cache the clickable content area, the institution, description, late-count and
 * label text views, and the missing-payments block. Callers fill the texts through the getters,
 * attach listeners, show the block when needed, and then call setCellContentDescription.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class CreditPaymentHistoryView extends LinearLayout {

    private Context context;
    private RelativeLayout paymentHistoryContent;
    private TextView tvHistoryFI;
    private TextView tvHistoryDescription;
    private TextView tvNumLatePayments;
    /**
     * Has no getter; its text comes from the layout and is read only for the content description.
     */
    private TextView tvLatePaymentsLabel;
    /**
     * The missing-payments prompt container; the list fragment makes it visible only for a first
     * row that has late payments.
     */
    private LinearLayout missingPaymentsLayout;

    public CreditPaymentHistoryView(Context context) {
        this(context, null);
    }

    public CreditPaymentHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditPaymentHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this view puts the layout's children inside it, so the findViewById calls
        // below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_detail_item_payment_history, this, true);
        this.context = context;
        paymentHistoryContent = findViewById(R.id.paymentHistoryContent);
        tvHistoryFI = findViewById(R.id.tvHistoryFI);
        tvHistoryDescription = findViewById(R.id.tvHistoryDescription);
        tvNumLatePayments = findViewById(R.id.tvNumLatePayments);
        tvLatePaymentsLabel = findViewById(R.id.tvLatePaymentsLabel);
        missingPaymentsLayout = findViewById(R.id.missingPaymentsLayout);
    }

    public RelativeLayout getPaymentHistoryContentView() {
        return paymentHistoryContent;
    }

    public TextView getHistoryFINameView() {
        return tvHistoryFI;
    }
    
    public TextView getDescriptionView() {
        return tvHistoryDescription;
    }
    
    public TextView getLatePaymentsView() {
        return tvNumLatePayments;
    }

    public LinearLayout getMissingPaymentsView() {
        return missingPaymentsLayout;
    }
    
    public void setCellContentDescription() {
        // Joins the current texts in order: name, description, late count, label, separated by ",
        // ". So "A", "B", "2" and "L" become "A, B, 2, L". Call it after the texts are set.
        StringBuilder sb = new StringBuilder();
        sb.append(tvHistoryFI.getText().toString());
        sb.append(", ");
        sb.append(tvHistoryDescription.getText().toString());
        sb.append(", ");
        sb.append(tvNumLatePayments.getText().toString());
        sb.append(", ");
        sb.append(tvLatePaymentsLabel.getText().toString());
        
        this.setContentDescription(sb.toString());
    }
}
