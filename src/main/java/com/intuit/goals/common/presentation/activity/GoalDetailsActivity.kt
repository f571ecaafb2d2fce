/*
 * Reads a goal and an automator flag from the launching intent and, on first creation, passes both
 * to the nested navigation graph as its start arguments under the keys "goalInfo" and
 * "isAutomator". If no goal is present, it shows an error toast and finishes. On re-creation the
 * graph is left as it is, and only the title is set again from the goal re-read from the intent.
 */
package com.intuit.goals.common.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.intuit.goals.R
import com.intuit.shared.model.GoalsData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GoalDetailsActivity : Hilt_GoalDetailsActivity() {
    override fun getTrackingScreenName(): String {
        return goal?.name ?: ""
    }

    companion object {
        /**
         * Extra key under which callers such as GoalsCardListCompleteAdapter put the goal.
         */
        const val SINGLE_GOAL = "single_goal"

        fun newIntent(context: Context): Intent {
            return Intent(context, GoalDetailsActivity::class.java)
        }
    }

    /**
     * Stays null until onCreate reads the intent, so the tracking screen name is an empty string
     * before then or when the extra is missing.
     */
    var goal: GoalsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
        Intent consisting of goal data and
        isAutomator boolean passed from
        source activity
         */
        val intent = intent
        // The safe cast gives null for a missing extra or one of another type, which leads to the
        // error branch instead of a crash.
        goal = intent?.extras?.getSerializable(SINGLE_GOAL) as? GoalsData
        val isAutomator = intent.extras?.getBoolean("isAutomator") ?: false
        // Setting the graph only when there is no saved state avoids restarting navigation at its
        // start destination after re-creation.
        if (savedInstanceState == null) {
            if (goal != null) {
                title = goal?.name
                val bundle = Bundle()
                bundle.putSerializable("goalInfo", goal)
                bundle.putBoolean("isAutomator", isAutomator)
                val navHostFragment: NavHostFragment = supportFragmentManager
                    .findFragmentById(R.id.overview_nav_host_fragment) as NavHostFragment
                val navController: NavController = navHostFragment.navController
                navController.setGraph(R.navigation.mercury_goal_overview_navigation, bundle)
            } else {
                Toast.makeText(
                    this@GoalDetailsActivity, R.string.something_went_wrong,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        } else {
            if (goal != null) {
                title = goal?.name
            }
        }
    }
}
