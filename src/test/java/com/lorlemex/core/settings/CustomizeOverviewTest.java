/*
 * Checks the OverviewSettings link end to end: the link is fed to MintExternalFilterActivity, the
 * last activity it starts is built as MintPrefsActivity, and that activity's list and the request
 * it makes after back are read. The cards come from an ApplicationConfigModel installed as the
 * shared instance, and LocalRest answers and records the HTTP calls. The shared model and the
 * static bringActivityToFront flag outlive the test, so the @After method resets both.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * B, customize overview cards: the OverviewSettings link opens the overview's section of the settings,
 * which lists the user's cards this overview shows, in their order; a card turned off there is sent to
 * the configuration service when the user goes back.
 */
@RunWith(MintTestRunner.class)
public class CustomizeOverviewTest {

    /**
     * Builds one feature as JSON with isUserEnabled and isUserConfigurable true, a self link whose
     * pluginRegistryId option repeats the id, and the position as a string value;
     * card("AccountsPlugin", "Accounts", 2) gives mobilePosition "2". The pluginRegistryId is the
     * value the sent request is later searched for.
     */
    private static String card(String id, String title, int position) {
        return "{\"id\":\"" + id + "\",\"isUserEnabled\":true,\"isUserConfigurable\":true,"
                + "\"metaData\":{\"link\":[{\"rel\":\"self\",\"options\":[{\"name\":\"pluginRegistryId\",\"value\":\"" + id + "\"}]}]},"
                + "\"properties\":{\"title\":{\"value\":\"" + title + "\"},\"mobilePosition\":{\"value\":\"" + position + "\"}}}";
    }

    /**
     * The config instance and the static flag are process-wide, so later tests would otherwise see
     * these cards and the bring-to-front behaviour.
     */
    @After
    public void forget() {
        ApplicationConfigModel.clear();
        MintExternalFilterActivity.bringActivityToFront = false;
    }

    @Test
    public void theLinkListsTheOverviewCardsAndATurnedOffCardIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // The test instance is installed before the config is set, so the settings read this
        // parsed config rather than one the app would load.
        ApplicationConfigModel answered = new ApplicationConfigModel();
        ApplicationConfigModel.setInstanceForTest(answered);
        // Positions are Transactions 1, Accounts 2, Budgets 3, which is why the expected order
        // below is Transactions then Accounts.
        answered.setConfigForTest(new Gson().fromJson("{\"features\":[" + card("AccountsPlugin", "Accounts", 2) + ","
                + card("TransactionsPlugin", "Transactions", 1) + "," + card("BudgetsPlugin", "Budgets", 3) + "]}", ApplicationConfig.class));
        // The bulk update gets an empty feature list as its answer so the PATCH made after back
        // has a reply.
        LocalRest.INSTANCE.serve(Map.of("/v2/config/bulkUpdate", "{\"features\":[]}"));

        // the link, as it reaches the app over the overview
        MintExternalFilterActivity.bringActivityToFront = true;
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mint://OverviewSettings")).setClass(app, MintExternalFilterActivity.class)).create().get();
        // Drains every started intent and keeps only the last one, which is the one handed to the
        // settings activity.
        Intent opened = null;
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) opened = next;
        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, opened).setup().get();
        // Runs work posted during setup so the section fragment is in place before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getFragmentManager().findFragmentByTag("settingsSection") instanceof OverviewSettingsFragment);

        // below the header, the cards in their order (the overview has no budgets card)
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        // Starts at child 1 to skip the header row, so child 1 is Transactions and child 2 is
        // Accounts.
        for (int i = 1; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        assertEquals(List.of("Transactions", "Accounts"), shown);
        CheckBox accounts = list.getChildAt(2).findViewById(R.id.checkbox);
        assertTrue(accounts.isChecked());
        // Unchecking only Accounts means the request must carry that card alone.
        accounts.performClick();
        settings.onBackPressed();

        String sent = null;
        // The request can show up after onBackPressed returns, so the recorded requests are polled
        // up to 100 times with a 50 ms sleep after each check, about five seconds in all, keeping
        // the last matching one.
        for (int i = 0; i < 100 && sent == null; i++, Thread.sleep(50)) {
            for (String request : LocalRest.INSTANCE.getRequested()) if (request.contains("/v2/config/bulkUpdate")) sent = request;
        }
        assertTrue(sent, sent.startsWith("PATCH "));
        assertTrue(sent, sent.contains("\"pluginRegistryId\":\"AccountsPlugin\"") && sent.contains("\"isUserEnabled\":false"));
        // Transactions was left on, so its absence shows only the changed card is sent.
        assertFalse(sent, sent.contains("TransactionsPlugin"));
    }
}
