/*
 * Runs a single flow for a user still in the old namespace. With tokens stored, one connection,
 * and the namespace and migration preferences on, building the overview queues a start of
 * IAMNamespaceMigrationWebActivity. The test builds that activity and checks the URL and header
 * its WebView loaded. It then gives the WebViewClient the cancel URL with forever=true and checks
 * the user-disabled preference and the dialog text. putBack resets the four preference values and
 * the DAOs, which otherwise persist across tests.
 */
package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Q, account identity migration: the overview of a user still in Mint's namespace (with a connection)
 * opens the migration's web flow, signed in; the flow's "never" answer turns the offer off for good.
 */
@RunWith(MintTestRunner.class)
public class NamespaceMigrationTest {

    @After
    public void putBack() {
        MintSharedPreferences.setIsInMintNamespace(false);
        MintSharedPreferences.setMintNamespaceMigrationPropertyEnabled(false);
        MintSharedPreferences.setNamespaceMigrationUserDisabled(false);
        MintSharedPreferences.setNSMigrationOverviewSeenCount(0);
        AbstractDao.clearDaos();
    }

    @Test
    public void theOverviewOffersTheMigrationUntilTheUserSaysNever() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        // The single connection is the one the class comment requires for the offer.
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        MintSharedPreferences.setIsInMintNamespace(true);
        MintSharedPreferences.setMintNamespaceMigrationPropertyEnabled(true);
        com.intuit.datalayer.network.LocalGraphQL.INSTANCE.serve(null); // no data service: the hero's graph load fails at once

        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class,
                new Intent(app, PhoneOverviewActivity.class)).setup();
        Intent opened = null;
        // Drains every started intent and keeps the last one aimed at the migration activity,
        // ignoring all other starts; if there is none, opened stays null and the build below
        // fails.
        for (Intent next; (next = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
            if (IAMNamespaceMigrationWebActivity.class.getName().equals(next.getComponent().getClassName())) opened = next;
        }
        // The overview is destroyed before the migration screen is built, so only one activity is
        // live for the rest of the test.
        screen.pause().stop().destroy();
        IAMNamespaceMigrationWebActivity migration = Robolectric.buildActivity(IAMNamespaceMigrationWebActivity.class, opened).setup().get();
        WebView web = migration.findViewById(R.id.web);
        // The expected URL is built from the delegate's base URL, so the check follows whatever
        // base the runner configures.
        assertEquals(App.getDelegate().getBaseUrl() + "sso.xevent?redirect=oiiMigration", shadowOf(web).getLastLoadedUrl());
        assertEquals("Mint", shadowOf(web).getLastAdditionalHttpHeaders().get("IntegrationType"));

        // Handing the client the cancel URL acts as the page navigating there; forever=true is the
        // "never" answer.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, App.getDelegate().getBaseUrl() + "oiiMigrationCancel?forever=true");
        // Idling lets the confirmation dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MintSharedPreferences.isNamespaceMigrationUserDisabled());
        assertEquals(app.getString(R.string.mint_oii_merge_never),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
