/*
 * Shows the dashboard for one goal (debt payoff, savings or credit score), chosen from the goal's
 * primaryGoalType. The goal arrives as a serialized "goalInfo" argument. onViewCreated binds the
 * header and body containers and calls initDash, which records goalId, fills the body, adds the
 * savings graph, refreshes the menu and builds either a progress header or a completed header. The
 * edit menu item opens the edit screen and then observes the activity-scoped view model for an
 * updated copy of the same goal, redrawing through initDash. The delete item opens a confirmation
 * dialog, and a successful delete response for this goal finishes the activity.
 */
package com.intuit.goals.common.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.activity.EditGoalsActivity
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.creditscore.presentation.fragment.StepsToImproveBottomSheet
import com.intuit.goals.savings.presentation.fragment.SavingsContributionGraphFragment
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.navigation.Navigator
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.TAG
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class GoalDetailsFragment : Hilt_GoalDetailsFragment(R.layout.mint_goals_fragment_goal_dash) {

    /**
     * Filled by Hilt member injection; the lifecycle methods below use it for log lines.
     */
    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * Id of the goal last passed to initDash. The edit observers compare incoming data against it,
     * so updates for other goals are ignored.
     */
    private var goalId: String? = null
    /**
     * Goal currently displayed. Because it is lateinit, any read before the "goalInfo" argument
     * has been deserialized throws; onCreate and onViewCreated both try to set it.
     */
    lateinit var goal: GoalsData

    /**
     * Container that the header builders refill with a progress or completed layout; their child
     * views are looked up inside it, so it must be bound first.
     */
    lateinit var header: LinearLayout
    /**
     * Container for the type-specific body. The credit score card styling code looks its views up
     * here, so it needs the credit score layout set in it first.
     */
    lateinit var body: LinearLayout

    /**
     * Container for the savings contribution graph; it is made visible only when a savings goal is
     * drawn.
     */
    lateinit var goalInActionCard: LinearLayout

    /**
     * Confetti view, shown and played only from the completed header.
     */
    lateinit var celebrationAnimationView: LottieAnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Reads the goal early so the options menu can see it. Without a "goalInfo" argument, goal
        // stays uninitialized here.
        arguments?.let {
            goal = it.getSerializable("goalInfo") as GoalsData
        }
        // A steps sheet the system re-created with this screen gets its callback back.
        (parentFragmentManager.findFragmentByTag("steps_to_improve_bottom_sheet") as? StepsToImproveBottomSheet)
            ?.callback = bottomSheetFragment.callback
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // A goal without an id gets no menu. Completed or met goals get the delete-only menu;
        // other goals get edit and delete. initDash invalidates the menu, so this runs again after
        // the goal changes.
        if (goal.id != null) {
            if (goal.completed == true || goal.status == UserGoalStatus.MET) {
                inflater.inflate(R.menu.delete_mercury, menu)
            } else {
                inflater.inflate(R.menu.edit_delete, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        header = view.findViewById(R.id.goals_header)
        body = view.findViewById(R.id.goals_content)
        goalInActionCard = view.findViewById(R.id.fragment_savings_in_action_container)
        celebrationAnimationView = view.findViewById(R.id.goal_complete_confettie)

        // Second attempt to read the argument when onCreate did not initialize goal; initDash
        // below needs it.
        if (!::goal.isInitialized) {
            arguments?.let {
                goal = it.getSerializable("goalInfo") as GoalsData
            }
        }

        // Draws before the delete observer is registered, so content appears on first display.
        initDash(goal)

        // Tied to viewLifecycleOwner, so the observer goes away with the view. Only a response
        // with status "OK" and this goal's id closes the activity. A failed delete, or a delete of
        // another goal, leaves the screen open.
        goalsDataViewModel.deleteGoalsActivityClose.observe(
            viewLifecycleOwner,
            Observer<GoalDeleteResponse> {
                if (it.status == "OK" && it.goalId == goal.id) {
                    this.activity?.finish()
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Sends an overview beacon on every resume. The state string joins three values with %s:
        // 120.0, 200.0 and 1000.0 give
        // "monthly_progress:120.0|monthly_goal:200.0|total_goal:1000.0", and a null field prints
        // as "null".
        context?.let {
            BeaconingUtil.onTagWithDynamicPropsEvent(
                tag = "Features.DebtGoals.OverviewPage",
                context = it,
                dynamicProps = mutableMapOf(
                    Pair("sm_entity_id", goal.primaryGoalType),
                    Pair("screen_object_topic", goal.id),
                    Pair(
                        "screen_object_state",
                        String.format(
                            "monthly_progress:%s|monthly_goal:%s|total_goal:%s",
                            goal.currentMonthlyContribution,
                            goal.monthlyContribution,
                            goal.totalTarget
                        )
                    )
                )
            )
        }
        logger.log(TAG, "GoalsDashboardDisplayed:${goal.id}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        context?.let {
            // Both handled items fall through to the superclass call at the end, so the return
            // value always comes from the base implementation.
            when (item.itemId) {
                R.id.edit_goal -> {
                    // Passes the current goal and the "isAutomator" flag from this fragment's
                    // arguments to the edit screen, opened with fade transitions.
                    val intent = EditGoalsActivity.newIntent(it)
                    intent.putExtra("isAutomator", arguments?.getBoolean("isAutomator"))
                    intent.putExtra("GOAL_DATA", goal)
                    startActivity(
                        intent,
                        ActivityOptionsCompat.makeCustomAnimation(
                            it,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        ).toBundle()
                    )

                    // After launching the editor, starts watching for the edited goal. Types that
                    // safeValueOf maps to $UNKNOWN are watched on csGoalLiveData, and only when
                    // they carry the credit score intent name. Every recognized type is watched on
                    // selectedGoalsLiveData.
                    when (GoalType.safeValueOf(goal.primaryGoalType)) {
                        GoalType.`$UNKNOWN` -> {
                            if (goal.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
                                goalsDataViewModel.csGoalLiveData.observe(
                                    this.viewLifecycleOwner,
                                    Observer<DataState<GoalsData>> { state ->
                                        when (state) {
                                            is DataState.Loaded<GoalsData> -> {
                                                // An update applies only when its id equals goalId.
                                                // If data is null and goalId is also null, the ids
                                                // compare equal and the elvis branch redraws the
                                                // existing goal.
                                                if (state.data?.id == goalId) {
                                                    state.data?.let {
                                                        goal = it
                                                        initDash(goal)
                                                    } ?: initDash(goal)
                                                }
                                            }
                                            is DataState.LoadingError -> initDash(goal)
                                            else -> {}
                                        }
                                    }
                                )
                            }
                        }
                        else -> {
                            // A loaded goal with the matching id replaces goal, becomes the
                            // activity title and is redrawn. A load error redraws the unchanged
                            // goal, so the screen stays filled.
                            goalsDataViewModel.selectedGoalsLiveData.observe(
                                viewLifecycleOwner,
                                Observer<DataState<GoalsData>> { state ->
                                    when (state) {
                                        is DataState.Loaded -> {
                                            state.data?.let { data ->
                                                if (data.id == goalId) {
                                                    goal = data
                                                    this.activity?.title = goal.name
                                                    initDash(data)
                                                }
                                            }
                                        }
                                        is DataState.LoadingError -> initDash(goal)
                                        else -> {
                                            // Do nothing
                                        }
                                    }
                                }
                            )
                        }
                    }

                    // ui_object_detail is "go_forward|" followed by the menu item's title, e.g.
                    // "go_forward|Edit" for an item titled Edit.
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        tag = "Features.DebtGoals.EditEngaged",
                        context = it,
                        dynamicProps = mutableMapOf(
                            Pair("ui_object_detail", "go_forward|${item.title}"),
                            Pair("goal_type", goal.primaryGoalType),
                            Pair("goal_id", goal.id)
                        )
                    )
                    logger.log(TAG, "GoalsEditTriggered")
                }

                R.id.delete_goal -> {
                    // Uses the shared alert layout. Title and message are set only when those
                    // views exist in the inflated layout.
                    val view = LayoutInflater.from(it).inflate(R.layout.alert_dialog_mercury, null)
                    if (view != null) {
                        val alertDialogTitle = view.findViewById<TextView>(R.id.alertDialogTitle)
                        if (alertDialogTitle != null) {
                            alertDialogTitle.text = alertDialogTitle.resources.getString(R.string.delete_goal_title)
                            alertDialogTitle.visibility = View.VISIBLE
                        }
                    }
                    if (view != null) {
                        val alertDialogMessage = view.findViewById<TextView>(R.id.alertDialogMessage)
                        if (alertDialogMessage != null) {
                            alertDialogMessage.text = alertDialogMessage.resources.getString(R.string.delete_goal_body)
                            alertDialogMessage.visibility = View.VISIBLE
                        }
                    }

                    val builder = AlertDialog.Builder(
                        it
                    )
                    builder.setView(view)
                    // Not cancelable, so the dialog closes only through its two buttons.
                    builder.setCancelable(false)
                    // Each button listener receives the builder, the inflated view, the context,
                    // this fragment and the tapped menu item.
                    builder.setPositiveButton(
                        R.string.delete_goal_yes,
                        GoalDeleteConfirmListener(builder, view, it, this, item)
                    )
                    builder.setNegativeButton(
                        R.string.delete_goal_no,
                        GoalDeleteDenyListener(builder, view, it, this, item)
                    )
                    // Buttons are styled after show() because AlertDialog creates its buttons only
                    // once it is shown; before that, getButton returns null.
                    val deleteConfirmDialog = builder.show()
                    deleteConfirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                deleteConfirmDialog.context,
                                R.color.mint_goals_gray8
                            )
                        )
                    deleteConfirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                    deleteConfirmDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                deleteConfirmDialog.context,
                                R.color.mercury_green_01
                            )
                        )
                    deleteConfirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false

                    // Sent when the confirmation opens, not when a delete happens. goal_id is
                    // converted to a String and stays null when the id is null.
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        tag = "Features.DebtGoals.DeleteEngaged",
                        context = it,
                        dynamicProps = mutableMapOf(
                            Pair("ui_object_detail", item.title.toString()),
                            Pair("goal_type", goal.primaryGoalType),
                            Pair("goal_id", goal.id?.toString())
                        )
                    )
                    logger.log(TAG, "GoalsDeleteTriggered")
                }

            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows a non-cancelable dialog built from the given title and message string resources, with
     * a single OK button. It does nothing when the fragment has no context, and it is internal so
     * other code in the module can call it.
     */
    internal fun displayErrorDialog(dialogTitle: Int, dialogMsg: Int) {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.alert_dialog_mercury, null)
            if (view != null) {
                val alertDialogTitle = view.findViewById<TextView>(R.id.alertDialogTitle)
                if (alertDialogTitle != null) {
                    alertDialogTitle.text = alertDialogTitle.resources.getString(dialogTitle)
                    alertDialogTitle.visibility = View.VISIBLE
                }
            }
            if (view != null) {
                val alertDialogMessage = view.findViewById<TextView>(R.id.alertDialogMessage)
                if (alertDialogMessage != null) {
                    alertDialogMessage.text = alertDialogMessage.resources.getString(dialogMsg)
                    alertDialogMessage.visibility = View.VISIBLE
                }
            }

            val builder = AlertDialog.Builder(
                it
            )
            builder.setView(view)
            builder.setCancelable(false)
            // The OK listener does nothing itself; the dialog dismisses after the button click.
            builder.setPositiveButton(
                R.string.okay,
                DisplayErrorOkListener
            )

            val errorDialog = builder.show()
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(errorDialog.context, R.color.mercury_green_01))
            errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        }
    }

    /**
     * Scoped to the host activity, so this fragment shares the same instance, including
     * deleteGoalsActivityClose and the goal live data, with the activity and its other fragments.
     */
    internal val goalsDataViewModel: GoalsDataViewModel by activityViewModels()

    /**
     * Click handler with an empty body, used for the error dialog's OK button.
     */
    private val DisplayErrorOkListener = object :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private class DeleteGoalConfirmListener constructor(
        private val builder: AlertDialog.Builder,
        private val view: View?,
        private val context: Context,
        private val fragment: GoalDetailsFragment,
        private val item: MenuItem

    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private class DeleteGoalCancelListener constructor(
        private val builder: AlertDialog.Builder,
        private val view: View?,
        private val context: Context,
        private val fragment: GoalDetailsFragment,
        private val item: MenuItem
    ) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    //Credit Score

    // Restyles the next-steps card as done
    val bottomSheetFragment = StepsToImproveBottomSheet {
        // Runs as the callback passed to the sheet. It searches body, so body must be bound and
        // hold the credit score layout when it is called. The styling matches the read branch of
        // checkDialogCardRead, so changes to one belong in both.
        val nextStepCard = body.findViewById<ConstraintLayout>(R.id.improve_score_card)
        val iconImage = body.findViewById<ImageView>(R.id.magnifying_glass_icon)

        // Without a context, the card is left unchanged.
        context?.let { ctx ->
            nextStepCard.setBackgroundResource(R.drawable.mercury_walkthrough_gradient)

            iconImage.setImageResource(R.drawable.ic_mercury_check_small)

            val actionButton = body.findViewById<TextView>(R.id.next_steps)
            val labelText = body.findViewById<TextView>(R.id.next_steps_title)
            val footerText = body.findViewById<TextView>(R.id.next_steps_body)

            actionButton.setTextColor(
                ContextCompat.getColor(ctx, R.color.white)
            )
            labelText.setTextColor(
                ContextCompat.getColor(ctx, R.color.white)
            )
            actionButton.setText(R.string.goals_done)
            footerText.setTextColor(
                ContextCompat.getColor(ctx, R.color.white)
            )
        }

    }

    /**
     * The graph card is added through childFragmentManager, so it goes away with this fragment.
     */
    private fun initCreditScoreOverTimeGraph() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            val fragmentManager = childFragmentManager
            fragmentManager?.let { fragmentManager ->
                val creditScoreOverTimeFrag = MercuryCreditScoreGraphCardFragment()
                // Tapping the card logs, sends an engaged beacon and opens the credit score screen
                // through Navigator.
                creditScoreOverTimeFrag.setEventListener(object :
                    MercuryCreditScoreGraphCardFragmentEventListener {
                    override fun clickedCreditScoreRedirect() {
                        logger.log(TAG, "Credits score overtime clicked")
                        BeaconingUtil.onTagWithDynamicPropsEvent(
                            tag = "Features.CreditScoreGoals.CreditScoreTrendsCardEngaged",
                            context = requireContext(),
                            dynamicProps = mutableMapOf(
                                Pair("object_detail", "trend"),
                                Pair("sm_entity_id", "credit_score_trend")
                            )
                        )
                        Navigator.startCreditScore(activity, null)
                    }
                })
                // The viewed beacon is sent every time the graph is set up, which is each initDash
                // for an $UNKNOWN type.
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    tag = "Features.CreditScoreGoals.CreditScoreTrendsCardViewed",
                    context = requireContext(),
                    dynamicProps = mutableMapOf(
                        Pair("ui_object", "trend"),
                        Pair("sm_entity_id", "credit_score_trend")
                    )
                )
                // replace keeps a single graph card in the container when initDash runs again
                // after an edit.
                fragmentManager.beginTransaction()
                    .replace(R.id.credit_score_overtime_card, creditScoreOverTimeFrag).commit()
            }
        }
    }

    /**
     * Chooses the body by goal type: debt content, credit score content with the trend graph and
     * steps card, or savings guidance. Completed savings goals hide the body, and any other type
     * leaves the body as it was.
     */
    private fun initBody(goalType: GoalType) {
        if (goalType == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
            GoalsUtil.setContent(
                body,
                R.layout.mint_goals_sub_fragment_dash_debt_content,
                activity
            )
        } else if (goalType == GoalType.`$UNKNOWN`) {
            // Every type that safeValueOf maps to $UNKNOWN takes this branch. The header code, by
            // contrast, also checks for the credit score intent name.
            initCreditScoreOverTimeGraph()
            GoalsUtil.setContent(body, R.layout.mint_goals_sub_fragment_dash_cs_content, activity)
            val stepsToImproveCard = body.findViewById<CardView>(R.id.steps_to_improve_card)
            // Must follow setContent, because it looks up the card views inside the newly set body
            // layout.
            checkDialogCardRead()

            stepsToImproveCard.setOnClickListener {
                this.logger.log(TAG, "steps to improve card clicked")
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    tag = "Features.CreditScoreGoals.NextStepsCardEngaged",
                    context = requireContext(),
                    dynamicProps = mutableMapOf(
                        Pair("ui_object", "card"),
                        Pair("sm_entity_id", "credit_score_101")
                    )
                )
                // Shows the sheet only when it has no dialog yet or its dialog is hidden, so
                // repeated taps do not stack sheets. The tag is the one onCreate searches for to
                // restore the callback.
                if (bottomSheetFragment.dialog == null || !bottomSheetFragment.dialog!!.isShowing
                ) {
                    bottomSheetFragment.show(parentFragmentManager, "steps_to_improve_bottom_sheet")
                }
            }
        } else if (goalType in GoalIntent.savingsGoalValues()) {
            // A completed or met savings goal hides the guidance body; the completed header
            // reports the result instead.
            if (goal.completed == true || goal.status == UserGoalStatus.MET) {
                body.visibility = View.GONE
            } else {
                GoalsUtil.setContent(
                    body,
                    R.layout.mint_goals_sub_fragment_dash_how_to_achieve_goal_content,
                    activity
                )
            }
        }
    }

    /**
     * Shows the contribution graph for the given goal. replace swaps out a graph from an earlier
     * draw. commitAllowingStateLoss lets the commit go through even after state is saved, though
     * the change may not survive a restore.
     */
    private fun initGoalInAction(goal: GoalsData) {
        goalInActionCard.visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_savings_in_action_container,
            SavingsContributionGraphFragment(goal)
        ).commitAllowingStateLoss()
    }

    /**
     * Sets the completed layout and a message chosen by type, then plays the confetti. Types
     * outside debt, savings and credit score keep the old header but still get the confetti.
     */
    private fun initCompletedHeader(goalModel: GoalsData) {
        val goalType = GoalType.safeValueOf(goalModel.primaryGoalType)
        if (goalType == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
            GoalsUtil.setContent(
                header,
                R.layout.mint_goals_sub_fragment_dash_header_completed_mercury,
                activity
            )
            header.findViewById<TextView>(R.id.completed_header_body).text =
                activity?.getString(
                    R.string.completed_debt_goal_body,
                    GoalsUtil.toDollarFormat(goal.totalTarget ?: 0.0)
                )
        } else if (goalType in GoalIntent.savingsGoalValues()) {
            GoalsUtil.setContent(
                header,
                R.layout.mint_goals_sub_fragment_dash_header_completed_mercury,
                activity
            )

            // A met savings goal shows its target. One flagged completed without MET status shows
            // the amount reached, currentTotalTarget. A null amount is formatted as 0.0.
            val goalValue = if (goalModel.status == UserGoalStatus.MET) {
                GoalsUtil.toDollarFormat(goalModel.totalTarget ?: 0.0)
            } else {
                GoalsUtil.toDollarFormat(goalModel.currentTotalTarget ?: 0.0)
            }

            header.findViewById<TextView>(R.id.completed_header_body).text =
                activity?.getString(
                    R.string.savings_goal_completed_text,
                    goalValue
                )
        } else if (goalType == GoalType.`$UNKNOWN` && goalModel.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
            GoalsUtil.setContent(
                header,
                R.layout.mint_goals_sub_fragment_dash_header_completed_mercury,
                activity
            )
            // The target score is truncated to Int, so 749.9 is shown as 749.
            header.findViewById<TextView>(R.id.completed_header_body).text = getString(R.string.credit_score_goal_completed,
                goalModel.totalTarget?.toInt()
            )
        }

        celebrationAnimationView.visibility = View.VISIBLE
        // A repeatCount of 2 plays the animation three times in total.
        celebrationAnimationView.repeatCount = 2
        // Playback starts 500 ms later on the main thread. setAnimation below runs immediately, so
        // the confetti resource is set before play is called.
        Handler().postDelayed({
            celebrationAnimationView.playAnimation()
        }, 500)

        celebrationAnimationView.setAnimation(
            R.raw.confetti
        )
    }

    /**
     * Sets the progress header layout, restyles its background and bar, then fills the shared
     * header views according to the goal type.
     */
    private fun initProgressHeader(goalModel: GoalsData) {
        GoalsUtil.setContent(header, R.layout.mint_goals_sub_fragment_dash_header, activity)

        // The background is replaced only if that view exists in the layout.
        header.findViewById<View>(R.id.goals_debt_header)
            ?.setBackground(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.mercury_header_gradient,
                    null
                )
            )
        val curProgressTitle: TextView = header.findViewById(R.id.goals_dash_header_title)
        val curProgress: TextView = header.findViewById(R.id.goals_dash_header_progress)
        val goalReason: TextView = header.findViewById(R.id.goals_dash_header_goal_reason)
        val goalTargetMonthly: TextView = header.findViewById(R.id.goals_dash_header_goal_amount)
        val progressBar: ProgressBar = header.findViewById(R.id.goals_dash_header_progress_bar)
        progressBar.setProgressDrawable(
            ResourcesCompat.getDrawable(
                progressBar.resources,
                R.drawable.mercury_progress_bar_drawable,
                null
            )
        )
        val goalTargetTotalTitle: TextView = header.findViewById(R.id.goals_dash_header_goal_total)
        val goalTargetTotal: TextView = header.findViewById(R.id.goals_dash_header_goal_total_amount)
        val goalTargetCS: TextView = header.findViewById(R.id.goals_dash_header_my_goal)

        val targetDateLabel = header.findViewById<TextView>(R.id.goals_dash_header_goal_target_date_view)
        val targetDate = header.findViewById<TextView>(R.id.goals_dash_header_goal_target_date)

        // Each branch fills the shared header views; types that match no branch leave them with
        // their layout defaults.
        when (GoalType.safeValueOf(goalModel.primaryGoalType)) {
            GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                // The month name uses Locale.US, e.g. "March", whatever the device language.
                context?.let { context ->
                    curProgressTitle.text = context.getString(
                        R.string.month_progress,
                        SimpleDateFormat("MMMM", Locale.US).format(Calendar.getInstance().time)
                    )
                    // Amounts are truncated to Int, so 120.75 becomes 120. The text animation
                    // clamps negatives to 0 (-25.5 becomes -25, shown as 0), while the bar
                    // receives the unclamped value.
                    val startValue: Int = (goalModel.currentMonthlyContribution?.toInt()) ?: 0
                    AnimationUtilities.animateCurrency(
                        curProgress,
                        0,
                        if (startValue < 0) 0 else startValue
                    )
                    // The bar's max is the monthly target, and progress animates from 0 to the
                    // current monthly contribution. For example, 120 of 200 fills 60% of the bar.
                    progressBar.max = ((goalModel.monthlyContribution?.toInt()) ?: 0)
                    AnimationUtilities.animateProgress(
                        progressBar,
                        0,
                        ((goalModel.currentMonthlyContribution?.toInt()) ?: 0)
                    )
                    goalReason.text = goalModel.name
                    goalTargetMonthly.text = GoalsUtil.toDollarFormat(
                        goalModel.monthlyContribution ?: 0.0
                    )
                    goalTargetTotal.text =
                        GoalsUtil.toDollarFormat(goalModel.totalTarget ?: 0.0)
                    goalTargetCS.visibility = View.GONE
                    goalTargetTotalTitle.visibility = View.VISIBLE

                }
            }

            GoalType.`$UNKNOWN` -> {

                // Only the credit score intent fills the header; other $UNKNOWN types leave it as
                // set by the layout.
                if (goalModel.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
                    context?.let { _ ->

                        curProgressTitle.text =
                            getString(R.string.cs_goal__current_score_header)
                        goalModel.totalTarget?.let {
                            // The bar counts up from 300. A target of 750 gives a max of 450, and
                            // a current score of 680 gives progress of 380. Without a target the
                            // max is 550; without a current score, progress is 0.
                            progressBar.max = it.toInt() - 300
                        } ?: run {
                            progressBar.max = 550
                        }
                        progressBar.progress =
                            (goalModel.currentTotalTarget?.let {currentGoalTotal -> currentGoalTotal.toInt() - 300 } ?: 0)
                        // Scores are shown as truncated integers, and a missing value shows as an
                        // empty string.
                        curProgress.text = goalModel.currentTotalTarget?.toInt()?.toString() ?: ""
                        goalTargetMonthly.text = goalModel.totalTarget?.toInt()?.toString() ?: ""
                        goalReason.text =
                            GoalIntent.CREDIT_SCORE.intentTitle
                        // Hides the total title and shows the my-goal label, the reverse of the
                        // debt and savings branches.
                        goalTargetTotalTitle.visibility = View.GONE
                        goalTargetTotal.text =
                            goalModel.currentTotalTarget?.toInt()?.toString() ?: ""
                        goalTargetCS.visibility = View.VISIBLE

                    }
                }

            }

            in GoalIntent.savingsGoalValues() -> {
                // Savings uses the same month title and bar arithmetic as debt, except that
                // negative monthly amounts are not clamped in the text.
                context?.let { context ->

                    goalTargetTotalTitle.text = context.getString(R.string.savings_total_savings_title)
                    goalTargetTotal.text = context.getString(R.string.savings_total_savings_value)

                    curProgressTitle.text = context.getString(
                        R.string.month_progress,
                        SimpleDateFormat("MMMM", Locale.US).format(Calendar.getInstance().time)
                    )
                    AnimationUtilities.animateCurrency(
                        curProgress,
                        0,
                        (goalModel.currentMonthlyContribution?.toInt()) ?: 0
                    )
                    progressBar.max = ((goalModel.monthlyContribution?.toInt()) ?: 0)

                    AnimationUtilities.animateProgress(
                        progressBar,
                        0,
                        ((goalModel.currentMonthlyContribution?.toInt()) ?: 0)
                    )
                    goalReason.text = context.getString(R.string.savings_monthly_goal_title)
                    goalTargetMonthly.text = GoalsUtil.toDollarFormat(
                        goalModel.monthlyContribution ?: 0.0
                    )
                    goalTargetTotal.text = context.getString(
                        R.string.savings_total_savings_value,
                        GoalsUtil.toDollarFormat(goalModel.currentTotalTarget ?: 0.0),
                        GoalsUtil.toDollarFormat(goalModel.totalTarget ?: 0.0)
                    )

                    // The target date row is shown only when a date exists; otherwise those views
                    // keep their layout visibility.
                    goalModel.targetDate?.let {
                        targetDateLabel.visibility = View.VISIBLE
                        targetDate.visibility = View.VISIBLE

                        targetDate.text = GoalsUtil.getMonthYear(it)
                    }

                    goalTargetCS.visibility = View.GONE

                }
            }
            else -> {}
        }
    }

    companion object {

        /**
         * Returns a fragment with no arguments. goal is read from a "goalInfo" argument, so that
         * argument must be added before the fragment is shown.
         */
        fun newInstance(): GoalDetailsFragment {
            return GoalDetailsFragment()
        }

        const val TAG = "MercuryDebtGoalDashboardFragment"
    }

    /**
     * Styles the steps card from a stored preference string. "true" in any case counts as read;
     * null or any other value counts as unread. The viewed beacon reports "card_state:done" or
     * "card_state:next_step" to match.
     */
    private fun checkDialogCardRead(){
        context?.let {
            val read =
                MintUserPreference.getInstance(it)
                    .getString("mint.client.goal.credit_score_goal_steps_to_improve")?.toBoolean() ?: false
            BeaconingUtil.onTagWithDynamicPropsEvent(
                tag = "Features.CreditScoreGoals.NextStepsCardViewed",
                context = requireContext(),
                dynamicProps = mutableMapOf(
                    Pair("ui_object", "card"),
                    Pair("sm_entity_id", "credit_score_101"),
                    Pair("screen_object_state", if (read) "card_state:done" else "card_state:next_step")
                )
            )
            val nextStepCard = body.findViewById<ConstraintLayout>(R.id.improve_score_card)
            val backgroundImage = body.findViewById<ImageView>(R.id.magnifying_glass_icon)
            val backgroundImageCircle : ImageView? = body.findViewById(R.id.magnifying_glass_bkgd)
            // The circle behind the icon is optional in the layout and is hidden in both states.
            backgroundImageCircle?.visibility = View.INVISIBLE

            if (read) {
                nextStepCard.setBackgroundResource(
                    R.drawable.mercury_walkthrough_gradient
                )
                backgroundImage.setImageResource(
                    R.drawable.ic_mercury_check_small
                )

                val actionButton = body.findViewById<TextView>(R.id.next_steps)
                val labelText = body.findViewById<TextView>(R.id.next_steps_title)
                val footerText = body.findViewById<TextView>(R.id.next_steps_body)

                actionButton.setTextColor(
                    ContextCompat.getColor(it, R.color.white)
                )
                labelText.setTextColor(
                    ContextCompat.getColor(it, R.color.white)
                )
                actionButton.setText(R.string.goals_done)

                footerText.setTextColor(
                    ContextCompat.getColor(it, R.color.white)
                )
            } else {
                // Unread state: green background with the search icon instead of the check.
                nextStepCard.setBackgroundColor(resources.getColor(R.color.mercury_green_06))
                backgroundImage.setImageResource(R.drawable.ic_walkthrough_card_search)
            }
        }
    }

    /**
     * Shared redraw used on first display and by the edit observers. The body is built before the
     * header, and the menu is refreshed in between.
     */
    private fun initDash(goalModel: GoalsData) {
        // Updated even when there is no view, so later observer checks compare against this goal.
        goalId = goalModel.id

        // Without a view, nothing is drawn, since every builder needs the bound containers.
        if (view != null) {

                val goalType = GoalType.safeValueOf(goalModel.primaryGoalType)
                initBody(goalType)

                // The graph is added for every savings goal, whether completed or not.
                if (goalType in GoalIntent.savingsGoalValues()) {
                    initGoalInAction(goalModel)
                }

                // Rebuilds the options menu so it matches the goal's completed state.
                this.activity?.invalidateOptionsMenu()
                // Either the completed flag or MET status counts as complete.
                if (goalModel.completed == true ||  goalModel.status == UserGoalStatus.MET) {
                    logger.log(TAG, "GoalDebtCompleted")
                    initCompletedHeader(goalModel)
                } else {
                    initProgressHeader(goalModel)
                }
        }
    }
}
