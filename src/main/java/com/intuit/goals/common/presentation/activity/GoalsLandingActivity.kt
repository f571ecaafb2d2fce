/*
 * Shows the goals landing screen. On creation it wraps the layout and starts three fetches through
 * the view model on a background coroutine: current credit score, credit score goal, then the
 * goals list. It then observes the combined live data. A loaded state can jump straight to one
 * goal's detail screen, keeps only goals of supported types, and shows them as in-progress and
 * completed sections with animations. An error state shows a retry control that repeats the same
 * three fetches, and the add-goal button logs an event and opens goal creation.
 */
package com.intuit.goals.common.presentation.activity

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.datalayer.utils.DataState
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.adapter.GoalsCardListCompleteAdapter
import com.intuit.goals.common.presentation.adapter.GoalsCardListInProgressAdapter
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.shared.model.GoalsData
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GoalsLandingActivity : Hilt_GoalsLandingActivity() {

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * The lazy delegate scopes the view model to this activity, so it survives configuration
     * changes and keeps its live data across them.
     */
    internal val goalsDataViewModel: GoalsDataViewModel by viewModels()

    companion object {
        // Intent extra key. It is read only when a loaded state arrives, and then removed from the
        // intent.
        const val GOAL_ID = "goalId"
        // Milliseconds. It replaces the duration from the fade-in resource for both section
        // titles.
        const val TITLE_ANIMATION_DURATION = 500L
    }

    override fun onResume() {
        super.onResume()

        // Fires on every resume, including returns from the detail and creation screens, not just
        // the first display.
        BeaconingUtil.onTagWithDynamicPropsEvent(
            "Features.GoalsOverview.GoalsOverviewViewed",
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById below, because every view lookup in this class depends
        // on the wrapped layout.
        NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.goals_landing_activity)


        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowCustomEnabled(true)
        title = getString(R.string.goals)

        // create the view model on the main thread before the background fetch
        goalsDataViewModel

        // Fetch goals data
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs one after another in this order on the IO dispatcher. Results reach the screen
            // only through the combined live data observed below.
            goalsDataViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
            goalsDataViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
            goalsDataViewModel.getGoals(GetGoalsDataQueryOperation())
        }

        // Observing with the activity as owner delivers states only while it is started. The
        // loading spinner is hidden for every state, including ones handled by the empty else
        // branch.
        goalsDataViewModel.goalsListCombinedLiveData.observe(this) { viewState ->
            findViewById<View>(R.id.loading_content)?.visibility = View.GONE
            when(viewState) {
                is DataState.Loaded -> {
                    findViewById<LinearLayout>(R.id.goals_list_container)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.error_content)?.visibility = View.GONE
                    // If a loaded state carries null data, the list container stays visible but
                    // nothing is filled in.
                    viewState.data?.let { data ->

                        intent.extras?.getString(GOAL_ID)?.let {goalId ->
                            intent.removeExtra(GOAL_ID)
                            // The extra is removed first, so later loaded states (after a retry or
                            // a re-emission) do not redirect again. The lookup uses the unfiltered
                            // data, so a goal of an unsupported type can still be opened here.
                            directToGoalsDetail(data, goalId)
                        }

                        // keep only supported goal types
                        val supportedTypes = GoalIntent.supportedGoalValues()
                        // Drops any goal whose primary type string does not map to a supported
                        // value. For example, if all three goals are unsupported, an empty array
                        // is passed on and the activity finishes.
                        val goals = data.filter { supportedTypes.contains(
                            GoalType.safeValueOf(it.primaryGoalType)) }.toTypedArray()

                        setupGoalsList(goals)

                        // Still runs after setupGoalsList, even when that call has just finished
                        // the activity for an empty list.
                        findViewById<ConstraintLayout>(R.id.footer_container)?.let {
                            it.visibility = View.VISIBLE
                            val animator =
                                AnimationUtils.loadAnimation(this, R.anim.button_pop_out)
                            animateIn(animator, it)
                        }

                    }
                }
                is DataState.LoadingError -> {
                    findViewById<ConstraintLayout>(R.id.footer_container)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.goals_list_container)?.visibility = View.GONE
                    findViewById<View>(R.id.error_content)?.visibility = View.VISIBLE
                    // Each error emission replaces the listener rather than adding another, so one
                    // tap starts one retry.
                    findViewById<TextView>(R.id.refresh_btn)?.setOnClickListener {
                        findViewById<View>(R.id.error_content)?.visibility = View.GONE
                        // The spinner is shown again until the next state arrives, and the
                        // observer hides it then.
                        findViewById<View>(R.id.loading_content)?.visibility = View.VISIBLE
                        lifecycleScope.launch(Dispatchers.IO) {
                            goalsDataViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
                            goalsDataViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
                            goalsDataViewModel.getGoals(GetGoalsDataQueryOperation())
                        }
                    }
                }
                else -> {}
            }
        }

        // Add another goal listener
        findViewById<Button>(R.id.add_another_goal_button)?.setOnClickListener {

            // The detail value is built from the button's visible text. For example, "Add another
            // goal" becomes "go_forward|add_another_goal" after default-locale lowercasing and
            // replacing spaces with underscores.
            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.GoalsOverview.GoalsOverviewCreateGoalEngaged",
                this,
                mutableMapOf(
                    "ui_object_detail" to "go_forward|" + findViewById<Button>(
                        R.id.add_another_goal_button
                    ).text.toString().lowercase(Locale.getDefault()).replace(" ", "_")
                )
            )

            val bundle = ActivityOptionsCompat.makeCustomAnimation(
                this,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )

            // The fade animations set in the options bundle apply only to this launch. The extra
            // marks the creation flow as not started in automator mode.
            startActivity(
                CreateGoalsActivity.newIntent(this).putExtra("isAutomator", false),
                bundle.toBundle()
            )
        }

    }

    override fun getTrackingScreenName(): String? {
        return getTAG()
    }

    /**
     * Takes the first goal whose id equals goalId. A null array or no match logs a redirect
     * failure instead of navigating.
     */
    private fun directToGoalsDetail( goalsData: Array<GoalsData>?, goalId: String) {
        val goalDetail = goalsData?.filter {
            it.id == goalId
        }?.getOrNull(0)

        if (goalDetail != null) {
            val bundle = ActivityOptionsCompat.makeCustomAnimation(
                this,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            startActivity(
                GoalDetailsActivity.newIntent(this).putExtra("single_goal", goalDetail),
                bundle.toBundle()
            )
        } else {
            logger.log(component = getTAG(),"GoalsDetailRedirectFailed; goalId:$goalId")
        }
    }


    /**
     * Only a non-null empty array finishes the activity. A null array skips both sections and
     * leaves the screen open.
     */
    private fun setupGoalsList(goals: Array<GoalsData>?) {
        if (goals?.isEmpty() == true) {
            finish()
        } else {
            // set goals that are in progress
            val inProgress = goals?.filter {
                // The explicit comparison means a goal joins this section only when completed is
                // exactly false. The completed section below uses exactly true in the same way.
                it.completed == false
            }?.toTypedArray()
            inProgress?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.in_progress_title)?.visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.goals_in_progress_list)?.let {
                        val context = it.context
                        it.layoutManager = LinearLayoutManager(context)
                        // Only the in-progress adapter receives the view model. The completed
                        // adapter gets just the goals and the logger.
                        it.adapter = GoalsCardListInProgressAdapter(inProgress, logger, goalsDataViewModel = goalsDataViewModel)
                        it.overScrollMode = View.OVER_SCROLL_NEVER
                    }
                    AnimationUtils.loadAnimation(
                        this,
                        R.anim.mint_goals_fade_in
                    ).apply {
                        // Set before animateIn starts the animation, so the override takes effect
                        // on this run.
                        duration = TITLE_ANIMATION_DURATION

                        animateIn(
                            this,
                            findViewById(R.id.in_progress_title)
                        )
                    }
                    // Starts after the adapter is attached, so the cascade applies to the newly
                    // bound cards.
                    AnimationUtilities.animateItemCascade(findViewById<RecyclerView>(
                        R.id.goals_in_progress_list)
                    )
                }
            }

            // set goals that are complete
            val completed = goals?.filter {
                it.completed == true
            }?.toTypedArray()
            completed?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.completed_title)?.visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.goals_complete_list)?.let {
                        val context = it.context
                        it.layoutManager = LinearLayoutManager(context)
                        // The same setup as the in-progress list. Each section's title and list
                        // are revealed only when its filtered array is non-empty.
                        it.adapter = GoalsCardListCompleteAdapter(completed, logger)
                        it.overScrollMode = View.OVER_SCROLL_NEVER
                    }
                    AnimationUtils.loadAnimation(
                        this,
                        R.anim.mint_goals_fade_in
                    ).apply {
                        duration = TITLE_ANIMATION_DURATION

                        animateIn(
                            this,
                            findViewById(R.id.completed_title)
                        )
                    }
                    AnimationUtilities.animateItemCascade(findViewById<RecyclerView>(
                        R.id.goals_complete_list)
                    )
                }
            }
        }
    }


    /**
     * Starts the animation before making the view visible, so it plays from its first frame. A
     * null view makes both calls do nothing.
     */
    private fun animateIn(animator: Animation, animatedView: View?) {
        animatedView?.startAnimation(animator)
        animatedView?.visibility = View.VISIBLE
    }

}
