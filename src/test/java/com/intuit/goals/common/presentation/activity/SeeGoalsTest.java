/*
 * Checks how the goals list and This Month's goals card show goals served by a scripted data API,
 * and what a goal id or a tap opens. A JSON builder makes each goal entry. The tests serve the
 * goals only to GetGoalsData requests, build the screen and wait on the network stub until the
 * list's adapter or a matching row exists. A recursive finder locates the list row that shows a
 * given name. The This Month test installs an application configuration with the goals card for
 * its run and clears it afterwards.
 */
package com.intuit.goals.common.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.goals.R;
import com.intuit.shared.model.GoalsData;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.core.thisMonth.ThisMonthActivity;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.util.App;
import com.lorlemex.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * H, see goals: the goals action opens the goals screen, which lists the user's goals that the data API
 * returns; This Month's goals card lists them too, and a goal tapped there opens its details.
 */
@RunWith(MintTestRunner.class)
public class SeeGoalsTest {

    /**
     * Builds one UserGoal JSON object. Only the id, name and goal type vary; every goal gets the
     * same figures, ONTRACK status and completed false.
     */
    private static String goal(int id, String name, String type) {
        return "{\"__typename\":\"UserGoal\",\"name\":\"" + name + "\",\"id\":" + id + ",\"primaryGoalType\":\"" + type + "\",\"goalType\":\"" + type
                + "\",\"status\":\"ONTRACK\",\"currentValue\":1200.0,\"contributionValue\":400.0,\"currentContributionValue\":150.0,\"expectedValue\":null,"
                + "\"creationTime\":1700000000000,\"targetDate\":1920000000000,\"projectedDate\":null,\"completionDate\":null,\"targetValue\":6000.0,"
                + "\"completed\":false,\"isProviderLinked\":false,\"linkedProviders\":[],\"progressText\":null,\"progressPercent\":20.0,\"historicalContribution\":null}";
    }

    @Test
    public void theGoalsActionListsTheUsersGoals() {
        // Three goals, the third switched to completed by replacing text, so both the in-progress
        // and the completed section have content.
        String goals = "{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\",\"goals\":{\"__typename\":\"Goals\","
                + "\"userGoals\":[" + goal(9, "Japan", "TRAVEL") + "," + goal(10, "New roof", "HOME_IMPROVEMENT") + ","
                + goal(12, "Bike", "TRAVEL").replace("\"completed\":false", "\"completed\":true") + "]}}}}}";
        // Only GetGoalsData gets the goals; every other request gets a null consumer.
        LocalGraphQL.INSTANCE.serveWith(request -> request.contains("\"GetGoalsData\"") ? goals : "{\"data\":{\"consumer\":null}}", "shared.dataAPI");
        Intent action = new Intent(Navigator.MERCURY_ACTION_GOALS_VIEW);
        // Resolves the action through the package manager to show the manifest maps it to the
        // goals screen, which is then built directly.
        assertEquals(GoalsLandingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(action, 0).activityInfo.name);
        GoalsLandingActivity screen = Robolectric.buildActivity(GoalsLandingActivity.class, action).setup().get();
        RecyclerView list = screen.findViewById(R.id.goals_in_progress_list);
        // The adapter being set is taken as the sign that the list has been filled.
        LocalGraphQL.INSTANCE.idleUntil(() -> list.getAdapter() != null);
        assertTrue(ViewTextsKt.texts(list).toString(), ViewTextsKt.texts(list).contains("Japan"));
        List<String> titled = ViewTextsKt.texts(screen.findViewById(R.id.goals_list_container)); // the section titles read
        assertTrue(titled.toString(), titled.containsAll(Arrays.asList("In progress", "Completed")));
        list.scrollToPosition(1); // the second card is below the first
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ViewTextsKt.texts(list).toString(), ViewTextsKt.texts(list).contains("New roof"));
    }

    /** A goal id given with the goals action opens that goal's details once, also when the screen is recreated. */
    @Test
    public void aGivenGoalIdOpensItsDetailsOnceAcrossARecreate() {
        String goals = "{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\",\"goals\":{\"__typename\":\"Goals\","
                + "\"userGoals\":[" + goal(9, "Japan", "TRAVEL") + "]}}}}}";
        LocalGraphQL.INSTANCE.serveWith(request -> request.contains("\"GetGoalsData\"") ? goals : "{\"data\":{\"consumer\":null}}", "shared.dataAPI");
        // Goal id 9 in the action matches the one served goal.
        Intent action = new Intent(Navigator.MERCURY_ACTION_GOALS_VIEW).putExtra(GoalsLandingActivity.GOAL_ID, "9");
        ActivityController<GoalsLandingActivity> controller = Robolectric.buildActivity(GoalsLandingActivity.class, action).setup();
        LocalGraphQL.INSTANCE.idleUntil(() -> ((RecyclerView) controller.get().findViewById(R.id.goals_in_progress_list)).getAdapter() != null);
        // Recreating runs creation again with the same intent; only one details start is expected
        // across both.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int opened = 0;
        // getNextStartedActivity removes each intent it returns, so the loop drains the whole
        // queue and counts every details start from both lifecycles.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (GoalDetailsActivity.class.getName().equals(next.getComponent().getClassName())) opened++;
        }
        assertEquals(1, opened);
    }

    /** The innermost list row under view that shows text. */
    private static View row(View view, String text) {
        // Children are searched before the view itself, so the deepest match is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Only a direct child of a RecyclerView whose texts include the given text counts as a
        // row; anything else yields null.
        return view.getParent() instanceof RecyclerView && ViewTextsKt.texts(view).contains(text) ? view : null;
    }

    /** The This Month tab's goals card (on among the user's cards) lists the goals; a tapped goal opens its details. */
    @Test
    public void theThisMonthGoalsCardListsTheGoalsAndATapOpensOne() {
        String goals = "{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\",\"goals\":{\"__typename\":\"Goals\","
                + "\"userGoals\":[" + goal(11, "Rainy day", "EMERGENCY_FUND") + "]}}}}}";
        LocalGraphQL.INSTANCE.serveWith(request -> request.contains("\"GetGoalsData\"") ? goals : "{\"data\":{\"consumer\":null}}", "shared.dataAPI");
        // Stores an access token and a refresh token on the default authorization client before
        // the This Month screen is built.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        ApplicationConfigModel answered = new ApplicationConfigModel(); // the user's cards, as the configuration service answers them
        // Installs the configuration as the shared instance; the finally block clears it so later
        // tests do not see it, even when an assertion fails.
        ApplicationConfigModel.setInstanceForTest(answered);
        // One enabled, user-configurable goals plugin feature titled Goals at mobile position 1.
        answered.setConfigForTest(new Gson().fromJson("{\"features\":[{\"id\":\"GoalsPlugin\",\"isUserEnabled\":true,\"isUserConfigurable\":true,"
                + "\"metaData\":{\"link\":[{\"rel\":\"self\",\"options\":[{\"name\":\"pluginRegistryId\",\"value\":\"GoalsPlugin\"}]}]},"
                + "\"properties\":{\"title\":{\"value\":\"Goals\"},\"mobilePosition\":{\"value\":\"1\"}}}]}", ApplicationConfig.class));
        try {
            ThisMonthActivity month = Robolectric.buildActivity(ThisMonthActivity.class).setup().get();
            // A one-element array lets the lambda store the found row, since Java lambdas can only
            // capture effectively final locals.
            View[] shown = new View[1];
            LocalGraphQL.INSTANCE.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the card's rows are laid out on a later frame
                return (shown[0] = row(month.getWindow().getDecorView(), "Rainy day")) != null;
            });
            shown[0].performClick();
            Intent opened = shadowOf(month).getNextStartedActivity();
            assertEquals(GoalDetailsActivity.class.getName(), opened.getComponent().getClassName());
            // The started intent carries the tapped goal as a serializable extra, and its id must
            // be 11.
            assertEquals("11", ((GoalsData) opened.getSerializableExtra(GoalDetailsActivity.SINGLE_GOAL)).getId());
        } finally {
            ApplicationConfigModel.clear();
        }
    }
}
