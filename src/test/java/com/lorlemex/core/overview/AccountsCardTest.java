/*
 * Drives the overview screen end to end under Robolectric to check the cash card's account rows.
 * Each test calls cashAccounts, which seeds the DAOs, feature flags, app config and the providers
 * endpoint, launches the router and then the overview, and returns the cash card's list once it is
 * laid out. The tests then click either a row's logo or the row itself, and assert on the bottom
 * sheet or on the transactions screen that follows. putBack resets the shared singletons after
 * every test, because DAO rows, flags, config and the providers cache otherwise carry over within
 * the process.
 */
package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.service.LocalRest;
import com.intuit.service.ServiceCaller;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.mercury.AccountsFragment;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.accounts.AccountBottomSheetFragment;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/**
 * C, an account's status and its transactions: on the overview's accounts card, an account's logo opens the account's
 * sheet, and its row opens the list of the account's transactions.
 */
@RunWith(MintTestRunner.class)
public class AccountsCardTest {

    /**
     * Kept in a field so putBack can tear the overview down even when a test fails midway; it
     * stays null until cashAccounts launches the screen.
     */
    private ActivityController<PhoneOverviewActivity> screen;

    @After
    public void putBack() {
        // Runs the lifecycle down in order; the null check covers a test that failed before
        // cashAccounts set the field.
        if (screen != null) screen.pause().stop().destroy();
        // Each of these holds process-wide state, so skipping any of them would let the next test
        // see this test's server, flags, config, DAO rows or cached providers.
        LocalRest.INSTANCE.stopHttp();
        FeatureByPass.INSTANCE.clear();
        ApplicationConfigModel.clear();
        AbstractDao.clearDaos();
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms
     * of real time so background threads can post back. It checks done before every round, so a
     * condition already true costs nothing. After about 5 s without success it returns silently,
     * and the caller's next lookup or assertion reports the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lays new rows out
            Thread.sleep(50);
        }
    }

    /** The overview of a signed-in user with First Bank's accounts; its cash card's list, laid out, once it lists them. */
    private RecyclerView cashAccounts(String accounts) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalRest.INSTANCE.serveHttp(Map.of()); // signed in; the older calls go to this machine
        AbstractDao.clearDaos();
        // The single login, id 10, is the one every seeded account names through fiLoginId.
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        // The caller's text is spliced into a JSON array, so accounts must be one or more
        // comma-separated object literals without brackets.
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[" + accounts + "]}"), true);
        FeatureByPass.INSTANCE.enable(100001);
        // The only feature in this config is AccountsPlugin, enabled at mobile position 1;
        // setInstanceForTest makes it the model the app reads until putBack clears it.
        ApplicationConfigModel model = new ApplicationConfigModel();
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"AccountsPlugin\","
                + "\"isUserEnabled\":true,\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(model);
        LocalGraphQL.INSTANCE.serve(null);
        ProvidersService.getInstance(app).clearCache(); // no earlier test's providers
        // The providers reply ties its one provider to login 10 through the PFM domain id pfm_10
        // and carries one active checking account.
        LocalRest.INSTANCE.serve(Map.of("/providers", "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL', domainIds:[{domain:'PFM', id:'pfm_10'}],"
                + " providerAccounts:[{id:'A1', name:'Checking', type:'BankAccount', bankAccountType:'CHECKING', accountStatus:'ACTIVE'}]}]}"));

        // the connections, known from an earlier visit; the cards' account count hears of them through the provider model
        // (one a process on a device; here each test's app makes its own, while the count outlives the test)
        ProviderModelFactory.getInstance().register(ModularNullCardViewModel.Companion.getInstance());
        // A one-element array lets the anonymous callback hand its result to the lambda below; a
        // failure leaves it null, and the wait simply runs out.
        Providers[] loaded = new Providers[1];
        ProviderModelFactory.getInstance().get(new ServiceCaller<Providers>() {
            @Override public void success(Providers providers) { loaded[0] = providers; }
            @Override public void failure(Exception e) { }
        });
        // Blocks until the providers load finishes, so the count already knows the connections
        // before the overview is built.
        idleUntil(() -> loaded[0] != null);

        // The launcher intent goes through RouterActivity; idling the main looper lets its posted
        // work run, and its next started intent is then used to build the overview.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(PhoneOverviewActivity.class, shadowOf(router).getNextStartedActivity()).setup();
        // Looks in the overview tab's child fragments for AccountsFragment; if the fragment is
        // absent, Optional.get throws and fails the test here.
        View cash = screen.get().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.mint_tab_overview))
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AccountsFragment).findFirst().get()
                .requireView().findViewById(R.id.cash_card);
        RecyclerView list = cash.findViewById(R.id.accounts_list);
        // Splitting on the key counts the accounts plus one. For example, one account object
        // yields 2 pieces, so 2 rows are expected, and two accounts yield 3.
        int rows = accounts.split("accountId").length; // the accounts and the footer
        // Waits for at least that many adapter items; the null check covers the time before the
        // adapter is attached.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);

        cash.findViewById(R.id.account_container).performClick(); // the cash row's head opens its list
        // The explicit measure (exactly 1080 px wide, at most 1920 tall) and layout at the
        // measured height create the view holders, so findViewHolderForAdapterPosition returns
        // rows instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void anAccountsLogoOpensItsSheet() throws Exception {
        RecyclerView list = cashAccounts("{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:120.5, accountStatus:1}");
        // The first adapter position is the only account, since rows follow the accounts and the
        // footer comes last.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_logo).performClick();
        // Idling lets the click's fragment transaction commit before the sheet is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet is searched among the activity's own fragments, not the overview tab's
        // children.
        View sheet = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountBottomSheetFragment).findFirst().get().requireView();
        assertEquals("Checking", ((TextView) sheet.findViewById(R.id.account_name)).getText().toString());
    }

    @Test
    public void anAccountsSheetStaysOpenWhenTheScreenIsRecreated() throws Exception {
        RecyclerView list = cashAccounts("{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:120.5, accountStatus:1}");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_logo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate(); // a rotation
        shadowOf(Looper.getMainLooper()).idle();

        // After recreate, screen.get() returns the new activity, so the sheet found here is the
        // one restored with it.
        View sheet = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountBottomSheetFragment).findFirst().get().requireView();
        assertEquals("Checking", ((TextView) sheet.findViewById(R.id.account_name)).getText().toString());
    }

    @Test
    public void anAccountsRowOpensItsTransactions() throws Exception {
        // Both accounts sit under the same login, so the transactions screen has to separate them
        // by accountId.
        RecyclerView list = cashAccounts("{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:120.5, accountStatus:1},"
                + " {accountId:2, fiLoginId:10, accountName:'Savings', accountType:1, balance:900, accountStatus:1}");
        // Category 701 is the one every seeded transaction names in categoryId and
        // inferredCategoryId.
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        // Transaction 5 belongs to account 1 (Checking) and transaction 6 to account 2 (Savings).
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(5, "Corner Market", 1) + "," + txn(6, "Town Bakery", 2) + "]}"), true);

        // The row is chosen by its title, not by position, so the test does not depend on the
        // order of the two rows.
        IntStream.range(0, 2).mapToObj(i -> list.findViewHolderForAdapterPosition(i).itemView)
                .filter(row -> "Checking".contentEquals(((TextView) row.findViewById(R.id.list_item_title)).getText())).findFirst().get().performClick();
        // The row's click queues an activity start; its class is loaded by name from the intent
        // and built with that same intent.
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        FragmentActivity transactions = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(FragmentActivity.class), next).setup().get();
        List<String> shown = new ArrayList<>();
        // Each poll rebuilds the list from scratch, so text from earlier frames never piles up;
        // polling stops once the Checking account's merchant is shown.
        idleUntil(() -> {
            shown.clear();
            texts(transactions.findViewById(R.id.txnRecyclerView), shown);
            return shown.contains("Corner Market");
        });
        // Drops every other text (dates, amounts, headers), leaving only the two merchant names
        // for the comparison.
        shown.retainAll(List.of("Corner Market", "Town Bakery"));
        assertEquals(List.of("Corner Market"), shown); // the account's own, not the other account's
    }

    /**
     * A depth-first walk that appends each TextView's text in view-tree order. A null view matches
     * neither instanceof check, so it adds nothing.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** A transaction of a few days ago. */
    private static String txn(long id, String merchant, long account) {
        // The id doubles as the age in days: transaction 5 is posted five days before today and
        // transaction 6 six days before.
        String date = LocalDate.now().minusDays(id).toString();
        return "{id:" + id + ", type:'0', accountId:" + account + ", description:'" + merchant + "', amount:-30, categoryId:701,"
                + " inferredCategoryId:701, datePostedString:'" + date + "', originalDatePostedString:'" + date + "',"
                + " userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }
}
