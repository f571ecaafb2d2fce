/*
 * Compound view that shows one account's usage as a colored progress ring with a percent label.
 * setRingData rounds the value once for the ring progress and the label text. It colors the ring's
 * progress layer and the text with the color CreditUtils picks for the unrounded value.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlemex.core.R;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUtils;

public class CreditUsageRingView extends RelativeLayout{
    private ProgressBar pbUsageRing;
    private TextView tvUsagePercent;

    public CreditUsageRingView(Context context){
        this(context, null);
    }

    public CreditUsageRingView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CreditUsageRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_usage_ring_view, this, true);

        pbUsageRing = (ProgressBar) findViewById(R.id.pbUsageRing);
        tvUsagePercent = (TextView) findViewById(R.id.tvUsagePercent);
    }

    public void setRingData(Context context, double usagePercentDouble){
        // Math.round returns a long, which is cast to int, e.g. 34.6 becomes 35.
        int usagePercent = (int) Math.round(usagePercentDouble);

        pbUsageRing.setProgress(usagePercent);

        // Assumes the progress drawable is a LayerDrawable with at least two layers. SRC_IN tints
        // layer 1, keeping its shape and replacing its color.
        LayerDrawable ld = (LayerDrawable) pbUsageRing.getProgressDrawable();
        ld.getDrawable(1).setColorFilter(ContextCompat.getColor(context, CreditUtils.getRingColor(usagePercentDouble)), PorterDuff.Mode.SRC_IN);
        pbUsageRing.setProgressDrawable(ld);

        // Uses the same rounding as the ring, so 34.6 shows as 35 in the percentage format string.
        String percentString = String.format(context.getString(R.string.cs_on_time_percentage), Integer.toString((int)Math.round(usagePercentDouble)));

        tvUsagePercent.setTextColor(ContextCompat.getColor(context, CreditUtils.getRingColor(usagePercentDouble)));

        tvUsagePercent.setText(percentString);
    }

    public ProgressBar getRingView(){
        return pbUsageRing;
    }

    public TextView getAmountTextView() {
        return tvUsagePercent;
    }
}
