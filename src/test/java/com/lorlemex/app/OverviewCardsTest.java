/*
 * Robolectric tests of the signed-in overview. Each test fills the DAOs with a few linked rows and
 * installs an application config that lists overview plugins with their positions. It then stores
 * tokens and a user id so the app counts as signed in, and starts RouterActivity from the
 * package's launch intent. The activity the router starts next is built as PhoneOverviewActivity,
 * and the test polls the main looper until the transactions card's first row has text. All of this
 * is set up before any activity is built, because the screens read it when they are created.
 * putBack undoes the static state afterwards.
 */
package com.lorlemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.RateMyAppFragment;
import com.lorlemex.core.overview.mercury.TransactionsFragment;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.shared.cache.MintUserPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** B, the overview: a signed-in user's overview draws the cards of the configuration, the rating card and the user's transactions among them. */
@RunWith(MintTestRunner.class)
public class OverviewCardsTest {

    /**
     * Runs after each test, whether it passed or failed. The tests set the feature overrides, the
     * config instance and the DAO rows directly, so the next test would otherwise start with them.
     */
    @After
    public void putBack() {
        FeatureByPass.clear();
        ApplicationConfigModel.clear();
        AbstractDao.clearDaos();
        MintUserPreference.Companion.getInstance(RuntimeEnvironment.getApplication()).remove("rmaShown"); // the card is due no more
    }

    @Test
    public void signedInOverviewShowsItsCards() throws Exception {
        // Empties every DAO first, so the rows below are the only ones the screens can read.
        AbstractDao.clearDaos();
        // fiLoginId 10 is the key the account row below points to; the account's accountId 1 is in
        // turn the transaction's accountId.
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, accountStatus:1}]}"), true);
        // Id 701 is both the categoryId and the inferredCategoryId of the transaction below, so
        // its row can show the "Groceries" category.
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market', amount:-30,"
                + " categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02', originalDatePostedString:'2024-03-02', userNote:'',"
                + " pending:false, duplicate:false, manualTransactionType:'', tags:[]}]}"), true);
        // Feature switches forced on for this test only; FeatureByPass.clear in putBack removes
        // them.
        FeatureByPass.enable(88);
        FeatureByPass.enable(100001);
        // Two plugins with mobilePosition "1" and "2" put the accounts card before the
        // transactions card. setInstanceForTest makes this model the one the app reads instead of
        // a loaded config.
        ApplicationConfigModel model = new ApplicationConfigModel();
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"AccountsPlugin\",\"isUserEnabled\":true,"
                + "\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}},{\"id\":\"TransactionsPlugin\",\"isUserEnabled\":true,"
                + "\"properties\":{\"mobilePosition\":{\"value\":\"2\"}}}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(model);
        // An access token valid for 3600 s and a refresh token valid for 86400 s, stored through
        // the default client, together with user id 42, make the router treat the launch as a
        // signed-in user's.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        com.intuit.datalayer.network.LocalGraphQL.INSTANCE.serve(null); // no data service: the hero's graph load fails at once
        RateMyAppManager.Companion.getInstance().show("transactions"); // a trigger met: the rating card is due

        // The launch intent is used as a device launcher would send it. Idling the main looper
        // lets the router run its posted work before its next started activity is read; that
        // intent is then built as the overview screen.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class,
                shadowOf(router).getNextStartedActivity()).setup();
        PhoneOverviewActivity overview = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The overview tab fragment is found by its tag, which is the tab's title string, and the
        // rating card is looked up among that fragment's children. findFirst().get() throws if the
        // card was never added, which fails the test there.
        View rating = overview.getSupportFragmentManager().findFragmentByTag(app.getString(R.string.mint_tab_overview))
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RateMyAppFragment).findFirst().get().getView();
        assertEquals(app.getString(R.string.mint_card_rma_question_text), ((TextView) rating.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.yesButton).getVisibility());
        // The loop stops once a TransactionsFragment with a view shows a non-empty txnDescription.
        // It makes at most 100 rounds of 50 ms, about 5 s in all, and each round idles the main
        // looper so posted UI work runs. If the row never appears, description stays null and the
        // assertion below fails with a NullPointerException.
        TextView description = null; // the transactions card's first row, once it shows (the hero's graph load runs meanwhile)
        for (int i = 0; i < 100 && (description == null || description.length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            description = overview.getSupportFragmentManager().findFragmentByTag(app.getString(R.string.mint_tab_overview)).getChildFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof TransactionsFragment && f.getView() != null).findFirst()
                    .map(f -> (TextView) f.getView().findViewById(R.id.txnDescription)).orElse(null);
        }
        assertEquals("Corner Market", description.getText().toString());
        screen.pause().stop().destroy(); // its cards draw no more when their data comes in later
    }

    /** Without the phone's updated transactions the card's row is the dated list row, whose account ids it leaves empty. */
    @Test
    public void withoutUpdatedTransactionsTheCardsDatedRowShowsTheTransactionAlone() throws Exception {
        // This account has no fiLoginId and no login rows are added; only the account, its
        // category and its transaction are present.
        AbstractDao.clearDaos();
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, accountName:'Checking', accountType:1, balance:1, accountStatus:1}]}"), true);
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market', amount:-30,"
                + " categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02', originalDatePostedString:'2024-03-02', userNote:'',"
                + " pending:false, duplicate:false, manualTransactionType:'', tags:[]}]}"), true);
        // The switch the first test enables is forced off here.
        FeatureByPass.disable(100001);
        ApplicationConfigModel model = new ApplicationConfigModel();
        // The config lists only the transactions plugin, at position 1.
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"TransactionsPlugin\","
                + "\"isUserEnabled\":true,\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(model);
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        com.intuit.datalayer.network.LocalGraphQL.INSTANCE.serve(null);

        Application app = RuntimeEnvironment.getApplication();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // visible() attaches the activity's window, so views are laid out and measured. isShown
        // and getHeight below depend on that.
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().visible();
        TextView description = null;
        for (int i = 0; i < 100 && (description == null || description.length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            description = screen.get().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.mint_tab_overview)).getChildFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof TransactionsFragment && f.getView() != null).findFirst()
                    .map(f -> (TextView) f.getView().findViewById(R.id.txnDescription)).orElse(null);
        }
        assertEquals("Corner Market", description.getText().toString());
        assertTrue(description.isShown());
        // the row's lines: the four the account rows fill (empty here), the transaction's four and its icon; no blank band beside them
        View row = (View) description.getParent();
        // The bound is eight text lines of the description's height plus the icon's height. For
        // example, with 20 px lines and a 40 px icon, the row may be at most 8 × 20 + 40 = 200 px.
        // The message reports the actual height.
        assertTrue(row.getHeight() + " px", row.getHeight() <= 8 * description.getHeight() + row.findViewById(R.id.merchantIcon).getHeight());
        screen.pause().stop().destroy();
    }
}
