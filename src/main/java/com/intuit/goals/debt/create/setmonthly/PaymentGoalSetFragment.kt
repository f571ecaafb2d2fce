/*
 * Shows the confirmation screen after a monthly payment goal is set. onAttach injects the logger
 * from the DebtCreateGoalsActivity component, so the fragment works only inside that activity. On
 * each resume it tags a page event and fades in the goal image. When that fade ends, the title,
 * subtitle and button fade in together. Tapping the button opens DebtGoalsActivity with the goal
 * and the automator flag, finishes the current activity, and records the tap.
 */
package com.intuit.goals.debt.create.setmonthly

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

import com.intuit.goals.R
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.create.DebtCreateGoalsActivity
import com.intuit.goals.debt.dashboard.DebtGoalsActivity
import com.intuit.goals.logging.Logger
import com.intuit.goals.utility.InlineAnimationListener
import com.intuit.shared.model.GoalsData

import java.io.Serializable

import javax.inject.Inject

class PaymentGoalSetFragment(val model: GoalsData, val isAutomator: Boolean) : Fragment(R.layout.mint_goals_fragment_debt_goal_set) {
    @Inject
    lateinit var logger: Logger

    override fun onAttach(context: Context) {
        (activity as DebtCreateGoalsActivity).goalsComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.sounds_good_btn)
            .setOnClickListener {
                // If the fragment has no activity, navigation is skipped, but the event and the
                // log below still run.
                activity?.let { activity ->
                    val intent = DebtGoalsActivity.newIntent(activity).putExtra("single_goal", model as Serializable)
                    intent.putExtra("isAutomator", isAutomator)
                    val options = ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
                    startActivity(intent, options)
                    // Finishing the current activity keeps Back from returning to this
                    // confirmation screen.
                    activity.finish()
                }
                AspectUtil.onTagWithDynamicPropsEvent(
                    "Features.DebtGoals.SoundsGoodEngaged",
                    it.context,
                    mutableMapOf(
                        "ui_object_detail" to (it as? Button)?.text?.toString()
                    )
                )
                logger.log(TAG, "GoalsSetMonthlyPaymentTriggered")
            }
    }

    override fun onResume() {
        super.onResume()
        context?.let { context ->
            AspectUtil.onTagWithDynamicPropsEvent(
                "Features.DebtGoals.MonthlyAmountConfirmPage",
                context,
                mutableMapOf("goal_id" to model.id.toString())
            )
            // The 500 ms duration replaces whatever duration the resource defines.
            val logoFade: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
                duration = 500
            }

            logoFade.setAnimationListener(
                InlineAnimationListener().apply {
                    // The three views start only when the image fade ends, giving a two-stage
                    // reveal. They share one Animation object so they fade in step.
                    onAnimationEnd {
                        val buttonFade: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
                            duration = 500
                        }

                        // view is null if the fragment's view is gone before the image fade ends,
                        // and then these steps are skipped.
                        view?.findViewById<TextView>(R.id.debt_goal_set_title)?.let {
                            it.startAnimation(buttonFade)
                            // Setting VISIBLE with the animation keeps the view shown after the
                            // fade finishes.
                            it.visibility = View.VISIBLE
                        }

                        view?.findViewById<TextView>(R.id.debt_goal_set_subtitle)?.let {
                            it.startAnimation(buttonFade)
                            it.visibility = View.VISIBLE
                        }

                        view?.findViewById<Button>(R.id.sounds_good_btn)?.let {
                            it.startAnimation(buttonFade)
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            )

            view?.findViewById<ImageView>(R.id.set_goal_image)?.let {
                it.startAnimation(logoFade)
                it.visibility = View.VISIBLE
            }
        }
        // Logged on every resume, even when context is null and no animation runs.
        logger.log(TAG, "GoalsSetMonthlyPaymentDisplayed")
    }

    companion object {
        const val TAG = "PaymentGoalSetFragment"
        /**
         * Passes the goal and flag straight to the constructor, which stores them as properties.
         */
        fun newInstance(model: GoalsData, isAutomator: Boolean): PaymentGoalSetFragment =
            PaymentGoalSetFragment(model, isAutomator)
    }
}
