package com.intuit.goals.common.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.goals.R;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * H, see goals: the goals action (what the overview's goals card and the points screen send) opens the
 * goals screen, which lists the user's goals that the data API returns.
 */
@RunWith(MintTestRunner.class)
public class SeeGoalsTest {

    private static String goal(int id, String name, String type) {
        return "{\"__typename\":\"UserGoal\",\"name\":\"" + name + "\",\"id\":" + id + ",\"primaryGoalType\":\"" + type + "\",\"goalType\":\"" + type
                + "\",\"status\":\"ONTRACK\",\"currentValue\":1200.0,\"contributionValue\":400.0,\"currentContributionValue\":150.0,\"expectedValue\":null,"
                + "\"creationTime\":1700000000000,\"targetDate\":1920000000000,\"projectedDate\":null,\"completionDate\":null,\"targetValue\":6000.0,"
                + "\"completed\":false,\"isProviderLinked\":false,\"linkedProviders\":[],\"progressText\":null,\"progressPercent\":20.0,\"historicalContribution\":null}";
    }

    @Test
    public void theGoalsActionListsTheUsersGoals() {
        String goals = "{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\",\"goals\":{\"__typename\":\"Goals\","
                + "\"userGoals\":[" + goal(9, "Japan", "TRAVEL") + "," + goal(10, "New roof", "HOME_IMPROVEMENT") + "]}}}}}";
        LocalGraphQL.INSTANCE.serveWith(request -> request.contains("\"GetGoalsData\"") ? goals : "{\"data\":{\"consumer\":null}}", "shared.dataAPI");
        Intent action = new Intent(Navigator.MERCURY_ACTION_GOALS_VIEW);
        assertEquals(GoalsLandingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(action, 0).activityInfo.name);
        GoalsLandingActivity screen = Robolectric.buildActivity(GoalsLandingActivity.class, action).setup().get();
        RecyclerView list = screen.findViewById(R.id.goals_in_progress_list);
        LocalGraphQL.INSTANCE.idleUntil(() -> list.getAdapter() != null);
        assertTrue(ViewTextsKt.texts(list).toString(), ViewTextsKt.texts(list).contains("Japan"));
        list.scrollToPosition(1); // the second card is below the first
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ViewTextsKt.texts(list).toString(), ViewTextsKt.texts(list).contains("New roof"));
    }
}
