/*
 * Shows the utilization history graph for one account, drawn only when the account has enough
 * history; accountDetail comes from CreditAccountDetailBaseFragment.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;

/**
 * Card showing the credit utilization history graph of an account
 */
public class CreditDetailUsageFragment
  extends CreditAccountDetailBaseFragment
{
    protected Context context;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mint_credit_detail_usage_fragment, root, false);
        return rootView;
    }

    @Override
    protected boolean shouldDrawFragment()
    {
        // All three must hold: a detail exists, its month list is non-empty, and it has at least
        // three history months. For example, two months of history hides the card even when the
        // list is non-empty.
        boolean shouldDraw = (accountDetail != null &&
          accountDetail.getUtilizationHistoryMonthList().size() > 0 &&
          accountDetail.getNumHistoryMonths() >= 3);

        if (!shouldDraw)
        {
            // The card is hidden rather than left blank, so it takes no space when skipped.
            rootView.setVisibility(View.GONE);
        }
        return shouldDraw;
    }

    @Override
    public void drawFragment()
    {
        final CreditUtilizationHistoryGraph utilizationHistoryGraph =
          (CreditUtilizationHistoryGraph) rootView.findViewById(R.id.utilizationHistoryGraph);
        // Expects the checks in shouldDrawFragment to have passed, since accountDetail is read
        // here without a null test.
        utilizationHistoryGraph.setGraphData(accountDetail.getUtilizationHistoryMonthList());
    }

    @Override
    protected String getMixpanelCardName()
    {
        return "";
    }

}
