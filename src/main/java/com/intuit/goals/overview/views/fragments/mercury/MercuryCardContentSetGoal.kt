/*
 * Shows the zero-state card, whose single button opens CreateGoalsActivity to add a goal. The
 * click handler builds an intent carrying the isAutomator argument. It then records a beacon, a
 * log line and a Reporter event, and only after those does it start the activity with a fade
 * transition.
 */
package com.intuit.goals.overview.views.fragments.mercury

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.app.ActivityOptionsCompat
import com.intuit.goals.R
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MercuryCardContentSetGoal : Hilt_MercuryCardContentSetGoal(R.layout.mint_goals_card_set_goal_mercury) {
  companion object {
    const val TAG = "MercuryCardContentSetGoal"
  }

  @Inject
  lateinit var logger: Logger

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Captured once per view creation, and the click lambda uses this snapshot.
    val isAutomator = arguments?.getBoolean("isAutomator") ?: false
    view.findViewById<Button>(R.id.add_goal_btn).setOnClickListener {
      // When the fragment is detached, context is null and the tap is ignored.
      context?.let { context ->
        val intent = Intent(CreateGoalsActivity.newIntent(context))
          .putExtra("isAutomator", isAutomator)
        val transitionOptions = ActivityOptionsCompat
          .makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
          .toBundle()
        BeaconingManager.filterSingleEvent(
            context,
            "Features.ThisMonthCards.Cards.tapGoals",
            mutableMapOf(
                "ui_object_detail" to "go_forward|${(it as? Button)?.text}",
                "sm_entity_id" to "",
                "screen_object_state" to "card_state:null"))
        logger.log(TAG, "GoalsAddTriggered")
        Reporter.getInstance(this.context)
          .reportEvent(
            Event("GoalsThisMonthCardAddGoalZeroState").addProp("isMercury", "true")
          )
        // Started last, after all analytics calls have run.
        startActivity(intent, transitionOptions)
      }
    }
  }

  /**
   * Runs on every resume, including on return from CreateGoalsActivity.
   */
  override fun onResume() {
    super.onResume()
    BeaconingManager.resetFrom()
    logger.log(TAG, "GoalsThisMonthDisplayed")
  }
}
