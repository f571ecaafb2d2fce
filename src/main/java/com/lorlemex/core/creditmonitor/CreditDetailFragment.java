/*
 * Builds the child card fragments for one detail screen and animates them in. getData turns the
 * screen key into an ordered list of fragment classes, and shouldDrawFragment refuses to draw when
 * that list is empty. drawFragment hands the list to addFragments under detail_fragment_parent.
 * Each added child view gets a slide-up animation whose start offset grows by 200 ms per child, so
 * the cards enter one after another. onResume ends the performance timer that CreditDetailActivity
 * started under "csDetailsL3".
 */
package com.lorlemex.core.creditmonitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.MintScrollView;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent fragment for the credit score detail screens
 */
public class CreditDetailFragment
  extends BaseParentFragment
  implements MintScrollView.OnScrollListener
{
    private int selectedScreen;
    /**
     * The order of classes here is the order passed to addFragments. The field is null until
     * getData runs.
     */
    private List<Class<? extends MintBaseFragment>> creditDetailFragmentClasses;
    /**
     * Static, so the offset is shared by every instance; drawFragment resets it to 0 before each
     * batch.
     */
    private static int START_DELAY = 0;
    /**
     * Reset to false on each resume and set once the scroll view reports its end.
     */
    protected boolean overScrolledYet;

    private View rootView;

    /**
     * Stores the key in the arguments, but onCreateView reads the key from the host activity's
     * intent, so the two must agree.
     */
    public static CreditDetailFragment getInstance(int key)
    {
        CreditDetailFragment creditScoreDetailFragment = new CreditDetailFragment();
        Bundle b = new Bundle();
        b.putInt("detailScreenKey", key);
        creditScoreDetailFragment.setArguments(b);
        return creditScoreDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mint_credit_detail_fragment, root, false);
        // A missing extra gives 0, which matches no case in getData and leaves no cards to draw.
        selectedScreen = getActivity().getIntent().getIntExtra("detailScreenKey", 0);
        // Only a MintScrollView root can report reaching its end, so onEndReached is wired up only
        // in that case.
        if (rootView instanceof MintScrollView)
        {
            ((MintScrollView)rootView).listener = this;
        }
        return rootView;
    }

    @Override
    public void getData()
    {
        // A fresh list on each call, so repeated loads do not append duplicates. For example, key
        // 919 yields three classes: the accounts summary, then the open and closed account history
        // lists.
        creditDetailFragmentClasses = new ArrayList<>();
        switch (selectedScreen)
        {
            case 956:
            {
                creditDetailFragmentClasses.add(CreditPaymentHistorySummaryFragment.class);
                creditDetailFragmentClasses.add(CreditPaymentHistoryListFragment.class);
                break;
            }
            case 919:
            {
                creditDetailFragmentClasses.add(CreditAccountsSummaryFragment.class);
                creditDetailFragmentClasses.add(CreditScoreOpenAccountHistoryListFragment.class);
                creditDetailFragmentClasses.add(CreditScoreClosedAccountHistoryListFragment.class);
                break;
            }
            case 917:
            {
                creditDetailFragmentClasses.add(CreditUsageSummaryFragment.class);
                creditDetailFragmentClasses.add(CreditUsageDetailListFragment.class);
                creditDetailFragmentClasses.add(CreditUsageHistoryFragment.class);
                break;
            }
            case 935:
            {
                creditDetailFragmentClasses.add(CreditInquirySummaryFragment.class);
                creditDetailFragmentClasses.add(CreditInquiryListFragment.class);
                break;
            }
            case 962:
            {
                creditDetailFragmentClasses.add(CreditAgeSummaryFragment.class);
                creditDetailFragmentClasses.add(CreditAgeListFragment.class);
                break;
            }
            // Unknown keys, 908 included, leave the list empty.
            default:
            {
                break;
            }
        }
    }

    @Override
    protected boolean shouldDrawFragment()
    {
        // When the class list is empty, drawFragment is skipped.
        return !isEmpty(creditDetailFragmentClasses);
    }

    @Override
    public void drawFragment()
    {
        // Resets the shared offset so the first child of this batch starts at once.
        START_DELAY = 0;
        addFragments(creditDetailFragmentClasses, R.id.detail_fragment_parent);
    }

    @Override
    public void onChildViewAdded(View parent, View child)
    {
        // Moves the child from one parent height below its place up to its place.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideUpAnimation.setDuration(1200);
        slideUpAnimation.setStartOffset(START_DELAY);
        slideUpAnimation.setInterpolator(getActivity(), R.anim.mint_slight_overshoot_interpolator);
        child.startAnimation(slideUpAnimation);
        // Offsets run 0, 200 and 400 ms for the first three children, so the third starts sliding
        // 400 ms after the first.
        START_DELAY += 200;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        overScrolledYet = false;
        if (getActivity() != null) {
            // Skipped when the fragment is detached, since the timer call needs the activity.
            PerformanceLogger.INSTANCE.end(getActivity(), "csDetailsL3");
        }
    }

    @Override
    protected Bundle getFragmentArgs()
    {
        // A new Bundle on each call, carrying the activity title and the screen key; getActivity
        // must be non-null here.
        Bundle bundle = new Bundle();
        bundle.putString("activityName", getActivity().getTitle().toString());
        bundle.putInt("screenSource", selectedScreen);
        return bundle;
    }

    @Override
    public String getMixpanelSourceName() {
        return getActivity().getTitle().toString();
    }

    @Override
    protected int getChildScrollerId()
    {
        // Needs onCreateView to have run, since rootView is null before it.
        return rootView.getId();
    }

    @Override
    public void onEndReached()
    {
        if (!overScrolledYet)
        {
            overScrolledYet = true;
        }
    }
}
