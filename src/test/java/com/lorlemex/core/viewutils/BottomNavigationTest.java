/*
 * Opens the signed-in overview the way the launcher does and checks its bottom navigation bar. The
 * test stores tokens and a user id, serves LocalGraphQL, and seeds one unviewed alert. It then
 * builds RouterActivity from the launch intent and builds PhoneOverviewActivity from the intent
 * the router started. Finally it checks the bar's tab titles, the selected tab and the alert
 * badge, and checks that tapping Settings starts MintPrefsActivity. The @After method clears
 * feature bypasses and DAO caches, because both persist between tests.
 */
package com.lorlemex.core.viewutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.navigation.MintBottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The bottom navigation: the signed-in overview shows the bar with its tabs, its own tab selected and the unread alerts counted on the alerts tab; tapping a tab starts that tab's screen. */
@RunWith(MintTestRunner.class)
public class BottomNavigationTest {

    @After
    public void putBack() {
        FeatureByPass.clear();
        AbstractDao.clearDaos();
    }

    @Test
    public void theOverviewsBarShowsItsTabsAndATabStartsItsScreen() throws Exception {
        FeatureByPass.enable(100001); // the phone app: the bar is on
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        com.intuit.datalayer.network.LocalGraphQL.INSTANCE.serve(null);
        AbstractDao.clearDaos();
        // The date is in seconds, from currentTimeMillis() / 1000. With viewed:false this single
        // alert is the unread count of 1 shown on the alerts tab.
        AlertDao.getInstance().replaceDtos(new JSONObject("{alerts:[{id:31, alertType:2, details:'You spent $120 at Grocer', viewed:false,"
                + " date:" + System.currentTimeMillis() / 1000 + ", alertTypeString:'Large purchase', alertCategory:2}]}"), true);

        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent resolves to the launcher activity, which the test builds as
        // RouterActivity.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The router's next started intent is built as PhoneOverviewActivity; setup() takes it
        // through create, start and resume.
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class,
                shadowOf(router).getNextStartedActivity()).setup();
        PhoneOverviewActivity overview = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        MintBottomNavigationView bar = overview.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        Menu menu = bar.getMenu();
        List<String> tabs = new ArrayList<>();
        // Titles are read in menu order, which is the order the tabs appear.
        for (int i = 0; i < menu.size(); i++) {
            tabs.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(List.of("Overview", "This month", "Notifications", "Offers", "Settings"), tabs); // the offers tab: its feature (55) is on
        assertEquals(R.id.action_overview, bar.getSelectedItemId());
        // The badge label sits inside the alerts tab's item view.
        TextView unread = bar.findViewById(R.id.action_alerts).findViewById(R.id.badge_label);
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        while (shadowOf(overview).getNextStartedActivity() != null) { } // what the overview itself started
        overview.findViewById(R.id.action_settings).performClick();
        // Because the queue was drained above, this is the intent started by the Settings tap.
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(MintPrefsActivity.class.getName(), next.getComponent().getClassName());
        // Takes the overview through pause, stop and destroy, so its lifecycle ends inside the
        // test.
        screen.pause().stop().destroy();
    }
}
