/*
 * Seeds the stores with three spending transactions this month and one from last month, then opens
 * the spending screen the way the overview's graph does. It calls Navigator.startSpending from a
 * bare host activity, captures the intent that call starts and resolves it to an activity class.
 * It then builds that class with the same intent, selects the second tab and waits for the
 * category list to fill. It lays the window out at phone size and reads each row's title and
 * amount. The helpers waitFor and txn poll the main looper and build transaction JSON.
 */
package com.lorlemex.core.trends.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.navigation.Navigator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** J, see spending by category: the spending screen's categories tab lists this month's spending by category. */
@RunWith(MintTestRunner.class)
public class SpendingScreenTest {

    @Test
    public void theCategoriesTabShowsThisMonthsSpendingByCategory() throws Exception {
        // Clears the stores first so data left from an earlier test in the same process cannot add
        // rows to the list.
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + " {id:707, categoryName:'Restaurants', parentId:0, categoryType:'e'}]}"), true);
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', lastUpdated:'-2 days',"
                + " lastUpdatedTime:'1700000000000', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, numTransactions:3, accountStatus:1}]}"), true);
        // Transactions 1 to 3 fall on the first of this month and transaction 4 a month earlier.
        // The expected totals are therefore Groceries 30 + 20 = 50 and Restaurants 12.5, and the
        // 99 is excluded.
        LocalDate thisMonth = LocalDate.now().withDayOfMonth(1);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(1, 701, 30, thisMonth) + ","
                + txn(2, 701, 20, thisMonth) + "," + txn(3, 707, 12.5, thisMonth) + ","
                + txn(4, 707, 99, thisMonth.minusMonths(1)) + "]}"), true);

        // what the overview's spending graph sends
        Activity overview = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle data = new Bundle();
        // The filter travels as a JSON string made by GsonFactory under the key "filter_spec". The
        // three extras together are what the screen receives from its caller.
        data.putString("filter_spec", GsonFactory.getInstance().toJson(FilterSpec.createSpendingFilterSpec(1, 4)));
        data.putString("parent", "overview");
        data.putString("screen", "monthly_spending");
        // The shadow records the activity started from overview instead of launching it, so
        // getNextStartedActivity can return it.
        Navigator.INSTANCE.startSpending(overview, data, -1);
        Intent sent = shadowOf(overview).getNextStartedActivity();
        // Resolving through the package manager lets the test follow whichever activity class the
        // navigator targets, rather than naming it.
        String name = overview.getPackageManager().resolveActivity(sent, 0).activityInfo.name;
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), sent).setup().get();
        // Runs the tasks the new screen posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView categories = null;
        // Searches the screen's fragments for the categories page. If more than one matched, the
        // last one would win.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof CategoryFragmentMercury) categories = page.getView().findViewById(R.id.recyclerView);
        }
        // The copy is needed because categories is assigned inside the loop, so it is not
        // effectively final, and the lambda below may capture only effectively final locals.
        RecyclerView list = categories;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Without an exact measure and layout the RecyclerView has no size and creates no child
        // rows, so the loop below would read nothing.
        View root = screen.getWindow().getDecorView(); // laid out as on a phone
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        // Reads only rows currently attached as children, in child order, joining each title and
        // amount with a space, e.g. "Groceries -$50.00".
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.list_row_title_mercury)).getText() + " "
                    + ((TextView) row.findViewById(R.id.list_row_amount_mercury)).getText());
        }
        // last month's spending left out; amounts as the app shows spending, signed
        assertEquals(List.of("Groceries -$50.00", "Restaurants -$12.50"), rows);
    }

    /**
     * Idles the main looper and sleeps 50 ms between checks, for up to 20 seconds of wall time;
     * the sleep also gives background work time to finish. The final assertTrue fails the test
     * with "timed out" if the condition never held.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < until && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The amount is written as "-" + spent, so spent must be positive: txn(3, 707, 12.5, d) yields
     * amount:-12.5. LocalDate.toString gives the ISO yyyy-MM-dd date, which is used for both the
     * posted and original posted dates.
     */
    private static String txn(long id, long categoryId, double spent, LocalDate date) {
        return "{id:" + id + ", type:'0', accountId:1, description:'Shop " + id + "', amount:-" + spent + ", categoryId:" + categoryId
                + ", inferredCategoryId:" + categoryId + ", datePostedString:'" + date + "', originalDatePostedString:'" + date
                + "', userNote:'', cReport:true, mReport:true, pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }
}
