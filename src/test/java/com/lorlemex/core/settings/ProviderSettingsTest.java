package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.intuit.service.LocalRest;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.provider.ProviderDetailsActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.FeatureByPass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * C, manage connected providers: settings' accounts section lists each connection with its accounts;
 * the connections come from the providers service.
 */
@RunWith(MintTestRunner.class)
public class ProviderSettingsTest {

    @After
    public void forgetTheProviders() {
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        FeatureByPass.INSTANCE.clear();
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).remove("dismiss_duplicate_account_provider_list_hook");
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static View openTheSection(String providers) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        LocalRest.INSTANCE.serve(Map.of("/providers", providers));

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS)).setup().get();
        View section = settings.getFragmentManager().findFragmentByTag("settingsSection").getView();
        RecyclerView list = section.findViewById(R.id.providerAccountList);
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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET ") && r.contains("/v1/providers?")));
        assertTrue(shown, shown.contains("First Bank|") && shown.contains("Checking|"));
    }

    /** C, mark an account as duplicate: the list's banner tells of it while a bank is connected, until closed. */
    @Test
    public void theDuplicateAccountBannerShowsUntilClosed() throws Exception {
        FeatureByPass.INSTANCE.enable(100059);
        String providers = "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL', providerAccounts:[]}]}";
        View banner = openTheSection(providers).findViewById(R.id.duplicate_account_hook_view);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.findViewById(R.id.ic_banner_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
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
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("First Bank|")) connection = list.getChildAt(i);
        }
        connection.performClick();

        ActivityController<ProviderDetailsActivity> screen = Robolectric.buildActivity(ProviderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView accounts = screen.get().getSupportFragmentManager().findFragmentById(R.id.provider_details)
                .requireView().findViewById(R.id.accountList);
        for (int i = 0; i < 100 && accounts.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1080, 1920);
        assertEquals("First Bank", screen.get().getTitle().toString());
        assertTrue(texts(accounts), texts(accounts).contains("Checking"));
        screen.pause().stop().destroy();
    }
}
