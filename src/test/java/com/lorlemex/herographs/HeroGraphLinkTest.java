/*
 * Follows the net worth deep link from the external filter screen into the overview and waits for
 * the hero graph details fragment to appear. The test seeds one account, a config that enables the
 * hero graphs feature, stored tokens and a stubbed GraphQL chart answer. It then starts the filter
 * activity and builds the overview from the last activity the filter launched. Two helpers search
 * the fragment tree and gather the visible texts, so the assertions can check the request's report
 * type and the figures shown.
 */
package com.lorlemex.herographs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment;
import com.lorlemex.shared.cache.MintUserPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * J, see the hero graphs: a hero link (here net worth) opens the overview, which loads that graph from the data API
 * and opens its details with the value and its change.
 */
@RunWith(MintTestRunner.class)
public class HeroGraphLinkTest {

    @After
    public void putBack() {
        // The config instance, the DAOs, the filter's static flag and the stored report preference
        // all outlive the test, so each is reset here.
        ApplicationConfigModel.clear();
        AbstractDao.clearDaos();
        MintExternalFilterActivity.bringActivityToFront = false;
        MintUserPreference.Companion.getInstance(RuntimeEnvironment.getApplication()).remove("mint.client.mercury.report");
    }

    /**
     * Searches depth-first through each fragment and its child fragments. It returns the first
     * details fragment it meets, or null when the tree holds none, which the wait below relies on.
     */
    private static HeroGraphDetailsFragment details(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof HeroGraphDetailsFragment) return (HeroGraphDetailsFragment) fragment;
            HeroGraphDetailsFragment found = details(fragment.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    private static void texts(View view, List<String> into) {
        // A hidden view ends the walk for its whole subtree, so text inside a hidden container is
        // not collected even if the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
    }

    @Test
    public void theNetWorthLinkOpensTheGraphsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a user with an account, whose overview has the hero graphs card
        AbstractDao.clearDaos();
        FiLoginDao.getInstance().replaceDtos(new JSONObject("{fiLogins:[{fiLoginId:10, fiName:'First Bank', mintStatus:0}]}"), true);
        AccountDao.getInstance().replaceDtos(new JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking',"
                + " accountType:1, balance:120.5, accountStatus:1}]}"), true);
        ApplicationConfigModel model = new ApplicationConfigModel();
        // Enables the HeroGraphsPlugin feature for the user, with a mobilePosition property, so
        // that the overview has the hero graphs card.
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"HeroGraphsPlugin\",\"isUserEnabled\":true,"
                + "\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}}]}", ApplicationConfig.class));
        ApplicationConfigModel.setInstanceForTest(model);
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        // The stubbed chart has a main value of 900, a delta of 100 and a sub header value of 100.
        // The assertions expect these to show as $900 and $100.
        LocalGraphQL.INSTANCE.serve("{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\","
                + "\"mintOverviewChart\":{\"__typename\":\"MintOverviewChart\",\"currency\":\"USD\",\"currentDate\":\"2026-12-15\",\"delta\":100.0,"
                + "\"dataPoints\":[{\"__typename\":\"DataPoint\",\"date\":\"2026-12-15\",\"value\":900.0},{\"__typename\":\"DataPoint\",\"date\":\"2026-11-15\",\"value\":800.0}],"
                + "\"customDataPoints\":null,\"heroMainValue\":900.0,\"reportType\":\"NETWORTH\",\"subHeaderText\":\"since last month\","
                + "\"subHeaderValue\":100.0,\"timeframe\":\"_1Y\"}}}}}");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://mercuryHeroNetWorth")).setClass(app, MintExternalFilterActivity.class);
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
        Intent opened = null;
        // Drains the filter's started activities and keeps the last one, the screen the link ended
        // on.
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) opened = next;
        ActivityController<PhoneOverviewActivity> screen = Robolectric.buildActivity(PhoneOverviewActivity.class, opened).setup();
        // Idles the GraphQL stub until the details fragment is found, because it appears only
        // after the chart answer has been loaded.
        LocalGraphQL.INSTANCE.idleUntil(() -> details(screen.get().getSupportFragmentManager()) != null);

        HeroGraphDetailsFragment shown = details(screen.get().getSupportFragmentManager());
        assertNotNull(shown);
        // Idling the main looper lets pending view updates settle before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A sent request containing the quoted report type shows that the query asked for the net
        // worth chart.
        assertTrue(LocalGraphQL.INSTANCE.getSent().stream().anyMatch(sent -> sent.contains("\"NETWORTH\"")));
        List<String> shownTexts = new ArrayList<>();
        texts(shown.getView(), shownTexts);
        assertTrue(shownTexts.toString(), shownTexts.containsAll(List.of("Net worth", "$900", "$100", "since last month")));
        // Takes the overview through pause, stop and destroy so that its lifecycle ends within the
        // test.
        screen.pause().stop().destroy();
    }
}
