/*
 * Robolectric tests of the settings providers section and the provider details screen it opens.
 * openTheSection stores tokens, serves canned JSON for the providers list and for the bills,
 * receipts and suggestions fetched beside it, opens the section and waits for the list to fill.
 * openTheDetails builds on it: it taps the First Bank row and builds the details activity that tap
 * started. The tests then lay out lists and read their text through texts, drive menus and
 * dialogs, and check the requests LocalRest recorded.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.intuit.service.LocalRest;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.idx.presentation.view.IDXEditProviderActivity;
import com.lorlemex.core.provider.ProviderDetailsActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * C, manage connected providers: settings' accounts section lists each connection with its accounts;
 * the connections come from the providers service; a connection's details fix or delete it.
 */
@RunWith(MintTestRunner.class)
public class ProviderSettingsTest {

    /**
     * A test may fill the providers cache, enable a feature or close the duplicate-account banner.
     * Undoing all three here keeps one test's state out of the next.
     */
    @After
    public void forgetTheProviders() {
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        FeatureByPass.INSTANCE.clear();
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).remove("dismiss_duplicate_account_provider_list_hook");
    }

    /**
     * Flattens a view tree into its texts, depth first, with each TextView's text followed by a
     * bar; other leaf views add nothing. A row with First Bank above Checking yields "First
     * Bank|Checking|". So contains("First Bank|") matches only a text that ends with First Bank.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The connections, and the bills and suggestions the app fetches beside them (none). */
    private static Map<String, String> answers(String providers) {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/suggestions/providers", "{}");
        answers.put("/payer/bills", "{bills:[]}");
        answers.put("/payer/receipts", "{receipts:[]}");
        answers.put("/payer/billerConfigurations", "{billerConfigurations:[]}");
        answers.put("/providers", providers);
        return answers;
    }

    /**
     * Shared setup for every test here: fresh tokens and answers, then the section opened directly
     * through the settingsSection extra. It returns the section's root once the list has items. If
     * the list never gets any, it returns after about 5 seconds and leaves the caller's assertions
     * to fail.
     */
    private static View openTheSection(String providers) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        LocalRest.INSTANCE.serve(answers(providers));

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS)).setup().get();
        View section = settings.getFragmentManager().findFragmentByTag("settingsSection").getView();
        RecyclerView list = section.findViewById(R.id.providerAccountList);
        // The adapter can still be null right after setup, so it is checked before its count is
        // read. 100 rounds of idling plus 50 ms sleeps cap the wait at about 5 seconds.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return section;
    }

    @Test
    public void theConnectionsAreListedWithTheirAccounts() throws Exception {
        View section = openTheSection("{providers:[{id:'P1', name:'First Bank', providerAccounts:["
                + "{id:'A1', name:'Checking', type:'BankAccount', bankAccountType:'CHECKING', accountStatus:'ACTIVE', isVisible:true,"
                + " currentBalance:'120.5'}]}]}");
        RecyclerView list = section.findViewById(R.id.providerAccountList);
        // RecyclerView creates and binds its rows only during layout. Measuring with unspecified
        // specs and laying out on a 1080 by 1920 area is what gives the list children to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        // The section's fetch went to the versioned /v1/providers path with a query string.
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET ") && r.contains("/v1/providers?")));
        // The shown text is passed as the failure message, so a miss prints everything the list
        // displayed.
        assertTrue(shown, shown.contains("First Bank|") && shown.contains("Checking|"));
    }

    /** C, mark an account as duplicate: the list's banner tells of it while a bank is connected, until closed. */
    @Test
    public void theDuplicateAccountBannerShowsUntilClosed() throws Exception {
        // Enables feature 100059 for this test only; the @After clears every enabled feature.
        FeatureByPass.INSTANCE.enable(100059);
        // A FINANCIAL connection with no accounts is enough for the banner to show.
        String providers = "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL', providerAccounts:[]}]}";
        View banner = openTheSection(providers).findViewById(R.id.duplicate_account_hook_view);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.findViewById(R.id.ic_banner_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Clearing the cache makes the second opening fetch the connections again. The banner
        // stays gone there because the close is remembered, and the @After removes the dismiss
        // preference so the next test sees the banner afresh.
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        assertEquals(View.GONE, openTheSection(providers).findViewById(R.id.duplicate_account_hook_view).getVisibility());
    }

    /** C, a provider's details: tapping a connection in the list opens its details, with the provider's accounts. */
    @Test
    public void aConnectionOpensItsDetailsWithItsAccounts() throws Exception {
        View section = openTheSection("{providers:[{id:'P1', name:'First Bank', providerAccounts:["
                + "{id:'A1', name:'Checking', type:'BankAccount', bankAccountType:'CHECKING', accountStatus:'ACTIVE', isVisible:true}]}]}");
        RecyclerView list = section.findViewById(R.id.providerAccountList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View connection = null;
        // Keeps the last row whose text ends with First Bank. If no row matches, connection stays
        // null and the click below throws, which fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("First Bank|")) connection = list.getChildAt(i);
        }
        connection.performClick();

        // Takes the next intent started anywhere in the application and builds the details
        // activity from it, since Robolectric does not launch it by itself.
        ActivityController<ProviderDetailsActivity> screen = Robolectric.buildActivity(ProviderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The details' content is a support fragment placed in the provider_details container. Its
        // account list fills asynchronously, hence the poll below.
        RecyclerView accounts = screen.get().getSupportFragmentManager().findFragmentById(R.id.provider_details)
                .requireView().findViewById(R.id.accountList);
        // Unlike the section's list, this adapter is read without a null check, so setup must
        // already have set it.
        for (int i = 0; i < 100 && accounts.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1080, 1920);
        // The details screen's title is the provider's name.
        assertEquals("First Bank", screen.get().getTitle().toString());
        assertTrue(texts(accounts), texts(accounts).contains("Checking"));
        assertTrue(accounts.isShown()); // a provider without a logo hides only the logo's bar
        // Drives the details through pause, stop and destroy so the screen does not outlive the
        // test.
        screen.pause().stop().destroy();
    }

    /** C, a provider's details from a link: fis/# names no connection of the list, so there is nothing to pull to refresh. */
    @Test
    public void detailsOpenedFromALinkWithoutItsConnectionCannotBePulledToRefresh() throws Exception {
        // Opens the section first so the connections have been fetched. The details are then
        // opened on their own with a fiLoginId of 7, which matches none of the served connections;
        // the only one has id P1.
        openTheSection(CONNECTION);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ProviderDetailsActivity.class).putExtra("fiLoginId", 7L); // as MintExternalFilterActivity opens it
        ActivityController<ProviderDetailsActivity> screen = Robolectric.buildActivity(ProviderDetailsActivity.class, link).setup();
        // The condition under test is an absence, so there is nothing to poll for. The loop always
        // runs its 40 rounds, about 2 seconds.
        for (int i = 0; i < 40; i++) { // the connections arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        SwipeRefreshLayout pull = screen.get().findViewById(R.id.swipeRefreshLayout);
        assertFalse(pull.isEnabled());
        screen.pause().stop().destroy();
    }

    /** Opens the connection's details from the section's list, as the user taps it, once its menu is built. */
    private static ActivityController<ProviderDetailsActivity> openTheDetails(String providers) throws Exception {
        // Clicks every row whose text ends with First Bank; the served CONNECTION has exactly one.
        RecyclerView list = openTheSection(providers).findViewById(R.id.providerAccountList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("First Bank|")) list.getChildAt(i).performClick();
        }
        ActivityController<ProviderDetailsActivity> screen = Robolectric.buildActivity(ProviderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Toolbar toolbar = screen.get().findViewById(R.id.toolbar);
        // The toolbar menu is built after setup, so the wait ends once the Delete item exists,
        // after at most about 5 seconds. Callers then act on the menu straight away.
        for (int i = 0; i < 100 && toolbar.getMenu().findItem(R.id.account_menu_delete) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return screen;
    }

    /**
     * One connection whose cpProviderId cs-9 and staticProviderRef (p7, First Bank) are what the
     * fix screen receives. Its own id, P1, is what the delete request names.
     */
    private static final String CONNECTION = "{providers:[{id:'P1', name:'First Bank', cpProviderId:'cs-9', staticProviderRef:{id:'p7', name:'First Bank'}, domainIds:[],"
            + " providerAccounts:[{id:'A1', name:'Checking', type:'BankAccount', bankAccountType:'CHECKING', accountStatus:'ACTIVE', isVisible:true}]}]}";

    /** C, fix a connection: the details' Edit opens the connection's fix (edit-connection) screen for its credential set. */
    @Test
    public void aConnectionsEditOpensItsFixForItsCredentialSet() throws Exception {
        ActivityController<ProviderDetailsActivity> screen = openTheDetails(CONNECTION);
        Toolbar toolbar = screen.get().findViewById(R.id.toolbar);
        // for a user in the native widget's experiment (ConnectionsTest fixes the connection on that screen)
        String authId = MintSharedPreferences.getAuthId();
        MintSharedPreferences.setAuthId("123456789");
        FeatureByPass.INSTANCE.enable(109008);
        UserPreferences.getInstance(screen.get()).put("idxNativeWidget", true);
        try {
            // performIdentifierAction returns whether the item's action was performed.
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.account_menu_edit, 0));
        } finally {
            MintSharedPreferences.setAuthId(authId);
            UserPreferences.getInstance(screen.get()).remove("idxNativeWidget");
        }

        Intent fix = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(IDXEditProviderActivity.class.getName(), fix.getComponent().getClassName());
        // Joining the three extras with bars checks them in one assertion: credentialSetId cs-9,
        // providerId p7 taken from the static provider reference rather than P1, and providerName
        // First Bank.
        assertEquals("cs-9|p7|First Bank", fix.getStringExtra("credentialSetId") + "|" + fix.getStringExtra("providerId")
                + "|" + fix.getStringExtra("providerName"));
        screen.pause().stop().destroy();
    }

    /** C, delete a connection: the details' Delete asks first, then deletes the connection on the server and closes the details. */
    @Test
    public void aConnectionDeletedFromItsDetailsIsDeletedOnTheServer() throws Exception {
        ActivityController<ProviderDetailsActivity> screen = openTheDetails(CONNECTION);
        Toolbar toolbar = screen.get().findViewById(R.id.toolbar);
        assertEquals("Delete", toolbar.getMenu().findItem(R.id.account_menu_delete).getTitle().toString());
        LocalRest.INSTANCE.serve(answers("{providers:[]}")); // the connections after the delete
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.account_menu_delete, 0));

        // The confirmation is the most recent dialog shown.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this connection?", shadowOf(confirm).getTitle().toString());
        // Pressing the positive button confirms. The loop after it polls until the details are
        // finishing, for at most about 5 seconds.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !screen.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The DELETE must name the connection's id, P1, under /v1/providers; on failure the
        // message lists every recorded request.
        assertTrue(LocalRest.INSTANCE.getRequested().toString(),
                LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("DELETE ") && r.contains("/v1/providers/P1")));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
