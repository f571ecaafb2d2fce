/*
 * Shows the confirmation screen after a goal is set up, using the goal passed in the navigation
 * arguments. onViewCreated fills in the title and subtitle. Savings-type goals get the goal name
 * and monthly contribution, plus the target month and year when a target date exists; all other
 * types get fixed debt texts. onResume sends a page-view beacon, fades in the title, subtitle and
 * button, then logs the display. Pressing the button opens the goal details activity with the goal
 * and automator flag, finishes the host activity, then sends two beacon events and a log entry.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.fragment.navArgs
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

/**
 * Hilt injects logger when the fragment attaches. As a lateinit property, reading it before
 * injection throws.
 */
@AndroidEntryPoint
open class MercuryPaymentGoalSetFragment : Hilt_MercuryPaymentGoalSetFragment(R.layout.mint_goals_fragment_goal_set) {
    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * navArgs reads the fragment's arguments on first access, so the arguments must be set before
     * the view is created or resumed.
     */
    val args by navArgs<MercuryPaymentGoalSetFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val goalContainer = args.goalData
        // The savings branch is taken only when the mapped goal type appears in
        // GoalIntent.savingsGoalValues.
        if (GoalIntent.savingsGoalValues().contains(GoalType.safeValueOf(goalContainer.primaryGoalType))) {
            view.findViewById<TextView>(R.id.goal_set_title).text = getString(R.string.savings_goal_set_title, goalContainer.name)

            // The Date is wrapped in a Calendar for getExpandedMonthYear. A null targetDate leaves
            // formattedTargetDate null.
            val formattedTargetDate = goalContainer.targetDate?.let {
                Calendar.getInstance().apply { this.time = it }
            }?.let { GoalsUtil.getExpandedMonthYear(it) }

            // When there is no formatted date, the no-date string is used instead. A null
            // monthlyContribution is formatted as 0.0 in both strings.
            val subtitle = formattedTargetDate?.let {
                getString(
                    R.string.savings_confirm_subtitle,
                    GoalsUtil.toDollarFormat(goalContainer.monthlyContribution ?: 0.0),
                    formattedTargetDate
                )
            } ?: getString(R.string.savings_confirm_subtitle_no_date, GoalsUtil.toDollarFormat(goalContainer.monthlyContribution ?: 0.0))
            view.findViewById<TextView>(R.id.goal_set_subtitle).text = subtitle

        } else {
            view.findViewById<TextView>(R.id.goal_set_title).text = getString(R.string.debt_goal_set_title)
            view.findViewById<TextView>(R.id.goal_set_subtitle).text = getString(R.string.debt_goal_set_subtitle)
        }
        // The button label is the debt string in both branches.
        view.findViewById<Button>(R.id.continue_btn).text = getString(R.string.debt_goal_set_button)
        view.findViewById<Button>(R.id.continue_btn).setOnClickListener {
            // If the fragment is detached, activity is null and navigation is skipped, but the
            // beacons and log below still run.
            activity?.let {
                val intent = GoalDetailsActivity.newIntent(it).apply {
                    putExtra("single_goal", args.goalData)
                    putExtra("isAutomator", args.isAutomator)
                }
                val bundle = ActivityOptionsCompat.makeCustomAnimation(it, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
                startActivity(intent, bundle)
                // Finishing removes this activity from the back stack, so Back from the details
                // screen does not return here.
                it.finish()
            }
            with (args.goalData) {
                // Inside with, this is goalData and it is still the clicked view. With
                // primaryGoalType P and totalTarget T, product_detail is "goal|P|T".
                BeaconingManager.filterEvent(it.context, "Features.DebtGoals.DebtGoalsKeyActionCompleted", mutableMapOf(
                    "product_detail" to "goal|${this.primaryGoalType}|${this.totalTarget}"
                ))
                BeaconingManager.filterEvent(it.context, "Features.DebtGoals.SoundsGoodEngaged", mutableMapOf(
                    "ui_object_detail" to (it as? Button)?.text?.toString()
                ))
            }
            logger.log("MercuryPaymentGoalSetFragment", "GoalsSetMonthlyPaymentTriggered")
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a context, the beacon and animations are skipped but the display is still
        // logged.
        context?.let {
            BeaconingManager.filterEvent(it, "Features.DebtGoals.MonthlyAmountConfirmPage", mutableMapOf("goal_id" to args.goalData.id.toString()))
            // One Animation instance is shared by all three views. Setting duration to 500 ms
            // replaces the duration from the resource.
            val fadeIn = AnimationUtils.loadAnimation(it, R.anim.fade_in).apply {
                duration = 500
            }
            view?.findViewById<TextView>(R.id.goal_set_title)?.apply {
                startAnimation(fadeIn)
                // Each view is made visible as its fade starts, and this runs again on every
                // resume.
                visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.goal_set_subtitle)?.apply {
                startAnimation(fadeIn)
                visibility = View.VISIBLE
            }
            view?.findViewById<Button>(R.id.continue_btn)?.apply {
                startAnimation(fadeIn)
                visibility = View.VISIBLE
            }
        }
        logger.log("MercuryPaymentGoalSetFragment", "GoalsSetMonthlyPaymentDisplayed")
    }

    companion object {

        const val TAG = "MercuryPaymentGoalSetFragment"

        fun newInstance() = MercuryPaymentGoalSetFragment()
    }
}
