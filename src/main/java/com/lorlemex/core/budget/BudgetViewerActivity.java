/*
 * Hosts the budgets screen inside the app's navigation layout and adds an optional live-expert
 * entry point. When the budgets expert placement is enabled, onCreate shows a toolbar button that
 * records view and tap events and opens the live-expert activity with the page context as extras.
 * In the same case it may also open an expert modal right away. Back navigation goes to the
 * overview screen when this activity is the only one in its task; otherwise it behaves normally
 * and logs a page event.
 */
package com.lorlemex.core.budget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.mintlive.base.MintLive;
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity;
import com.lorlemex.core.mintlive.placement.ExpertViewSheetFragment;
import com.lorlemex.core.mintlive.placement.Placement;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.cache.MintUserPreference;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class BudgetViewerActivity extends MintBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the budgets layout inside the navigation wrapper, with getNavigationItemId as
        // the current navigation item.
        new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_budget_viewer_activity, true, getNavigationItemId(), !App.getDelegate().supports(100001));
        // Records an impression under the key budgets with the rate-app manager.
        RateMyAppManager.Companion.getInstance().updateImpression("budgets");
        if (MintLive.Companion.getInstance().isSubFeatureEnabled(Placement.Companion.getBudgetsModal())) {
            // The button is found inside the toolbar view and stays hidden unless this branch
            // makes it visible.
            final ImageView mintLive = (ImageView)findViewById(R.id.toolbar).findViewById(R.id.liveExpert);
            mintLive.setVisibility(View.VISIBLE);
            // The view is tracked on each onCreate, so recreating the activity records it again.
            SegmentInOnePlace.INSTANCE.trackLiveExpertsViewed(BudgetViewerActivity.this, getSegmentTrackingName(), "overview");
            MintLive.Companion.getInstance().reportEvent(BudgetViewerActivity.this, new Event("MintLiveExpertHelpDisplayed"), "budgetsButton");
            mintLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MintLive.Companion.getInstance().reportEvent(BudgetViewerActivity.this, new Event("MintLiveExpertHelpTriggered"), "budgetsButton");
                    SegmentInOnePlace.INSTANCE.trackLiveExpertsEngaged(BudgetViewerActivity.this, getSegmentTrackingName(), "overview");
                    // The activity title is stored as the source before the live-expert screen
                    // starts.
                    MintLive.Companion.getInstance().setSource(getTitle().toString());
                    Intent intent = new Intent(BudgetViewerActivity.this, MintLiveActivity.class);
                    // The extras carry the placement, the parent screen name and the scope to the
                    // live-expert activity.
                    intent.putExtra("pageExperience", "budgetsButton");
                    intent.putExtra("parent", getSegmentTrackingName());
                    intent.putExtra("scope_area", "overview");
                    startActivity(intent);
                }
            });

            //open the expert modal on landing unless the live state preference is set or a cool-off period is active
            if (MintLive.Companion.getInstance().isSubFeatureEnabled(Placement.Companion.getBudgetsModal()) && !Boolean.parseBoolean(MintUserPreference.Companion.getInstance(getActivity()).getString("mint.live.state")) && !MintLive.Companion.getInstance().isOnCoolOfPeriod(this)) {
                // Reached only when the stored mint.live.state value is anything other than true
                // (ignoring case), including no value, and no cool-off period is active.
                ExpertViewSheetFragment modal = new ExpertViewSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("parent", getSegmentTrackingName());
                bundle.putString("scope_area", "overview");
                // Gives the modal the same parent and scope values as the button's intent.
                modal.setArguments(bundle);
                modal.show(getSupportFragmentManager(), modal.getTag());
            }
        }

    }

    public int getNavigationItemId() {
        return R.id.mint_nav_budgets;
    }

    @Override
    public void onBackPressed() {
        // As task root, plain back would close the task, so this starts the overview activity
        // named by ApplicationMode and finishes this one.
        if (isTaskRoot()) {
            Intent intent = new Intent();
            intent.setClassName(this, ApplicationMode.Companion.getInstance(this).getByFeature("Overview"));
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
            finish();
        } else  {
            super.onBackPressed();
            // Sent after super.onBackPressed, naming overview together with this screen's tracking
            // name.
            Segment.Companion.getInstance().sendPageEvent(BudgetViewerActivity.this, "overview", getTrackingName());
        }
    }

    @Override
    public String getSegmentTrackingName() {
        // Returns the same value as getTrackingName.
        return "budgets";
    }

    @Override
    public String getTrackingName() {
        return "budgets";
    }

    /**
     * Adds nothing and behaves exactly like BudgetViewerActivity.
     */
    public static class XLarge extends BudgetViewerActivity {
    }
}
