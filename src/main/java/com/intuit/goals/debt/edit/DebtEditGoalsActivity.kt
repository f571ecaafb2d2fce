/*
 * Hosts the edit screen for one debt goal. onCreate injects dependencies, sets a blank container
 * layout and hides the action bar. It tints the status bar unless the automator flag is set. On
 * first creation it places a DebtEditGoalFragment built from the goal in the intent extras. The
 * activity closes itself when the fragment reports, through DebtEditGoalFragmentParent, that
 * editing is done.
 */
package com.intuit.goals.debt.edit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.intuit.goals.R
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.goals.utility.GoalsUtil
import com.intuit.shared.model.GoalsData

class DebtEditGoalsActivity : AppCompatActivity(), DebtEditGoalFragmentParent {

    lateinit var goalsComponent: GoalsComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        goalsComponent = (applicationContext as GoalsComponentProvider).provideGoalsComponent()
        goalsComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mint_goals_blank_activity)
        val isAutomator = intent.extras?.getBoolean("isAutomator") ?: false

        // Hide the support action bar
        supportActionBar?.hide()

        // Set the status bar color on sdk >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isAutomator) {
            GoalsUtil.setStatusBarColor(this, window)
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.container,
                            DebtEditGoalFragment.newInstance(intent.getSerializableExtra(SELECTED_GOAL_DATA) as GoalsData)
                    )
                    .commitNow()
        }
    }

    override fun finishedEditingGoal() {
        this.finish()
    }

    companion object {
        const val SELECTED_GOAL_DATA = "GOAL_DATA"

        fun newIntent(context: Context): Intent {
            return Intent(context, DebtEditGoalsActivity::class.java).apply {
                // NEW_TASK lets this start from a context that is not an activity, but callers
                // still have to add the goal extra.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
}
