/*
 * Tests the This Month tab against a configuration model installed in place of the configuration
 * service's answer. openThisMonth installs a model with four cards: Cashflow at position 1,
 * Spending at 2, Goals at 3 turned off, and Budgets at 4. It then builds ThisMonthActivity and
 * idles the main looper. The first test reads the dashboard's child fragment tags. The second
 * stores a day of income and spending, loads the providers and lets the cash-flow card's slide
 * finish. The third opens the settings item, unticks Spending, pauses the screen and watches
 * LocalRest for the PATCH. forgetConfig clears the static model and the providers cache after each
 * test.
 */
package com.lorlemex.core.thisMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.service.LocalRest;
import com.intuit.service.ServiceCaller;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.google.gson.Gson;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * J, see This Month: the This Month tab opens its dashboard with the cards the user turned on among
 * the This Month cards (the configuration service's answer), not the others; customise it: its settings
 * item lists those cards, and a card turned off there is sent to the configuration service.
 */
@RunWith(MintTestRunner.class)
public class ThisMonthTest {

    /**
     * Builds one feature entry in which the id also serves as pluginRegistryId and title. For
     * example, card("GoalsPlugin", 3, false) gives isUserEnabled false and mobilePosition "3".
     */
    private static String card(String id, int position, boolean enabled) {
        return "{\"id\":\"" + id + "\",\"isUserEnabled\":" + enabled + ",\"isUserConfigurable\":true,"
                + "\"metaData\":{\"link\":[{\"rel\":\"self\",\"options\":[{\"name\":\"pluginRegistryId\",\"value\":\"" + id + "\"}]}]},\"properties\":{"
                + "\"title\":{\"value\":\"" + id + "\"},\"mobilePosition\":{\"value\":\"" + position + "\"}}}";
    }

    /**
     * org.json's JSONObject accepts these unquoted keys and single-quoted strings. The category is
     * written both as categoryId and as inferredCategoryId.
     */
    private static String txn(long id, String description, double amount, long category, String date) {
        return "{id:" + id + ", type:'0', accountId:1, description:'" + description + "', amount:" + amount
                + ", categoryId:" + category + ", inferredCategoryId:" + category + ", datePostedString:'" + date
                + "', originalDatePostedString:'" + date + "', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }

    @After
    public void forgetConfig() {
        // The model is static, so without this the next test would see these four cards.
        ApplicationConfigModel.clear();
        // Keeps the providers loaded by the cash-flow test from serving later tests.
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    private ThisMonthActivity openThisMonth() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);

        // the user's card choices, as the configuration service answers them
        ApplicationConfigModel answered = new ApplicationConfigModel();
        // Installed before the activity is built, so the dashboard reads these cards when it is
        // created.
        ApplicationConfigModel.setInstanceForTest(answered);
        // Listed out of position order on purpose. The settings list must sort them to Cashflow,
        // Spending, Goals by mobilePosition.
        answered.setConfigForTest(new Gson().fromJson("{\"features\":["
                + card("SpendingPlugin", 2, true) + "," + card("CashflowPlugin", 1, true) + ","
                + card("GoalsPlugin", 3, false) + "," + card("BudgetsPlugin", 4, true) + "]}", ApplicationConfig.class));

        ThisMonthActivity screen = Robolectric.buildActivity(ThisMonthActivity.class).setup().get();
        // Runs the work the screen posted while being set up, so the dashboard's card fragments
        // exist on return.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theTabShowsTheMonthsCards() {
        ThisMonthActivity screen = openThisMonth();
        ThisMonthFragment dashboard = (ThisMonthFragment) screen.getSupportFragmentManager().findFragmentByTag("Mint tab monthly");
        List<String> cards = new ArrayList<>();
        // Each card is a child fragment of the dashboard, found by its tag.
        for (Fragment card : dashboard.getChildFragmentManager().getFragments()) cards.add(card.getTag());
        assertTrue(cards.contains("spending"));
        assertTrue(cards.contains("cashflow"));
        assertFalse(cards.contains("goals")); // turned off
        assertFalse(cards.contains("budgets")); // no This Month card
    }

    @Test
    public void theMonthStaysOpenOnceTheCashFlowCardHasSlidToThisMonth() throws Exception {
        // $1,200 earned and $300 spent today, with the account's connection answered (as CashFlowScreenTest)
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The account's login must be present, or the cash-flow card has no connection to show for
        // account 1.
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', lastUpdated:'-2 days',"
                + " lastUpdatedTime:'1700000000000', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:900, numTransactions:2}]}"), true);
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + "{id:3001, categoryName:'Paycheck', parentId:0, categoryType:'i'}]}"), true);
        // Loads the stored transactions first, so the replace below drops rows left by earlier
        // tests.
        TxnDao.getInstance().loadRefs();
        // A type 'i' category makes 1200 income and a type 'e' category makes -300 spending, both
        // dated today, so they fall in this month.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, "Employer", 1200, 3001, today) + ","
                + txn(2, "Corner Market", -300, 701, today) + "]}"), true);
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        LocalRest.INSTANCE.serve(Map.of("/providers", "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL',"
                + " providerAccounts:[{id:'A1', name:'Checking', type:'BankAccount', accountStatus:'ACTIVE'}]}]}"));
        // Registered so that the factory's get below has this view model to hand the loaded
        // providers to.
        ProviderModelFactory.getInstance().register(ModularNullCardViewModel.Companion.getInstance());
        Providers[] loaded = new Providers[1];
        // A failure leaves loaded[0] null, so the wait below runs its full five seconds.
        ProviderModelFactory.getInstance().get(new ServiceCaller<Providers>() {
            @Override public void success(Providers providers) { loaded[0] = providers; }
            @Override public void failure(Exception e) { }
        });
        // Each round idles the main looper and then sleeps 50 ms, for at most 100 rounds.
        for (int i = 0; i < 100 && loaded[0] == null; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();

        // the card slides from last month to this one (1 s, after 1 s); the dashboard has by then
        // rebuilt its cards once, as the configuration's built-in cards came in after it read them
        ThisMonthActivity month = openThisMonth();
        // Advances the looper clock by 2 s: 1 s for the slide to start and 1 s for it to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FragmentManager cards = month.getSupportFragmentManager().findFragmentByTag("Mint tab monthly").getChildFragmentManager();
        List<String> shown = ViewTextsKt.texts(cards.findFragmentByTag("cashflow").requireView());
        // Expects "<current month> cash flow", the $900 balance, $300 spent and $1,200 earned.
        assertTrue(shown.toString(), shown.containsAll(List.of(new SimpleDateFormat("MMMM").format(new Date()) + " cash flow", "$900", "$300", "$1,200")));
    }

    @Test
    public void theSettingsItemListsTheCardsAndATurnedOffCardIsSentToTheServer() throws Exception {
        // Gives the save a canned answer, so the PATCH completes without a network.
        LocalRest.INSTANCE.serve(Map.of("/v2/config/bulkUpdate", "{\"features\":[]}"));
        ThisMonthActivity month = openThisMonth();
        RoboMenu menu = new RoboMenu(month);
        // Inflates the activity's menu into the fake menu, so the settings item can be found and
        // clicked.
        month.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(R.id.settings_action)).click();
        ActivityController<ThisMonthSettingsActivity> settings =
                Robolectric.buildActivity(ThisMonthSettingsActivity.class, shadowOf(month).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // below the header, the This Month cards in their order (Budgets has no This Month card)
        RecyclerView list = settings.get().findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        // Starts at child 1 because child 0 is the header.
        for (int i = 1; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        assertEquals(List.of("CashflowPlugin", "SpendingPlugin", "GoalsPlugin"), shown);
        // Child 2 is the Spending row, after the header at 0 and Cashflow at 1.
        CheckBox spending = list.getChildAt(2).findViewById(R.id.checkbox);
        assertTrue(spending.isChecked());
        spending.performClick();
        settings.pause(); // leaving the screen saves the change

        String sent = null;
        // Polls LocalRest's request log up to 100 times, 50 ms apart. If several requests match,
        // the last one is kept.
        for (int i = 0; i < 100 && sent == null; i++, Thread.sleep(50)) {
            for (String request : LocalRest.INSTANCE.getRequested()) if (request.contains("/v2/config/bulkUpdate")) sent = request;
        }
        // Each logged request starts with its HTTP method.
        assertTrue(sent, sent.startsWith("PATCH "));
        assertTrue(sent, sent.contains("\"pluginRegistryId\":\"SpendingPlugin\"") && sent.contains("\"isUserEnabled\":false"));
        // Only the changed card is sent; the untouched Cashflow card is not.
        assertFalse(sent, sent.contains("CashflowPlugin"));
    }
}
