/*
 * Weekly-summary version of the spending pie card. It supplies a fallback spending filter when
 * none was set, uses its own layout, and writes the total spending into the chart's centre label
 * after the parent has drawn. Card taps are reported as overview engagement events.
 */
package com.lorlemex.core.summary;

import android.widget.TextView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.trends.MinSpendingPieFragment;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.SegmentInOnePlace;

public class PieChartSummaryFragment extends MinSpendingPieFragment {
    @Override
    protected void buildFilterSpec() {
        // Only runs when no spec was set before this point. It logs an error, builds a spec with
        // setRange(8) and passes it through createSpendingFilterSpec, so filterSpec is never null
        // afterwards.
        if (null == filterSpec) {
            Log.e("com.lorlemex.core", "PieChartSummaryFragment: filter spec not provided as fragment extra");
            filterSpec = new FilterSpec();
            filterSpec.setRange(8);
            filterSpec = FilterSpec.createSpendingFilterSpec(filterSpec);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mint_spending_pie_summary_fragment;
    }

    @Override
    protected String getMixpanelCardName() {
        return "top spending categories";
    }

    @Override
    protected void drawFragment() {
        // The parent draws first, so pieProvider holds current totals before the centre label
        // reads them. If the layout has no inner_text view, the label step is skipped.
        super.drawFragment();

        TextView innerTextView = (TextView) findViewById(R.id.inner_text);
        if (innerTextView != null) {
            innerTextView.setText(MintFormatUtils.formatCurrencyNoCentsAbbr(pieProvider.getTotalSpending(), 1));
        }
    }

    @Override
    protected boolean allowLegendClicks() {
        return true;
    }

    @Override
    public void trackCardTapped(String action) {
        // The action is wrapped as "goto|<action>", so "transactions" is sent as
        // "goto|transactions".
        SegmentInOnePlace.INSTANCE.trackContentEngagedV2(
                getContext(),
                "overview",
                "overview",
                "card",
                String.format("goto|%s", action),
                "weekly_summary_drawer",
                null,
                null);
    }
}
