/*
 * Shows a goal's dashboard: a header with either monthly or credit-score progress or a completion
 * celebration, and a type-specific body, with edit and delete actions in the options menu. The
 * goal arrives as a serialized "goalInfo" argument in onCreate and is drawn by initDash in
 * onViewCreated. initDash then picks initBody plus either initProgressHeader or
 * initCompletedHeader. Editing opens another activity and subscribes to the shared
 * GoalsDataViewModel, so a reloaded goal with the same id replaces goal and is redrawn. A delete
 * that the view model reports as "OK" for this goal's id closes the host activity.
 */
package com.intuit.goals.details.views.fragments.mercury

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.mercury.MercuryCreditScoreGraphCardFragment
import com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.mercury.MercuryCreditScoreGraphCardFragmentEventListener
import com.intuit.datalayer.utils.DataState
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.creditscore.stepstoimprove.views.components.mercury.MercuryStepsToImproveBottomSheet
import com.intuit.goals.debt.edit.views.activites.mercury.MercuryDebtEditGoalsActivity
import com.intuit.goals.savings.views.fragments.mercury.MercurySavingsGoalInActionFragment
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.navigation.Navigator
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt injects logger. goalsDataViewModel is scoped to the activity, so its LiveData is shared
 * with any other screen of the same activity that uses it.
 */
@AndroidEntryPoint
class MercuryGoalProgressFragment : Hilt_MercuryGoalProgressFragment(R.layout.mint_goals_fragment_goal_dash) {

    /**
     * header, body and goalInActionCard are bound in onViewCreated. Every init method that touches
     * them must run after that.
     */
    lateinit var header: LinearLayout
    lateinit var body: LinearLayout
    lateinit var goalInActionCard: LinearLayout
    /**
     * Must be set from the "goalInfo" argument before onCreateOptionsMenu, onViewCreated or
     * onResume read it, since it is lateinit. It is replaced when an edited goal with a matching
     * id is reloaded.
     */
    lateinit var goal: GoalsData
    /**
     * Id of the goal currently drawn, written by initDash and by the delete confirmation. The edit
     * observers compare reloaded goals against it, so updates for other goals are ignored.
     */
    private var goalId: String? = null
    /**
     * Confetti view that initCompletedHeader shows and plays.
     */
    lateinit var celebrationAnimationView: LottieAnimationView

    @Inject
    lateinit var logger: Logger

    internal val goalsDataViewModel: GoalsDataViewModel by activityViewModels()

    // Marks the steps to improve card as done once the bottom sheet reports back
    val bottomSheetFragment = MercuryStepsToImproveBottomSheet {
        // Callback the bottom sheet invokes when it reports back. It applies the same "done"
        // styling as the dialogRead branch of checkDialogCardRead, looking the card views up in
        // body, so the credit-score content must already be inflated.
        val stepCard = body.findViewById<ConstraintLayout>(R.id.improve_score_card)
        val magnifyingGlassIcon = body.findViewById<ImageView>(R.id.magnifying_glass_icon)
        context?.let { context ->
            stepCard.setBackgroundResource(R.drawable.mercury_walkthrough_gradient)
            magnifyingGlassIcon.setImageResource(R.drawable.ic_mercury_check_small)
            val nextStepText = body.findViewById<TextView>(R.id.next_steps)
            val nextStepTitle = body.findViewById<TextView>(R.id.next_steps_title)

            nextStepText.setTextColor(ContextCompat.getColor(context, R.color.white))
            nextStepTitle.setTextColor(ContextCompat.getColor(context, R.color.white))

            nextStepText.setText(R.string.goals_done)
            body.findViewById<TextView>(R.id.next_steps_body).setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    /**
     * newInstance passes no arguments, so a caller must still attach a "goalInfo" bundle before
     * the fragment is created.
     */
    companion object {
        const val TAG = "MercuryDebtGoalDashboardFragment"
        fun newInstance() = MercuryGoalProgressFragment()
    }

    /**
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu and onOptionsItemSelected get
     * called for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // With no arguments, goal is left unassigned.
        arguments?.let {
            goal = it.getSerializable("goalInfo") as GoalsData
        }
    }

    /**
     * Builds the menu from the goal's current state. initDash calls invalidateOptionsMenu, which
     * makes this run again after each redraw.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // No menu is added when the goal has no id. An unfinished goal that is not MET gets edit
        // and delete; a completed or MET goal gets delete only.
        goal.id?.let {
            if (goal.completed != true) {
                if (goal.status != UserGoalStatus.MET) {
                    inflater.inflate(R.menu.edit_delete, menu)
                } else {
                    inflater.inflate(R.menu.delete_mercury, menu)
                }
            } else {
                inflater.inflate(R.menu.delete_mercury, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Views are bound before initDash because every init method reads header, body or
     * goalInActionCard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        header = view.findViewById(R.id.goals_header)
        body = view.findViewById(R.id.goals_content)
        goalInActionCard = view.findViewById(R.id.fragment_savings_in_action_container)
        celebrationAnimationView = view.findViewById(R.id.goal_complete_confettie)

        initDash(goal)
        // Bound to viewLifecycleOwner, so it stops with the view. The activity is finished only
        // when the status is the literal "OK" and the response's goalId equals this goal's id, so
        // deletes of other goals are ignored.
        goalsDataViewModel.deleteGoalsActivityClose.observe(viewLifecycleOwner, Observer<GoalDeleteResponse> { response ->
            if (response.status == "OK" && response.goalId == goal.id) {
                activity?.finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Sends the overview beacon each time the screen resumes. For example, current 120.0,
            // monthly 200.0 and total 5000.0 give screen_object_state
            // "monthly_progress:120.0|monthly_goal:200.0|total_goal:5000.0"; a null field prints
            // as "null".
            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.DebtGoals.OverviewPage", it,
                mutableMapOf(
                    "sm_entity_id" to goal.goalType,
                    "screen_object_topic" to goal.id,
                    "screen_object_state" to "monthly_progress:${goal.currentMonthlyContribution}|monthly_goal:${goal.monthlyContribution}|total_goal:${goal.totalTarget}"
                )
            )
        }
        logger.log(getTAG(), "GoalsDashboardDisplayed")
    }

    /**
     * Does nothing when the fragment has no context. The result is always the superclass result,
     * whether or not an item was handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        context?.let {
            when (item.itemId) {
                R.id.edit_goal -> {
                    // The edit activity receives the whole goal as "GOAL_DATA" and the
                    // "isAutomator" flag, which is null when there are no arguments. It opens with
                    // a fade-in/fade-out transition.
                    val intent = MercuryDebtEditGoalsActivity.newIntent(it)
                    intent.putExtra("isAutomator", arguments?.getBoolean("isAutomator"))
                    intent.putExtra("GOAL_DATA",goal)
                    val options = ActivityOptionsCompat.makeCustomAnimation(it, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
                    startActivity(intent, options)

                    // After launching the edit screen, starts watching for the goal to be
                    // reloaded. Credit-score goals, which have the unknown type and a credit score
                    // primary type, use csGoalLiveData; every other known type uses
                    // selectedGoalsLiveData. Other goals with the unknown type register no
                    // observer. A new observer is added on each Edit tap.
                    when (GoalType.safeValueOf(goal.primaryGoalType)) {
                        GoalType.`$UNKNOWN` -> {
                            if (goal.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
                                goalsDataViewModel.csGoalLiveData.observe(viewLifecycleOwner, Observer<DataState<GoalsData>?> { data ->
                                    if (data is DataState.Loaded) {
                                        // Only a load whose goal id matches goalId is applied. A
                                        // LoadingError redraws the current goal unchanged.
                                        if (data.data?.id == goalId) {
                                            // If data.data is null, the id check above passes only
                                            // when goalId is also null, and then the existing goal
                                            // is redrawn.
                                            data.data?.let {
                                                goal = data.data!!
                                                initDash(data.data!!)
                                            } ?: run {
                                                initDash(goal)
                                            }
                                        }
                                    } else if (data is DataState.LoadingError) {
                                        initDash(goal)
                                    }
                                })
                            }
                        }
                        else -> {
                            // Unlike the credit-score path, a matching reload here also updates
                            // the activity title with the new goal name.
                            goalsDataViewModel.selectedGoalsLiveData.observe(viewLifecycleOwner, Observer<DataState<GoalsData>?> { data ->
                                when (data) {
                                    is DataState.Loaded -> {
                                        data.data?.let { responseGoal ->
                                            if (responseGoal.id == goalId) {
                                                goal = responseGoal
                                                activity?.title = goal.name
                                                initDash(responseGoal)
                                            }
                                        }
                                    }
                                    is DataState.LoadingError -> {
                                        initDash(goal)
                                    }
                                    else -> {}
                                }
                            })

                        }
                    }

                    // beaconing analytics
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.EditEngaged", it,
                        mutableMapOf(
                            "ui_object_detail" to "go_forward|${item.title}",
                            "goal_type" to goal.goalType,
                            "goal_id" to goal.id
                        )
                    )
                    // Edit beacon: ui_object_detail is "go_forward|" plus the menu item title.
                    logger.log(getTAG(), "GoalsEditTriggered")
                }

                // Builds the delete confirmation from the shared alert layout, setting and
                // unhiding its title and message.
                R.id.delete_goal -> {
                    val view = LayoutInflater.from(it).inflate(R.layout.alert_dialog_mercury, null)
                    view?.let { root ->
                        root.findViewById<TextView>(R.id.alertDialogTitle)?.apply {
                            this.text = resources.getString(R.string.delete_goal_title)
                            this.visibility = View.VISIBLE
                        }
                    }
                    view?.let { root ->
                        root.findViewById<TextView>(R.id.alertDialogMessage)?.apply {
                            this.text = resources.getString(R.string.delete_goal_body)
                            this.visibility = View.VISIBLE
                        }
                    }

                    val builder = AlertDialog.Builder(it)

                    builder.setView(view)
                    // The dialog cannot be cancelled by back or an outside tap, so it closes only
                    // through its buttons.
                    builder.setCancelable(false)
                    builder.setPositiveButton(R.string.delete_goal_yes) { dialog, which ->
                        goalId = goal.id
                        // goalId is set just before the handler runs. The deleteGoalsActivityClose
                        // observer then matches the reported goalId against goal.id.
                        DeleteConfirmListener(builder, view, it, this, item).onClick(dialog, which)
                    }

                    builder.setNegativeButton(R.string.delete_goal_no) { dialog, _ ->
                        dialog.dismiss()
                    }

                    // Button colors and case are set after show() because AlertDialog.getButton
                    // returns the buttons only once the dialog is created. Negative is gray,
                    // positive is green, and neither is all caps.
                    val dialog = builder.show()
                    val negativeText = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeText.setTextColor(ContextCompat.getColor(dialog.context, R.color.mint_goals_gray8))
                    negativeText.isAllCaps = false

                    val positiveText = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveText.setTextColor(ContextCompat.getColor(dialog.context, R.color.mercury_green_01))
                    positiveText.isAllCaps = false

                    // beaconing analytics
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.DeleteEngaged", it,
                        mutableMapOf(
                            "ui_object_detail" to item.title.toString(),
                            "goal_type" to goal.goalType,
                            "goal_id" to goal.id
                        )
                    )
                    logger.log(getTAG(), "GoalsDeleteTriggered")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows a one-button, non-cancelable dialog from two string resource ids on the same layout as
     * the delete confirmation. It does nothing when there is no context.
     */
    fun displayErrorDialog(dialogTitle: Int, dialogMsg: Int) {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.alert_dialog_mercury, null)
            view?.let { root ->
                root.findViewById<TextView>(R.id.alertDialogTitle)?.apply {
                    this.text = resources.getString(dialogTitle)
                    this.visibility = View.VISIBLE
                }
            }
            view?.let { root ->
                root.findViewById<TextView>(R.id.alertDialogMessage)?.apply {
                    this.text = resources.getString(dialogMsg)
                    this.visibility = View.VISIBLE
                }
            }

            val builder = AlertDialog.Builder(it)
            builder.setView(view)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.okay) { dialog, _ ->
                dialog.dismiss()
            }

            val dialog = builder.show()

            val OkTextButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            OkTextButton.setTextColor(ContextCompat.getColor(dialog.context, R.color.mercury_green_01))
            OkTextButton.isAllCaps = false
        }
    }

    /**
     * Puts the credit score trend card into R.id.credit_score_overtime_card with the activity's
     * fragment manager, not childFragmentManager. It also sends a card-viewed beacon each time it
     * runs.
     */
    private fun initCreditScoreOverTimeGraph() {
        activity?.let {
            val fm = it.supportFragmentManager
            val cardFragment = MercuryCreditScoreGraphCardFragment()
            // Tapping the card logs, sends an engaged beacon, and opens the credit score screen
            // through Navigator.
            cardFragment.setEventListener(object : MercuryCreditScoreGraphCardFragmentEventListener {
                override fun clickedCreditScoreRedirect() {
                    logger.log(getTAG(), "Credits score overtime clicked")
                    // Beaconing  Analytics
                    requireContext().let { context ->
                        BeaconingUtil.onTagWithDynamicPropsEvent(
                            "Features.CreditScoreGoals.CreditScoreTrendsCardEngaged", context,
                            mutableMapOf(
                                "object_detail" to "trend",
                                "sm_entity_id" to "credit_score_trend"
                            )
                        )
                    }
                    Navigator.startCreditScore(activity, null)
                }
            })

            // Beaconing  Analytics
            requireContext().let { context ->
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    "Features.CreditScoreGoals.CreditScoreTrendsCardViewed", context,
                    mutableMapOf(
                        "ui_object" to "trend",
                        "sm_entity_id" to "credit_score_trend",
                    )
                )
            }

            // commit() runs asynchronously, so the container is looked up after initBody has
            // inflated the credit-score content on the following line.
            fm.beginTransaction().replace(R.id.credit_score_overtime_card, cardFragment).commit()
        }
    }

    /**
     * Inflates body content for the goal type through GoalsUtil.setContent. Types not matched here
     * leave body as it is.
     */
    private fun initBody(goalType: GoalType) {
        when (goalType) {
            GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                GoalsUtil.setContent(body, R.layout.mint_goals_sub_fragment_dash_debt_content, activity)
            }
            GoalType.EMERGENCY_FUND -> {
                // An emergency fund goal shows its "how to achieve" content only while it is
                // unfinished and not MET; otherwise body is hidden.
                if ((goal.completed != true) && (goal.status != UserGoalStatus.MET)) {
                    GoalsUtil.setContent(body, R.layout.mint_goals_sub_fragment_dash_how_to_achieve_goal_content, activity)
                } else {
                    body.visibility = View.GONE
                }
            }
            GoalType.`$UNKNOWN` -> { // credit score goals use the unknown goal type
                initCreditScoreOverTimeGraph()
                GoalsUtil.setContent(body, R.layout.mint_goals_sub_fragment_dash_cs_content, activity)
                // The graph, the content and the steps card are set up in this order.
                // checkDialogCardRead needs the card views that setContent just inflated.
                val stepsToImproveCard: CardView = body.findViewById(R.id.steps_to_improve_card)

                checkDialogCardRead()
                stepsToImproveCard.setOnClickListener {
                    logger.log(getTAG(), "steps to improve card clicked")
                    // Beaconing  Analytics
                    requireContext().let { context ->
                        BeaconingUtil.onTagWithDynamicPropsEvent(
                            "Features.CreditScoreGoals.NextStepsCardEngaged", context,
                            mutableMapOf(
                                "ui_object" to "card",
                                "sm_entity_id" to "credit_score_101"
                            )
                        )
                    }
                    // Keeps one bottom sheet instance from being shown again while its dialog is
                    // already open.
                    if (bottomSheetFragment.dialog?.isShowing == true) return@setOnClickListener // bottom sheet already showing
                    bottomSheetFragment.show(parentFragmentManager, "steps_to_improve_bottom_sheet")
                }
            }
            else -> {
                // no added content
            }
        }
    }

    /**
     * Shows the container and places MercurySavingsGoalInActionFragment for this goal in it.
     * commitAllowingStateLoss avoids an exception if initDash runs after state has been saved.
     */
    private fun initGoalInAction(goal: GoalsData) {
        goalInActionCard.visibility = View.VISIBLE

        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_savings_in_action_container,
                        MercurySavingsGoalInActionFragment(goal))
                .commitAllowingStateLoss()
    }

    /**
     * Fills the header with the completion layout for the goal type, then shows and plays the
     * confetti. The confetti runs even when no header layout was chosen.
     */
    private fun initCompletedHeader(goalModel: GoalsData) {
        val goalType = GoalType.safeValueOf(goalModel.goalType)
        if (goalType != null) {
            when (goalType) {
                GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                    GoalsUtil.setContent(header, R.layout.mint_goals_sub_fragment_dash_header_completed_mercury, activity)
                    header.findViewById<TextView>(R.id.completed_header_body).text =
                        activity?.getString(R.string.completed_debt_goal_body, GoalsUtil.toDollarFormat(goal.totalTarget ?: 0.0))
                }
                GoalType.EMERGENCY_FUND -> {
                    GoalsUtil.setContent(header, R.layout.mint_goals_sub_fragment_dash_header_completed_mercury, activity)
                    // A MET emergency fund goal shows its totalTarget; a goal that is completed
                    // but not MET shows currentTotalTarget. For example, MET with target 5000.0
                    // shows 5000 in dollar format, and null values fall back to 0.0.
                    val totalTarget = GoalsUtil.toDollarFormat(if (goalModel.status == UserGoalStatus.MET) goalModel.totalTarget ?: 0.0 else goalModel.currentTotalTarget ?: 0.0)
                    header.findViewById<TextView>(R.id.completed_header_body).text = activity?.getString(R.string.savings_goal_completed_text, totalTarget)
                }
                GoalType.`$UNKNOWN` -> {
                    if (goalModel.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
                        GoalsUtil.setContent(header, R.layout.mint_goals_sub_fragment_dash_header_completed_mercury, activity)
                        // A null totalTarget is passed to the format string as null.
                        header.findViewById<TextView>(R.id.completed_header_body).text = getString(R.string.credit_score_goal_completed, goalModel.totalTarget?.toInt())
                    }
                }
                else -> {
                    // nothing added
                }
            }
        }
        celebrationAnimationView.visibility = View.VISIBLE
        // A repeatCount of 2 plays the confetti three times in total.
        celebrationAnimationView.repeatCount = 2
        // Runs on the calling thread's looper, which is the main thread here. setAnimation below
        // runs before the 500 ms delay ends, so the animation is loaded by the time playAnimation
        // is called.
        Handler().postDelayed({
            celebrationAnimationView.playAnimation()
        }, 500)
        celebrationAnimationView.setAnimation(R.raw.confetti)
    }

    /**
     * Inflates the progress header, applies its gradient and progress drawable, then fills the
     * shared views for each goal type. When the type cannot be resolved, it returns after
     * inflating and leaves the views unfilled.
     */
    private fun initProgressHeader(goalModel: GoalsData) {
        GoalsUtil.setContent(header, R.layout.mint_goals_sub_fragment_dash_header, activity)

        header.findViewById<View>(R.id.goals_debt_header) ?.apply{
            this.background = ResourcesCompat.getDrawable(resources, R.drawable.mercury_header_gradient, null)
        }

        val goalsDashProgressTitle = header.findViewById<TextView>(R.id.goals_dash_header_title)
        val goalsDashProgress = header.findViewById<TextView>(R.id.goals_dash_header_progress)
        val goalsDashHeaderGoalReason = header.findViewById<TextView>(R.id.goals_dash_header_goal_reason)
        val goalsDashHeaderGoalAmount = header.findViewById<TextView>(R.id.goals_dash_header_goal_amount)

        val progressBar = header.findViewById<ProgressBar>(R.id.goals_dash_header_progress_bar)
        progressBar.progressDrawable = ResourcesCompat.getDrawable(progressBar.resources, R.drawable.mercury_progress_bar_drawable, null)

        val goalsDashHeaderGoalTotal = header.findViewById<TextView>(R.id.goals_dash_header_goal_total)
        val goalsDashHeaderGoalTotalAmount = header.findViewById<TextView>(R.id.goals_dash_header_goal_total_amount)
        val goalDashHeaderMyCSGoal = header.findViewById<TextView>(R.id.goals_dash_header_my_goal)

        val targetDateView = header.findViewById<TextView>(R.id.goals_dash_header_goal_target_date_view)
        val goalsDashHeaderTargetDate = header.findViewById<TextView>(R.id.goals_dash_header_goal_target_date)

        when (GoalType.safeValueOf(goalModel.goalType) ?: return) {
            GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                // The title uses the current month's full name in US English, for example "March".
                // Text and bar both animate up from 0.
                context?.let { context ->
                    goalsDashProgressTitle.text = context.getString(R.string.month_progress, SimpleDateFormat("MMMM", Locale.US).format(Calendar.getInstance().time))

                    AnimationUtilities.run {
                        // Negative or null monthly progress is shown as 0 in the text, so -35
                        // becomes 0, while the bar below receives the raw value. With monthly 200
                        // and current 150, max is 200 and progress is 150.
                        goalsDashProgress.animateCurrency(0, goalModel.currentMonthlyContribution?.toInt().let { if (it ?: 0 < 0) 0 else it ?: 0 })
                    }
                    progressBar.max = (goalModel.monthlyContribution?.toInt() ?: 0)
                    AnimationUtilities.run {
                        animateProgress(progressBar, 0, (goalModel.currentMonthlyContribution?.toInt() ?: 0))
                    }

                    // Set progress card details
                    goalsDashHeaderGoalReason.text = goalModel.name
                    goalsDashHeaderGoalAmount.text = GoalsUtil.toDollarFormat(goalModel.monthlyContribution ?: 0.0)
                    goalsDashHeaderGoalTotalAmount.text = GoalsUtil.toDollarFormat(goalModel.totalTarget ?: 0.0)

                    goalDashHeaderMyCSGoal.visibility = View.GONE
                    goalsDashHeaderGoalTotal.visibility = View.VISIBLE
                }
            }
            GoalType.EMERGENCY_FUND -> {
                context?.let { context ->
                    goalsDashHeaderGoalTotal.text = context.getString(R.string.savings_total_savings_title)
                    // The total savings title and value are set here, and the value is set again
                    // below with the current and target amounts as format arguments.
                    goalsDashHeaderGoalTotalAmount.text = context.getString(R.string.savings_total_savings_value)

                    goalsDashProgressTitle.text = context.getString(R.string.month_progress, SimpleDateFormat("MMMM", Locale.US).format(Calendar.getInstance().time))

                    AnimationUtilities.run {
                        goalsDashProgress.animateCurrency(0, goalModel.currentMonthlyContribution?.toInt() ?: 0)
                    }
                    progressBar.max = (goalModel.monthlyContribution?.toInt() ?: 0)
                    AnimationUtilities.run {
                        animateProgress(progressBar, 0, (goalModel.currentMonthlyContribution?.toInt() ?: 0))
                    }

                    // Set progress card details
                    goalsDashHeaderGoalReason.text = context.getString(R.string.savings_monthly_goal_title)
                    goalsDashHeaderGoalAmount.text = GoalsUtil.toDollarFormat(goalModel.monthlyContribution ?: 0.0)
                    goalsDashHeaderGoalTotalAmount.text = context.getString(R.string.savings_total_savings_value, GoalsUtil.toDollarFormat(goalModel.currentTotalTarget ?: 0.0), GoalsUtil.toDollarFormat(goalModel.totalTarget ?: 0.0))

                    // show target date if set
                    goalModel.targetDate?.let {
                        // The target date row stays in its layout state unless a target date
                        // exists, and then shows its month and year.
                        targetDateView.visibility = View.VISIBLE
                        goalsDashHeaderTargetDate.visibility = View.VISIBLE
                        goalsDashHeaderTargetDate.text = GoalsUtil.getMonthYear(it)
                    }

                    goalDashHeaderMyCSGoal.visibility = View.GONE
                }
            }
            GoalType.`$UNKNOWN` -> { // credit score goals use the unknown goal type
                // Filled only when the context is present and goalType equals the credit score
                // intent name; otherwise the header keeps its inflated defaults.
                if ((goalModel.goalType == GoalIntent.CREDIT_SCORE.intentName) && context != null) {
                    goalsDashProgressTitle.text = getString(R.string.cs_goal__current_score_header)

                    //max of progress is max goal minus the lowest possible credit score
                    goalModel.totalTarget?.let {
                        // The bar is measured from a floor of 300. A target of 750 gives max 450,
                        // and a current score of 680 gives progress 380. With no target, max is
                        // 550 and progress is 0 when the current score is missing.
                        progressBar.max = it.toDouble().toInt() - 300
                    } ?: run {
                        progressBar.max = 550
                    } // 850(max) - 300(min) = 550

                    //current credit score minus the lowest possible credit score
                    progressBar.progress = goalModel.currentTotalTarget?.let { it.toInt() - 300} ?: 0

                    // Scores are shown as whole numbers, and a null score shows as empty text.
                    goalsDashProgress.text = goalModel.currentTotalTarget?.toInt()?.toString() ?: ""

                    // The total row's label is hidden while its amount shows the current score,
                    // and the "my goal" label is shown only for this type.
                    goalsDashHeaderGoalAmount.text =
                        goalModel.totalTarget?.toInt()?.toString() ?: ""
                    goalsDashHeaderGoalReason.text = GoalIntent.CREDIT_SCORE.intentTitle

                    goalsDashHeaderGoalTotal.visibility = View.GONE
                    goalsDashHeaderGoalTotalAmount.text = goalModel.currentTotalTarget?.toInt()?.toString() ?: ""

                    goalDashHeaderMyCSGoal.visibility = View.VISIBLE
                }
            }
            else -> {
                // no added content
            }
        }
    }

    /**
     * Only a stored string that toBoolean accepts as "true", in any case, marks the card as read.
     * A missing key or any other value leaves it in the "next step" state. The viewed beacon
     * reports "card_state:done" or "card_state:next_step" to match.
     */
    private fun checkDialogCardRead(){
        // Check if dialog has been opened and update check card based on boolean value
        context?.let { context ->
            val dialogRead = MintUserPreference.getInstance(context)
                .getString("mint.client.goal.credit_score_goal_steps_to_improve")?.toBoolean()
            ?: false
            // Beaconing  Analytics
            val dialogState = if (dialogRead) "card_state:done" else "card_state:next_step"
            requireContext().let { context ->
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    "Features.CreditScoreGoals.NextStepsCardViewed", context,
                    mutableMapOf(
                        "ui_object" to "card",
                        "sm_entity_id" to "credit_score_101",
                        "screen_object_state" to dialogState
                    )
                )
            }

            // Needs the credit-score content already in body. The background icon is hidden in
            // both states.
            val stepCard = body.findViewById<ConstraintLayout>(R.id.improve_score_card)
            val magnifyingGlassIcon = body.findViewById<ImageView>(R.id.magnifying_glass_icon)
            val nextStepBackgroundIcon = body.findViewById<ImageView>(R.id.magnifying_glass_bkgd)

            nextStepBackgroundIcon?.visibility = View.INVISIBLE
            // The read state matches the bottomSheetFragment callback's styling. The unread state
            // uses a solid green background and the search icon.
            if (dialogRead) {
                stepCard.setBackgroundResource(R.drawable.mercury_walkthrough_gradient)
                magnifyingGlassIcon.setImageResource(R.drawable.ic_mercury_check_small)
                val nextStepText = body.findViewById<TextView>(R.id.next_steps)
                val nextStepTitle = body.findViewById<TextView>(R.id.next_steps_title)

                nextStepText.setTextColor(ContextCompat.getColor(context, R.color.white))
                nextStepTitle.setTextColor(ContextCompat.getColor(context, R.color.white))

                nextStepText.setText(R.string.goals_done)
                body.findViewById<TextView>(R.id.next_steps_body).setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                stepCard.setBackgroundColor(resources.getColor(R.color.mercury_green_06))
                magnifyingGlassIcon.setImageResource(R.drawable.ic_walkthrough_card_search)
            }
        }
    }

    // Sets up the body and the progress or completed header for the given goal
    private fun initDash(goalModel: GoalsData) {
        // goalId is updated before drawing, so later reloads are compared against the goal now
        // shown.
        goalId = goalModel.id

        // Skipped entirely when the fragment has no view.
        view?.let {
            val goalType = GoalType.safeValueOf(goalModel.goalType)
            initBody(goalType)

            // Only a goalType string equal to the EMERGENCY_FUND name adds the goal-in-action
            // card.
            if (goalModel.goalType == GoalType.EMERGENCY_FUND.name) {
                initGoalInAction(goalModel)
            }

            // Rebuilds the menu so edit and delete follow the goal's new completion state.
            activity?.invalidateOptionsMenu() // recreate menu options
            // Completed or MET goals get the celebration header, and all others get the progress
            // header. Body content is drawn first, in both cases.
            if ((goalModel.completed == true) || (goalModel.status == UserGoalStatus.MET)) {
                logger.log(getTAG(), "GoalDebtCompleted")
                initCompletedHeader(goalModel)
            } else {
                initProgressHeader(goalModel)
            }
        }
    }
}
