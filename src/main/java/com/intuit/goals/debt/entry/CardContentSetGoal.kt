/*
 * Shows a set-goal card whose button opens goal creation with a fade transition, passing on the
 * automator flag. The logger is injected in onCreate and used in the click handler and in
 * onResume. Each return to the foreground logs that the overview was displayed.
 */
package com.intuit.goals.debt.entry

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.analytics.SegmentPayloadManager
import com.intuit.goals.aspect.AspectManager
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.create.DebtCreateGoalsActivity
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.goals.logging.Logger
import javax.inject.Inject

class CardContentSetGoal : Fragment(R.layout.mint_goals_card_set_goal) {

    @Inject
    lateinit var logger: Logger

    lateinit var goalsComponent: GoalsComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        goalsComponent =
            (activity?.applicationContext as GoalsComponentProvider).provideGoalsComponent()
        goalsComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AspectManager.aspectOf().onViewCreatedAspect(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        // Captured once when the view is created. It is false when there are no arguments or the
        // key is absent, and later argument changes do not reach the click handler.
        val isAutomator = arguments?.getBoolean("isAutomator") ?: false
        val setupButton = view.findViewById<Button>(R.id.add_goal_btn)
        InstrumentationCallbacks.setOnClickListenerCalled(
            setupButton,
            View.OnClickListener { v ->
                AspectManager.aspectOf().onClickAspect(v)

                val context = context
                context?.let {
                    // The copy constructor wraps the intent from newIntent, and the flag is added
                    // to that copy.
                    val intent = Intent(DebtCreateGoalsActivity.newIntent(it))
                        .putExtra("isAutomator", isAutomator)
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        it,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    ).toBundle()
                    // Here the event and log are sent before the activity starts. If the tapped
                    // view is not a Button, the tracked text is the string "null".
                    AspectUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.OverviewCardEngaged",
                        context,
                        mutableMapOf(
                            "ui_object_detail" to (v as? Button)?.text.toString()
                        )
                    )
                    logger.log(TAG, "GoalsAddTriggered")
                    startActivity(intent, options)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        SegmentPayloadManager.resetFrom()
        logger.log(TAG, "GoalsOverviewDisplayed")
    }

    companion object {
        const val TAG = "CardContentSetGoal"
    }
}
