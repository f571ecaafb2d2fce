package com.lorlemex.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.widget.MintAppWidgetProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Date;

/**
 * K, home screen widgets: with widget access on in settings, the widget that the home screen adds
 * shows the signed-in user's cash and debt from the stored accounts and when they were last updated;
 * choosing "balances" on its configure screen turns it into the list of the accounts' balances (a tap on
 * an account opens its transactions),
 * choosing "transactions" into the list of the stored transactions.
 */
@RunWith(MintTestRunner.class)
public class HomeScreenWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private boolean widgetAccess;
    private Date lastUpdate;

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Before
    public void signedInWithAccounts() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        widgetAccess = MintSharedPreferences.isWidgetAccessEnabled();
        lastUpdate = MintSharedPreferences.getLastUpdateDate();
        MintSharedPreferences.setWidgetAccessEnabled(true); // the settings' widget access option
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:["
                + "{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:1700},"
                + "{accountId:2, fiLoginId:10, accountName:'Card', accountType:3, balance:-250}]}"), true);
        MintSharedPreferences.setLastUpdateDate(new Date()); // what the last refresh left
    }

    /** The preferences' cache outlives the test. */
    @After
    public void putBackPreferences() {
        MintSharedPreferences.setWidgetAccessEnabled(widgetAccess);
        MintSharedPreferences.setLastUpdateDate(lastUpdate);
    }

    @Test
    public void theSummaryWidgetShowsCashAndDebt() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MintAppWidgetProvider.class, R.layout.mint_widget_summary);
        View widget = shadowOf(manager).getViewFor(id);

        assertEquals("$1,700", text(widget, R.id.cashTxt));
        assertEquals("-$250", text(widget, R.id.debtTxt));
        assertTrue(text(widget, R.id.date), text(widget, R.id.date).startsWith("Today"));
    }

    @Test
    public void choosingBalancesListsTheAccounts() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MintAppWidgetProvider.class, R.layout.mint_widget_summary);
        // the home screen opens the widget's configure screen, where the user picks the balances
        WidgetConfigurator configure = Robolectric.buildActivity(WidgetConfigurator.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((ListView) configure.findViewById(R.id.list)).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(configure.isFinishing());
        assertEquals(app.getString(R.string.mint_widget_balances), text(shadowOf(manager).getViewFor(id), R.id.title));

        // the list's rows, as the home screen takes them from the widget's service: all accounts' total, then each account
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(BalanceWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        rows.onCreate();
        assertEquals(3, rows.getCount());
        View all = rows.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("All Accounts", text(all, R.id.list_row_title));
        assertEquals("$1,450", text(all, R.id.list_row_amount));
        assertEquals("Checking", text(rows.getViewAt(1).apply(app, new FrameLayout(app)), R.id.list_row_title));

        // a tap on an account's row opens its transactions: the home screen reads the row's link from the row
        // itself and fills it into the list's template
        assertEquals(R.id.list_row, rows.getViewAt(1).apply(app, new FrameLayout(app)).getId());
        PendingIntent template = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertNotNull("the list's template takes in the row's link", template);
        template.send(app, 0, new Intent().setData(BaseWidgetProvider.buildUri("transactions").appendQueryParameter("account", "1").build()));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("1", opened.getData().getQueryParameter("account"));
    }

    @Test
    public void choosingTransactionsListsTheStoredTransactions() throws Exception {
        String day = LocalDate.now().toString();
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market', amount:-30,"
                + " categoryId:701, inferredCategoryId:701, datePostedString:'" + day + "', originalDatePostedString:'" + day + "', userNote:'',"
                + " pending:false, duplicate:false, manualTransactionType:'', tags:[]}]}"), true);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(MintAppWidgetProvider.class, R.layout.mint_widget_summary);
        WidgetConfigurator configure = Robolectric.buildActivity(WidgetConfigurator.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((ListView) configure.findViewById(R.id.list)).performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(app.getString(R.string.mint_widget_txns), text(widget, R.id.title));

        // the list's rows, from the service the widget names: the pending banner and its empty row, the month, the transaction
        ListView list = widget.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        View txn = list.getAdapter().getView(3, null, list);
        assertEquals("Corner Market", text(txn, R.id.tvTxnDescription));
        assertEquals("-$30", text(txn, R.id.tvTxnDollars));
        assertEquals(R.id.list_row, txn.getId()); // where a tap reads the transaction's link
    }
}
