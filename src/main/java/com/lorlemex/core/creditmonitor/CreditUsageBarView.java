/*
 * Shows one vertical credit usage bar with a label. The constructors inflate the layout into this
 * LinearLayout and keep its container, fill image and label. setBarData sizes the fill as a
 * percentage of the container's layout height and picks its color. setCellContentDescription gives
 * screen readers the rounded percentage and a rating.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlemex.core.R;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUtils;

public class CreditUsageBarView extends LinearLayout {
    private RelativeLayout barContainer;
    private ImageView ivBarAmount;
    private TextView tvBarLabel;

    public CreditUsageBarView(Context context) {
        this(context, null);
    }

    public CreditUsageBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditUsageBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_usage_bar_view, this, true);
        barContainer = findViewById(R.id.barContainer);
        ivBarAmount = findViewById(R.id.ivBarAmount);
        tvBarLabel = findViewById(R.id.tvBarLabel);
    }

    /**
     *
     * @param context context of the component.
     * @param data  data is a double - credit utilization percentage, that is used to calculate the bar height and bar color.
     * @param showBarColor whether the bar uses the usage-based color; otherwise it is gray.
     */
    public void setBarData(Context context, double data, boolean showBarColor) {
        // Changes the fill's layout params in place, so the new height applies at the next layout
        // pass.
        ivBarAmount.getLayoutParams().height = getBarHeight(data);
        ivBarAmount.setBackgroundColor(ContextCompat.getColor(context, getBarColor(data, showBarColor)));
    }

    private int getBarHeight(double data) {
        // The percentage is taken of the container's layout params height, so 45 with a 200 px
        // container gives 90 px; the result is truncated to an int.
        return (int) (((data) * barContainer.getLayoutParams().height) / (100));
    }

    private int getBarColor(double data, boolean showBarColor) {
        if(showBarColor){
            return CreditUtils.getRingColor(data);
        } else {
            // With showBarColor false the bar is gray whatever the percentage.
            return R.color.gray2;
        }
    }

    public ImageView getBarAmountView() {
        return ivBarAmount;
    }

    public TextView getBarLabelView() {
        return tvBarLabel;
    }

    public void setCellContentDescription(Context context, double data) {
        // Math.round gives a long that Double.toString widens, so 44.6 becomes "45.0".
        String roundedPercent = Double.toString(Math.round(data));
        setContentDescription(
                String.format(context.getString(R.string.mint_access_credit_usage_pct), roundedPercent, context.getString(getUsageDescription(data)))
        );
    }

    private int getUsageDescription(double data) {
        // Thresholds are inclusive: 21 is excellent, 30 is good, 61 is not bad and 61.5 is poor.
        if (data <= 21) {
            return R.string.mint_access_excellent;
        } else if (data <= 41) {
            return R.string.mint_access_good;
        } else if (data <= 61) {
            return R.string.mint_access_not_bad;
        } else {
            return R.string.mint_access_poor;
        }
    }
}
