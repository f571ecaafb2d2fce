/*
 * Provides a base screen that lists goal intents under a title with a back button, and leaves the
 * intents, title resource, beaconing tag and back behaviour to subclasses. onViewCreated finds the
 * views, fills the list through a GoalIntentAdapter and chains the entrance animations. The title
 * fades in first, and only when that ends does the list fade in and its items cascade. onResume
 * then swaps in a fresh adapter and fires the screen's beacon each time the screen returns.
 */
package com.intuit.goals.common.presentation.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.common.presentation.adapter.GoalIntentAdapter
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.util.InlineAnimationListener
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.util.getTAG
import javax.inject.Inject

abstract class BaseGoalIntentFragment : Fragment(R.layout.mercury_mint_goals_fragment_goal_intent) {

    /**
     * Declared lateinit with no injection in this class, so it must be filled before onViewCreated
     * runs; otherwise the log call at the end of that method throws.
     */
    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * Assigned in onViewCreated, and onResume relies on that having happened first.
     */
    lateinit var intentList: RecyclerView

    protected abstract val goalIntents: Array<GoalIntent>

    protected abstract val goalScreenTitle: Int

    protected abstract val beaconingTag: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackButtonPressed()
        }

        intentList = view.findViewById(R.id.goals_intent_list)
        with(intentList) {
            layoutManager = LinearLayoutManager(context)
            // The safe cast yields null when the host activity does not implement
            // MercuryGoalIntentFragmentParent, and the adapter then receives that null.
            adapter = GoalIntentAdapter(goalIntents, activity as? MercuryGoalIntentFragmentParent)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
        }
        view.findViewById<TextView>(R.id.goals_intent_title).setText(goalScreenTitle)

        // Set up animations for the content on this screen
        val animation = AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in)
        // This overrides whatever duration the fade resource sets, so the title takes one second.
        animation.duration = 1000

        // Once the title is done animating in, animate the cards in with a cascade effect.
        animation.setAnimationListener(
            InlineAnimationListener().apply {
                // Runs only after the title fade finishes, which is what staggers the list behind
                // the title; the list's own fade then lasts 100 ms.
                onAnimationEnd {
                    val postFade: Animation = AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in)
                    postFade.duration = 100
                    animateIn(postFade, intentList)

                    AnimationUtilities.animateItemCascade(intentList)
                }
            }
        )

        animateIn(animation, view.findViewById<View>(R.id.goals_intent_title))

        logger.log(getTAG(this), getTAG(this) + " viewed")
    }

    override fun onResume() {
        super.onResume()

        // Always refresh the intents in the list when arriving at this screen.
        intentList.adapter = GoalIntentAdapter(goalIntents, activity as? MercuryGoalIntentFragmentParent)

        context?.let { BeaconingManager.filterSingleEvent(it, beaconingTag) }
    }

    private fun animateIn(animation: Animation, view: View?) {
        view?.startAnimation(animation)
        view?.visibility = View.VISIBLE
    }

    protected abstract fun onBackButtonPressed()

    companion object
}
