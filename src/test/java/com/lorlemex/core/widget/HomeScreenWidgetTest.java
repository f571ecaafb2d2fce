package com.lorlemex.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.widget.MintAppWidgetProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * K, the home screen widget: with widget access on in settings, the summary widget that the home
 * screen adds shows the signed-in user's cash and debt from the stored accounts, and when they were
 * last updated.
 */
@RunWith(MintTestRunner.class)
public class HomeScreenWidgetTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryWidgetShowsCashAndDebt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        boolean widgetAccess = MintSharedPreferences.isWidgetAccessEnabled();
        Date lastUpdate = MintSharedPreferences.getLastUpdateDate();
        try {
            MintSharedPreferences.setWidgetAccessEnabled(true); // the settings' widget access option
            FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
            AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:["
                    + "{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:1700},"
                    + "{accountId:2, fiLoginId:10, accountName:'Card', accountType:3, balance:-250}]}"), true);
            MintSharedPreferences.setLastUpdateDate(new Date()); // what the last refresh left

            AppWidgetManager manager = AppWidgetManager.getInstance(app);
            int id = shadowOf(manager).createWidget(MintAppWidgetProvider.class, R.layout.mint_widget_summary);
            View widget = shadowOf(manager).getViewFor(id);

            assertEquals("$1,700", text(widget, R.id.cashTxt));
            assertEquals("-$250", text(widget, R.id.debtTxt));
            assertTrue(text(widget, R.id.date), text(widget, R.id.date).startsWith("Today"));
        } finally {
            // the preferences' cache outlives the test
            MintSharedPreferences.setWidgetAccessEnabled(widgetAccess);
            MintSharedPreferences.setLastUpdateDate(lastUpdate);
        }
    }
}
