/*
 * Shows one of six credit-score improvement steps, chosen by the "Position" argument, which
 * indexes four parallel resource lists for the image, title, description and impact label. When
 * the view is created it sends a step-viewed analytics event and fills the views. On the last step
 * the impact chip is replaced by a continue button. Tapping it saves a preference flag and then
 * calls the constructor-supplied callback, which does nothing by default.
 */
package com.intuit.goals.creditscore.stepstoimprove.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.chip.Chip
import com.intuit.goals.R
import com.intuit.goals.common.analytics.BeaconingUtil
import com.lorlemex.shared.cache.MintUserPreference

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MercuryStepsToImproveFragment(var callback: () -> Unit = {}) :
	Hilt_MercuryStepsToImproveFragment(R.layout.mint_goals_steps_to_improve_collection) {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The four lists are parallel: index i in each describes the same step (0 is on-time
		// payments, 5 is derogatory marks), so reordering one list means reordering all of them.
		val mintClientGoalStepToImproveImages = listOf(
			R.drawable.ic_mercury_calendar,
			R.drawable.ic_mercury_pie_chart,
			R.drawable.ic_mercury_bank,
			R.drawable.ic_mercury_cake,
			R.drawable.ic_mercury_search,
			R.drawable.ic_mercury_message_alert,
		)

		val mintClientGoalStepToImproveTips = listOf(
			R.string.on_time_payments,
			R.string.credit_usage,
			R.string.total_accounts,
			R.string.age_of_credit,
			R.string.hard_credit,
			R.string.derogatory_marks
		)

		val mintClientGoalStepToImproveDescriptions = listOf(
			R.string.on_time_payments_description,
			R.string.credit_usage_description,
			R.string.total_accounts_description,
			R.string.age_of_credit_description,
			R.string.hard_credit_description,
			R.string.derogatory_marks_description
		)

		// The entry at index 5 is never shown, because the last step shows a button instead of the
		// chip.
		val mintClientGoalStepToImproveImpact = listOf(
			R.string.high_impact,
			R.string.medium_impact,
			R.string.medium_impact,
			R.string.medium_impact,
			R.string.low_impact,
			R.string.low_impact
		)

		// Without a "Position" key nothing is bound. The position must be within 0..5, since it
		// indexes the lists directly.
		arguments?.takeIf { it.containsKey("Position") }?.let {
			val page = it.getInt("Position")
			// Analytics values are 1-based: position 2 gives ui_access_point "3" and
			// screen_object_state "step:total_accounts".
			var pageName = when(page + 1) {
				1 -> "on_time_payments"
				2 -> "credit_usage"
				3 -> "total_accounts"
				4 -> "average_age_of_credit"
				5 -> "hard_inquiry"
				6 -> "derogatory_marks"
				else -> ""
			}
			context?.let {
				BeaconingUtil.onTagWithDynamicPropsEvent("Features.CreditScore101.CreditScore101StepViewed",
					it, mutableMapOf(
						"ui_access_point" to "${page + 1}",
						"screen_object_state" to "step:$pageName"
				))
			}
			view.findViewById<ImageView>(R.id.tip_image).setImageResource(mintClientGoalStepToImproveImages[page])
			view.findViewById<TextView>(R.id.tip).setText(mintClientGoalStepToImproveTips[page])
			view.findViewById<TextView>(R.id.tip_description).setText(mintClientGoalStepToImproveDescriptions[page])

			val chip = view.findViewById<Chip>(R.id.impact)
			// Index 5 is the last step, so it ends the sequence with a continue button.
			if (page == 5) {
				val button = view.findViewById<Button>(R.id.how_continue_btn)
				chip.visibility = View.GONE
				button.visibility = View.VISIBLE
				button.background = ResourcesCompat.getDrawable(
					button.resources,
					R.drawable.mercury_button_green_01,
					null
				)
				// The flag is saved only when the button has a context, but the callback runs
				// either way.
				button.setOnClickListener {
					button.context?.let {
						MintUserPreference.getInstance(it).save(
							"mint.client.goal.credit_score_goal_steps_to_improve",
							"true"
						)
					}

					callback.invoke()
				}
			}
			else {
				val impact = mintClientGoalStepToImproveImpact[page]
				chip.setText(impact)
				// Chip text and background colors follow the impact string chosen above.
				when(impact) {
					R.string.high_impact -> {
						chip.setTextColor(ResourcesCompat.getColor(resources, R.color.mint_goals_impact_high_font, null))
						chip.chipBackgroundColor = ResourcesCompat.getColorStateList(resources, R.color.mint_goals_impact_high_back, null)
					}
					R.string.medium_impact -> {
						chip.setTextColor(ResourcesCompat.getColor(resources, R.color.mint_goals_impact_med_font, null))
						chip.chipBackgroundColor = ResourcesCompat.getColorStateList(resources, R.color.mint_goals_impact_med_back, null)
					}
					R.string.low_impact -> {
						chip.setTextColor(ResourcesCompat.getColor(resources, R.color.mint_goals_impact_low_font, null))
						chip.chipBackgroundColor = ResourcesCompat.getColorStateList(resources, R.color.mint_goals_impact_low_back, null)
					}
				}
			}

		}
	}
}
