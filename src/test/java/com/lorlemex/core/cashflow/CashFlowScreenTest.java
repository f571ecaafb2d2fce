package com.lorlemex.core.cashflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.cashflow.mercury.CashFlowActivity;
import com.lorlemex.core.cashflow.mercury.HeroFragment;
import com.lorlemex.core.cashflow.mercury.binding.HeroData;
import com.lorlemex.core.cashflow.mercury.viewmodel.CashFlowViewModel;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J, see cash flow: the cash-flow screen opens, and its hero sums this month's stored income and
 * spending into what is left, each bar scaled to the larger of the two.
 */
@RunWith(MintTestRunner.class)
public class CashFlowScreenTest {

    private static String txn(long id, String description, double amount, long category, String date) {
        return "{id:" + id + ", type:'0', accountId:1, description:'" + description + "', amount:" + amount
                + ", categoryId:" + category + ", inferredCategoryId:" + category + ", datePostedString:'" + date
                + "', originalDatePostedString:'" + date + "', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }

    @Test
    public void theHeroShowsThisMonthsIncomeSpendingAndWhatIsLeft() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:1700, numTransactions:2}]}"), true);
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + "{id:3001, categoryName:'Paycheck', parentId:0, categoryType:'i'}]}"), true);
        TxnDao.getInstance().loadRefs(); // the rows earlier tests stored, which the reset below then removes
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, "Employer", 2000, 3001, today) + ","
                + txn(2, "Corner Market", -300.5, 701, today) + "]}"), true);
        AbstractDao.clearDaos(); // as after a restart: the DAOs read the stored rows again

        CashFlowActivity screen = Robolectric.buildActivity(CashFlowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CashFlowViewModel viewModel = new ViewModelProvider(screen).get(CashFlowViewModel.class);
        // what the hero card does when the month is shown
        viewModel.setHeroFilterSpec(new HeroFragment().createFilterSpec());
        viewModel.updateHeroFilterSpec();
        viewModel.updateMonthlyCashFlowSummary(viewModel.getCashflowSpendingGroup());

        HeroData hero = viewModel.getHeroData();
        assertEquals("$1,699.5", hero.getMonthlyCashFlow().get());
        assertEquals(Integer.valueOf(15), hero.getMonthlySpendingProgress().get());
        assertEquals(Integer.valueOf(100), hero.getMonthlyEarningProgress().get());
    }
}
