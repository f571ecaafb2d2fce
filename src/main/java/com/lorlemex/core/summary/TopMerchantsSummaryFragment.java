/*
 * Card listing the top merchants by spending for the summary filter. onCreateView takes the filter
 * from the "filterSpecArgs" JSON argument or falls back to a default spending spec. getData keeps
 * the first three merchants from the aggregate query, shouldDrawFragment hides the card when none
 * remain, and drawFragment builds one clickable row per merchant between dividers. Tapping a row
 * opens that merchant's transactions under the same filter.
 */
package com.lorlemex.core.summary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.cashflow.CashFlowAdapter;
import com.lorlemex.data.dto.AggMerchSpendingDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.SegmentInOnePlace;

import java.util.ArrayList;
import java.util.List;

public class TopMerchantsSummaryFragment extends BaseCardFragment implements View.OnClickListener {
    /**
     * Caps the number of rows: if the query returns five merchants, only the first three, in query
     * order, are kept.
     */
    protected static final int MAX_COUNT = 3;
    /**
     * Kept from onCreateView so that drawFragment can inflate rows and dividers later.
     */
    protected LayoutInflater inflater;
    protected View rootView;
    protected FilterSpec filterSpec;
    protected List<CashFlowAdapter.ListItem> items;
    protected LinearLayout listView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("filterSpecArgs")) {
            String filterSpecArgs = args.getString("filterSpecArgs");
            if (!TextUtils.isEmpty(filterSpecArgs)) {
                filterSpec = GsonFactory.getInstance().fromJson(filterSpecArgs, FilterSpec.class);
            }
        }

        // Same fallback as the pie card: it logs an error and builds a setRange(8) spec through
        // createSpendingFilterSpec, so filterSpec is non-null after this.
        if (null == filterSpec) {
            Log.e("com.lorlemex.core", "TopMerchantsSummaryFragment: filter spec not provided as fragment extra");
            filterSpec = new FilterSpec();
            filterSpec.setRange(8);
            filterSpec = FilterSpec.createSpendingFilterSpec(filterSpec);
        }

        rootView = inflater.inflate(getLayoutId(), container, false);
        this.inflater = inflater;

        return rootView;
    }

    protected int getLayoutId() {
        return R.layout.mint_top_merchants_summary_fragment;
    }

    @Override
    protected String getMixpanelCardName() {
        // The analytics card name is the localized title, which is also sent as "source" when a
        // row is tapped.
        return getString(getTitle());
    }

    @Override
    public void getData() {
        List<CashFlowAdapter.ListItem> newItems = new ArrayList<CashFlowAdapter.ListItem>();
        List<AggMerchSpendingDto> merchantSpending
                = TxnDao.getInstance().getAggMerchSpending(filterSpec);
        for (AggMerchSpendingDto item : merchantSpending) {
            // The check comes before each add, so the list never grows past MAX_COUNT.
            if (newItems.size() == MAX_COUNT) {
                break;
            }
            CashFlowAdapter.MerchantItem listItem = new CashFlowAdapter.MerchantItem();
            listItem.title = item.getMerchantName();
            listItem.amount = item.getAmount();
            newItems.add(listItem);
        }
        items = newItems;
    }


    @Override
    protected boolean shouldDrawFragment() {
        // This also sets the card's visibility, so an empty result hides the whole card and not
        // just the list.
        boolean shouldDrawFragment = filterSpec != null && !isEmpty(items);
        setCardVisible(shouldDrawFragment);
        return shouldDrawFragment;
    }


    protected int getTitle() {
        return R.string.mint_top_merchants;
    }

    @Override
    public void drawFragment() {
        ((TextView) rootView.findViewById(R.id.title)).setText(getTitle());
        listView = (LinearLayout) rootView.findViewById(R.id.listview_section);
        // Clearing first stops repeated draws from stacking rows. n merchants give n rows and n+1
        // dividers, for example 3 rows and 4 dividers.
        listView.removeAllViews();

        //get the divider that is common to all rows
        View firstHrv = inflater.inflate(R.layout.mint_list_divider_with_horz_pad, listView, false);
        listView.addView(firstHrv);
        for (CashFlowAdapter.ListItem item : items) {
            View row = inflater.inflate(R.layout.mint_cashflow_summary_row, null);
            TextView txtName = (TextView) row.findViewById(R.id.name);
            TextView txtAmount = (TextView) row.findViewById(R.id.amount);
            // The tag carries the item to onClick. The cast there holds because getData creates
            // only MerchantItem entries.
            row.setTag(item);
            row.setOnClickListener(this);
            txtName.setText(item.title);
            txtAmount.setText(MintFormatUtils.formatCurrencyWithLeadZero(item.amount));
            listView.addView(row);

            //get the divider that is common to all rows
            View hrv = inflater.inflate(R.layout.mint_list_divider_with_horz_pad, listView, false);
            listView.addView(hrv);
        }
        listView.requestLayout();
    }


    @Override
    public void trackCardTapped(String action){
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

    @Override
    public void onClick(View v) {
        trackCardTapped("transactions");
        // The target intent is built from the tapped merchant together with this card's filter.
        Intent intent = ((CashFlowAdapter.MerchantItem) v.getTag()).configureIntent(getActivity(), filterSpec);
        intent.putExtra("source", getMixpanelCardName());
        startActivity(intent);
    }

    @Override
    public FilterSpec getFilterSpec() {
        return filterSpec;
    }
}
