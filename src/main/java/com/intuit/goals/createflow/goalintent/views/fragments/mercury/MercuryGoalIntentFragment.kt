/*
 * Screen that lists goal intents for the user to pick from. onViewCreated wires the back button
 * and builds the list with a MercuryGoalsIntentAdapter, whose parent is the host activity when
 * that activity implements MercuryGoalIntentFragmentParent. It then chains the entrance
 * animations. onResume installs a fresh adapter and sends a page beacon. It reads intentList,
 * which must already have been set in onViewCreated.
 */
package com.intuit.goals.createflow.goalintent.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.goals.R
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.adapters.mercury.MercuryGoalsIntentAdapter
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.common.presentation.util.InlineAnimationListener
import com.lorlemex.util.getTAG

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MercuryGoalIntentFragment : Hilt_MercuryGoalIntentFragment(R.layout.mercury_mint_goals_fragment_goal_intent) {

    companion object {
        fun newInstance() = MercuryGoalIntentFragment()
    }

    lateinit var intentList: RecyclerView

    /**
     * Hilt fills this in through the generated base class before the view is created.
     */
    @Inject
    lateinit var logger: Logger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.onBackPressed()
        }
        intentList = view.findViewById(R.id.goals_intent_list)
        intentList.layoutManager = LinearLayoutManager(intentList.context)
        // The last intent is not offered on this screen
        val intentArray = GoalIntent.values().dropLast(1).toTypedArray()
        // With the enum order CC_DEBT, CREDIT_SCORE, CUSTOM_SAVINGS, the list shows only the first
        // two rows. A host activity that does not implement the parent interface gives a null
        // parent, and then taps select nothing.
        intentList.adapter = MercuryGoalsIntentAdapter(intentArray, activity as? MercuryGoalIntentFragmentParent)
        intentList.overScrollMode = View.OVER_SCROLL_NEVER
        intentList.isNestedScrollingEnabled = false

        // The title fades in over 1000 ms. When that ends, the list fades in over 100 ms and its
        // rows cascade in, so the list appears only after the title.
        val enterAnim = AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in).apply {
            duration = 1000
            setAnimationListener(InlineAnimationListener().apply {
                onAnimationEnd {
                    animateIn(
                        AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in).apply {
                            duration = 100
                        }, intentList
                    )
                    AnimationUtilities.animateItemCascade(intentList)
                }
            })
        }
        animateIn(enterAnim, view.findViewById(R.id.goals_intent_title))
        logger.log(getTAG(this), "${getTAG(this)} viewed")
    }

    override fun onResume() {
        super.onResume()
        val intentArray = GoalIntent.values().dropLast(1).toTypedArray()
        // Replacing the adapter on each resume also brings a new proceed flag, so taps are
        // accepted again after the user returns to this screen.
        intentList.adapter = MercuryGoalsIntentAdapter(intentArray, activity as? MercuryGoalIntentFragmentParent)
        context?.let {
            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.DebtGoals.SelectPage",
                it
            )
        }
    }

    /**
     * Starts the animation and makes the view visible in the same call. A null view does nothing.
     */
    private fun animateIn(anim: Animation, view: View?) {
        view?.startAnimation(anim)
        view?.visibility = View.VISIBLE
    }
}
