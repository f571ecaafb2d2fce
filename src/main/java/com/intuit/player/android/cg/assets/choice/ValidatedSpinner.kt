/*
 * Spinner that shows a validation's severity through extra drawable states. Setting validation
 * refreshes the drawable state, and onCreateDrawableState then adds warning_state or error_state,
 * so the background set in init can react to it.
 */
package com.intuit.player.android.cg.assets.choice

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatSpinner

import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.cg.assets.validation.ValidationSeverity

class ValidatedSpinner(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {
	var validation: Validation? = null
		set(value) {
			field = value
			// Without this call, a new severity would not show until some other state change
			// rebuilt the drawable state.
			refreshDrawableState()
		}

	init {
		setBackgroundResource(R.drawable.compact_choice)
	}

	private val isError: Boolean
		get() = validation?.severity == ValidationSeverity.error

	private val isWarning: Boolean
		get() = validation?.severity == ValidationSeverity.warning

	override fun onCreateDrawableState(extraSpace: Int): IntArray {
		// Null validation or any other severity keeps the default state unchanged.
		if (!isWarning && !isError) {
			return super.onCreateDrawableState(extraSpace)
		}

		// Extra slots are reserved so mergeDrawableStates has room to append the custom state.
		val drawableState = super.onCreateDrawableState(extraSpace + 2)
		var customDrawableState = drawableState

		// Severity holds one value, so at most one branch applies.
		when {
			isWarning -> {
				customDrawableState = View.mergeDrawableStates(drawableState, intArrayOf(R.attr.warning_state))
			}
			isError -> {
				customDrawableState = View.mergeDrawableStates(drawableState, intArrayOf(R.attr.error_state))
			}
		}

		return customDrawableState
	}

}
