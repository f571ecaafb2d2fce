/*
 * Checks the transaction list screen against three seeded transactions dated one, two and three
 * days back. storeTransactions fills the category, account and transaction DAOs, and open builds
 * whichever activity an intent names. pick taps one of the list fragment's action buttons and then
 * clicks a labelled radio button in the bottom sheet that appears. rows reads the merchant names
 * in view order, retrying until they match. The @After method stops LocalRest, restores the static
 * bringActivityToFront flag and clears feature bypasses. The h1200dp qualifier gives the screen a
 * height of 1200dp.
 */
package com.lorlemex.core.txn.mercury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.txn.mercury.ui.bottomsheets.MercuryBottomSheetDialogFragment;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * D, list the transactions (link mint://transactions), newest first, and turn them oldest first with
 * the sort sheet; narrow an account's list to its income with the filter sheet.
 */
@RunWith(MintTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TransactionListTest {

    /**
     * Captured when the test instance is built, before any test changes the static flag, so
     * putBack can restore it.
     */
    private final boolean toFront = MintExternalFilterActivity.bringActivityToFront;

    @After
    public void putBack() {
        LocalRest.INSTANCE.stopHttp();
        MintExternalFilterActivity.bringActivityToFront = toFront;
        FeatureByPass.INSTANCE.clear();
    }

    private void storeTransactions() throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of()); // signed in; the servers on this machine
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + " {id:30, categoryName:'Income', parentId:0, categoryType:'i'}, {id:31, categoryName:'Paycheck', parentId:30, categoryType:'i'}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, numTransactions:3, accountStatus:1}]}"), true);
        // The days back are 1, 3 and 2 for ids 5, 6 and 7, so newest first is Corner Market,
        // Bonus, Acme Payroll. Category 31 is a child of the income category 30; category 701 is
        // an expense.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(5, "Corner Market", -30, 701, 1) + ","
                + txn(6, "Acme Payroll", 1000, 31, 3) + "," + txn(7, "Bonus", 200, 31, 2) + "]}"), true);
    }

    @Test
    public void theLinkListsTheTransactionsNewestFirstAndTheSortSheetTurnsThem() throws Exception {
        storeTransactions();
        MintExternalFilterActivity.bringActivityToFront = true; // the overview is open beneath, as after a first link
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://transactions"))
                .setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
        // Only create() runs: the filter activity starts the list activity, and that started
        // intent is taken from the shadow and built by open.
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
        FragmentActivity screen = open(shadowOf(filter).getNextStartedActivity());
        List<String> newestFirst = List.of("Corner Market", "Bonus", "Acme Payroll");
        assertEquals(newestFirst, rows(screen, newestFirst));

        // After the sort the order reverses by date: Acme Payroll (3 days), Bonus (2 days), Corner
        // Market (1 day).
        pick(screen, R.id.sortAction, screen.getString(R.string.sortByDateOldToNew));
        List<String> oldestFirst = List.of("Acme Payroll", "Bonus", "Corner Market");
        assertEquals(oldestFirst, rows(screen, oldestFirst));
    }

    @Test
    public void theListOpenedWithoutExtrasShowsTheTransactions() throws Exception {
        storeTransactions();
        // getTransactionListActivity gives a class name, which open loads with Class.forName.
        FragmentActivity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.getTransactionListActivity()));
        List<String> newestFirst = List.of("Corner Market", "Bonus", "Acme Payroll");
        assertEquals(newestFirst, rows(screen, newestFirst));
    }

    @Test
    public void theIncomeFilterOfAnAccountsListKeepsTheIncome() throws Exception {
        storeTransactions();
        // ALL sets the range and account 1 narrows the list to the seeded account; the spec goes
        // in as Gson JSON under "filter_spec".
        FilterSpec spec = new FilterSpec();
        spec.setRange(FilterSpec.ALL);
        spec.setAccountId(1L);
        // what the overview's account tile sends; a list with a filter spec offers the filter
        FragmentActivity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.getTransactionListActivity())
                .putExtra("accountId", 1L).putExtra("filter_spec", GsonFactory.getInstance().toJson(spec)));

        // The income filter drops Corner Market (category 701, type 'e') and keeps the two
        // category-31 rows, still newest first: Bonus, then Acme Payroll.
        pick(screen, R.id.filterAction, screen.getString(R.string.filterByIncome));
        List<String> income = List.of("Bonus", "Acme Payroll");
        assertEquals(income, rows(screen, income));
    }

    /**
     * The intent must name a component, and that class must extend FragmentActivity, or asSubclass
     * throws ClassCastException.
     */
    private static FragmentActivity open(Intent intent) throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void pick(FragmentActivity screen, int action, String label) {
        // The bottom sheet opens in the list fragment's parent fragment manager, so that is where
        // the loop below looks for it.
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.transaction_list);
        list.requireView().findViewById(action).performClick(); // the list's own button
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : list.getParentFragmentManager().getFragments()) {
            if (f instanceof MercuryBottomSheetDialogFragment) {
                ViewGroup group = f.getView().findViewById(R.id.radioGroup);
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton button = (RadioButton) group.getChildAt(i);
                    // Every radio button whose text equals the label is clicked; if no sheet or
                    // label matches, nothing is clicked and the later rows check fails.
                    if (label.contentEquals(button.getText())) button.performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The merchants the list shows, once they are the expected ones (or after five seconds). */
    private static List<String> rows(FragmentActivity screen, List<String> expected) throws InterruptedException {
        // Each pass idles 50 ms of looper time and sleeps 50 ms of real time. retainAll keeps only
        // the three merchant names, in order, dropping amounts and dates. The last list read is
        // returned, so a failing assertEquals shows what was on screen.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame lays the rows out
            shown.clear();
            texts(screen.findViewById(R.id.txnRecyclerView), shown);
            shown.retainAll(List.of("Corner Market", "Acme Payroll", "Bonus"));
            if (shown.equals(expected)) break;
            Thread.sleep(50);
        }
        return shown;
    }

    /**
     * Collects the text of every TextView in pre-order, so the names come out in the order the
     * rows appear in the view tree.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** A transaction of the last six months, which the list shows by default. */
    private static String txn(long id, String merchant, double amount, long category, int daysAgo) {
        // LocalDate.toString() gives an ISO yyyy-MM-dd date, used for both the posted and the
        // original date.
        String date = LocalDate.now().minusDays(daysAgo).toString();
        // The JSON is built by concatenation, so a merchant containing a single quote would break
        // it.
        return "{id:" + id + ", type:'0', accountId:1, description:'" + merchant + "', amount:" + amount + ", categoryId:" + category
                + ", inferredCategoryId:" + category + ", datePostedString:'" + date + "', originalDatePostedString:'" + date + "',"
                + " userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }
}
