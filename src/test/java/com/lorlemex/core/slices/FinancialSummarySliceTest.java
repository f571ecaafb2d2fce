package com.lorlemex.core.slices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;

import androidx.slice.Slice;
import androidx.slice.SliceProvider;

import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.account.AccountListActivity;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.shared.cache.MintUserPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * R, the financial summary in search: with the summary allowed in the security settings, the slice
 * that the assistant binds (content://com.lorlemex/account, the app's slice provider) tells the
 * assistant when the accounts are read, and then lists each account with its bank and balance; its
 * header's tap opens the accounts list.
 */
@RunWith(MintTestRunner.class)
public class FinancialSummarySliceTest {

    /**
     * JUnit makes a new instance for each test, so this is read again for each one; the helper and
     * both tests use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void putBack() {
        // Turns the security setting back off, so a later test sees the summary as not allowed
        // unless it allows it itself.
        MintUserPreference.Companion.getInstance(app).put("mint.client.slices.settings", "false");
        // Drops the DAO rows this test stored in memory, so the next test's login and account are
        // the only ones present.
        AbstractDao.clearDaos();
        ProvidersService.getInstance(app).clearCache();
        // Clears what the provider kept from this test, so the next test's first bind starts a
        // fresh read.
        FinancialSummarySliceProvider.Companion.clearData();
    }

    /** The slice as the assistant shows it, once the accounts are read. */
    private List<Slice.Item> boundSummary() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        MintUserPreference.Companion.getInstance(app).put("mint.client.slices.settings", "true"); // the security settings' Allow
        // fiLoginId 10 is what ties account 1 below to this login.
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        // The balance of 1700 is what the grid later shows as "$1,700.00".
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " fiName:'First Bank', accountType:1, balance:1700, accountStatus:1}]}"), true);
        // Cleared before serving, so the providers come from the canned answer below and not from
        // a cache filled earlier.
        ProvidersService.getInstance(app).clearCache();
        LocalRest.INSTANCE.serve(Map.of("/providers", "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL',"
                + " domainIds:[{domain:'PFM', id:'pfm_10'}]}]}"));

        Uri account = Uri.parse("content://com.lorlemex/account");
        // A one-element array, because the anonymous observer can only capture effectively final
        // locals but still needs to set the flag.
        boolean[] changed = {false};
        // With notifyForDescendants false, only a change to this exact URI counts. The null
        // handler makes onChange run on the thread that sends the notification.
        app.getContentResolver().registerContentObserver(account, false, new ContentObserver(null) {
            @Override public void onChange(boolean selfChange) { changed[0] = true; }
        });
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(account)) {
            // Gets the provider object living in this process, so bindSlice can be called directly
            // without the system's slice binding.
            SliceProvider slices = (SliceProvider) client.getLocalContentProvider();
            slices.bindSlice(account); // the first bind starts reading the accounts
            // Up to 100 rounds of idling plus 50 ms, which is about five seconds. If no change
            // arrives, the second bind still runs and the assertions report the missing data.
            for (int i = 0; i < 100 && !changed[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            // This second bind sees the accounts that the first one started reading.
            return slices.bindSlice(account).getItems();
        }
    }

    @Test
    public void theAssistantsSliceListsTheAccounts() throws Exception {
        List<Slice.Item> summary = boundSummary();
        assertEquals(app.getString(R.string.slices_data_state_title), ((Slice.Item.Header) summary.get(0)).getTitle().toString());
        // Cell 0 holds the account name and then its bank, and cell 1 holds the formatted balance.
        List<List<kotlin.Pair<CharSequence, Boolean>>> cells = ((Slice.Item.GridRow) summary.get(1)).getCells();
        assertEquals("Checking", cells.get(0).get(0).getFirst().toString());
        assertEquals("First Bank", cells.get(0).get(1).getFirst().toString());
        assertEquals("$1,700.00", cells.get(1).get(0).getFirst().toString());
    }

    @Test
    public void tappingTheSummaryOnAPhoneOpensTheAccountsList() throws Exception {
        Slice.Item.Header header = (Slice.Item.Header) boundSummary().get(0);
        // Sending the PendingIntent records the started activity on the application's shadow,
        // where the next line reads it.
        header.getPrimaryAction().getAction().send(); // the header's tap
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), opened.getComponent().getClassName());
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class, opened).setup().get();
        // Polls for up to about five seconds until the list fragment's texts include the account
        // name.
        for (int i = 0; i < 100 && !ViewTextsKt.texts(accounts.findViewById(R.id.account_list_fragment)).contains("Checking"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> listed = ViewTextsKt.texts(accounts.findViewById(R.id.account_list_fragment));
        assertTrue(listed.toString(), listed.contains("Checking"));
    }
}
