/*
 * Launches the app under Robolectric from its launcher intent through the router to the phone
 * overview screen, then clicks the what's-new card's primary action and checks that it starts the
 * web activity with the what's-new URL. Before launch, the test enables a feature switch, installs
 * a parsed application config, stores tokens and a user id, and sets up the local GraphQL service.
 * The after-method clears the shared feature and config state.
 */
package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.WhatsNewInMintFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** B, what's new: the overview's what's-new card opens its page in the app's web screen. */
@RunWith(MintTestRunner.class)
public class WhatsNewCardTest {

    /**
     * Runs after each test, so the static feature and config state set in the test does not carry
     * over into later tests.
     */
    @After
    public void putBack() {
        FeatureByPass.INSTANCE.clear();
        ApplicationConfigModel.clear();
    }

    @Test
    public void theCardOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        FeatureByPass.INSTANCE.enable(100001);
        ApplicationConfigModel model = new ApplicationConfigModel();
        // Gson parses the JSON into one empty subscribed intent and one user-enabled feature with
        // mobilePosition "1".
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"AccountsPlugin\","
                + "\"isUserEnabled\":true,\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(model);
        // Stores an access token lasting 3600 seconds and a refresh token lasting 86400 seconds
        // before any activity is built, so the launch sees them.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        LocalGraphQL.INSTANCE.serve(null);

        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Idling the main looper runs the router's posted work, so the activity it starts is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the overview from the intent the router actually started, keeping whatever it
        // carries.
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class,
                shadowOf(router).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen.get()).clearNextStartedActivities(); // what the overview started by itself
        // The card is looked up among the overview tab fragment's children; findFirst().get()
        // throws if it is missing, which fails the test.
        screen.get().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.mint_tab_overview))
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof WhatsNewInMintFragment).findFirst().get()
                .requireView().findViewById(R.id.primary_action).performClick();

        // Because earlier starts were cleared, this is the start caused by the click.
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MintConstants.ACTIVITY_WEB, page.getComponent().getClassName());
        assertEquals(app.getString(R.string.whats_new_in_mint_url), page.getDataString());
        screen.pause().stop().destroy();
    }
}
