/*
 * Renders one page of the steps-to-improve carousel from its "Position" argument, a zero-based
 * index into six parallel lists of image, title, description and impact resources. When the view
 * is created, it logs a step-viewed analytics event, fills the page, and colours an impact chip by
 * level. The last page, index 5, hides the chip and shows a continue button instead. That button
 * saves a preference flag and runs callback, which the sheet hands back to pages it re-creates.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.chip.Chip
import com.intuit.goals.R
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import dagger.hilt.android.AndroidEntryPoint
import com.lorlemex.shared.cache.MintUserPreference

/**
 * callback defaults to a no-op, so a page built without one only saves the flag when its button is
 * clicked.
 */
@AndroidEntryPoint
class StepsToImproveCarouselFrame(var callback : () -> Unit = {}) : Hilt_StepsToImproveCarouselFrame(R.layout.mint_goals_steps_to_improve_collection) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The four lists are parallel: index i in each one describes the same step. All of them
        // must keep six entries in the same order.
        val tipImages = listOf(
            R.drawable.ic_mercury_calendar,
            R.drawable.ic_mercury_pie_chart,
            R.drawable.ic_mercury_bank,
            R.drawable.ic_mercury_cake,
            R.drawable.ic_mercury_search,
            R.drawable.ic_mercury_message_alert
        )
        val tipStrings = listOf(
            R.string.on_time_payments,
            R.string.credit_usage,
            R.string.total_accounts,
            R.string.age_of_credit,
            R.string.hard_credit,
            R.string.derogatory_marks
        )
        val tipDescriptions = listOf(
            R.string.on_time_payments_description,
            R.string.credit_usage_description,
            R.string.total_accounts_description,
            R.string.age_of_credit_description,
            R.string.hard_credit_description,
            R.string.derogatory_marks_description
        )
        // There is one impact level per step: index 0 is high, 1 to 3 are medium, 4 and 5 are low.
        // The entry at index 5 is never shown, because that page uses the button instead.
        val tipImpacts = listOf(
            R.string.high_impact,
            R.string.medium_impact,
            R.string.medium_impact,
            R.string.medium_impact,
            R.string.low_impact,
            R.string.low_impact
        )

        arguments?.let {
            // Without a Position argument the page stays as inflated, with no event and no
            // content.
            if (it.containsKey("Position")) {
                val position = it.getInt("Position")
                var key = "";
                // The index is shifted by one so the cases read 1 to 6. For example, Position 3
                // hits case 4 and gives "average_age_of_credit". A position outside 0 to 5 matches
                // no case, and the list lookups below then throw.
                when (position + 1) {
                    1 -> {
                        key = "on_time_payments"
                    }
                    2 -> {
                        key = "credit_usage"
                    }
                    3 -> {
                        key = "total_accounts"
                    }
                    4 -> {
                        key = "average_age_of_credit"
                    }
                    5 -> {
                        key = "hard_inquiry"
                    }
                    6 -> {
                        key = "derogatory_marks"
                    }
                }

                // The event is sent before the views are filled. ui_access_point is the one-based
                // step number, so Position 1 gives "2" and "step:credit_usage".
                context?.let {
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        "Features.CreditScore101.CreditScore101StepViewed",
                        it,
                        mutableMapOf(
                            "ui_access_point" to (position + 1).toString(),
                            "screen_object_state" to "step:${key}"
                        )
                    )
                }
                // Every resource comes from the same index, so Position alone decides the whole
                // page.
                view.findViewById<ImageView>(R.id.tip_image).setImageResource(tipImages[position])
                view.findViewById<TextView>(R.id.tip).setText(tipStrings[position])
                view.findViewById<TextView>(R.id.tip_description).setText(tipDescriptions[position])

                val impactChip = view.findViewById<Chip>(R.id.impact)
                // Index 5 is the last step, and it swaps the chip for a green continue button.
                if (position == 5) {
                    val btnHowContinue = view.findViewById<Button>(R.id.how_continue_btn)
                    impactChip.visibility = View.GONE
                    btnHowContinue.visibility = View.VISIBLE
                    btnHowContinue.background = ResourcesCompat.getDrawable(
                        btnHowContinue.resources,
                        R.drawable.mercury_button_green_01,
                        null
                    )
                    // The flag is written before callback runs, so it is saved even when callback
                    // closes the sheet.
                    btnHowContinue.setOnClickListener  {
                        if (btnHowContinue.context!= null) {
                            MintUserPreference.getInstance(btnHowContinue.context)
                                .save("mint.client.goal.credit_score_goal_steps_to_improve", "true")
                        }
                        callback.invoke()
                    }

                } else {
                    // The chip colours are chosen from the same resource id that set its text, so
                    // the text and colours always show the same level.
                    impactChip.setText(tipImpacts[position])
                    // An impact id outside these three would leave the chip with its default
                    // colours.
                    when {
                        tipImpacts[position] == R.string.high_impact -> {
                            impactChip.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.mint_goals_impact_high_font,
                                    null
                                )
                            )
                            impactChip.setChipBackgroundColor(
                                ResourcesCompat.getColorStateList(
                                    resources,
                                    R.color.mint_goals_impact_high_back,
                                    null
                                )
                            )
                        }
                        tipImpacts[position] == R.string.medium_impact -> {
                            impactChip.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.mint_goals_impact_med_font,
                                    null
                                )
                            )
                            impactChip.setChipBackgroundColor(
                                ResourcesCompat.getColorStateList(
                                    resources,
                                    R.color.mint_goals_impact_med_back,
                                    null
                                )
                            )
                        }
                        tipImpacts[position] == R.string.low_impact -> {
                            impactChip.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.mint_goals_impact_low_font,
                                    null
                                )
                            )
                            impactChip.setChipBackgroundColor(
                                ResourcesCompat.getColorStateList(
                                    resources,
                                    R.color.mint_goals_impact_low_back,
                                    null
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
