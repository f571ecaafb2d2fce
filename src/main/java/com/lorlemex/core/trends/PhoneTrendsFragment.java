/*
 * Builds the trends page as a vertical stack of three card fragments: spending pie, spending over
 * time and net income over time, in that order. Each card gets arguments that turn off its
 * slide-in animation, and opening the page is tracked under "trend view".
 */
package com.lorlemex.core.trends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.data.util.Mixpanel;

import java.util.ArrayList;
import java.util.List;

public class PhoneTrendsFragment extends BaseParentFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.mint_phone_trends_fragment, container, false);

        final ViewGroup scroller = (ViewGroup) root.findViewById(R.id.cards_parent);

        // List order sets card order in the scroller.
        final List<Class<? extends MintBaseFragment>> cardClassList = new ArrayList<Class<? extends MintBaseFragment>>(3);
        cardClassList.add(MinSpendingPieFragment.class);
        cardClassList.add(MinSpendingOverTimeFragment.class);
        cardClassList.add(MinNetIncomeOverTimeFragment.class);

        addFragments(cardClassList, scroller);

        // "trend view" is also the string MinSpendingPieFragment.onClick compares
        // getSourceFromArgs() against when it picks the "trends" parent.
        Mixpanel.trackEvent("trend view", getSourceFromArgs());
        return root;
    }

    @Override
    protected Bundle getFragmentArgs() {

        final Bundle args = new Bundle();
        // MinSpendingPieFragment reads "animateTrend" in onCreateView; false keeps the cards from
        // sliding up.
        args.putBoolean("animateTrend", false);
        return args;
    }

    @Override
    protected int getChildScrollerId() {
        return R.id.scroller;
    }

    @Override
    public String getMixpanelSourceName() {
        return "trend view";
    }

    @Override
    public String getSegmentTrackingName() {
        return "trends";
    }
}
