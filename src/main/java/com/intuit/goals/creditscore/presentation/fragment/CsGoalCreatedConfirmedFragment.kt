/*
 * Shows the confirmation screen after a credit score goal is set, driven entirely by the
 * navigation arguments in `args`. onViewCreated fills in the title and subtitle text and wires the
 * continue button. onResume sends two analytics beacons built from the goal data, then fades in
 * the title, subtitle and button. Tapping continue logs the tap, sends an engagement beacon, opens
 * GoalDetailsActivity with the goal and the isAutomator flag using a fade transition, and finishes
 * the host activity.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.fragment.navArgs
import com.intuit.goals.R
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class CsGoalCreatedConfirmedFragment
    : Hilt_CsGoalCreatedConfirmedFragment(R.layout.mint_goals_fragment_goal_set) {

    // Resolved lazily from the fragment's arguments Bundle on first access, so a missing or null
    // goalData or isAutomator only throws at that point.
    val args: CsGoalCreatedConfirmedFragmentArgs by navArgs()

    // Injected when the fragment attaches, so it is ready before onViewCreated and onResume use
    // it.
    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            findViewById<TextView>(R.id.goal_set_title).text =
                getString(R.string.credit_score_goal_set_title)
            findViewById<TextView>(R.id.goal_set_subtitle).text =
                getString(R.string.credit_score_goal_set_subtitle)
        }

        view.findViewById<Button>(R.id.continue_btn).setOnClickListener {
            logger.log(TAG, "confirm button clicked")
            (it as Button).let {
                // The beacon is skipped when the fragment has no context, but navigation still
                // proceeds. The detail joins a fixed prefix with the button label, so a label
                // "Continue" gives "go_forward|Continue".
                context?.let { ctx ->
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        "Features.CreditScoreGoals.CreditScoreGoalCreatedEngaged",
                        ctx,
                        mutableMapOf(
                            "ui_object_detail" to "go_forward|" + it.text
                        )
                    )
                }
                // The goal travels under the extra key "single_goal" as a Serializable, alongside
                // the automator flag read from the same args.
                val intent = GoalDetailsActivity.newIntent(it.context)
                    .putExtra("isAutomator", args.isAutomator)
                    .putExtra("single_goal", args.goalData as Serializable)

                val options = ActivityOptionsCompat.makeCustomAnimation(
                    it.context, android.R.anim.fade_in, android.R.anim.fade_out
                ).toBundle()
                startActivity(intent, options)
                // Finishing the host activity means pressing back from the details screen does not
                // return to this confirmation.
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this fragment re-sends both beacons and replays
        // the fade-in.
        context?.let { ctx ->
            val goalData = args.goalData

            // A list holding one map; its toString gives "[{name=goal}]", which is what the
            // "products" property carries.
            val value = arrayListOf(
                mutableMapOf(
                    "name" to "goal"
                )
            )

            // The product detail joins the goal type and total target with "|", for example type T
            // and target 700 give "goal|T|700".
            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.CreditScoreGoals.CreditScoreGoalsKeyActionCompleted",
                ctx,
                mutableMapOf(
                    "product_detail" to "goal|" +
                        "${goalData.primaryGoalType}|${goalData.totalTarget}",
                    "products" to value.toString()
                )
            )

            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.CreditScoreGoals.CreditScoreGoalCreatedViewed",
                ctx,
                mutableMapOf(
                    "task_name" to "goal_set",
                    "task_status" to "completed",
                    "task_id" to "${goalData.id}",
                    "task_id_type" to "goal_id"
                )
            )

            // One Animation instance with a 500 ms duration is shared by all three views, so they
            // fade in together.
            val animation = AnimationUtils.loadAnimation(ctx, R.anim.fade_in).also {
                it.duration = 500
            }

            // The view can be null if it has already been destroyed; the safe calls then skip the
            // animation entirely.
            view?.apply {
                findViewById<TextView>(R.id.goal_set_title)?.apply {
                    startAnimation(animation)
                    visibility = View.VISIBLE
                }

                findViewById<TextView>(R.id.goal_set_subtitle)?.apply {
                    startAnimation(animation)
                    visibility = View.VISIBLE
                }

                findViewById<Button>(R.id.continue_btn)?.apply {
                    startAnimation(animation)
                    visibility = View.VISIBLE
                }
            }
        }

        // Logged on every resume, even when the context was null and nothing was sent or animated.
        logger.log(TAG, "GoalsSetCreditScoreDisplayed")
    }

    companion object {
        const val TAG = "MercuryCSGoalSettingDoneFragment"
    }
}
