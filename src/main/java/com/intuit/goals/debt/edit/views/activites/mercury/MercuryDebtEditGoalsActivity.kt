/*
 * Hosts goal editing inside a navigation host. It reads a serialized GoalsData from the intent,
 * picks a navigation graph from the goal type and starts that graph with the goal as its
 * arguments. It also hides the keyboard when a tap lands outside the focused EditText. It finishes
 * when a hosted fragment reports through the parent interface that editing is done.
 */
package com.intuit.goals.debt.edit.views.activites.mercury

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
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.ccdebt.edit.views.fragments.mercury.MercuryDebtEditGoalFragmentParent
import com.intuit.shared.model.GoalsData

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MercuryDebtEditGoalsActivity : Hilt_MercuryDebtEditGoalsActivity(), MercuryDebtEditGoalFragmentParent {

	companion object {
		const val SELECTED_GOAL_DATA = "GOAL_DATA"
		/**
		 * The intent has no goal extra, so callers must add SELECTED_GOAL_DATA; onCreate casts it
		 * without a null check.
		 */
		fun newIntent(context: Context): Intent {
			val intent = Intent(context, MercuryDebtEditGoalsActivity::class.java)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			return intent
		}
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.mercury_mint_goals_edit_blank_activity)

		val extrasBundle = intent.extras
		// A missing extras bundle or key counts as false, so the status bar theme is applied.
		val isAutomator =
			extrasBundle?.getBoolean("isAutomator") ?: false

		supportActionBar?.hide()

		if (!isAutomator) {
			window?.let { window ->
				AnimationUtilities.setStatusBarTheme(window, this)
			}
		}
		val goalJson = intent.getSerializableExtra(SELECTED_GOAL_DATA) as GoalsData
		//setup bundle for passing the goal data
		val bundle = Bundle()
		bundle.putSerializable(SELECTED_GOAL_DATA, goalJson)

		// Goal types that are not recognized map to $UNKNOWN; credit-score goals reach their graph
		// only through the intent-name match in that branch.
		val goalType = GoalType.safeValueOf(goalJson.primaryGoalType)

		val navigationGraph = when (goalType) {

			GoalType.PAYOFF_CREDIT_CARD_DEBT -> R.navigation.mercury_goal_cc_debt_edit_navigation
			GoalType.`$UNKNOWN` -> if (goalJson.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) { R.navigation.mercury_goal_cs_edit_navigation } else { null }
			else -> {
				null
			}
		}
		// When no graph matches, the navigation host is left without one.
		navigationGraph?.let { navHostID ->
			val navHostId = supportFragmentManager.findFragmentById(R.id.edit_nav_host_fragment)
			(navHostId as NavHostFragment).navController.setGraph(navHostID, bundle)
		}
	}

	/**
	 * Hide keyboard when touching outside the focused EditText
	 */
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		// Only presses are checked. Raw screen coordinates are compared with the field's on-screen
		// rectangle.
		if (ev.action == MotionEvent.ACTION_DOWN) {
			val v = currentFocus
			if (v is EditText) {
				val outRect = Rect()
				v.getGlobalVisibleRect(outRect)
				if (!outRect.contains(
						ev.rawX.toInt(),
						ev.rawY.toInt()
					)
				) {
					v.clearFocus()

					val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					imm.hideSoftInputFromWindow(v.windowToken, 0)
				}
			}
		}
		// The event is still dispatched, so the tap also reaches its target.
		return super.dispatchTouchEvent(ev)
	}

	/**
	 * Called by the hosted edit fragments once the goal has been edited.
	 */
	override fun finishedEditingGoal() {
		finish()
	}
}
