/*
 * Shows a card whose one wired control is a button that opens CreateGoalsActivity. The isAutomator
 * flag is read from the arguments once, when the view is created, and the click listener captures
 * it. On a tap, the listener records the event through beaconing, the logger and the reporter, and
 * only then starts the activity with a fade animation.
 */
package com.intuit.goals.common.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.app.ActivityOptionsCompat

import com.intuit.goals.R
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class CardContentSetGoal : Hilt_CardContentSetGoal(R.layout.mint_goals_card_set_goal_mercury) {

    @GoalsLoggerQualifier
    @Inject
    lateinit var logger: Logger

    companion object {
        const val TAG = "MercuryCardContentSetGoal"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives false when there are no arguments or when the key is missing.
        val isAutomator: Boolean = arguments?.getBoolean("isAutomator") ?: false
        val addGoalButton = view.findViewById<Button>(R.id.add_goal_btn)

        addGoalButton.setOnClickListener {
            // Nothing runs if the fragment has no context at tap time.
            context?.let { context ->
                val intent = Intent(CreateGoalsActivity.newIntent(context)).putExtra("isAutomator", isAutomator)
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    context, android.R.anim.fade_in, android.R.anim.fade_out
                ).toBundle()
                BeaconingManager.filterSingleEvent(
                    context,
                    "Features.ThisMonthCards.Cards.tapGoals",
                    mutableMapOf(
                        "ui_object_detail" to "go_forward|${(it as? Button)?.text}",
                        "sm_entity_id" to "",
                        "screen_object_state" to "card_state:null"
                    )
                )
                logger.log(TAG, "GoalsAddTriggered")
                Reporter.getInstance(this.context).reportEvent(
                    Event("GoalsThisMonthCardAddGoalZeroState")
                        .addProp("isMercury", "true")
                )
                // Started last, after the beacon, log and report have all been made.
                startActivity(intent, options)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs the display again, just as the progress card does.
        BeaconingManager.resetFrom()
        logger.log(TAG, "GoalsThisMonthDisplayed")
    }

}
