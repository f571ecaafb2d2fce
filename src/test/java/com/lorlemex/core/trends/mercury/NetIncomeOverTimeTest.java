package com.lorlemex.core.trends.mercury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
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

    /** This month's paycheck of $2,000 and $300 of groceries in one checking account. */
    private static void storeThisMonth() throws Exception {
        AbstractDao.clearDaos(); // the rows that earlier tests left in memory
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
    }

    /** The screen that a link (through MintExternalFilterActivity, the overview open beneath) starts. */
    private static Activity linked(String link) throws Exception {
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            return open(shadowOf(Robolectric.buildActivity(MintExternalFilterActivity.class, intent).create().get()).getNextStartedActivity());
        } finally {
            MintExternalFilterActivity.bringActivityToFront = toFront;
        }
    }

    private static Activity open(Intent started) throws Exception {
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /** Waits for the over-time screen's amount (the chart loads in the background). */
    private static TextView amount(Activity screen, String expected) throws InterruptedException {
        TextView amount = screen.findViewById(R.id.txtAmount);
        for (int i = 0; i < 100 && !amount.getText().toString().equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return amount;
    }

    @Test
    public void theLinkShowsThisMonthsNetIncomeAndItsTransactions() throws Exception {
        storeThisMonth();
        try {
            Activity screen = linked("mint://cashflowovertime");
            assertEquals(NetIncomeOverTimeActivityMercury.class, screen.getClass());

            assertEquals("$1,700", amount(screen, "$1,700").getText().toString());
            assertEquals(screen.getResources().getQuantityString(R.plurals.cash_flow_transactions_title, 2, 2),
                    ((TextView) screen.findViewById(R.id.txtTxnLabel)).getText().toString());
        } finally {
            TxnDao.getInstance().deleteAll(); // later tests start without this month's rows
        }
    }

    /** J, see spending over time: trends' "Spending over time" card opens this month's spending (signed, as the app shows spending) and its transaction. */
    @Test
    public void trendsSpendingCardShowsThisMonthsSpending() throws Exception {
        storeThisMonth();
        try {
            Activity trends = linked("mint://trends");
            View card = trends.findViewById(R.id.overviewRowSpendingOverTime);
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) { // the card opens nothing until its bars have loaded
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                card.performClick();
                started = shadowOf(trends).getNextStartedActivity();
            }
            Activity screen = open(started);
            assertEquals(SpendingOverTimeActivityMercury.class, screen.getClass());

            assertEquals("-$300", amount(screen, "-$300").getText().toString());
            assertEquals(screen.getResources().getQuantityString(R.plurals.cash_flow_transactions_title, 1, 1),
                    ((TextView) screen.findViewById(R.id.txtTxnLabel)).getText().toString());
        } finally {
            TxnDao.getInstance().deleteAll();
        }
    }
}
