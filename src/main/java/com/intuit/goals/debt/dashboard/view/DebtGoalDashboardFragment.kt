/*
 * Shows one debt goal as a dashboard: a header with this month's progress toward the monthly
 * contribution, or a completion message, plus an options menu to edit or delete the goal. The goal
 * is read from the arguments in onCreate, drawn once in onViewCreated through initDash, and
 * redrawn whenever the view model's goal list contains a goal with the same id. Editing starts a
 * separate activity with the goal as an extra. Deleting asks for confirmation, runs the delete on
 * an IO coroutine, and finishes the host activity on success or shows an error dialog. Injection
 * in onAttach must come before the view model is first read, because its factory is injected.
 */
package com.intuit.goals.debt.dashboard.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.intuit.goals.R
import com.intuit.goals.aspect.AspectManager
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.dashboard.DebtGoalsActivity
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.edit.DebtEditGoalsActivity
import com.intuit.goals.debt.operations.DeleteGoalByIdOperation
import com.intuit.goals.logging.Logger
import com.intuit.goals.utility.GoalsUtil
import com.intuit.service.ConcurrencyUtil
import com.intuit.shared.model.GoalsData

import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosted only by DebtGoalsActivity, which onAttach casts to. The shown goal is replaced whenever
 * the view model delivers a goal with the same id. The goal and flag are kept in the arguments,
 * so a dashboard the system re-creates shows the same goal.
 */
class DebtGoalDashboardFragment() : Fragment(R.layout.mint_goals_fragment_goal_dash) {

    /**
     * Used by newInstance; the no-argument primary constructor is the one the system calls when it
     * re-creates the fragment, which then reads these same arguments back in onCreate.
     */
    constructor(goal: GoalsData, isAutomator: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable(GOAL_KEY, goal)
            putBoolean(IS_AUTOMATOR_KEY, isAutomator)
        }
    }

    /**
     * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException; the
     * debt goal observer may later replace it with a newer copy.
     */
    lateinit var goal: GoalsData
    /**
     * Read from the arguments in onCreate and forwarded unchanged as the "isAutomator" extra of
     * the edit intent.
     */
    var isAutomator: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var logger: Logger

    /**
     * Created lazily on first access, which happens in onViewCreated, after onAttach has injected
     * viewModelFactory.
     */
    private val debtGoalsViewModel: DebtGoalsViewModel by viewModels { viewModelFactory }
    /**
     * Container whose children initDash removes and re-inflates on every redraw.
     */
    lateinit var header: LinearLayout
    /**
     * Set from the goal's id only when the in-progress header is drawn.
     */
    var goalId: String? = null

    /**
     * Injection runs before super.onAttach so the injected fields are ready early; the cast throws
     * ClassCastException if the host activity is any other type.
     */
    override fun onAttach(context: Context) {
        (activity as DebtGoalsActivity).goalsComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        // requireArguments throws IllegalStateException when no arguments were set, and the cast
        // fails if the goal entry is missing.
        goal = requireArguments().getSerializable(GOAL_KEY) as GoalsData
        isAutomator = requireArguments().getBoolean(IS_AUTOMATOR_KEY)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // A goal with no id gets no menu items. A completed goal gets only delete; a goal whose
        // completed flag is false or null gets edit and delete.
        goal.id?.let {
            when (goal.completed) {
                true -> inflater.inflate(R.menu.delete, menu)
                else -> inflater.inflate(R.menu.edit_delete, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AspectManager.aspectOf()
            .onViewCreatedAspect(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        header = view.findViewById(R.id.goals_header)
        // First draw uses the goal from the arguments, before the view model has delivered
        // anything.
        initDash(goal)

        // Bound to viewLifecycleOwner so updates stop once the view is destroyed. find takes the
        // first goal with a matching id; if none matches, the dashboard is left as it was.
        debtGoalsViewModel.debtGoalData.observe(
            viewLifecycleOwner,
            { data ->
                data.data?.find { it.id == goal.id }?.let {
                    goal = it
                    initDash(it)
                }
            }
        )

        // A null response is ignored. Only a status of "OK" whose goalId equals the shown goal's
        // id finishes the activity; any other response, such as "OK" for a different id, is only
        // logged.
        debtGoalsViewModel.deleteData.observe(
            viewLifecycleOwner,
            { repoDeleteResponse ->
                val response = repoDeleteResponse.data
                if (response != null) {
                    if (response.status == "OK" && response.goalId == goal.id) {
                        activity?.finish()
                    } else {
                        logger?.log(
                            "DebtGoalDashboardFragment",
                            "Failed to delete goal: ${response.status}; DeletionId: ${response.goalId}; GoalShown: ${goal.id}"
                        )
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // context is null while the fragment is detached, and then the page event is skipped.
        context?.let {
            AspectUtil.onTagWithDynamicPropsEvent("Features.DebtGoals.OverviewPage", it)
        }
        logger?.log("DebtGoalDashboardFragment", "GoalsDashboardDisplayed")

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The ctx label lets the nested dialog lambdas reach this Context. Handled or not, the
        // result returned is whatever super gives.
        context?.apply ctx@{
            when (item.itemId) {
                R.id.edit_goal -> {
                    // The edit activity receives the flag as "isAutomator" and the goal as
                    // "GOAL_DATA", and is started with a fade-in and fade-out animation.
                    val editIntent = DebtEditGoalsActivity.newIntent(this).putExtra(
                        "isAutomator",
                        isAutomator
                    )
                    editIntent.putExtra("GOAL_DATA", goal)
                    startActivity(
                        editIntent,
                        ActivityOptionsCompat.makeCustomAnimation(
                            this,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        ).toBundle()
                    )
                    // Records the edit tap with the menu item title, goal type and goal id.
                    AspectUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.EditEngaged", this,
                        mutableMapOf(
                            "ui_object_detail" to item.title.toString(),
                            "goal_type" to goal.goalType,
                            "goal_id" to goal.id?.toString()
                        )
                    )
                    logger?.log("DebtGoalDashboardFragment", "GoalsEditTriggered")
                }
                R.id.delete_goal -> {
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    val setPositiveButton = AlertDialog.Builder(this).apply {
                        setTitle(R.string.delete_goal_title)
                        setMessage(R.string.delete_goal_body)
                        setCancelable(false)
                        setPositiveButton(
                            R.string.delete_goal_yes,
                        ) { _, _ ->
                            goal.id?.let {
                                // The delete runs off the main thread in a new scope on each
                                // confirmation; its result is checked back on the UI thread, since
                                // finishing the activity and showing a dialog must happen there.
                                CoroutineScope(Dispatchers.IO).launch {
                                    debtGoalsViewModel.deleteGoal(
                                        DeleteGoalByIdOperation(it.toLong())
                                    ).apply {
                                        ConcurrencyUtil.runOnUiThread {
                                            // A null isOperationSuccess is treated as a failure,
                                            // the same as false.
                                            if (this.isOperationSuccess == true) {
                                                activity?.finish()
                                            } else {
                                                logger?.log(
                                                    "DebtGoalDashboardFragment",
                                                    "Goal failed to delete; ${this.errorMessage}"
                                                )
                                                displayErrorDialog(R.string.delete_goal_dialog_title, R.string.delete_goal_dialog_msg)
                                            }
                                        }
                                    }
                                }
                            }
                            // Recorded on every confirmation, even when a null goal id means no
                            // delete was started.
                            AspectUtil.onTagWithDynamicPropsEvent(
                                "Features.DebtGoals.DeleteGoalEngaged", this@ctx,
                                mutableMapOf(
                                    "ui_object_detail" to getString(R.string.delete_goal_yes),
                                    "goal_type" to goal.goalType,
                                    "goal_id" to goal.id?.toString()
                                )
                            )
                            logger?.log("DebtGoalDashboardFragment", "GoalsDeleteConfirmTriggered")
                        }
                    }
                    val negativeButton = setPositiveButton.setNegativeButton(
                        R.string.delete_goal_no,
                    ) { dialog, _ ->
                        AspectUtil.onTagWithDynamicPropsEvent(
                            "Features.DebtGoals.KeepThisGoalEngaged", this,
                            mutableMapOf(
                                "ui_object_detail" to getString(R.string.delete_goal_no),
                                "goal_type" to goal.goalType,
                                "goal_id" to goal.id?.toString()
                            )
                        )
                        logger?.log("DebtGoalDashboardFragment", "GoalsDeleteDenyTriggered")
                        dialog.dismiss()
                    }
                    // The dialog's buttons exist only after show, so their colors are set after
                    // this call.
                    val alert = negativeButton.show()
                    val negativeBtn = alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeBtn.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.mint_goals_gray8
                        )
                    )
                    val positiveBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveBtn.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.mint_goals_teal1
                        )
                    )
                    // Records that the delete dialog was opened, separately from the confirm and
                    // deny events.
                    AspectUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.DeleteEngaged", this,
                        mutableMapOf(
                            "ui_object_detail" to item.title.toString(),
                            "goal_type" to goal.goalType,
                            "goal_id" to goal.id?.toString()
                        )
                    )
                    logger?.log("DebtGoalDashboardFragment", "GoalsDeleteTriggered")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Takes string resource ids for the title and message, and does nothing when the fragment has
     * no context. Its single OK button cancels the dialog.
     */
    private fun displayErrorDialog(dialogTitle: Int, dialogMsg: Int) {
        context?.run {
            val dialog = AlertDialog.Builder(this).apply {
                setPositiveButton(R.string.okay) { dialog, _ ->
                    dialog.cancel()
                }
                setTitle(dialogTitle)
                setCancelable(false)
            }
            dialog.setMessage(dialogMsg)
            // The positive button is only available once the dialog is shown, so it is colored
            // after this call.
            val alert = dialog.show()
            val positiveBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.mint_goals_teal1
                )
            )
        }
    }

    private fun initDash(debtGoalModel: GoalsData) {
        // Does nothing until the view exists. Invalidating the menu rebuilds it so it matches the
        // goal's completed state, for example dropping edit once a goal becomes completed.
        if (view != null) {
            activity?.invalidateOptionsMenu()
            if (debtGoalModel.completed == true) {
                // Old children are removed first so that repeated redraws replace the header
                // instead of stacking a new one under it.
                header.removeAllViews()
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(
                    R.layout.mint_goals_sub_fragment_dash_header_completed,
                    header as ViewGroup?,
                    false
                )
                header.addView(view)
                val completedHeaderBody: TextView =
                    header.findViewById(R.id.completed_header_body)
                // The body shows the total target in dollar format, with a missing target shown as
                // 0.0.
                completedHeaderBody.text = activity?.getString(
                    R.string.completed_debt_goal_body,
                    GoalsUtil.toDollarFormat(goal.totalTarget ?: 0.0)
                )
            } else {
                header.removeAllViews()
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(
                    R.layout.mint_goals_sub_fragment_dash_header,
                    header as ViewGroup?,
                    false
                )
                header.addView(view)

                goalId = debtGoalModel.id
                val goalHeaderText: TextView =
                    header.findViewById(R.id.goals_dash_header_title)
                val goalHeaderProgress: TextView =
                    header.findViewById(R.id.goals_dash_header_progress)
                val goalHeaderGoalReason: TextView =
                    header.findViewById(R.id.goals_dash_header_goal_reason)
                val goalHeaderGoalAmount: TextView =
                    header.findViewById(R.id.goals_dash_header_goal_amount)
                val goalHeaderGoalProgressBar: ProgressBar =
                    header.findViewById(R.id.goals_dash_header_progress_bar)
                val goalHeaderGoalTotalAmount: TextView =
                    header.findViewById(R.id.goals_dash_header_goal_total_amount)

                context?.let {
                    // The title shows the current month's full name from the device clock,
                    // formatted as "MMMM" in the default locale.
                    goalHeaderText.text =
                        it.getString(
                            R.string.month_progress,
                            SimpleDateFormat("MMMM").format(Calendar.getInstance().time)
                        )

                    // toInt truncates, so 125.75 shows as 125 and a null contribution as 0; the
                    // count animates up from 0 on every redraw.
                    val currentMonthlyContribution = debtGoalModel.currentMonthlyContribution?.toInt() ?: 0
                    GoalsUtil.animateDollarTextView(
                        0,
                        currentMonthlyContribution,
                        goalHeaderProgress
                    )

                    // The bar's maximum is the monthly contribution. With 200.0 monthly and 150.0
                    // contributed, the bar animates to 150 of 200, three quarters full;
                    // ProgressBar keeps progress within its maximum, so a contribution above 200
                    // shows a full bar.
                    goalHeaderGoalProgressBar.max = debtGoalModel.monthlyContribution?.toInt() ?: 0
                    GoalsUtil.animateProgressBar(
                        0,
                        (debtGoalModel.currentMonthlyContribution?.toInt() ?: 0),
                        goalHeaderGoalProgressBar
                    )

                    goalHeaderGoalReason.text = debtGoalModel.name
                    goalHeaderGoalAmount.text =
                        GoalsUtil.toDollarFormat(debtGoalModel.monthlyContribution ?: 0.0)

                    goalHeaderGoalTotalAmount.text =
                        GoalsUtil.toDollarFormat(debtGoalModel.totalTarget ?: 0.0)
                }
            }
        }
    }

    companion object {
        /**
         * TAG is public for callers; the two argument keys are private, since only the constructor
         * and onCreate use them.
         */
        const val TAG = "DebtGoalDashboardFragment"
        private const val GOAL_KEY = "GOAL_KEY"
        private const val IS_AUTOMATOR_KEY = "IS_AUTOMATOR_KEY"

        /**
         * Passes the goal and flag to the constructor, which keeps them in the arguments Bundle.
         */
        fun newInstance(goal: GoalsData, isAutomator: Boolean): DebtGoalDashboardFragment =
            DebtGoalDashboardFragment(goal, isAutomator)
    }
}
