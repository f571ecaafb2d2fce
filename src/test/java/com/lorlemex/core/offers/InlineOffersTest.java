/*
 * Drives the transaction list screen under Robolectric, with answers served locally, and checks
 * that an inline insight card shows among the stored transactions. The setup points the app at
 * local servers, feeds the insights answer, marks the offers feature entitled and fills the
 * category, login, account and transaction stores. It then opens the list with the extras the
 * overview's link sends and polls until a row's inline text matches the served subtitle. The
 * finally block undoes the process-wide state the setup touched.
 */
package com.lorlemex.core.offers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.config.models.OffersCaasResponse;
import com.intuit.beyond.library.config.utils.LibraryConfig;
import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * L, see in-line offers in other screens: with three stored transactions (the app's offers config
 * turns the inline insights on), the transaction list shows, after its third transaction, the card
 * the insights service returns for the list's placement.
 */
@RunWith(MintTestRunner.class)
public class InlineOffersTest {

    @Test
    public void theTransactionListShowsTheInlineCard() throws Exception {
        // LibraryConfig.config is a static field the run may change; keeping the bundled value
        // here lets the finally block put it back.
        OffersCaasResponse bundled = LibraryConfig.config;
        LocalRest.INSTANCE.serveHttp(Map.of()); // signed in, the app's servers on this machine
        // The key inline-txn ties this answer to the list's placement; the text asserted at the
        // end is this subtitle.
        LocalRest.INSTANCE.serve(Map.of("inline-txn", "{insights:[{id:'i1', title:'Fees', subtitle:'Cut your bank fees'}]}"));
        try {
            ApplicationConfigModel entitled = new ApplicationConfigModel();
            ApplicationConfigModel.setInstanceForTest(entitled);
            entitled.setConfigForTest(new Gson().fromJson("{features:[{id:'mintOffers', isEntitled:true}]}", ApplicationConfig.class));
            AbstractDao.clearDaos();
            // The rows point at each other: every transaction built by txn has account 1 and
            // category 701, and account 1 belongs to login 10, matching the ids given here.
            CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
            FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
            // numTransactions is 3, the number of transaction rows stored next.
            AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1,"
                    + " balance:120.5, numTransactions:3, accountStatus:1}]}"), true);
            // Ids 5, 6 and 7 give three rows; being one digit, each id also forms its row's day,
            // see txn.
            TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(5) + "," + txn(6) + "," + txn(7) + "]}"), true);

            FilterSpec all = new FilterSpec();
            // FilterSpec.ALL as the range, serialized below with GsonFactory into the filter_spec
            // extra.
            all.setRange(FilterSpec.ALL);
            // what the overview's "all transactions" link sends
            Activity screen = Robolectric.buildActivity(Class.forName(MintConstants.getTransactionListActivity()).asSubclass(Activity.class),
                    new Intent().putExtra("breadCrumbs", "All transactions").putExtra("accountTypeSource", "allAccts")
                            .putExtra("filter_spec", GsonFactory.getInstance().toJson(all)).putExtra("parent", "overview")
                            .putExtra("screen", "transaction")).setup().get();
            RecyclerView list = screen.findViewById(R.id.txnRecyclerView);
            waitFor(() -> shows(list, "Cut your bank fees"));
        } finally {
            // Runs even when the wait times out, so no entitled config, running HTTP server or
            // cached offers rows stay behind for the next test.
            LibraryConfig.config = bundled;
            ApplicationConfigModel.clear();
            LocalRest.INSTANCE.stopHttp();
            OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    private static boolean shows(RecyclerView list, String text) {
        // RecyclerView lays out only the rows in view, so the last position is scrolled into view
        // before the children are searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the card follows the third transaction
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an inline_text view give null here and are skipped.
            TextView body = list.getChildAt(i).findViewById(com.intuit.beyond.library.R.id.inline_text);
            // contentEquals compares the characters of any CharSequence, styled text included,
            // with the expected string.
            if (body != null && text.contentEquals(body.getText())) return true;
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A wall-clock bound of 20 seconds, since the answers arrive on other threads.
        long until = System.currentTimeMillis() + 20_000;
        do {
            // Each round runs the queued main-looper work, then sleeps so background threads can
            // post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < until);
        // The condition is read once more after the loop, so a card that appears on the very last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String txn(long id) {
        // The id is appended after a fixed year-month prefix and a zero, so id 5 gives day 05; a
        // two-digit id would give a three-digit day.
        return "{id:" + id + ", type:'0', accountId:1, description:'Corner Market', amount:-30, categoryId:701, inferredCategoryId:701,"
                + " datePostedString:'2024-03-0" + id + "', originalDatePostedString:'2024-03-0" + id + "', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }
}
