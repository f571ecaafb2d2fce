/*
 * Hosts the credit score screen: it wraps its layout with navigation, puts the fragment from
 * getCreditScoreFragment into the root container, trims the action bar menu and reports page
 * events when the screen loads and when the user goes back. Each resume reads the stored credit
 * monitor status: below registration-completed it opens the attach screen and finishes, and on a
 * credit report error it starts a background credit monitor request under actionKey. Between
 * onResume and onPause, any completed action under this key or the router's key reaches
 * onActionComplete, which calls onRefreshComplete. Back navigation opens the overview screen with
 * the stack above it cleared, except for one caller_module value, where the activity only
 * finishes.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.service.rest.NextStates;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CreditScoreActivity extends MintBaseActivity implements AsyncAction.Listener {

    /**
     * Key for the background credit monitor request started in onResume; it is also the key
     * registered and unregistered for this listener.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(CreditScoreActivity.class, 0L);

    /**
     * Adds nothing of its own and inherits every behavior of CreditScoreActivity unchanged.
     */
    public static class XLarge extends CreditScoreActivity {}

    /**
     * The same name is passed to PerformanceLogger start in onCreate and end in onResume, so a
     * subclass that overrides it keeps both calls paired.
     */
    protected String getPerformanceScreenName() {
        return "csDetailsL2";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Timing starts before super.onCreate, so the base class setup counts toward the measured
        // span that ends in onResume.
        PerformanceLogger.INSTANCE.start(this, getPerformanceScreenName());
        super.onCreate(savedInstanceState);
        
        // The layout is set before the fragment transaction so that the credit_score_screen_root
        // container exists when the transaction runs.
        new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_credit_score_activity);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Subclasses choose the fragment through getCreditScoreFragment; whatever it returns
        // replaces any fragment already in the root container.
        final Fragment fullscreenFragment = getCreditScoreFragment();
        ft.replace(R.id.credit_score_screen_root, fullscreenFragment);
        ft.commit();
        setTitle(R.string.mint_credit_score);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("source");
        }
        trackSegmentOnScreenLoad();
    }

    /**
     * Factory hook used once per onCreate; override it to show a different credit score fragment
     * in the same container.
     */
    protected Fragment getCreditScoreFragment() {
        return new CreditScoreFragment();
    }

    @Override
    protected int getMenuResourceId() {
        // applyMercuryTheme returns false in this class, so the v4 menu is chosen exactly when
        // applyV4Theme is true, which happens when the base class would apply either theme.
        return applyMercuryTheme() || applyV4Theme() ? R.menu.mint_action_menu_v4 : R.menu.mint_action_menu;
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {

        // Remove all the unwanted actions from the action bar menu.
        menu.removeItem(R.id.menu_error);
        menu.removeItem(R.id.menu_add_account);
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
        menu.removeItem(R.id.search);
        // Refresh stays in the menu only while a credit score refresh is available at the time the
        // menu is built.
        if (!MintFormatUtils.isCSAvailableToRefresh()) {
            menu.removeItem(R.id.menu_refresh);
        }
    }

    @Override
    public void onPostCreateActionBarMenu(Menu menu) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh is tracked and csInitiated is stored only on non-tablets and only while a
        // refresh is available; the item is still passed to super in every case.
        if (item.getItemId() == R.id.menu_refresh && !MintUtils.isTablet() && MintFormatUtils.isCSAvailableToRefresh()) {
            Segment.Companion.getInstance().sendTrackEvent(App.getInstance(), "credit_refresh");
            UserPreferences.getInstance(this).put("csInitiated", true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        PerformanceLogger.INSTANCE.end(this, getPerformanceScreenName());
        // Registered under this activity's key and the router's key so that their results reach
        // onActionComplete. onPause unregisters both keys.
        AsyncAction.register(actionKey, this);
        AsyncAction.register(CreditScoreRouterActivity.actionKey, this);

        // The status check compares integer values, so any status whose value is below
        // REGISTRATION_COMPLETED counts as not yet registered and leaves this screen.
        CreditMonitorService.CreditMonitorStatus status = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
        if (status.toInt() < CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED.toInt()) {
            Intent intent = new Intent();
            intent.setClassName(this, MintConstants.getAttachCSL2Activity());
            this.startActivity(intent);
            finish();
        } else if(status == CreditMonitorService.CreditMonitorStatus.CREDIT_REPORT_ERROR) {

            final NextStates.NextState nextStateForCMStatus;
            // With no stored next states the request goes out with a null next state instead of
            // failing here.
            if (CreditDao.getInstance().getCMNextStates() != null) {
                nextStateForCMStatus = CreditDao.getInstance().getCMNextStates().getNextStateForCMStatus(status);
            } else {
                nextStateForCMStatus = null;
            }
            // The request body is an empty map; makeCreditMonitorRequest receives it together with
            // the next state.
            final Map requestBody = new HashMap();
            // Runs off the main thread under actionKey with action ID 100; the result comes back
            // through onActionComplete only while the listener is still registered.
            AsyncAction.launch(actionKey, 100, new AsyncAction.Action() {

                @Override
                public ResponseDto run() {
                    // Create request body and call credit monitor service
                    return new CreditMonitorService().makeCreditMonitorRequest(nextStateForCMStatus, requestBody);
                }
            });
        }
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionID, ResponseDto response) {
        onRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        final Intent currentIntent = getIntent();
        // A matching caller_module value skips all tracking and navigation and just finishes.
        final String refString = currentIntent.getStringExtra("caller_module");
        if (!TextUtils.isEmpty(refString) && refString.equals("MONTHLY_MINTSIGHTS")) {
            finish();
            return;
        }

        // Page events on back are tracked only when other activities sit below this one in the
        // task.
        if (!isTaskRoot()) {
            String parent = currentIntent.getStringExtra("parent");
            String scopeArea = currentIntent.getStringExtra("scope_area");

            // Opened from notifications or insight details with a scope area: the event is tracked
            // and the activity finishes without opening the overview.
            if (scopeArea != null && (Objects.equals(parent, "notifications")
                    || Objects.equals(parent, "mintsight_details"))) {

                SegmentInOnePlace.INSTANCE.trackPageEvent(this, getSegmentTrackingName(), parent, scopeArea, null);

                finish();

                return;
            } else if (parent != null && scopeArea != null) {

                SegmentInOnePlace.INSTANCE.trackPageEvent(this, getSegmentTrackingName(), parent, scopeArea, null);

            } else {

                // parent should be passed, if not overview will be passed
                SegmentInOnePlace.INSTANCE.trackPageEvent(this, getSegmentTrackingName(),
                        "overview", "overview", null);

            }
        }

        // Every path that reaches here ends by opening the overview screen and finishing this
        // activity.
        final Intent intent = new Intent();

        // When this activity is the task root, no back event was tracked above; the parent extra
        // tells the overview screen where the user came from.
        if (isTaskRoot()) {
            intent.putExtra("parent", getSegmentTrackingName());
        }

        // CLEAR_TOP reuses an overview already in the stack and removes what lies above it;
        // refreshData false tells it not to reload.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("refreshData", false);
        intent.setClassName(getActivity(), ApplicationMode.Companion.getInstance(this).getByFeature("Overview"));
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isActive() {
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        AsyncAction.unregister(actionKey, this);
        AsyncAction.unregister(CreditScoreRouterActivity.actionKey, this);
    }

    @Override
    public void trackSegmentOnScreenLoad() {
        // Runs at the end of onCreate; an event is sent only when the launching intent carries a
        // parent extra.
        if (getActivity() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                String parent = bundle.getString("parent");

                if (parent != null) {
                    // On load the parent goes first and this screen second, the reverse of the
                    // order used for back events in onBackPressed.
                    SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), parent,
                            getSegmentTrackingName(), "credit_score", null);
                }
            }
        }
    }

    /**
     * Applies the V4 theme whenever the base class would apply either the Mercury or the V4 theme.
     */
    @Override
    public boolean applyV4Theme() {
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {

        // Returning false here leaves the theme choice to applyV4Theme, which uses the base
        // class's answers instead of this override.
        return false;

    }

    @Override
    public String getSegmentTrackingName() {
        // Used as the screen name in every page event this activity sends and as the parent extra
        // passed to the overview screen.
        return "credit_score";
    }
}
