/*
 * Saves a cash expense through the add-transaction dialog under Robolectric and checks both what
 * is posted to the create call and what the app then stores. Each test starts a local HttpServer
 * on a free port that records the form fields it receives and answers with one affected
 * transaction. The test then snapshots three preferences, sets up a signed-in client, points the
 * server preference at the local port and seeds a single fallback category. Next it opens the
 * dialog from MintPrefsActivity, types an amount, clicks Next and Save, and polls TxnDao until the
 * returned id appears. Its finally block restores the snapshot and clears the client credentials,
 * because they persist into later tests.
 */
package com.lorlemex.core.txn.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * D, add a cash transaction: from the add button's dialog the user types an amount, reviews it and
 * saves; the app posts the cash expense to the server's create call and keeps the transaction the
 * server returns.
 */
@RunWith(MintTestRunner.class)
public class CashTransactionTest {

    @Test
    public void savingACashExpenseCreatesItOnTheServerAndKeepsIt() throws Exception {
        // The handler writes this map on the server's thread while the test thread reads it after
        // polling, so it must be a concurrent map.
        Map<String, String> posted = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, read back later through getAddress().getPort();
        // a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobileCreateTransaction.xevent", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is parsed as a form-encoded string: "amount=-12.34&catId=20" gives amount →
            // "-12.34" and catId → "20". The split limit of 2 keeps any '=' inside a value, a key
            // with no '=' maps to "", and a repeated key keeps its last value.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // The id 9001 is what the loop below polls TxnDao for, and inferredCategoryId 20
            // matches the one category seeded below.
            byte[] reply = "{responseType:'CREATE_TRANSACTION', affectedTransactions:[{id:'9001', inferredCategoryId:'20'}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The headers must go out with the exact body length before the body is written;
            // closing the stream in the try block then ends the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        // These three values are read before anything changes, so the finally block can put them
        // back even when an assertion fails.
        String environment = MintSharedPreferences.getEnvironment();
        String mintServer = MintSharedPreferences.getEpMintServer();
        String oauthToken = MintSharedPreferences.getOauthToken();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
            // Stores an access token and a refresh token in the default client, which the
            // signed-in state below builds on.
            App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                    new AuthorizationService.AccessAndRefreshTokenResponse(
                            "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
            // a signed-in device: its client was activated, then the user signed in
            ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData()
                    .transactionBlocking(data -> {
                        data.setClientId("client");
                        data.setClientSecret("secret");
                        return Unit.INSTANCE;
                    });
            MintSharedPreferences.setUserId(7L);
            MintSharedPreferences.setEnvironment("custom");
            // The trailing slash matters, because the app appends the call's path to this base,
            // which now reaches the handler above.
            MintSharedPreferences.setEpMintServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // Drops cached DAO contents left by earlier tests before the category is seeded.
            AbstractDao.clearDaos();
            // Category 20 is the fallback expense category, and it is the catId the test expects
            // to be posted.
            CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:["
                    + "{id:20, categoryName:'Uncategorized', parentId:0, categoryType:'e', fallback:true}]}"), true);

            // setup() takes the activity through create, start and resume, so it can show a dialog
            // fragment.
            MintPrefsActivity host = Robolectric.buildActivity(MintPrefsActivity.class,
                    new Intent(app, MintPrefsActivity.class)).setup().get();
            host.showMtDialog();
            // Idling the main looper runs the pending fragment transaction; without it
            // findFragmentByTag would not yet find the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            MtDialog dialog = (MtDialog) host.getSupportFragmentManager().findFragmentByTag("mt_dialog");
            assertNotNull(dialog);

            // 1234 typed on the amount pad is $12.34; Next opens the review page, Save creates it
            ((EditText) dialog.getView().findViewById(R.id.hiddenAmount)).setText("1234");
            dialog.getView().findViewById(R.id.addTransactionNextButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The save page is located by its type with find, and its Save button is then looked
            // up by id inside that page.
            TextView save = find(dialog.getView(), MtSavePage.class).findViewById(R.id.save);
            assertEquals("Save", save.getText().toString());
            save.performClick();

            // The post and the store finish asynchronously. The loop idles the main looper so
            // posted callbacks run, waits 50 ms between passes and gives up after 20 seconds,
            // after which the assertions below report what arrived.
            long until = System.currentTimeMillis() + 20_000;
            while (TxnDao.getInstance().getDto(9001L) == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            assertEquals("1", posted.get("mtType")); // cash
            assertEquals("true", posted.get("mtIsExpense"));
            // The typed "1234" becomes 12.34, and it is posted negative because the transaction is
            // an expense.
            assertEquals("-12.34", posted.get("amount"));
            assertEquals("20", posted.get("catId"));
            // The merchant starts with the mint_cash string resource; the saved description must
            // then equal the whole posted merchant.
            assertTrue(posted.get("merchant").startsWith(app.getString(R.string.mint_cash)));
            TxnDto saved = TxnDao.getInstance().getDto(9001L);
            assertNotNull(saved);
            // Compared as a double within 0.001, so a stored -12.34 passes whatever its scale.
            assertEquals(-12.34, saved.getAmount().doubleValue(), 0.001);
            assertEquals(posted.get("merchant"), saved.getDescription());
        } finally {
            // the preferences' cache and the sign-in client outlive the test: later tests start on the default server, unactivated,
            // without the token the app stored while posting (a later sign-out would first call the server with it)
            MintSharedPreferences.setEnvironment(environment);
            MintSharedPreferences.setEpMintServer(mintServer);
            MintSharedPreferences.setOauthToken(oauthToken);
            ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData()
                    .transactionBlocking(data -> {
                        data.setClientId(null);
                        data.setClientSecret(null);
                        return Unit.INSTANCE;
                    });
            // A delay of 0 closes the server at once, without waiting for exchanges still open.
            server.stop(0);
        }
    }

    /** A cash expense of $2,500 is posted as the plain amount the create call reads, without a thousands separator. */
    @Test
    public void aCashExpenseOfThousandsIsPostedAsAPlainAmount() throws Exception {
        // Sets up the same server, signed-in state and category as the first test, but replies
        // with a different id.
        Map<String, String> posted = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobileCreateTransaction.xevent", exchange -> {
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // The id 9002 differs from the first test's, so the poll waits for this test's
            // transaction and not for a stored one.
            byte[] reply = "{responseType:'CREATE_TRANSACTION', affectedTransactions:[{id:'9002', inferredCategoryId:'20'}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        String environment = MintSharedPreferences.getEnvironment();
        String mintServer = MintSharedPreferences.getEpMintServer();
        String oauthToken = MintSharedPreferences.getOauthToken();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
            App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                    new AuthorizationService.AccessAndRefreshTokenResponse(
                            "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
            ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData()
                    .transactionBlocking(data -> {
                        data.setClientId("client");
                        data.setClientSecret("secret");
                        return Unit.INSTANCE;
                    });
            MintSharedPreferences.setUserId(7L);
            MintSharedPreferences.setEnvironment("custom");
            MintSharedPreferences.setEpMintServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            AbstractDao.clearDaos();
            CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:["
                    + "{id:20, categoryName:'Uncategorized', parentId:0, categoryType:'e', fallback:true}]}"), true);

            MintPrefsActivity host = Robolectric.buildActivity(MintPrefsActivity.class,
                    new Intent(app, MintPrefsActivity.class)).setup().get();
            host.showMtDialog();
            shadowOf(Looper.getMainLooper()).idle();
            MtDialog dialog = (MtDialog) host.getSupportFragmentManager().findFragmentByTag("mt_dialog");
            ((EditText) dialog.getView().findViewById(R.id.hiddenAmount)).setText("250000");
            dialog.getView().findViewById(R.id.addTransactionNextButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Unlike the first test, the dialog and the Save label are not checked first; a
            // missing dialog fails here with a NullPointerException.
            find(dialog.getView(), MtSavePage.class).findViewById(R.id.save).performClick();

            long until = System.currentTimeMillis() + 20_000;
            while (TxnDao.getInstance().getDto(9002L) == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            // The posted value has two decimals, a minus sign for the expense and no grouping
            // separator.
            assertEquals("-2500.00", posted.get("amount"));
        } finally {
            MintSharedPreferences.setEnvironment(environment);
            MintSharedPreferences.setEpMintServer(mintServer);
            MintSharedPreferences.setOauthToken(oauthToken);
            ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData()
                    .transactionBlocking(data -> {
                        data.setClientId(null);
                        data.setClientSecret(null);
                        return Unit.INSTANCE;
                    });
            server.stop(0);
        }
    }

    /**
     * Searches the tree depth first, checking the view itself before its children, and returns the
     * first instance of the type it finds, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
