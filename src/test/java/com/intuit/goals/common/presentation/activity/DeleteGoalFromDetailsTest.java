/*
 * Drives the goal details screen through its delete flow against a scripted data API. A goal
 * parsed from JSON goes into the launch intent, the screen is built and its main looper drained,
 * then the options menu is filled and its delete item chosen. The confirmation dialog's positive
 * button is clicked and the test waits until the screen is finishing. It then checks that a
 * DeleteGoalById request carrying the goal's id was sent.
 */
package com.intuit.goals.common.presentation.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.goals.R;
import com.intuit.shared.model.GoalsData;
import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * H, delete a goal: on a goal's details (opened as the goals card opens a goal), the delete action asks
 * for confirmation; confirming sends the goal's deletion and closes the screen.
 */
@RunWith(MintTestRunner.class)
public class DeleteGoalFromDetailsTest {

    @Test
    public void confirmingTheDeleteSendsItAndClosesTheGoal() {
        // Any request naming the DeleteGoalById operation gets an OK answer and every other
        // request gets null data, so only the delete has a real result.
        LocalGraphQL.INSTANCE.serveWith(request -> request.contains("\"DeleteGoalById\"") ? "{\"data\":{\"deleteGoalById\":\"OK\"}}" : "{\"data\":null}",
                "shared.dataAPI");
        // Gson's fromJson reads leniently, so the unquoted names and single-quoted strings parse;
        // the id '9' is what the sent requests are later searched for.
        GoalsData goal = new Gson().fromJson("{id:'9', name:'Japan', goalType:'TRAVEL', primaryGoalType:'TRAVEL', totalTarget:6000,"
                + " currentTotalTarget:1200, monthlyContribution:400, currentMonthlyContribution:150}", GoalsData.class);
        GoalDetailsActivity screen = Robolectric.buildActivity(GoalDetailsActivity.class, GoalDetailsActivity.Companion
                .newIntent(RuntimeEnvironment.getApplication()).putExtra("isAutomator", false).putExtra(GoalDetailsActivity.SINGLE_GOAL, goal))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the options menu the screen makes, its "Delete" chosen
        Menu menu = new MenuBuilder(screen);
        // A bare MenuBuilder takes the place of the panel, and onCreatePanelMenu has the screen
        // add its options to it so findItem can reach the delete item.
        screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.delete_goal));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LocalGraphQL.INSTANCE.idleUntil(screen::isFinishing);
        // The list of sent requests is the failure message, so a missing delete shows what was
        // sent instead.
        assertTrue(LocalGraphQL.INSTANCE.getSent().toString(), LocalGraphQL.INSTANCE.getSent().stream()
                .anyMatch(sent -> sent.contains("\"DeleteGoalById\"") && sent.contains("9")));
        assertTrue(screen.isFinishing());
    }
}
