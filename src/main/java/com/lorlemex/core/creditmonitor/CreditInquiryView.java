/*
 * A row view for one credit inquiry. The constructors inflate the row layout into this
 * RelativeLayout and cache its institution and date text views. Callers fill those views through
 * the getters and then call setCellContentDescription.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class CreditInquiryView extends RelativeLayout {

    private Context context;
    private TextView tvInquiryFI;
    private TextView tvInquiryDate;

    public CreditInquiryView(Context context) {
        this(context, null);
    }

    public CreditInquiryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditInquiryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this view puts the layout's children inside it, so the findViewById calls
        // below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_detail_item_inquiry, this, true);
        this.context = context;
        tvInquiryFI = findViewById(R.id.tvInquiryFI);
        tvInquiryDate = findViewById(R.id.tvInquiryDate);
    }

    public TextView getInquiryFINameView() {
        return tvInquiryFI;
    }

    public TextView getInquiryDateView() {
        return tvInquiryDate;
    }

    public void setCellContentDescription() {
        // Joins the two current texts with a comma, so "X" and "Y" become "X, Y". It reads
        // whatever text is set at call time, so call it after both fields are filled.
        StringBuilder sb = new StringBuilder();
        sb.append(tvInquiryFI.getText().toString());
        sb.append(", ");
        sb.append(tvInquiryDate.getText().toString());

        this.setContentDescription(sb.toString());
    }
}
