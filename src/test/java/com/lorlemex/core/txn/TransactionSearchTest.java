/*
 * Both tests go through pickSuggestion, which starts LocalRest and stores three transactions.
 * Groceries holds Corner Market, and Paycheck, a child of Income, holds Acme Payroll and Bonus. It
 * finds the app's ACTION_SEARCH activity and reads the suggestion authority and intent action from
 * its searchable XML. It then queries that content provider with the typed term and launches the
 * activity with the chosen row's intent data, as SearchView would. rows then polls the launched
 * list until the merchant texts match, and each test checks the list and the title. putBack stops
 * the HTTP server after each test.
 */
package com.lorlemex.core.txn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search the transactions: the list's searchable suggests a merchant or a category, and the
 * suggestion's VIEW intent lists just its transactions under its name. Robolectric's SearchManager
 * gives no SearchableInfo, so the searchable is read from the manifest and the suggestion is
 * started as SearchView starts it.
 */
@RunWith(MintTestRunner.class)
public class TransactionSearchTest {
    /**
     * Only these names survive retainAll in rows, so other text on the list, such as amounts,
     * dates and headers, is ignored when comparing.
     */
    private static final List<String> MERCHANTS = List.of("Corner Market", "Acme Payroll", "Bonus");

    @After
    public void putBack() {
        LocalRest.INSTANCE.stopHttp();
    }

    @Test
    public void aMerchantSuggestionListsThatMerchantsTransactions() throws Exception {
        FragmentActivity list = pickSuggestion("market", "Corner Market");
        assertEquals(List.of("Corner Market"), rows(list, List.of("Corner Market")));
        assertEquals("Corner Market", list.getTitle().toString());
    }

    @Test
    public void aCategorySuggestionListsItsSubcategoriesToo() throws Exception {
        FragmentActivity list = pickSuggestion("inc", "Income");
        // Both transactions sit in Paycheck (31), whose parent is Income (30), so choosing Income
        // must include its sub-category. Bonus, 2 days old, is expected before Acme Payroll, 3
        // days old.
        assertEquals(List.of("Bonus", "Acme Payroll"), rows(list, List.of("Bonus", "Acme Payroll")));
        assertEquals("Income", list.getTitle().toString());
    }

    /** Stores three transactions, asks the searchable's provider for the term and opens the named suggestion. */
    private static FragmentActivity pickSuggestion(String term, String suggestion) throws Exception {
        LocalRest.INSTANCE.serveHttp(Map.of()); // signed in; the servers on this machine
        AbstractDao.clearDaos();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'},"
                + " {id:30, categoryName:'Income', parentId:0, categoryType:'i'}, {id:31, categoryName:'Paycheck', parentId:30, categoryType:'i'}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, numTransactions:3, accountStatus:1}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(5, "Corner Market", -30, 701, 1) + ","
                + txn(6, "Acme Payroll", 1000, 31, 3) + "," + txn(7, "Bonus", 200, 31, 2) + "]}"), true);

        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Takes the first activity in this package that handles ACTION_SEARCH. GET_META_DATA is
        // needed so loadXmlMetaData can find the android.app.searchable resource.
        ActivityInfo searchable = pm.queryIntentActivities(new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0).activityInfo;
        XmlResourceParser xml = searchable.loadXmlMetaData(pm, "android.app.searchable");
        // Advances past the document start to the first start tag, the searchable element, whose
        // attributes are read below.
        while (xml.next() != XmlResourceParser.START_TAG) { }
        // The android namespace URI, which getAttributeValue needs to read android: attributes.
        String android = "http://schemas.android.com/apk/res/android";
        Uri query = new Uri.Builder().scheme("content").authority(xml.getAttributeValue(android, "searchSuggestAuthority"))
                .appendEncodedPath(SearchManager.SUGGEST_URI_PATH_QUERY).appendPath(term).build();

        String data = null;
        // try-with-resources closes the cursor. The last row whose first text line equals the
        // suggestion supplies the intent data, and data stays null if no row matches.
        try (Cursor rows = app.getContentResolver().query(query, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (suggestion.equals(rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)))) {
                    data = rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
                }
            }
        }
        Bundle appData = new Bundle(); // what MintBaseActivity gives the field
        appData.putString("parent", "all_transactions");
        // Mirrors how SearchView starts a suggestion: the searchable's suggest action, the row's
        // data as the URI and the activity named explicitly. The typed term goes under USER_QUERY
        // and the app data under APP_DATA.
        Intent view = new Intent(xml.getAttributeValue(android, "searchSuggestIntentAction"), Uri.parse(data))
                .setClassName(app, searchable.name)
                .putExtra(SearchManager.USER_QUERY, term)
                .putExtra(SearchManager.APP_DATA, appData);
        FragmentActivity list = Robolectric.buildActivity(Class.forName(searchable.name).asSubclass(FragmentActivity.class), view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The merchants the list shows, once they are the expected ones (or after five seconds). */
    private static List<String> rows(FragmentActivity screen, List<String> expected) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame lays the rows out
            shown.clear();
            texts(screen.findViewById(R.id.txnRecyclerView), shown);
            // retainAll keeps both order and duplicates, so a merchant shown twice would make the
            // list unequal to the expected one.
            shown.retainAll(MERCHANTS);
            if (shown.equals(expected)) break;
            Thread.sleep(50);
        }
        return shown;
    }

    /**
     * Walks the view tree depth first, in child order, adding each TextView's text. Recursion
     * stops at leaves, because a TextView is not a ViewGroup.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * The amount is written as given, negative for spending (Corner Market -30) and positive for
     * income. The date is today minus daysAgo, so the transactions' order by date does not depend
     * on the day the test runs.
     */
    private static String txn(long id, String merchant, double amount, long category, int daysAgo) {
        String date = LocalDate.now().minusDays(daysAgo).toString();
        return "{id:" + id + ", type:'0', accountId:1, description:'" + merchant + "', amount:" + amount + ", categoryId:" + category
                + ", inferredCategoryId:" + category + ", datePostedString:'" + date + "', originalDatePostedString:'" + date + "',"
                + " userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }
}
