/*
 * Shows a card that lists GoalsData items in a vertical list, with a control for adding another
 * goal. The goals travel in the fragment arguments as a serialized ArrayList. newInstance writes
 * them, onCreate reads them back into the goals array, and onViewCreated passes that array to
 * initCard. initCard binds the array to the RecyclerView through a GoalAdapter, together with the
 * isAutomator flag, the logger and a view model shared with the host activity. Tapping the add
 * container opens CreateGoalsActivity with a fade, then records the tap through beaconing, the
 * logger and the reporter.
 */
package com.intuit.goals.common.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.goals.R
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity
import com.intuit.goals.common.presentation.adapter.GoalAdapter
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.shared.model.GoalsData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class CardContentGoalProgress : Hilt_CardContentGoalProgress(R.layout.mint_goals_card_progress_list_mercury) {

    @GoalsLoggerQualifier
    @Inject
    lateinit var logger: Logger

    /**
     * Stays null until onCreate restores it, and remains null if the argument is missing or is not
     * an ArrayList.
     */
    private var goals: Array<GoalsData>? = null
    var goalsList: RecyclerView? = null
    /**
     * Read in onViewCreated before initCard runs, so the adapter and the create-goal intent see
     * the same value.
     */
    var isAutomator = false

    /**
     * Scoped to the host activity, so the adapter gets the same instance that other fragments of
     * that activity use.
     */
    private val goalsDataViewModel: GoalsDataViewModel by activityViewModels()
    companion object {
        const val TAG = "MercuryCardContentGoalProgress"
        const val GOALS_LIST = "goals_list"

        // Stores the list as a Serializable under GOALS_LIST; onCreate must read it back with the
        // same key.
        fun newInstance(goals: ArrayList<GoalsData>): CardContentGoalProgress {
            val f = CardContentGoalProgress()
            val args = Bundle()
            args.putSerializable(GOALS_LIST, goals)
            f.arguments = args
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The safe cast gives null instead of throwing when the stored value has another type,
            // which leaves goals null for onViewCreated to log.
            val t: ArrayList<GoalsData>? =
                this.getSerializable(GOALS_LIST) as? ArrayList<GoalsData>
            goals = t?.toTypedArray()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives false both when there are no arguments and when the key was never put.
        isAutomator = arguments?.getBoolean("isAutomator") ?: false
        goalsList = view.findViewById(R.id.goals_list)
        val addAnotherGoalLayout = view.findViewById<ConstraintLayout>(R.id.add_another_goal_button_container)
        addAnotherGoalLayout.setOnClickListener {
            // Found inside the tapped container; if it is absent, the beacon detail becomes
            // go_forward|null.
            val addAnotherGoalBtn: TextView? = it.findViewById(R.id.add_another_goal_button)
            // Nothing runs if the fragment no longer has a context.
            context?.let { context ->
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    context, android.R.anim.fade_in, android.R.anim.fade_out
                ).toBundle()
                // The activity is started first; the beacon, log and report calls below run after
                // this returns.
                startActivity(
                    CreateGoalsActivity.newIntent(context).putExtra("isAutomator", isAutomator),
                    options
                )
                BeaconingManager.filterSingleEvent(
                    context,
                    "Features.ThisMonthCards.Cards.tapGoals",
                    mutableMapOf(
                        "ui_object_detail" to "go_forward|${addAnotherGoalBtn?.text}",
                        "sm_entity_id" to "",
                        "screen_object_state" to "card_state:null"
                    )
                )
                logger.log(TAG, "GoalsAddTriggered")
                Reporter.getInstance(this.context).reportEvent(
                    Event("GoalsThisMonthCardAddAnotherGoal")
                        .addProp("isMercury", "true")
                )
            }
        }
        // Copying to a local lets the nullable property be smart-cast for the call.
        val goals = this.goals
        if (goals != null) {
            initCard(goals)
        } else {
            logger.log(TAG, "goals array failed to deserialize")
        }
    }

    private fun initCard(goals: Array<GoalsData>) {
        // Returns without binding anything if the list view was not found in the layout.
        val goalsList = this.goalsList ?: return
        goalsList.setHasFixedSize(true)
        goalsList.layoutManager = LinearLayoutManager(goalsList.context)
        goalsList.adapter = GoalAdapter(goals, isAutomator, logger, goalsDataViewModel)
        goalsList.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the displayed entry is logged each time the card returns to the
        // foreground.
        BeaconingManager.resetFrom()
        logger.log(TAG, "GoalsThisMonthDisplayed")
    }

}
