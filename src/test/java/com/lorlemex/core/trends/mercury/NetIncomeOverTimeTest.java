package com.lorlemex.core.trends.mercury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J, see net income over time: the cash-flow-over-time link opens the net income chart, whose
 * selected bar is this month: its stored income less its spending, and how many transactions make it.
 */
@RunWith(MintTestRunner.class)
public class NetIncomeOverTimeTest {

    private static String txn(long id, double amount, long category, String date) {
        return "{id:" + id + ", type:'0', accountId:1, description:'T" + id + "', amount:" + amount + ", categoryId:" + category
                + ", inferredCategoryId:" + category + ", datePostedString:'" + date + "', originalDatePostedString:'" + date
                + "', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }

    @Test
    public void theLinkShowsThisMonthsNetIncomeAndItsTransactions() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:1700, numTransactions:2}]}"), true);
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + "{id:3001, categoryName:'Paycheck', parentId:0, categoryType:'i'}]}"), true);
        TxnDao.getInstance().loadRefs(); // every stored transaction, so that the reset below drops those of earlier tests
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(901, 2000, 3001, today) + "," + txn(902, -300, 701, today) + "]}"), true);
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true; // the overview is open beneath
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://cashflowovertime"))
                    .setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            Intent started = shadowOf(Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            assertEquals(NetIncomeOverTimeActivityMercury.class, screen.getClass());
            TextView amount = screen.findViewById(R.id.txtAmount);
            for (int i = 0; i < 100 && !amount.getText().toString().equals("$1,700"); i++) { // the chart loads in the background
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            assertEquals("$1,700", amount.getText().toString());
            assertEquals(screen.getResources().getQuantityString(R.plurals.cash_flow_transactions_title, 2, 2),
                    ((TextView) screen.findViewById(R.id.txtTxnLabel)).getText().toString());
        } finally {
            MintExternalFilterActivity.bringActivityToFront = toFront;
            TxnDao.getInstance().deleteAll(); // later tests start without this month's rows
        }
    }
}
