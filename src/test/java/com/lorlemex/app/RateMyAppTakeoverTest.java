package com.lorlemex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.intuit.service.preferences.StickyPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.util.TakeoverManager;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.shared.cache.MintUserPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * B, rate the app: an overview opened by a link first offers a passcode, then (once the user has had
 * enough sessions) asks whether the user likes the app.
 */
@RunWith(MintTestRunner.class)
public class RateMyAppTakeoverTest {

    /**
     * JUnit builds a new instance for each test method, so this is the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Ends the takeover session and removes the session count, cool-off and dialog-viewed keys, so
     * a later test starts with no rating shown or pending. The passcode prompt count is reset to 0
     * so the passcode offer can come again.
     */
    @After
    public void putBack() {
        FeatureByPass.clear();
        TakeoverManager.INSTANCE.onSessionEnd();
        StickyPreferences.getInstance(app).remove("mint.client.sessions.adjusted_count");
        StickyPreferences.getInstance(app).remove("takeover_rateMyApp_cool_off");
        MintUserPreference.Companion.getInstance(app).remove("mint.client.rate.my.app.dialog.viewed");
        MintSharedPreferences.setPasscodePromptCount(0);
        ApplicationConfigModel.clear();
    }

    @Test
    public void aLinkedOverviewAsksToRateTheAppAfterEnoughSessions() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        FeatureByPass.enable(88);     // rate my app
        FeatureByPass.enable(111);    // as a dialog
        FeatureByPass.enable(100002); // a US phone user
        FeatureByPass.disable(100052); // no bill negotiation takeover comes first
        // Three adjusted sessions is the count this test relies on for the rating to be due;
        // putBack removes the key.
        StickyPreferences.getInstance(app).put("mint.client.sessions.adjusted_count", 3);
        ApplicationConfigModel loaded = new ApplicationConfigModel(); // the phone app's overview waits for the app's config
        loaded.setConfigForTest(new com.google.gson.Gson().fromJson("{subscribedIntents:[{}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(loaded);

        // The explicit class sends the link straight to the filter activity. create() alone is
        // enough for the filter to start the next activity, which is asserted below.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://overview")).setClass(app, MintExternalFilterActivity.class);
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(PhoneOverviewActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume. The idle that follows lets the passcode dialog
        // show. getLatestDialog returns null if no dialog was shown, and then the click throws.
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_passcode_later).performClick(); // no passcode for now
        // After the passcode dialog is dismissed, idling lets the next takeover, the rating
        // dialog, be shown.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.mint_card_rma_question_text), ((TextView) asked.findViewById(R.id.header)).getText().toString());
        // The dialog and the screen are closed so that no window stays open for later tests.
        asked.dismiss();
        screen.pause().stop().destroy();
    }
}
