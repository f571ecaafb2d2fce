/*
 * Shows the details of the selected pie-chart slice and turns taps on its controls into
 * navigation. A TxnPieProvider, set after construction, supplies each slice's amount, transaction
 * count, titles and filter spec. The chart calls onSelectionChanged, which stores the index and
 * refreshes the amount, count and title text. Clicks on next and previous go to an
 * OnDirectionClickListener, while the transactions and details controls start new screens filtered
 * to the stored slice. Until setPieProvider is called, clicks do nothing and selections only
 * record the index.
 */
package com.lorlemex.core.trends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.OnDirectionClickListener;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.feature.ApplicationMode;

public class PieChartInspector extends Inspector
    implements View.OnClickListener, PieChart.PieChartSelectionListener {

    private TxnPieProvider pieProvider;
    private OnDirectionClickListener onDirectionClickListener;
    /**
     * Index of the slice last reported by the chart, -1 when none; onClick and buildFilterSpec
     * read it.
     */
    private int selectedIndex;

    public PieChartInspector(Context context) {
        this(context, null);
    }

    public PieChartInspector(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PieChartInspector(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // get relevant views
        findBodyViews();

        // On a tablet in landscape, the previous and next buttons get down and up arrow images in
        // place of the layout's own.
        if (MintUtils.isTablet() &&
            !MintUtils.isPortrait((Activity) context))
        {
            if (previous != null) {
                previous.setImageDrawable(getResources().getDrawable(R.drawable.mint_insp_down_arrow));
            }

            if (next != null) {
                next.setImageDrawable(getResources().getDrawable(R.drawable.mint_insp_up_arrow));
            }
        }

        // set OnClickListeners
        if (next != null) {
            // Each view that was found is wired to onClick through the instrumentation callback;
            // views missing from the layout are skipped.
            InstrumentationCallbacks.setOnClickListenerCalled(next,this);
        }
        if (previous != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(previous,this);
        }
        // The tcv view only gets a listener when no txnsCell exists.
        if (txnsCell == null && tcv != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(tcv,this);
        }
        if (details != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(details,this);
        }
    }

    public void setPieProvider(TxnPieProvider pieProvider) {
        this.pieProvider = pieProvider;
    }

    public void setOnDirectionClickListener(OnDirectionClickListener onDirectionClickListener) {
        this.onDirectionClickListener = onDirectionClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a provider no filter spec or title can be built, so every click is ignored, next
        // and previous included.
        if (pieProvider == null)
            return;

        final Context context = getContext();
        int vid = v.getId();
        if (vid == R.id.next) {
            if (onDirectionClickListener != null) {
                onDirectionClickListener.onNextClicked();
            }
        }
        else if (vid == R.id.previous) {
            if (onDirectionClickListener != null) {
                onDirectionClickListener.onPreviousClicked();
            }
        }
        else if (vid == R.id.transactions) {
            // Opens the transaction list filtered to the selected slice; the filter spec travels
            // as JSON, with extras naming the source, parent screen and calling class.
            Intent i = new Intent();
            i.putExtra("filter_spec",
                GsonFactory.getInstance().toJson(buildFilterSpec()));
            i.putExtra("source", "spending by category");
            i.putExtra("parent", "trends");
            i.putExtra("caller_screen", PieChartInspector.class.getName());
            i.setClassName(App.getInstance(), MintConstants.getTransactionListActivity());
            context.startActivity(i);
        }
        else if (vid == R.id.details) {
            // Opens the spending screen for the selected slice, passing its title as the parent
            // name along with the same JSON filter spec.
            Intent i = new Intent();
            i.putExtra("parent_name",pieProvider.getTitle(selectedIndex));
            i.putExtra("l1_query",false);
            i.putExtra("filter_spec", GsonFactory.getInstance().toJson(buildFilterSpec()));
            i.setClassName(App.getInstance(), ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Spending"));
            context.startActivity(i);
        }
    }

    /**
     * Returns null when no provider is set; otherwise the provider builds the spec for the stored
     * index.
     */
    FilterSpec buildFilterSpec() {
        if (pieProvider == null)
            return null;
        return pieProvider.buildFilterSpec(selectedIndex);
    }

    @Override
    public void onSelectionChanged(final int selectedIndex) {
        // The index is stored before the early returns, so a cleared selection (-1) is still
        // recorded for later clicks.
        this.selectedIndex = selectedIndex;
        if (selectedIndex == -1)
            return;

        if (pieProvider == null)
            return;

        // The text updates are posted to the view's message queue and run later. The runnable
        // reads the parameter selectedIndex, not the field, so it shows the slice chosen in this
        // call.
        post(new Runnable() {
            public void run() {
                if (amount != null) {
                    double amt = pieProvider.getAmount(selectedIndex);
                    amount.setText(MintFormatUtils.formatCurrencyNoCents(amt));
                }

                setTransactionsText(pieProvider.getTransactionCount(selectedIndex));

                // Builds the title as one span set. With no parent, or a parent equal to the
                // title, the whole text gets the main title color. Otherwise " in " and the parent
                // are appended: "Coffee Shops" under "Food" gives "Coffee Shops in Food", where
                // characters 0 to 12 get the main color and 12 to 20 get the secondary color in
                // normal style. The title part is bold on tablets and normal elsewhere.
                if (titleTV != null) {
                    parentName = pieProvider.getParentTitle(selectedIndex);
                    String txtTitle = pieProvider.getTitle(selectedIndex);
                    StringBuilder sb = new StringBuilder();
                    sb.append(txtTitle);
                    SpannableString sps;
                    int len = txtTitle.length();
                    if (parentName == null || txtTitle.equals(parentName)) {
                        int colorMainTitle = getContext().getResources().getColor(R.color.mint_inspector_title);
                        sps = new SpannableString(sb.toString());
                        sps.setSpan(new ForegroundColorSpan(colorMainTitle), 0, len, 0);
                        if (MintUtils.isTablet()) {
                            sps.setSpan(new StyleSpan(Typeface.BOLD), 0, len, 0);
                        } else {
                            sps.setSpan(new StyleSpan(Typeface.NORMAL), 0, len, 0);
                        }
                    } else {
                        sb.append(" in ");
                        sb.append(parentName);
                        sps = new SpannableString(sb.toString());
                        int colorMainTitle = getContext().getResources().getColor(R.color.mint_inspector_title);
                        sps.setSpan(new ForegroundColorSpan(colorMainTitle), 0, len, 0);
                        if (MintUtils.isTablet()) {
                            sps.setSpan(new StyleSpan(Typeface.BOLD), 0, len, 0);
                        } else {
                            sps.setSpan(new StyleSpan(Typeface.NORMAL), 0, len, 0);
                        }
                        int colorSecondaryTitle = getContext().getResources().getColor(R.color.mint_inspector_secondary_title);
                        sps.setSpan(new ForegroundColorSpan(colorSecondaryTitle), len, sb.length(), 0);
                        sps.setSpan(new StyleSpan(Typeface.NORMAL), len, sb.length(), 0);
                    }
                    titleTV.setText(sps);
                }
            }
        });

        // Runs at once, before the posted runnable, enabling details only for slices the provider
        // says have them.
        if (details != null) {
            details.setEnabled(pieProvider.hasDetails(selectedIndex));
        }
    }
}
