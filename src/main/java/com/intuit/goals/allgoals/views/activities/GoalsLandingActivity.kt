/*
 * Shows the user's goals, limited to credit card debt payoff and credit score goals, in two
 * animated lists: in progress and completed. onCreate starts three view model fetches on the IO
 * dispatcher and observes goalsListCombinedLiveData, which drives every later UI change. A Loaded
 * emission hides the loading and error views, may open one goal's detail screen when a goal id was
 * passed in, fills the lists and shows the footer. A LoadingError emission shows an error view
 * whose refresh button reruns the same three fetches. The add-goal button sends an analytics event
 * and opens the create-goal flow.
 */
package com.intuit.goals.allgoals.views.activities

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
import com.intuit.goals.allgoals.adapters.GoalsCardListCompleteAdapter
import com.intuit.goals.allgoals.adapters.GoalsCardListInProgressAdapter
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.shared.model.GoalsData
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This is Goal Landing Activity which shows all Goals currently the user has set
 **/
@AndroidEntryPoint
class GoalsLandingActivity : Hilt_GoalsLandingActivity() {

    /**
     * GOAL_ID is the intent extra key for a goal to open straight away. TITLE_ANIMATION_DURATION
     * is in milliseconds and replaces the duration of the section title fade-ins.
     */
    companion object {
        const val GOAL_ID = "goalId"
        const val TITLE_ANIMATION_DURATION = 500L
    }

    @Inject
    lateinit var logger: Logger

    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so it outlives
     * configuration changes while the observer below is registered again.
     */
    private val goalsDataViewModel: GoalsDataViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail or create screens records another
        // overview view.
        BeaconingUtil.onTagWithDynamicPropsEvent("Features.GoalsOverview.GoalsOverviewViewed", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content layout is set here, so it must come before any findViewById call below, or
        // those calls return null and the null-safe chains silently do nothing.
        NavigationLayoutWrapper(savedInstanceState).wrap(
            this,
            R.layout.goals_landing_activity
        )

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
        }

        title = getString(R.string.goals)

        // Create the view model on the main thread before the background fetch uses it
        goalsDataViewModel

        //Fetch Data
        lifecycleScope.launch(Dispatchers.IO) {
            // Bound to the activity lifecycle, so the fetches are cancelled when it is destroyed.
            // Results reach the UI only through the LiveData observer.
            goalsDataViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
            // These calls run one after another in a single coroutine, in this same order as the
            // retry path below.
            goalsDataViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
            goalsDataViewModel.getGoals(GetGoalsDataQueryOperation())
        }

        //Observe the live data
        goalsDataViewModel.goalsListCombinedLiveData.observe(this) { goalsData ->
            findViewById<View?>(R.id.loading_content)?.visibility = View.GONE
            //handle response < DataState>
            when (goalsData) {
                is DataState.Loaded -> {

                    // The observer runs on each emission, so a Loaded emission that follows an
                    // error makes the list visible again and hides the error view.
                    findViewById<LinearLayout?>(R.id.goals_list_container)?.visibility =
                        View.VISIBLE
                    findViewById<View?>(R.id.error_content)?.visibility = View.GONE

                    //if response successful show the data
                    goalsData.data?.let { goals ->
                        //If a goal Id is passed to this activity, make sure we go to the goal detail
                        val goalId = intent.extras?.getString(GOAL_ID)
                        goalId?.let {
                            // Removing the extra makes the redirect happen once; later Loaded
                            // emissions, such as after a refresh, find no id and stay on this
                            // screen.
                            intent.removeExtra(GOAL_ID)
                            // The redirect searches the unfiltered goals, so any goal type can be
                            // opened, and the list below is still built behind the detail screen.
                            directToGoalsDetail(goals, it)
                        }

                        val goalsList =
                            goals.filter {
                                // A goal is kept if its type parses to PAYOFF_CREDIT_CARD_DEBT or
                                // if its raw type string equals the credit score intent name; any
                                // other type is dropped from both lists.
                                GoalType.safeValueOf(it.primaryGoalType) == GoalType.PAYOFF_CREDIT_CARD_DEBT ||
                                        it.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName
                            }.toTypedArray()
                        // If no goals pass the filter, setupGoalsList finishes this activity, even
                        // when the user has goals of other types.
                        setupGoalsList(goalsList)
                        val footer = findViewById<ConstraintLayout>(R.id.footer_container)
                        footer?.visibility = View.VISIBLE
                        // The footer appears with the pop-out animation only after a successful
                        // load; the error branch hides it again.
                        val animBtnIn =
                            AnimationUtils.loadAnimation(this, R.anim.button_pop_out)
                        animateIn(animBtnIn, footer)
                    }
                }
                is DataState.LoadingError -> {
                    //if response error hide the container
                    findViewById<ConstraintLayout?>(R.id.footer_container)?.visibility =
                        View.GONE
                    findViewById<LinearLayout?>(R.id.goals_list_container)?.visibility =
                        View.GONE
                    findViewById<View?>(R.id.error_content)?.visibility = View.VISIBLE
                    // The click listener is set again on each error emission. A tap swaps the
                    // error view for the loading view, and the new results arrive only through
                    // this same observer.
                    findViewById<TextView?>(R.id.refresh_btn)?.setOnClickListener {
                        findViewById<View?>(R.id.error_content)?.visibility = View.GONE
                        findViewById<View?>(R.id.loading_content)?.visibility = View.VISIBLE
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

        //button to add another goal
        findViewById<Button?>(R.id.add_another_goal_button)?.setOnClickListener {
            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.GoalsOverview.GoalsOverviewCreateGoalEngaged",
                this,
                mutableMapOf<String, String>().apply {
                    // The value is "go_forward|" followed by the button text in lower case with
                    // spaces replaced by underscores, e.g. text "Add Goal" gives
                    // "go_forward|add_goal".
                    this["ui_object_detail"] =
                        "go_forward" +
                                "|" +
                                findViewById<Button?>(R.id.add_another_goal_button)?.text.toString()
                                    .lowercase(Locale.getDefault()).replace(" ", "_")
                }
            )

            val options = ActivityOptionsCompat.makeCustomAnimation(
                this,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()

            // isAutomator is always false when the create flow starts from this screen.
            val intentToStart =
                CreateGoalsActivity.newIntent(this).putExtra(
                    "isAutomator",
                    false
                )
            startActivity(
                intentToStart, options
            )
        }
    }

    private fun directToGoalsDetail(goals: Array<GoalsData>?, goalId: String) {
        // orEmpty turns a null array into an empty list, so a null input takes the logging branch
        // instead of throwing.
        val filteredGoals = goals?.filter { it.id == goalId }.orEmpty()

        // Go to the goal detail screen if there is a matching goal from query
        if (filteredGoals.isNotEmpty()) {
            val options = ActivityOptionsCompat.makeCustomAnimation(
                this,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()
            val intent = GoalDetailsActivity.newIntent(this)
            // Only the first goal with a matching id is passed on, under the "single_goal" key.
            intent.putExtra("single_goal", (filteredGoals[0] as Serializable))
            startActivity(intent, options)
        } else {
            // When no goal matches the id, the redirect is skipped and only logged, and the user
            // stays on the overview.
            logger.log(getTAG(this), "GoalsDetailRedirectFailed; goalId:$goalId")
        }
    }

    //Function setup goals
    private fun setupGoalsList(goalsList: Array<GoalsData>?) {
        when {
            // An empty array closes the screen. A null array goes to the else branch, where both
            // partitions are null and neither section is shown.
            goalsList?.isEmpty() == true -> {
                finish() // No goals set break out.
            }
            else -> { // Some goals set, partition goals into completed and in progress.
                // completed is compared with true and false explicitly, so a goal whose completed
                // is null falls into neither list; three goals with false, true and null give one
                // in-progress and one completed card.
                val goalsInProgress = goalsList?.filter { goal -> goal.completed == false }
                    ?.toTypedArray()
                val goalsComplete = goalsList?.filter { goal -> goal.completed == true }
                    ?.toTypedArray()

                when { // if we have goals in progress, then setup the recycler view list, if we
                    // have none in progress, just display goals completed.
                    goalsInProgress?.isNotEmpty() == true -> {
                        findViewById<TextView?>(R.id.in_progress_title)?.visibility = View.VISIBLE
                        findViewById<RecyclerView?>(R.id.goals_in_progress_list)?.run {
                            layoutManager = LinearLayoutManager(context)
                            // The in-progress adapter also gets the view model, which the
                            // completed adapter does not.
                            adapter = GoalsCardListInProgressAdapter(goalsInProgress, logger, goalsDataViewModel)
                            overScrollMode = View.OVER_SCROLL_NEVER
                        }
                        findViewById<TextView?>(R.id.in_progress_title)?.let {
                            val animationIn =
                                AnimationUtils.loadAnimation(this, R.anim.mint_goals_fade_in)
                            // Setting the duration after loading replaces whatever duration the
                            // animation resource declares.
                            animationIn.duration = TITLE_ANIMATION_DURATION
                            animateIn(animationIn, it)
                        }
                        val goalListRecycler = findViewById<RecyclerView?>(R.id.goals_in_progress_list)
                        // The cascade animation runs on the RecyclerView right after its adapter
                        // is set.
                        goalListRecycler?.let { AnimationUtilities.animateItemCascade(it) }
                    }
                }

                // If we have completed goals, set the list if we have completed goals to show.
                when {
                    // This check is independent of the in-progress one, so both sections can show
                    // at the same time, and either one alone.
                    goalsComplete?.isNotEmpty() == true -> {
                        findViewById<TextView?>(R.id.completed_title)?.visibility = View.VISIBLE
                        findViewById<RecyclerView?>(R.id.goals_complete_list)?.run {
                            layoutManager = LinearLayoutManager(context)
                            adapter = GoalsCardListCompleteAdapter(goalsComplete, logger)
                            overScrollMode = View.OVER_SCROLL_NEVER
                        }
                        findViewById<TextView?>(R.id.completed_title)?.let {
                            val animationIn =
                                AnimationUtils.loadAnimation(this, R.anim.mint_goals_fade_in)
                            animationIn.duration = TITLE_ANIMATION_DURATION
                            animateIn(animationIn, it)
                        }
                        val goalListRecycler = findViewById<RecyclerView?>(R.id.goals_complete_list)
                        goalListRecycler?.let { AnimationUtilities.animateItemCascade(it) }
                    }
                }
            }
        }
    }

    /**
     * Starts the given animation on the view and makes the view visible
     */
    private fun animateIn(anim: Animation, view: View?) {
        // The animation starts before the view is made visible; a null view makes both lines do
        // nothing.
        view?.startAnimation(anim)
        view?.visibility = View.VISIBLE
    }

    override fun getTrackingScreenName(): String? {
        // The tracking screen name comes from the same getTAG(this) call used in the redirect
        // failure log.
        return getTAG(this)
    }
}
