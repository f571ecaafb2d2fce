/*
 * Shows goal intents in three lists, one per GoalPlan, and fades the screen in. The title animates
 * first over 1000 ms, and when it ends the subtitle, section titles and lists animate together
 * over 100 ms. onViewCreated binds the lists and gives each one its own adapter before the
 * animations start. onResume sends a page event every time the fragment resumes.
 */
package com.intuit.goals.debt.create.goalintent.view

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.create.goalintent.model.GoalIntent
import com.intuit.goals.debt.create.goalintent.model.GoalPlan
import com.intuit.goals.utility.InlineAnimationListener

class GoalIntentFragment : Fragment(R.layout.mint_goals_fragment_goal_intent) {

    /**
     * These are assigned in onViewCreated, so reading them before then throws.
     */
    lateinit var finHealthList: RecyclerView
    lateinit var longTermList: RecyclerView
    lateinit var shortTermList: RecyclerView

    companion object {
        fun newInstance(): GoalIntentFragment {
            return GoalIntentFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            this.activity?.onBackPressed()
        }

        finHealthList = view.findViewById(R.id.fin_health_intent_list)
        longTermList = view.findViewById(R.id.long_term_list)
        shortTermList = view.findViewById(R.id.short_term_list)

        initRecycler(GoalPlan.FIN_HEALTH, finHealthList)
        initRecycler(GoalPlan.LONG_TERM, longTermList)
        initRecycler(GoalPlan.SHORT_TERM, shortTermList)

        val animIn = AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in)
        animIn.duration = 1000

        // Once the title has faded in, fade in the remaining sections
        val listener = InlineAnimationListener()
        listener.onAnimationEnd {
            // One Animation instance is shared by all seven views, so they fade in together with
            // the same timing.
            val subsequentAnim = AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in)
            subsequentAnim.duration = 100
            animateIn(subsequentAnim, view.findViewById(R.id.goals_intent_subtitle))
            animateIn(subsequentAnim, view.findViewById(R.id.goals_intent_fin_health_title))
            animateIn(subsequentAnim, finHealthList)
            animateIn(subsequentAnim, view.findViewById(R.id.goals_intent_long_term_title))
            animateIn(subsequentAnim, longTermList)
            animateIn(subsequentAnim, view.findViewById(R.id.goals_intent_short_term_title))
            animateIn(subsequentAnim, shortTermList)
        }
        animIn.setAnimationListener(listener)

        // The listener is attached above, before this start, so the end callback is in place when
        // the title finishes.
        animateIn(animIn, view.findViewById(R.id.goals_intent_title))
    }

    override fun onResume() {
        super.onResume()
        // context is null once the fragment is detached, and in that case no event is sent.
        context?.let {
            AspectUtil.onTagWithDynamicPropsEvent(
                "Features.DebtGoals.SelectPage",
                it
            )
        }
    }

    /**
     * A null view is skipped by the safe calls, so an id missing from the layout does nothing
     * here.
     */
    fun animateIn(anim: Animation, view: View?) {
        view?.startAnimation(anim)
        view?.visibility = View.VISIBLE
    }

    fun initRecycler(plan: GoalPlan, listView: RecyclerView) {
        listView.layoutManager = LinearLayoutManager(listView.context)
        val intents =
            GoalIntent.values().filter { it.plan == plan }.toTypedArray()
        listView.adapter = GoalsIntentAdapter(intents)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
