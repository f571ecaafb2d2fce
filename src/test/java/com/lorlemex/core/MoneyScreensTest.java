/*
 * Opens account, transaction and bill reminder screens with the intents the app itself sends,
 * after seeding the local stores and pointing the app's server settings at an HttpServer on the
 * loopback interface. The @Before method starts the server with two handlers and saves the
 * environment, server and user id preferences. It then stores tokens and client credentials,
 * clears the DAOs and fills them from JSON built by txn and reminder. The @After method writes the
 * saved preferences back, clears the credentials and stops the server. Helpers open an activity by
 * the intent's class name, read a view's text and poll the main looper until a condition holds or
 * 20 seconds pass.
 */
package com.lorlemex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.txn.mercury.ui.views.NotesBottomSheetDialogFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintSharedPreferences;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * C, see an account's details; D, list an account's transactions and edit a transaction's note; F, see
 * the bill reminders: each screen opens with the intent the app sends it, on a signed-in device whose
 * data is stored the way the app stores it, with the app's servers (the environment and server
 * settings) on this machine.
 */
@RunWith(MintTestRunner.class)
public class MoneyScreensTest {

    /** The user's reminders: one due this month, one next month, one in three months. */
    private static final String REMINDERS = "{EventReminder:["
            + reminder("1_1", "Power Co", 80, LocalDate.now()) + ","
            + reminder("1_2", "Water Co", 35.5, LocalDate.now().plusMonths(1)) + ","
            + reminder("1_3", "Car Insurance", 400, LocalDate.now().plusMonths(3)) + "], metaData:{link:[]}}";

    /**
     * Decoded form fields of the last transaction update; a ConcurrentHashMap because the server's
     * handler thread writes it while the test thread reads it.
     */
    private final Map<String, String> posted = new ConcurrentHashMap<>();
    private HttpServer server;
    private String environment;
    private String mintServer;
    private String restServer;
    private String identityEnvironment;
    private Long userId;

    @Before
    public void signedInDeviceWithStoredData() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress()
        // when the server settings are written.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the transaction update answers with the stored transaction, changed as posted
        server.createContext("/mobileUpdateTransaction.xevent", exchange -> {
            // The body is form-encoded: pairs split on &, each split on its first = only so a
            // value may contain =, and a pair without = is stored with an empty value.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // Long.parseLong throws on a missing txnId; otherwise the reply is the seeded
            // transaction shape carrying the posted note.
            reply(exchange, "{responseType:'UPDATE_TRANSACTION', transaction:"
                    + txn(Long.parseLong(posted.get("txnId")), posted.get("note")) + "}");
        });
        // the reminders list asks again for the reminders it shows
        server.createContext("/v1//reminders", exchange -> reply(exchange, REMINDERS));
        // Started before the server settings point at it, so the screens find it listening from
        // their first request.
        server.start();
        environment = MintSharedPreferences.getEnvironment();
        mintServer = MintSharedPreferences.getEpMintServer();
        restServer = MintSharedPreferences.getEpRest();
        identityEnvironment = MintSharedPreferences.getIdentityEnvironment();
        userId = MintSharedPreferences.getUserId();

        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, since the screens reach the local server over HTTP.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData()
                .transactionBlocking(data -> {
                    // A Kotlin function type called from Java must return Unit.INSTANCE, hence the
                    // return below.
                    data.setClientId("client");
                    data.setClientSecret("secret");
                    return Unit.INSTANCE;
                });
        MintSharedPreferences.setUserId(7L);
        // the sign-in keeps its environment; the app's servers move to this machine
        MintSharedPreferences.setIdentityEnvironment(App.getDelegate().getEnvironment().name());
        MintSharedPreferences.setEnvironment("custom");
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        MintSharedPreferences.setEpMintServer(local + "/");
        MintSharedPreferences.setEpRest(local); // the REST paths start with a slash

        // Clears the DAO singletons so getInstance below builds fresh ones holding no earlier
        // test's rows.
        AbstractDao.clearDaos();
        // Category 701 is the one every txn row uses, so screens can show its name for a
        // transaction.
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        // The login id 10 is the fiLoginId the account row points to.
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', lastUpdated:'-2 days',"
                + " lastUpdatedTime:'1700000000000', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, numTransactions:1, accountStatus:1}]}"), true);
        // Transaction 5 starts with an empty note, so the note test shows that the typed note is
        // the one stored.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(5, "") + "]}"), true);
        // The same reminders are stored locally and served by the handler, so the list shows one
        // set whether it reads the store or asks the server.
        BillReminderDao.getInstance().replaceDtos(new JSONObject(REMINDERS), true);
    }

    @After
    public void putBackTheServers() {
        // the preferences' cache and the sign-in client outlive the test
        MintSharedPreferences.setEnvironment(environment);
        MintSharedPreferences.setEpMintServer(mintServer);
        MintSharedPreferences.setEpRest(restServer);
        MintSharedPreferences.setIdentityEnvironment(identityEnvironment);
        MintSharedPreferences.setUserId(userId);
        ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData()
                .transactionBlocking(data -> {
                    // Set back to null rather than to saved values, because the setup never read
                    // the earlier client id and secret.
                    data.setClientId(null);
                    data.setClientSecret(null);
                    return Unit.INSTANCE;
                });
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void accountDetailShowsTheAccount() {
        // what an account row of the accounts summary sends
        Activity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.ACTIVITY_ACCOUNT_DETAIL)
                .putExtra("accountId", 1L));

        waitFor(() -> "Checking".equals(text(screen, R.id.acct_name))); // drawn once the account is read
        // Labels are compared with the app's own string resources rather than literals.
        assertEquals(screen.getString(R.string.mint_account_type_bank), text(screen, R.id.acct_type));
        assertEquals(screen.getString(R.string.mint_active_label), text(screen, R.id.acct_status));
    }

    @Test
    public void aNoteTypedOnTheTransactionIsSavedAndStored() {
        // what a row of the transaction list sends
        FragmentActivity screen = (FragmentActivity) open(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), MintConstants.getTransactionDetails())
                .putExtra("txnId", 5L).putExtra("breadCrumbs", "Edit transaction"));
        // Both come from seeded transaction 5 and category 701, read once the activity has opened
        // and idled.
        assertEquals("Corner Market", text(screen, R.id.merchant));
        assertEquals("Groceries", text(screen, R.id.category));

        // Tapping the notes row shows the notes sheet as a child of the details fragment, which is
        // why it is looked for in that fragment's child manager.
        screen.findViewById(R.id.notes_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment details = screen.getSupportFragmentManager().findFragmentByTag("details");
        NotesBottomSheetDialogFragment notes = null;
        // The last notes sheet among the children is kept; if none is shown, notes stays null and
        // the next line throws.
        for (Fragment shown : details.getChildFragmentManager().getFragments()) {
            if (shown instanceof NotesBottomSheetDialogFragment) notes = (NotesBottomSheetDialogFragment) shown;
        }
        ((EditText) notes.getView().findViewById(R.id.txn_edit_note)).setText("split with Sam");
        notes.getView().findViewById(R.id.done).performClick();
        // Waits for the notes row to show the typed note; the posted form fields are checked
        // after.
        waitFor(() -> "split with Sam".equals(text(screen, R.id.notes)));

        // task and txnId are form fields the update handler decoded into posted.
        assertEquals("note", posted.get("task"));
        assertEquals("5", posted.get("txnId"));
        AbstractDao.clearDaos(); // as after a restart: the note comes back from the database
        // Reads the stored rows into the fresh DAO before the lookup below.
        TxnDao.getInstance().loadRefs();
        assertEquals("split with Sam", TxnDao.getInstance().getDto(5L).getUserNote());
    }

    @Test
    public void billRemindersListShowsTheRemindersDueThisMonthAndNext() {
        // what the overview's bill reminders card sends
        Activity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.ACTIVITY_BILL_REMINDER_LIST)
                .putExtra("source", "overview").putExtra("listType", "ACTIVE"));
        ListView list = screen.findViewById(android.R.id.list);
        List<String> shown = new ArrayList<>();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0); // drawn once the reminders are read
        // getView is called with no recycled view, so every row, including rows off screen, is
        // inflated and read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // each row as the list shows it (reminder rows under this month's and next month's banners, which have no title)
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.list_row_title);
            if (title != null) shown.add(title.getText().toString());
        }

        // The reminder due in three months is left out, so only this month's and next month's
        // appear, in that order.
        assertEquals(List.of("Power Co", "Water Co"), shown);
        // With rows present, the empty view stays GONE.
        assertEquals(View.GONE, screen.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void billRemindersListOpensWhenAReminderCameWithoutAStage() throws Exception {
        // the user's reminders and one more that the server sent without a stage
        String reminders = REMINDERS.replace("], metaData", ","
                + reminder("1_4", "Gym", 20, LocalDate.now()).replace(", stage:'NEW'", "") + "], metaData");
        // createContext throws for a path that is still registered, so the old handler is removed
        // before one serving the stageless reminder is added.
        server.removeContext("/v1//reminders");
        server.createContext("/v1//reminders", exchange -> reply(exchange, reminders));
        BillReminderDao.getInstance().replaceDtos(new JSONObject(reminders), true);
        Activity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.ACTIVITY_BILL_REMINDER_LIST)
                .putExtra("source", "overview").putExtra("listType", "ACTIVE"));
        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // A reminder without a stage must not leave the list showing its empty view.
        assertEquals(View.GONE, screen.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void accountTileListsThatAccountsTransactions() throws Exception {
        // a second account with a transaction of its own
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, numTransactions:1, accountStatus:1}, {accountId:2, fiLoginId:10,"
                + " accountName:'Savings', accountType:1, balance:900, numTransactions:1, accountStatus:1}]}"), true);
        // Transaction 6 is transaction 5's template moved to account 2 with another merchant, so
        // only the account and merchant tell them apart.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[" + txn(5, "") + ","
                + txn(6, "").replace("accountId:1", "accountId:2").replace("Corner Market", "Fuel Stop") + "]}"), true);
        // Serialised with the app's Gson instance into filter_spec: range ALL for account 1, so
        // only account 1's transactions should be listed.
        FilterSpec filter = new FilterSpec();
        filter.setRange(FilterSpec.ALL);
        filter.setAccountId(1L);
        // what the overview's account tile sends
        Activity screen = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.getTransactionListActivity())
                .putExtra("filter", "account").putExtra("breadCrumbs", "Checking").putExtra(".account_name", "Checking")
                .putExtra(".fi_name", "First Bank").putExtra("accountId", 1L)
                .putExtra("accountTypeSource", MintConstants.BUNDLE_ACCOUNT_XLIST_TYPE)
                .putExtra("source", "accounts").putExtra("parent", "accounts")
                .putExtra("filter_spec", GsonFactory.getInstance().toJson(filter)));
        RecyclerView list = screen.findViewById(R.id.txnRecyclerView);
        List<String> shown = new ArrayList<>();
        // Texts are collected afresh on each poll, since rows are bound only after the
        // transactions load.
        waitFor(() -> {
            shown.clear();
            texts(list, shown);
            return shown.contains("Corner Market"); // drawn once the transactions are read
        });

        // The merchant of account 2's transaction must not appear in account 1's list.
        assertFalse(shown.contains("Fuel Stop"));
    }

    /**
     * Unlike a visibility-filtered walk, this collects the text of every TextView below view,
     * shown or not.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Loads the activity class named by the intent's component, so an intent built from a class
     * name string opens the screen the app would; an unknown name fails the test.
     */
    private static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity to resumed and visible; the idle then runs what it posted
            // while starting.
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has this id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // A 20 second wall-clock limit: each turn idles the main looper, checks, then sleeps 50 ms
        // so background threads such as the server's can progress.
        long until = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After the deadline the condition is checked once more, failing with "timed out" if it
        // still does not hold.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The length is the byte count of the UTF-8 body, not its char count, so non-ASCII text is
        // framed correctly.
        exchange.sendResponseHeaders(200, bytes.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Builds one transaction in the lenient JSON org.json accepts, with unquoted keys and
     * single-quoted strings; every transaction uses account 1 and category 701 until a caller
     * replaces them.
     */
    private static String txn(long id, String note) {
        return "{id:" + id + ", type:'0', accountId:1, description:'Corner Market', amount:-30, categoryId:701,"
                + " inferredCategoryId:701, datePostedString:'2024-03-02', originalDatePostedString:'2024-03-02',"
                + " userNote:'" + note + "', pending:false, duplicate:false, manualTransactionType:'', tags:[]}";
    }

    /**
     * Each reminder is ACTIVE, monthly and at stage NEW, due on the given date, which LocalDate
     * prints as year-month-day.
     */
    private static String reminder(String id, String merchant, double amount, LocalDate due) {
        return "{id:'" + id + "', merchantRef:{merchantName:'" + merchant + "'}, amount:" + amount
                + ", frequency:{unit:'MONTH', number:1}, nextReminderDate:'" + due + "', status:'ACTIVE', stage:'NEW'}";
    }
}
