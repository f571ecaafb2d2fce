/*
 * Inflates a year label layout into this RelativeLayout and exposes its TextView so callers can
 * set the label.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class CreditYearLabelView extends RelativeLayout {

    private TextView tvYearLabel;

    public CreditYearLabelView(Context context) {
        this(context, null);
    }

    public CreditYearLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditYearLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated layout its child, so findViewById on the next
        // line finds tvYearLabel.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_year_label_view, this, true);
        tvYearLabel = (TextView) findViewById(R.id.tvYearLabel);
    }

    public TextView getLabelView() {
        return tvYearLabel;
    }
}
