/*
 * Checks the cash-flow screen against stored data. The first test stores tokens, a login, an
 * account, two categories and two transactions dated today. It primes the provider model from a
 * LocalRest stub and waits for it, then polls the hero amount until it shows income minus spending
 * and reads the bar progress from CashFlowViewModel. The second test recreates the screen and
 * counts card fragments in their container. The @After hook clears the providers cache so the next
 * test reads providers afresh.
 */
package com.lorlemex.core.cashflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.service.LocalRest;
import com.intuit.service.ServiceCaller;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.cashflow.mercury.CashFlowActivity;
import com.lorlemex.core.cashflow.mercury.binding.HeroData;
import com.lorlemex.core.cashflow.mercury.viewmodel.CashFlowViewModel;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.util.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * J, see cash flow: the cash-flow screen opens, and its hero sums this month's stored income and
 * spending into what is left, each bar scaled to the larger of the two.
 */
@RunWith(MintTestRunner.class)
public class CashFlowScreenTest {

    /**
     * Builds a lenient JSON transaction. The amount is appended as a double, so 2000 becomes
     * 2000.0 and -300.5 stays -300.5, and the category id fills both categoryId and
     * inferredCategoryId.
     */
    private static String txn(long id, String description, double amount, long category, String date) {
        return "{id:" + id + ", type:'0', accountId:1, description:'" + description + "', amount:" + amount
                + ", categoryId:" + category + ", inferredCategoryId:" + category + ", datePostedString:'" + date
                + "', originalDatePostedString:'" + date + "', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }

    @After
    public void putBack() {
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    @Test
    public void theHeroShowsThisMonthsIncomeSpendingAndWhatIsLeft() throws Exception {
        // Puts an access and refresh token pair into the default authorization client before any
        // screen is built.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // Both transactions are dated today, so they fall in the current month that the hero sums.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', lastUpdated:'-2 days',"
                + " lastUpdatedTime:'1700000000000', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:1700, numTransactions:2}]}"), true);
        // The two categories differ in categoryType. The test expects the 2000 under 3001 to count
        // as income and the -300.5 under 701 as spending.
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + "{id:3001, categoryName:'Paycheck', parentId:0, categoryType:'i'}]}"), true);
        TxnDao.getInstance().loadRefs(); // the rows earlier tests stored, which the reset below then removes
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, "Employer", 2000, 3001, today) + ","
                + txn(2, "Corner Market", -300.5, 701, today) + "]}"), true);
        // the user's connections, which the cards' account count hears of through the provider model
        // (one a process on a device; here each test's app makes its own, while the count outlives the test)
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        LocalRest.INSTANCE.serve(Map.of("/providers", "{providers:[{id:'P1', name:'First Bank', type:'FINANCIAL',"
                + " providerAccounts:[{id:'A1', name:'Checking', type:'BankAccount', accountStatus:'ACTIVE'}]}]}"));
        // Registers the null-card view model with the provider factory before get(), so it is
        // among the models that hear the loaded providers.
        ProviderModelFactory.getInstance().register(ModularNullCardViewModel.Companion.getInstance());
        // A one-element array lets the anonymous callback hand its result out to the method.
        Providers[] loaded = new Providers[1];
        ProviderModelFactory.getInstance().get(new ServiceCaller<Providers>() {
            @Override public void success(Providers providers) { loaded[0] = providers; }
            @Override public void failure(Exception e) { }
        });
        // Idles the main looper and sleeps 50 ms per pass, up to 100 passes, until success fills
        // loaded. A failure is ignored and the wait then ends only by timeout.
        for (int i = 0; i < 100 && loaded[0] == null; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();

        CashFlowActivity screen = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
        TextView left = screen.findViewById(R.id.monthlyCashflowAmount);
        // Polls until the amount reads "$1,699.5", that is 2000 of income less 300.5 of spending.
        // On timeout the assertion below shows what was there.
        for (int i = 0; i < 100 && !"$1,699.5".contentEquals(left.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("$1,699.5", left.getText().toString());
        HeroData hero = new ViewModelProvider(screen).get(CashFlowViewModel.class).getHeroData();
        // Spending bar: 300.5 out of the larger amount, 2000, is 15.025 percent, shown as 15. The
        // earning bar, being the larger amount, is 100.
        assertEquals(Integer.valueOf(15), hero.getMonthlySpendingProgress().get());
        assertEquals(Integer.valueOf(100), hero.getMonthlyEarningProgress().get());
    }

    @Test
    public void theCardsShowOnceAfterTheScreenTurns() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        ActivityController<CashFlowActivity> screen = Robolectric.buildActivity(CashFlowActivity.class).setup();
        // recreate() rebuilds the activity as a rotation would, and the idle lets fragment
        // transactions run before counting.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // Four card fragments in container means the recreated screen did not add its cards a
        // second time.
        assertEquals(4, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(card -> card.getId() == R.id.container).count());
    }
}
