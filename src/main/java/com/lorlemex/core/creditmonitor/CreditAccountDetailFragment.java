/*
 * Hosts the detail screen for one credit account as a stack of five card fragments that slide up
 * into view one after another. onCreateView takes the account id and source from the fragment
 * arguments or, failing that, from the activity intent. getFragmentArgs hands both values on to
 * the child cards under different keys. getData builds the ordered card list and
 * shouldDrawFragment requires it to be non-empty. drawFragment resets the shared delay before
 * adding the cards, so the offsets set in onChildViewAdded count from zero on each draw.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Credit score account details
 */
public class CreditAccountDetailFragment extends BaseParentFragment implements MintScrollView.OnScrollListener {

    /**
     * Card classes in the order they are stacked; filled by getData.
     */
    private List<Class<? extends MintBaseFragment>> creditAccountDetailFragmentClasses;
    private String accountId;
    private int source;
    /**
     * Start offset in milliseconds for the next card's animation. Being static, it is shared by
     * every instance, so drawFragment must reset it before adding cards.
     */
    private static int START_DELAY = 0;
    /**
     * Set the first time onEndReached fires and cleared again in onResume.
     */
    protected boolean overScrolledYet;
    private View rootView;

    /**
     * Gets the instance of this fragment with arguments passed in
     */
    public static CreditAccountDetailFragment getInstance(String accountId, int source) {
        // Arguments stored here use the same key names as the intent extras, and onCreateView
        // prefers them over the intent.
        CreditAccountDetailFragment instance = new CreditAccountDetailFragment();
        Bundle args = new Bundle();
        args.putString("selectedAccountIdKey", accountId);
        args.putInt("detailSourceKey", source);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mint_credit_account_detail_fragment, container, false);
        // Both values are read from the fragment arguments when set, else from the hosting activity's
        // intent. The account id is null when the extra is absent, and the source falls back to 0.
        Bundle args = getArguments();
        if (args != null && args.containsKey("selectedAccountIdKey")) {
            accountId = args.getString("selectedAccountIdKey");
            source = args.getInt("detailSourceKey", 0);
        } else {
            accountId = getActivity().getIntent().getStringExtra("selectedAccountIdKey");
            source = getActivity().getIntent().getIntExtra("detailSourceKey", 0);
        }
        // This fragment receives scroll callbacks such as onEndReached only when the inflated root
        // is a MintScrollView.
        if (rootView instanceof MintScrollView) {
            MintScrollView scroller = (MintScrollView)rootView;
            scroller.listener = this;
        }
        return rootView;
    }

    @Override
    public void getData() {
        // A fresh list on each call, so calling getData again does not duplicate the cards.
        creditAccountDetailFragmentClasses = new ArrayList<Class<? extends MintBaseFragment>>();
        creditAccountDetailFragmentClasses.add(CreditAccountDetailSummaryFragment.class);
        creditAccountDetailFragmentClasses.add(CreditAccountDetailOverviewFragment.class);
        creditAccountDetailFragmentClasses.add(CreditAccountDetailDetailsFragment.class);
        creditAccountDetailFragmentClasses.add(CreditDetailUsageFragment.class);
        creditAccountDetailFragmentClasses.add(CreditAccountDetailPaymentHistoryFragment.class);
    }

    @Override
    protected boolean shouldDrawFragment() {
        return !isEmpty(creditAccountDetailFragmentClasses);
    }

    @Override
    public void drawFragment() {
        // Restarts the stagger for this draw, so five cards start at 0, 200, 400, 600 and 800 ms.
        START_DELAY = 0;
        addFragments(creditAccountDetailFragmentClasses, R.id.account_detail_fragment_parent);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        //slide each card up from below the parent, staggered
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(1200L);
        // Each child waits START_DELAY and then moves for 1200 ms. For example, the third card
        // starts at 400 ms and settles at 1600 ms.
        translateAnimation.setStartOffset(START_DELAY);
        translateAnimation.setInterpolator(getActivity(), R.anim.mint_slight_overshoot_interpolator);
        child.startAnimation(translateAnimation);
        START_DELAY += 200;
    }

    @Override
    public void onResume() {
        super.onResume();
        overScrolledYet = false;
    }

    @Override
    protected Bundle getFragmentArgs() {
        // Child cards read the values under accountId and screenSource, not under the keys used on
        // the intent.
        Bundle result = new Bundle();
        result.putString("accountId", accountId);
        result.putInt("screenSource", source);
        return result;
    }

    @Override
    public String getMixpanelSourceName() {
        // Requires an attached activity; the screen title serves as the source name.
        return getActivity().getTitle().toString();
    }

    @Override
    protected int getChildScrollerId() {
        // The root view itself is the scroller, so onCreateView must have run before this is
        // called.
        return rootView.getId();
    }

    @Override
    public void onEndReached() {
        if (!overScrolledYet) {
            overScrolledYet = true;
        }
    }
}
