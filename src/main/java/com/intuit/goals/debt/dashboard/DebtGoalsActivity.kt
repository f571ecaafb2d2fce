/*
 * Shows the dashboard for one debt goal passed in the intent. onCreate injects dependencies and
 * reads the goal and an automator flag. On first creation it hands both to a
 * DebtGoalDashboardFragment, or shows an error toast and finishes when no goal came with the
 * intent.
 */
package com.intuit.goals.debt.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.intuit.goals.GoalsBaseActivity
import com.intuit.goals.R
import com.intuit.goals.debt.dashboard.view.DebtGoalDashboardFragment
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.shared.model.GoalsData

class DebtGoalsActivity : GoalsBaseActivity() {

    lateinit var goalsComponent: GoalsComponent
    var goal: GoalsData? = null

    /**
     * Empty until onCreate has read the goal, and whenever no goal was passed.
     */
    override fun getTrackingScreenName(): String = goal?.name ?: ""


    override fun onCreate(savedInstanceState: Bundle?) {
        goalsComponent = (applicationContext as GoalsComponentProvider).provideGoalsComponent()
        goalsComponent.inject(this)
        super.onCreate(savedInstanceState)
        // as? gives null for a missing extra or for another type, which sends first creation to
        // the error branch.
        goal = intent?.extras?.getSerializable(SINGLE_GOAL) as? GoalsData
        val isAutomator = intent.extras?.getBoolean("isAutomator") ?: false
        if (savedInstanceState == null) {
            goal?.let {
                super.setTitle(it.name)
                super.setFragmentView(DebtGoalDashboardFragment.newInstance(it, isAutomator))
            } ?: run {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    companion object {
        const val SINGLE_GOAL = "single_goal"

        /**
         * Carries no goal, so callers must add one under SINGLE_GOAL or the activity finishes at
         * once.
         */
        fun newIntent(context: Context) = Intent(context, DebtGoalsActivity::class.java)
    }
}
