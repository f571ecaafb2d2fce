package com.lorlemex.core.thisMonth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.google.gson.Gson;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J, see This Month: the This Month tab opens its dashboard with the cards the user turned on among
 * the This Month cards (the configuration service's answer), not the others.
 */
@RunWith(MintTestRunner.class)
public class ThisMonthTest {

    private static String card(String id, int position, boolean enabled) {
        return "{\"id\":\"" + id + "\",\"isUserEnabled\":" + enabled + ",\"isUserConfigurable\":true,\"properties\":{"
                + "\"mobilePosition\":{\"value\":\"" + position + "\"}}}";
    }

    @After
    public void forgetConfig() {
        ApplicationConfigModel.clear();
    }

    @Test
    public void theTabShowsTheMonthsCards() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);

        // the user's card choices, as the configuration service answers them
        ApplicationConfigModel answered = new ApplicationConfigModel();
        ApplicationConfigModel.setInstanceForTest(answered);
        answered.setConfigForTest(new Gson().fromJson("{\"features\":["
                + card("SpendingPlugin", 2, true) + "," + card("CashflowPlugin", 1, true) + ","
                + card("GoalsPlugin", 3, false) + "," + card("BudgetsPlugin", 4, true) + "]}", ApplicationConfig.class));

        ThisMonthActivity screen = Robolectric.buildActivity(ThisMonthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ThisMonthFragment dashboard = (ThisMonthFragment) screen.getSupportFragmentManager().findFragmentByTag("Mint tab monthly");
        List<String> cards = new ArrayList<>();
        for (Fragment card : dashboard.getChildFragmentManager().getFragments()) cards.add(card.getTag());
        assertTrue(cards.contains("spending"));
        assertTrue(cards.contains("cashflow"));
        assertFalse(cards.contains("goals")); // turned off
        assertFalse(cards.contains("budgets")); // no This Month card
    }
}
