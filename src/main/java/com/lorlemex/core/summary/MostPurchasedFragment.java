/*
 * Shows a summary card naming the spending group with the most transactions. onCreateView reads a
 * JSON filter spec from the arguments and inflates the layout. getData loads the spending groups
 * and keeps the top one, and shouldDrawFragment hides the card when none was found. drawFragment
 * fills in the title, count and group name; getData must run before it, because it reads
 * spendingGroup and rootView without null checks.
 */
package com.lorlemex.core.summary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MostPurchasedFragment extends BaseCardFragment {

    private View rootView;
    private FilterSpec filterSpec;
    /**
     * The top group chosen by getData; while it stays null the card is hidden.
     */
    private SpendingGroup spendingGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle fragmentArgs = getArguments();

        // The filter spec arrives as JSON under filterSpecArgs; a missing key or an empty string
        // leaves filterSpec null, and getData then builds a default.
        if (fragmentArgs != null) {
            if (fragmentArgs.containsKey("filterSpecArgs")) {
                String filterSpecStr = fragmentArgs.getString("filterSpecArgs");
				if (!TextUtils.isEmpty(filterSpecStr)) {
					Gson gson = new Gson();
					filterSpec = gson.fromJson(filterSpecStr, FilterSpec.class);
				}
            }
        }

        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected int getLayoutId() {
        return R.layout.mint_most_purchased_fragment;
    }

    protected int getTitle() {
        return R.string.mint_summary_most_purchases_title;
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(getTitle());
    }

    @Override
    public void getData() {
        if (filterSpec == null) {
            // The filterSpec is expected to be passed in the fragment arguments; fall back to a default one.
            MLog.e("com.lorlemex.core", "MostPurchasedSummaryFragment: filter spec not provided as fragment extra");
            filterSpec = new FilterSpec();
            filterSpec.setRange(10);
        }

        // The incoming or default spec is passed through createSpendingFilterSpec, and the result
        // replaces the field.
        filterSpec = FilterSpec.createSpendingFilterSpec(filterSpec);

        // fetch the spending group data
        TrendData categoryInfo = TrendData.byGroup(filterSpec, 0);

        // sort the spending group by transaction count
        Comparator<SpendingGroup> sgc = new Comparator<SpendingGroup>() {
            // Sorts by descending transaction count, so counts 3, 7, 5 become 7, 5, 3.
            // Collections.sort is stable, so groups with equal counts keep their loaded order.
            @Override
            public int compare(SpendingGroup lhs, SpendingGroup rhs) {
                return lhs.getTransactionCount() > rhs.getTransactionCount() ? -1 :
                        lhs.getTransactionCount() < rhs.getTransactionCount() ? 1 : 0;
            }
        };
        List<SpendingGroup> spendingGroupList = categoryInfo.spendingList;
        Collections.sort(spendingGroupList, sgc);
        // Only the first, highest-count group is kept; an empty list leaves spendingGroup as it
        // was.
        if (spendingGroupList != null && spendingGroupList.size() > 0) {
            spendingGroup = spendingGroupList.get(0);
         }
    }

    @Override
    public boolean shouldDrawFragment() {
        // Besides returning the decision, this sets the card's visibility as a side effect.
        boolean show = spendingGroup != null;

        setCardVisible(show);
        return show;
    }

	@Override
	public void drawFragment() {
		TextView cardTitle = (TextView) rootView.findViewById(R.id.title);
		cardTitle.setText(getTitle());

		// The card reads as the count followed by " in " and the group title, so a count of 12 for
		// Groceries shows "12" and " in Groceries" in two separate views.
		String count = String.valueOf(spendingGroup.getTransactionCount());
		String title = spendingGroup.getTitle();

		TextView numberTv = (TextView) rootView.findViewById(R.id.number_tv);
		numberTv.setText(count);

		TextView textTv = (TextView) rootView.findViewById(R.id.card_text);
		String remaining = " in " + title;
		textTv.setText(remaining);
	}
}
