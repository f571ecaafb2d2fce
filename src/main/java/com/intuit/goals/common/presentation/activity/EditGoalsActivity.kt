/*
 * Hosts goal editing. It reads the selected GoalsData from the intent, picks a navigation graph
 * from the goal's primary type and starts that graph with the goal data as its argument bundle. It
 * also clears focus and hides the keyboard when a touch lands outside the focused text field. It
 * closes itself when the edit flow reports that it is finished.
 */
package com.intuit.goals.common.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragmentParent
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.shared.model.GoalsData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditGoalsActivity : Hilt_EditGoalsActivity(), MercuryDebtEditGoalFragmentParent {

    companion object {
        /**
         * The same key is used for the incoming intent extra and for the bundle handed to the
         * navigation graph.
         */
        const val SELECTED_GOAL_DATA: String = "GOAL_DATA"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a caller holding a non-activity context start this activity.
         * The caller must still add the goal data under SELECTED_GOAL_DATA.
         */
        fun newIntent(context: Context) = Intent(context, EditGoalsActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mercury_mint_goals_edit_blank_activity)
        val isAutomator = intent.extras?.getBoolean("isAutomator") ?: false
        supportActionBar?.hide()

        if(!isAutomator)
            window?.run {
                AnimationUtilities.setStatusBarTheme(this, this@EditGoalsActivity)
            }

        // The intent must carry a GoalsData under SELECTED_GOAL_DATA, because a null or other
        // value makes this cast throw.
        val goalData = intent.getSerializableExtra(SELECTED_GOAL_DATA) as GoalsData

        val bundle = Bundle()
        bundle.putSerializable(SELECTED_GOAL_DATA, goalData)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.edit_nav_host_fragment) as NavHostFragment

        // Branches are checked in order. Credit card debt gets its edit graph. An unknown type
        // gets the credit score graph only if the raw type string equals the CREDIT_SCORE intent
        // name. Savings types reuse the create graph, starting at the savings flow. Anything else
        // gives null.
        val graphInflater = when (GoalType.safeValueOf(goalData.primaryGoalType)) {
            GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                navHostFragment.navController.navInflater.inflate(R.navigation.mercury_goal_cc_debt_edit_navigation)
            }
            GoalType.`$UNKNOWN` -> {
                if (goalData.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
                    navHostFragment.navController.navInflater.inflate(R.navigation.mercury_goal_cs_edit_navigation)
                } else {
                    null
                }
            }
            in GoalIntent.savingsGoalValues() -> {
                navHostFragment.navController.navInflater.inflate(R.navigation.mercury_goal_create_navigation)
                    .apply {
                    setStartDestination(R.id.savingsGoalCreationNavigation)
                }
            }
            else -> {
                null
            }
        }
        // When no graph was chosen, no graph is set on the nav host.
        graphInflater?.let {
            navHostFragment.navController.setGraph(it, bundle)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            // Only on finger-down: if the focused view is an EditText and the touch point falls
            // outside its visible rectangle, it loses focus and the keyboard is hidden.
            MotionEvent.ACTION_DOWN -> {
                val focusedViewIsEditText = currentFocus
                if(focusedViewIsEditText is EditText) {
                    val rect = Rect()
                    focusedViewIsEditText.getGlobalVisibleRect(rect)
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())){
                        focusedViewIsEditText.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(focusedViewIsEditText.windowToken, 0)
                    }
                }
            }
        }
        // The event is passed on in every case, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event)
    }

    override fun finishedEditingGoal()
    {
        // Implements the fragment parent callback by closing this activity.
        finish()
    }
}
