/*
 * Opens the goal details screen for a credit-score goal against a local GraphQL answer and checks
 * the score card's latest score and change. Requests that name GetCreditScores get a two-report
 * history, and any other operation gets a null data answer. The answer arrives on another thread,
 * so the test polls the main looper until the score view shows 702, then reads the delta view.
 */
package com.intuit.creditscoreovertime;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity;
import com.intuit.shared.model.GoalsData;
import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * I, the credit-score graph: the credit-score goal's details (opened as the goals card opens a goal) show
 * the score history's card, with the latest score and its change since the month before.
 */
@RunWith(MintTestRunner.class)
public class CreditScoreGraphTest {

    /**
     * Builds one CreditReportEdge element; the time is fixed at 10:00, so only the day differs
     * between reports.
     */
    private static String report(String id, String date, int score) {
        return "{\"__typename\":\"CreditReportEdge\",\"node\":{\"__typename\":\"CreditReport\",\"id\":\"" + id
                + "\",\"reportStatus\":\"COMPLETE\",\"reportDate\":\"" + date + "T10:00:00.000\",\"vantageScore\":" + score + "}}";
    }

    @Test
    public void theCreditScoreGoalShowsTheLatestScoreAndItsChange() {
        // February's 690 and March 15's 702: the card should show 702 and a change of 702 - 690 =
        // 12, dated 3/15.
        String history = "{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\",\"creditReports\":{"
                + "\"__typename\":\"CreditReportConnection\",\"edges\":[" + report("a", "2026-02-12", 690) + "," + report("b", "2026-03-15", 702) + "]}}}}}";
        LocalGraphQL.INSTANCE.serveWith(request -> request.contains("\"GetCreditScores\"") ? history : "{\"data\":null}", "shared.dataAPI");
        // Gson accepts the single-quoted, unquoted-key form because its fromJson parses leniently.
        GoalsData goal = new Gson().fromJson("{id:'cs', name:'Credit score', primaryGoalType:'CREDIT_SCORE'}", GoalsData.class);
        GoalDetailsActivity screen = Robolectric.buildActivity(GoalDetailsActivity.class, GoalDetailsActivity.Companion
                .newIntent(RuntimeEnvironment.getApplication()).putExtra("isAutomator", false).putExtra(GoalDetailsActivity.SINGLE_GOAL, goal))
                .setup().get();
        // A one-element array lets the lambda below store the view it finds, since a Java lambda
        // can only capture effectively final locals.
        TextView[] score = new TextView[1];
        // idleUntil gives up after 200 rounds without failing, so a score that never appears is
        // reported by the assertions below.
        LocalGraphQL.INSTANCE.idleUntil(() -> {
            score[0] = screen.findViewById(com.intuit.creditscoreovertime.R.id.current_credit_score);
            return score[0] != null && "702".contentEquals(score[0].getText());
        });
        assertEquals("702", String.valueOf(score[0].getText()));
        TextView delta = screen.findViewById(com.intuit.creditscoreovertime.R.id.delta);
        assertEquals("12 points on 3/15", String.valueOf(delta.getText()));
    }
}
