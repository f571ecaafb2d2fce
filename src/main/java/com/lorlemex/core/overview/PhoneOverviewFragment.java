/*
 * Builds overview tabs as a scroll view whose fragment_parent container is filled with card
 * fragments made from CardFragmentFactory lists. Subclasses supply the list through
 * getMiniFragmentsForOverview, and onCreateView passes it to addFragmentsWithFactories. The
 * selected flag, set by the host activity, controls location tracking on first draw, child
 * impressions and areChildrenVisible. Dashboard can rebuild its cards when ApplicationConfigModel
 * reports a change since its last fetch, and Updates shows only the conversation card
 * CardUtils.showCard picks. Offers hosts a marketplace fragment instead of cards, and ZeroState is
 * a plain page with an add-account prompt.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.common.exceptions.NotInitializedException;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CardFragmentFactory;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.comp.MintScrollView;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.CardUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.lorlemex.survey.Survey;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** Core logic for Overview & Updates tabs. */
public abstract class PhoneOverviewFragment extends BaseOverviewFragment
        implements MintScrollView.OnScrollListener {

    /**
     * The container that card fragments are added to; set in onCreateView.
     */
    protected ViewGroup fragmentParent;
    protected View rootView;
    /**
     * False until the host activity calls setSelected(true).
     */
    protected boolean selected;
    private MintScrollView scrollView;
    /**
     * Reset on every resume and set the first time the scroll view reports reaching its end.
     */
    protected boolean overScrolledYet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses can swap the layout through getContainerLayout; Offers replaces onCreateView
        // entirely.
        rootView = inflater.inflate(getContainerLayout(), container, false);
        fragmentParent = (ViewGroup) rootView.findViewById(R.id.fragment_parent);
        scrollView = (MintScrollView) rootView.findViewById(R.id.scroller);
        if (scrollView != null) {
            // Registers this fragment so the scroll view calls its scroll hooks, such as
            // onEndReached.
            scrollView.listener = this;
        }

        // Cards are added each time the view is created, not once per fragment.
        addFragments(fragmentParent);
        return rootView;
    }

    /** The tab's scroller, or null before its view is made. */
    public MintScrollView getOverviewScrollView() {
        return scrollView;
    }

    int getContainerLayout() {
        return R.layout.mint_overview_fragment_parent;
    }

    @Override
    public void onResume() {
        super.onResume();

        overScrolledYet = false;
        if (getActivity() != null) {
            // Ends the "phoneOverview" timer started in PhoneOverviewActivity.onCreate; whichever
            // tab resumes first ends it.
            PerformanceLogger.INSTANCE.end(getActivity(), "phoneOverview");
        }
    }

    @Override
    public void onEndReached() {
        if (!overScrolledYet) {
            overScrolledYet = true;
        }
    }

    @Override
    protected void onFirstDrawSinceResume() {
        // Only the selected tab records its location when drawn, so pager pages kept alive off
        // screen do not report.
        if (selected) trackLocation();
    }

    /**
     * Selecting runs location tracking and child impressions at once; deselecting only clears the
     * flag.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            super.trackLocation();
            trackChildImpressions();
        }
    }

    @Override
    public boolean areChildrenVisible() {
        return selected;
    }

    /**
     * A null list adds nothing, as for Offers. A non-null list is copied before use, so the list a
     * subclass returns, such as the one Updates caches, is left unchanged.
     */
    public void addFragments(ViewGroup container) {
        List<CardFragmentFactory> miniFragments = getMiniFragmentsForOverview();

        if (miniFragments != null)
        {
            int size = miniFragments.size();
            List<CardFragmentFactory> tmpMiniFragments = new ArrayList<>(size);
            tmpMiniFragments.addAll(miniFragments);

            addFragmentsWithFactories(tmpMiniFragments, container);
        }
    }

    /**
     * Every card fragment receives activityName set to "overview".
     */
    @Override
    protected Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        args.putString("activityName", "overview");

        return args;
    }

    protected abstract List<CardFragmentFactory> getMiniFragmentsForOverview();

    /**
     * In the 100001 mode it observes ApplicationConfigModel while resumed and rebuilds its cards
     * when the configuration changes.
     */
    public static class Dashboard extends PhoneOverviewFragment implements Observer{
        /**
         * Time of the last card list fetch; applyConfigurationChange passes it to hasChanged.
         */
        long lastRendered;

        @Override
        public List<CardFragmentFactory> getMiniFragmentsForOverview() {
            // Every fetch stamps the time, so any fetch counts as a render for change detection.
            lastRendered = System.currentTimeMillis();
            return CoreDelegate.getInstance().getPhoneDashboardFragments(R.raw.modular_overview);
        }

        @Override
        protected int getChildScrollerId() {
            return R.id.scroller;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            // In that mode the card list is fetched again here, and switchEmptyOverviewView
            // chooses between the empty text and the cards.
            if (App.getDelegate().supports(100001)) {
                List<CardFragmentFactory> cardFragments = getMiniFragmentsForOverview();
                switchEmptyOverviewView(cardFragments);
            }
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (App.getDelegate().supports(100001)) {
                // Observation runs only between onResume and onPause, matching the deleteObserver
                // call below.
                ApplicationConfigModel.getInstance().addObserver(this, true);
            }
            enableSwipeRefresh(this.getView(), true);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (App.getDelegate().supports(100001)) {
                ApplicationConfigModel.getInstance().deleteObserver(this);
            }
        }

        @Override
        public void update(Observable o, Object arg) {
            // The change is handled by posting to the view and applied only if the fragment is
            // still resumed when the post runs; without a view it is dropped.
            if (getView() != null) {
                getView().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (isResumed()) {
                                    applyConfigurationChange();
                                }
                            }
                        }
                );
            }

        }

        void applyConfigurationChange() {
            if (!App.getDelegate().supports(100001)) {
                return;
            }

            Log.d(ApplicationConfigModel.class.getSimpleName(), "applyConfigurationChange");

            // Nothing is rebuilt unless the model reports a change since lastRendered.
            if (ApplicationConfigModel.getInstance().hasChanged(lastRendered)) {
                Log.d(ApplicationConfigModel.class.getSimpleName(), "config has changed " );

                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Removes every child whose tag is recorded in addedFragments in one transaction.
                // commitNow completes the removal before new cards are added, and clearing the
                // list keeps old tags from being removed twice.
                for (String fragmentKey: addedFragments) {
                    Fragment childFragment = fm.findFragmentByTag(fragmentKey);
                    if (childFragment != null) {
                        transaction.remove(childFragment);
                    }
                }

                addedFragments.clear();
                transaction.commitNow();
                if (App.getDelegate().supports(100001)) {
                    List<CardFragmentFactory> cardFragments = getMiniFragmentsForOverview();
                    switchEmptyOverviewView(cardFragments);
                } else {
                    addFragmentsWithFactories(getMiniFragmentsForOverview(), fragmentParent);
                }
            } else {
                Log.d(ApplicationConfigModel.class.getSimpleName(), "config hasn't changed");
            }
        }

        /**
         * A non-empty list hides the empty text and adds the cards; an empty list shows the text
         * and adds nothing; a null list hides the text and passes null on.
         */
        private void switchEmptyOverviewView(List<CardFragmentFactory> cardFragments) {
            if (cardFragments != null) {
                TextView emptyOverview = (TextView) findViewById(getEmptyOverviewTextId());
                if (cardFragments.size() > 0) {
                    emptyOverview.setVisibility(View.GONE);
                    addFragmentsWithFactories(cardFragments, fragmentParent);
                } else {
                        emptyOverview.setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(getEmptyOverviewTextId()).setVisibility(View.GONE);
                addFragmentsWithFactories(cardFragments, fragmentParent);
            }
        }

        @Override
        public void onScrollChanged() {
            super.onScrollChanged();
            // canScrollVertically(1) is false at the bottom, so the survey is shown on every
            // scroll change that ends there.
            if (scroller != null) {
                boolean scrollEnd = !scroller.canScrollVertically(1);
                if (scrollEnd) {
                    Survey surveyInstance = Survey.Companion.getInstance();
                    surveyInstance.show(getContext());
                }
            }
        }

        protected int getEmptyOverviewTextId() {
            return android.R.id.empty;
        }

        @Override
        public String getTrackingName() {
            return TRACKING_NAME;
        }

        @Override
        public String getMixpanelLocation() {
            return "Overview";
        }

        @Override
        public String getMixpanelSourceName() {
            return TRACKING_NAME;
        }

        /**
         * Also returned by PhoneOverviewActivity.getTrackingName and sent by its trackTabSelected
         * for this tab.
         */
        static final String TRACKING_NAME = "overview";
    }

    public static class Updates extends PhoneOverviewFragment {

        private List<CardFragmentFactory> miniFragments;

        @Override
        public List<CardFragmentFactory> getMiniFragmentsForOverview() {
            // Fetched once per instance and reused on later view creations.
            if (miniFragments == null) {
                miniFragments = CoreDelegate.getInstance().getPhoneUpdatesFragments();
            }
            return miniFragments;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Gathers the children in addedFragments that are conversation cards, in that order.
            // Only the card CardUtils.showCard returns is made visible; every other one is hidden,
            // including all of them when it returns null.
            if (addedFragments != null) {
                FragmentManager fm = getChildFragmentManager();
                List<CardUtils.ConversationCard> conversationCards = new ArrayList<>();
                for (String fragmentKey: addedFragments) {
                    Fragment childFragment = fm.findFragmentByTag(fragmentKey);
                    if (childFragment instanceof CardUtils.ConversationCard) {
                        conversationCards.add((CardUtils.ConversationCard) childFragment);
                    }
                }
                CardUtils.ConversationCard cardToShow = CardUtils.showCard(conversationCards);
                for (CardUtils.ConversationCard conversationCard : conversationCards) {
                    ((BaseCardFragment) conversationCard).setCardVisible(conversationCard == cardToShow);
                }
            }

            enableSwipeRefresh(this.getView(), true);
        }

        @Override
        protected int getChildScrollerId() {
            return R.id.scroller;
        }

        @Override
        public String getTrackingName() {
            return TRACKING_NAME;
        }

        @Override
        public String getSegmentTrackingName() {
            return "overview";
        }

        @Override
        public String getMixpanelLocation() {
            return "Updates";
        }

        @Override
        public String getMixpanelSourceName() {
            return TRACKING_NAME;
        }

        static final String TRACKING_NAME = "updates";
    }

    /**
     * A plain Fragment with no tracking or selected flag; its call-to-action opens the
     * add-connection widget with "accounts".
     */
    public static class ZeroState extends Fragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup root = (ViewGroup) inflater.inflate(
                    R.layout.overview_no_accounts, container, false);
            TextView hasNoAccountsCTA = root.findViewById(R.id.have_no_accounts_cta);
            InstrumentationCallbacks.setOnClickListenerCalled(hasNoAccountsCTA,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IDXWidgetRouter.INSTANCE
                                    .launchAddConnectionIdxWidget(getActivity(), "accounts", null);
                        }
                    });
            return root;
        }
    }

    /**
     * Shows the offers marketplace instead of cards, so its card list is null and the base layout
     * is not used.
     */
    public static class Offers extends PhoneOverviewFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.mint_offers, container, false);
            try {
                FragmentTransaction tran = getChildFragmentManager().beginTransaction();
                boolean isUserOnboarded;

                // The user counts as onboarded for any stored credit monitor status other than
                // USER_NOT_REGISTERED.
                isUserOnboarded = CreditMonitorService.CreditMonitorStatus
                        .fromString(MintSharedPreferences.getCreditMonitorStatus())
                            != CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;

                // The marketplace is added only while attached to an activity;
                // commitAllowingStateLoss lets the add go through even after state has been saved.
                if (getActivity() != null) {
                    Fragment fragment = OffersPresentation.INSTANCE.getOffersMarketplace(getActivity(),
                            isUserOnboarded, null, null, root.getId(), "marketplace");
                    tran.add(R.id.offersContainer, fragment).commitAllowingStateLoss();
                }
            } catch (NotInitializedException ex) {
                ex.printStackTrace();
            }
            return root;
        }

        @Override
        protected int getChildScrollerId() {
            return R.id.mint_offers_sv;
        }

        @Override
        public void onResume() {
            super.onResume();
            enableSwipeRefresh(this.getView(), true);
        }

        @Override
        public String getTrackingName() {
            return TRACKING_NAME;
        }

        @Override
        public String getMixpanelLocation() {
            return "offersTabViewed";
        }

        @Override
        public String getMixpanelSourceName() {
            return "offersTabViewed";
        }

        @Override
        public List<CardFragmentFactory> getMiniFragmentsForOverview() {
            return null;
        }

        private static final String TRACKING_NAME = "offersTabViewed";
    }
}
