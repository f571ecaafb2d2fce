/*
 * Shows the confirmation screen after a credit score goal is saved, then hands off to the goal
 * details screen. onViewCreated fills the title and subtitle with credit score strings and wires
 * the continue button. Each onResume sends two analytics events and fades in the title, subtitle
 * and button. A click sends one more event, opens GoalDetailsActivity with the goal and the
 * automator flag, and finishes the host activity. Both the goal and the flag come from navigation
 * arguments that are parsed lazily.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.fragment.navArgs

import com.intuit.goals.R
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import javax.inject.Inject

@AndroidEntryPoint
class MercuryCSGoalSettingDoneFragment : Hilt_MercuryCSGoalSettingDoneFragment(R.layout.mint_goals_fragment_goal_set) {

    @Inject
    lateinit var logger: Logger

    /**
     * Parsed on first access through MercuryCSGoalSettingDoneFragmentArgs.fromBundle, which throws
     * if goalData or isAutomator is missing.
     */
    val args: MercuryCSGoalSettingDoneFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Only the text is set here; onResume makes these views visible and animates them.
        view.findViewById<TextView>(R.id.goal_set_title).text =
            getString(R.string.credit_score_goal_set_title)
        view.findViewById<TextView>(R.id.goal_set_subtitle).text =
            getString(R.string.credit_score_goal_set_subtitle)

        view.findViewById<Button>(R.id.continue_btn).setOnClickListener {
            logger.log(TAG, "confirm button clicked")
            // The label of the clicked view feeds the analytics detail, so a label "Continue"
            // gives "go_forward|Continue".
            val button = it as Button
            // With no context the event is skipped, but the navigation below still runs.
            context?.let {
                val buttonText = "go_forward|" + button.text
                val eventName = "Features.CreditScoreGoals.CreditScoreGoalCreatedEngaged"
                val params = mutableMapOf("ui_object_detail" to buttonText)
                BeaconingUtil.onTagWithDynamicPropsEvent(eventName, it, params)
            }
            val goalData = args.goalData
            val intent = GoalDetailsActivity.newIntent(button.context).putExtra("isAutomator", args.isAutomator)
            // The goal is stored as a Serializable extra under "single_goal", next to
            // "isAutomator".
            intent.putExtra("single_goal", goalData as Serializable)
            // Uses the platform fade animations for the switch between activities.
            val bundle = ActivityOptionsCompat.makeCustomAnimation(button.context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
            startActivity(intent, bundle)
            // Finishing the host means pressing back in the details screen does not return to this
            // screen.
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // When there is no context, only the log line at the end of the method runs.
        context?.let {
            val goalData = args.goalData
            val eventName = "Features.CreditScoreGoals.CreditScoreGoalsKeyActionCompleted"
            // For a goal with totalTarget 700, product_detail reads "goal|" + primaryGoalType +
            // "|700".
            val props =
                mutableMapOf(
                    "product_detail" to
                        "goal|" +
                        goalData.primaryGoalType +
                        "|" +
                        goalData.totalTarget,
                    "products" to "[{name=goal}]",
                )

            BeaconingUtil.onTagWithDynamicPropsEvent(
                eventName,
                it,
                props,
            )

            // Runs on every resume, so coming back to this fragment sends both events again.
            val eventName1 = "Features.CreditScoreGoals.CreditScoreGoalCreatedViewed"
            val props1 =
                mutableMapOf(
                    "task_name" to "goal_set",
                    "task_status" to "completed",
                    "task_id" to goalData.id.toString(),
                    "task_id_type" to "goal_id",
                )

            BeaconingUtil.onTagWithDynamicPropsEvent(
                eventName1,
                it,
                props1,
            )

            // One 500 ms Animation instance is shared by all three views, so they fade in
            // together.
            val animation =
                AnimationUtils.loadAnimation(it, R.anim.fade_in).apply {
                    duration = 500
                }
            // The view is null before onViewCreated or after the view is destroyed, and the safe
            // calls then skip the animation.
            view?.findViewById<TextView>(R.id.goal_set_title)?.let { view ->
                view.startAnimation(animation)
                view.visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.goal_set_subtitle)?.let { view ->
                view.startAnimation(animation)
                view.visibility = View.VISIBLE
            }

            view?.findViewById<Button>(R.id.continue_btn)?.let { view ->
                view.startAnimation(animation)
                view.visibility = View.VISIBLE
            }
        }

        logger.log(TAG, "GoalsSetCreditScoreDisplayed")
    }

    companion object {
        const val TAG = "MercuryCSGoalSettingDoneFragment"
    }
}
