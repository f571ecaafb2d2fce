/*
 * Row view for one account in the usage list. It inflates its layout into itself and exposes the
 * name, description, bar chart container and ring view for the list fragment to fill. It also
 * carries the row's list position, which click handling reads back to find the account.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;

public class CreditUsageView extends LinearLayout{
    /**
     * Marks a row that has not yet been given a list position.
     */
    protected static final int NO_VALUE = -1;

    private int listIndex;

    private TextView tvCsUsageFiName;
    private TextView tvCsUsageDescription;

    private LinearLayout barChartContainer;

    private CreditUsageRingView ringView;

    public CreditUsageView(Context context) {
        this(context, null);
    }

    public CreditUsageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CreditUsageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_usage_detail_item_utilization, this, true);

        // Stays -1 until the owning fragment calls setListIndex.
        listIndex = NO_VALUE;

        tvCsUsageFiName = (TextView) findViewById(R.id.tvCsUsageFiName);
        tvCsUsageDescription = (TextView) findViewById(R.id.tvCsUsageDescription);

        barChartContainer = (LinearLayout) findViewById(R.id.barChartContainer);

        ringView = (CreditUsageRingView) findViewById(R.id.ringView);
    }

    public int getListIndex(){
        return listIndex;
    }

    public void setListIndex(int index){
        listIndex = index;
    }

    public TextView getFiNameView(){
        return tvCsUsageFiName;
    }

    public TextView getDescriptionView(){
        return tvCsUsageDescription;
    }

    public LinearLayout getBarChartContainer() {
        return barChartContainer;
    }

    public CreditUsageRingView getRingView(){
        return ringView;
    }
}
