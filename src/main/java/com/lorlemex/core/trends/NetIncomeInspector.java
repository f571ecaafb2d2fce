/*
 * Fills the income and spending amount labels of a bar-chart inspector from the selected group's
 * values in barProvider, formatted as currency without cents. Only the two-argument constructor
 * looks up the labels, so with the other constructors both stay null and onGroupChangedExtra
 * writes nothing.
 */
package com.lorlemex.core.trends;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.AutoFitTextView;
import com.lorlemex.data.util.MintFormatUtils;

public class NetIncomeInspector extends BarChartInspector implements BarChart.ChartSelectionListener {

    private AutoFitTextView incomeAmt;
    private AutoFitTextView spendingAmt;

    public NetIncomeInspector(final Context context, final AttributeSet attrs, final int defStyle) {

        super(context, attrs, defStyle);
    }

    public NetIncomeInspector(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        // Looked up in rootView, which the superclass constructor must already have set.
        incomeAmt = (AutoFitTextView) rootView.findViewById(R.id.income_amt_tv);
        spendingAmt = (AutoFitTextView) rootView.findViewById(R.id.spending_amt_tv);
    }

    public NetIncomeInspector(final Context context) {

        super(context);
    }

    @Override
    public void onGroupChangedExtra() {

        // No provider means no data to show yet; the labels keep their current text.
        if (barProvider == null) {
            return;
        }

        if (incomeAmt != null) {
            // Reads the value at groupIndex, the group currently selected, with 0 as the second
            // index.
            final double value = barProvider.getIncome(groupIndex, 0);
            incomeAmt.setText(MintFormatUtils.formatCurrencyNoCents(value));
        }

        if (spendingAmt != null) {
            final double value = barProvider.getExpense(groupIndex, 0);
            spendingAmt.setText(MintFormatUtils.formatCurrencyNoCents(value));
        }
    }

}
