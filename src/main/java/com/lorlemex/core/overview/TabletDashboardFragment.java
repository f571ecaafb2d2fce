/*
 * Builds the tablet dashboard: a carousel of three trend cards, plus a column of mini cards
 * supplied by CoreDelegate with dividers between them. onAddFragments fills both containers.
 * onChildViewAdded reacts as each card view lands: it puts a divider after each card that is not
 * the last, starts the right-hand scroll animation once the column is full, and restores the saved
 * carousel card once all trend cards exist. The selected card survives recreation through the
 * "carousel_card" bundle key, written in onSaveInstanceState and read in onCreateView.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CardFragmentFactory;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.comp.ScrollAnimator;
import com.lorlemex.core.trends.MinNetIncomeOverTimeFragment;
import com.lorlemex.core.trends.MinSpendingOverTimeFragment;
import com.lorlemex.core.trends.MinSpendingPieFragment;

import java.util.ArrayList;
import java.util.List;

public class TabletDashboardFragment extends BaseOverviewFragment {

    /**
     * Set by onAddFragments. onChildViewAdded reads its size, so it must be set before any card
     * view is added to fragment_parent.
     */
    List<CardFragmentFactory> miniFragments;
    private List<Class<? extends MintBaseFragment>> trendClasses;
    private int selectedCarouselCard;
    /**
     * Static, so the scroll animation runs once while the class stays loaded, not once per
     * fragment instance.
     */
    private static boolean animateRight = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frag = inflater.inflate(R.layout.mint_dashboard_fragment, container, false);
        if (savedInstanceState != null) {
            // Falls back to -1 when the key is absent, and the restore step skips -1. With no
            // saved state at all the field keeps its default 0, so the first card is selected.
            selectedCarouselCard = savedInstanceState.getInt("carousel_card", -1);
        }

        return frag;
    }

    @Override
    protected int getChildScrollerId() {
        return R.id.right_scroller;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MintCarousel carousel = (MintCarousel) findViewById(R.id.hero);
        if (carousel != null) {
            outState.putInt("carousel_card", carousel.getSelectedCard());
        }
    }

    protected void onAddFragments() {
        getChildFragmentManager();

        MintCarousel carousel = (MintCarousel) findViewById(R.id.hero);
        if (carousel != null) {
            trendClasses = new ArrayList();
            trendClasses.add(MinSpendingPieFragment.class);
            trendClasses.add(MinSpendingOverTimeFragment.class);
            trendClasses.add(MinNetIncomeOverTimeFragment.class);
            addFragments(trendClasses, R.id.hero);
        }

        ViewGroup fragmentContainer = (ViewGroup) findViewById(R.id.fragment_parent);
        if (fragmentContainer != null) {
            miniFragments = CoreDelegate.getInstance().getTabletDashboardFragments();
            addFragmentsWithFactories(miniFragments, fragmentContainer);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(parent, child);

        if (parent.getId() == R.id.fragment_parent) {
            ViewGroup fragmentParent = (ViewGroup) parent;
            // n cards need n - 1 dividers, so the column is full at 2n - 1 children; with 3 cards
            // that is 5.
            int dividers = miniFragments.size() - 1;
            if (fragmentParent.getChildCount() == miniFragments.size() + dividers) {
                if (animateRight) {
                    animateRight = false;
                    new ScrollAnimator(getActivity(), R.id.right_scroller, null);
                }
            } else if (child.getId() != R.id.mint_list_divider &&
                    fragmentParent.getChildCount() < miniFragments.size() + dividers) {
                // Runs only for a card, not a divider, while the column is still short. With 3
                // cards, the cards that arrive at counts 1 and 3 each get a divider, giving counts
                // 2 and 4; the third card makes 5 and takes the branch above.
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View divider = inflater.inflate(R.layout.divider, fragmentParent, false);
                divider.setId(R.id.mint_list_divider);
                fragmentParent.addView(divider);
            }
        } else if (parent.getId() == R.id.hero) {
            MintCarousel carousel = (MintCarousel) parent;
            if (carousel.getChildCount() == trendClasses.size()) {
                // restore the saved card once all trend cards are in place
                if(selectedCarouselCard >= 0) {
                    carousel.setSelectedCard(selectedCarouselCard);
                }
            }
        }
    }

    @Override
    public String getMixpanelSourceName() {
        return "overview";
    }

}
