/*
 * Hosts the goal-creation navigation graph and acts as the callback target that the hosted intent,
 * provider-select, monthly-payment, goal-set and credit-score fragments report to through their
 * parent interfaces. Each callback stores the user's choice in goalIntent, accounts or
 * monthlyGoal, runs the matching view-model operation on an IO coroutine, then returns to the main
 * thread with runOnUiThread to navigate or show a dialog. Every navigate call first checks the
 * controller's current destination, so a late or repeated callback does not navigate from the
 * wrong screen. The card-debt path depends on goalIntentSelected, providerAccountsSelected and
 * monthlyPaymentSet running in that order, because createDebtGoal reads all three stored fields.
 * confirmedGoalSet ends the flow by opening the goal details activity and finishing this one.
 */
package com.intuit.goals.createflow.views.activities.mercury

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.createflow.goalintent.views.fragments.mercury.MercuryGoalIntentFragmentDirections
import com.intuit.goals.createflow.goalintent.views.fragments.mercury.MercuryGoalIntentFragmentParent
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragmentParent
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragmentParent
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragmentDirections
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragmentParent
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragmentDirections
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragmentParent
import com.intuit.goals.creditscore.data.operations.CurrentCreditScoreRetrievalOperation
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.goals.ccdebt.data.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.data.operation.GetStaticGoalByTypeOperation
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.goals.viewmodels.ProviderAccountViewModel
import com.intuit.shared.model.CreditScoreGoal
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.lorlemex.navigation.Navigator
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MercuryCreateGoalsActivity: Hilt_MercuryCreateGoalsActivity(),
                                  MercuryGoalIntentFragmentParent,
                                  MercuryProviderSelectFragmentParent,
                                  MercuryPaymentGoalSetFragmentParent,
                                  MercurySetMonthlyPaymentsFragmentParent,
                                  MercurySetCreditScoreGoalFragmentParent{
    companion object {
        const val TAG = "MercuryCreateGoalsActivity"
        /**
         * Bundle keys for the summed balance and the number of selected accounts, which
         * providerAccountsSelected passes to the monthly payments screen.
         */
        const val TOTAL_DEBT = "total_debt"
        const val ACCOUNT_COUNT = "account_count"
        /**
         * Request code for the credit score registration started from the attach dialog;
         * onActivityResult matches on it to refetch the current score.
         */
        const val CS_REG_REQUEST_CODE = 1
        /**
         * Extra key for a preselected goal; onCreate passes its value to GoalIntent.valueOf, so it
         * must be the exact name of a GoalIntent constant or valueOf throws
         * IllegalArgumentException.
         */
        const val GOAL_TYPE = "goalType"
        /**
         * The returned intent carries no extras, so isAutomator stays false and no goal type is
         * preselected.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MercuryCreateGoalsActivity::class.java)
        }
    }

    @Inject lateinit var logger: Logger
    internal val goalsDataViewModel: GoalsDataViewModel by viewModels()
    private val providerAccountViewModel: ProviderAccountViewModel by viewModels()
    /**
     * Set by goalIntentSelected and read later by monthlyPaymentSet and createDebtGoal; it stays
     * null until a goal intent is chosen.
     */
    var goalIntent: GoalIntent? = null
    /**
     * Monthly amount from monthlyPaymentSet, converted to Double when the debt goal is built.
     */
    var monthlyGoal: Int? = null
    /**
     * Providers from providerAccountsSelected, sent as linkedProviders when the debt goal is
     * created.
     */
    var accounts: Array<Provider>? = null
    /**
     * Read from the launching intent; it skips the status bar theming and is forwarded to the
     * goal-set screens and the details activity.
     */
    var isAutomator = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize viewmodels needed during flow
        goalsDataViewModel
        providerAccountViewModel

        // A missing extras bundle or a missing key both give false.
        isAutomator = intent.extras?.getBoolean("isAutomator") ?: false

        setContentView(R.layout.mercury_mint_goals_create_blank_activity)
        supportActionBar?.hide()
        // Status bar theming runs only for the non-automator launch.
        if (!isAutomator) {
            window?.let{AnimationUtilities.setStatusBarTheme(it, this)}
        }

        // savedInstanceState is null only on first creation; after recreation the nav host
        // restores its own graph and back stack, and setting the graph again would drop that
        // restored state.
        if (savedInstanceState == null) {
            // Only set the navigation graph once.
            val navController = findNavController(R.id.my_nav_host_fragment)
            navController.setGraph(R.navigation.mercury_goal_create_navigation)
        }

        val bundle = intent.getExtras()
        // A preselected goal type skips the user's choice and runs the same handler the intent
        // fragment would call. The no-op dismiss callback means its error dialogs just close.
        bundle?.getString(GOAL_TYPE)?.let {
            goalIntentSelected(GoalIntent.valueOf(it)) { _, _ -> }
        }
    }

    /**
     * Branches on the chosen intent. Savings waits for the provider account list, card debt starts
     * an account lookup and navigates at once, and credit score first checks whether a goal
     * already exists before choosing a dialog or the set-score screen.
     */
    override fun goalIntentSelected(
        intent: GoalIntent,
        errorDismiss: (dialog: DialogInterface, which: Int) -> Unit
    ) {
        goalIntent = intent
        // goalIntent was assigned on the previous line, so the non-null assertion holds here.
        logger.log(TAG, "Intent chosen ${goalIntent!!.intentName}")

        when (goalIntent) {
            GoalIntent.CUSTOM_SAVINGS -> {

                // The observer is tied to this activity's lifecycle and runs on each emitted
                // value, including one already held. Null values are ignored until a real list
                // arrives.
                providerAccountViewModel.providerAccountsData.observe(this) { accounts ->
                    if (accounts == null) return@observe

                    val navController = findNavController(R.id.my_nav_host_fragment)
                    // Once the flow has left the intent screen, later emissions of the account
                    // list are ignored, so a refreshed list does not navigate a second time.
                    if (navController.currentDestination?.id != R.id.goalIntentFragment) return@observe

                    // An empty list, e.g. no linked accounts, opens the account error dialog; one
                    // or more accounts opens the savings creation graph.
                    if (accounts.isEmpty()) {
                        MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToAccountErrorDialogFragment()
                            .also {
                                navController.navigate(it)
                            }
                    } else {
                        MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToSavingsGoalCreationNavigation()
                            .also {
                                navController.navigate(it)
                            }
                    }
                }
            }
            GoalIntent.CC_DEBT -> {
                // Starts the account lookup for this goal type. The navigation below does not
                // depend on its result.
                val accountGraphQL = GetStaticGoalByTypeOperation(intent.type)
                providerAccountViewModel.getAccountsForGoalType(accountGraphQL)

                val navController = findNavController(R.id.my_nav_host_fragment)
                if (navController.currentDestination?.id != R.id.goalIntentFragment) return

                MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToSelectCreditCardFragment(goalIntent = intent).also {
                    navController.navigate(it)
                }
            }
            GoalIntent.CREDIT_SCORE -> {
                val activity = this

                // Check if user has a cs goal first
                CoroutineScope(Dispatchers.IO).launch {
                    // Runs off the main thread; the response is read only inside runOnUiThread,
                    // because views, dialogs and navigation must be touched on the main thread.
                    val getCreditScoreGoalOperation = GetCreditScoreGoalOperation()
                    val response = goalsDataViewModel.getCreditScoreGoal(getCreditScoreGoalOperation)

                    activity.runOnUiThread {
                        // If user has a cs goal
                        val eitherData = response.dataOperationResult?.data
                        // Outcomes: Loaded with a goal id shows the already-has-goal dialog;
                        // LoadingError checks for the registration error; Loaded with no id, or
                        // with null data, goes on to fetch the current score. Any other state
                        // shows nothing.
                        if (eitherData is DataState.Loaded && eitherData.data?.id != null) {
                            logger.log(TAG, "User already has a CS goal")

                            // A dialog shown on a finishing activity can fail to attach its
                            // window, so the dialog is skipped in that case.
                            if (activity.isFinishing) return@runOnUiThread

                            val layoutInflater = LayoutInflater.from(activity)
                            // Inflated with a null root, because the dialog provides the parent
                            // when setView attaches it.
                            val dialogView: View? = layoutInflater.inflate(R.layout.alert_dialog_mercury, null)
                            dialogView?.let { view ->
                                val titleTextView = view.findViewById<TextView>(R.id.alertDialogTitle)
                                titleTextView?.apply {
                                    text = resources.getString(R.string.cs_goal_created_alert_title)
                                    visibility = View.VISIBLE
                                }
                            }
                            dialogView?.let { view ->
                                val messageTextView = view.findViewById<TextView>(R.id.alertDialogMessage)
                                messageTextView?.apply {
                                    text = resources.getString(R.string.cs_goal_created_alert_msg)
                                    visibility = View.VISIBLE
                                }
                            }
                            AlertDialog.Builder(activity).apply {
                                setView(dialogView)
                                // Not cancelable, so only the button closes it and errorDismiss
                                // always gets a chance to run.
                                setCancelable(false)
                                setPositiveButton(context.getString(R.string.cs_goal_created_alert_btn)) { dialog, which ->
                                    errorDismiss.invoke(dialog, which)
                                    dialog.dismiss()
                                }
                            }.show().also {
                                // Buttons exist only after show(), so their color and casing are
                                // set on the returned dialog.
                                it.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(it.context, R.color.mercury_green_01))
                                it.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                            }

                        } else if (eitherData is DataState.LoadingError) { // Check if there was an error
                            // A safe cast; any other error type yields null and falls through to
                            // the generic dialog below.
                            val graphQLErrors = response.graphQLError as? GraphQLError.GraphQLErrorList
                            graphQLErrors?.let { errors ->
                                val errorsMatchingMsg = errors.errors.filter {
                                    it.message()?.contains(
                                        "Complete the registration flow."
                                    ) == true
                                }
                                // Exactly one matching message opens the registration dialog. With
                                // zero matches, or two or more, the code falls through to the
                                // generic dialog.
                                if (errorsMatchingMsg.size == 1) { // User doesn't have credit score attached
                                    logger.log(TAG, "User doesn't have credit attached")

                                    if (activity.isFinishing) return@runOnUiThread

                                    val layoutInflater = LayoutInflater.from(activity)
                                    val dialogView: View? = layoutInflater.inflate(R.layout.alert_dialog_mercury, null)
                                    dialogView?.let { view ->
                                        val titleTextView = view.findViewById<TextView>(R.id.alertDialogTitle)
                                        titleTextView?.apply {
                                            text = resources.getString(R.string.attach_cs_modal_title)
                                            visibility = View.VISIBLE
                                        }
                                    }
                                    dialogView?.let { view ->
                                        val messageTextView = view.findViewById<TextView>(R.id.alertDialogMessage)
                                        messageTextView?.apply {
                                            text = resources.getString(R.string.attach_cs_modal_body)
                                            visibility = View.VISIBLE
                                        }
                                    }
                                    AlertDialog.Builder(activity).apply {
                                        setView(dialogView)
                                        setCancelable(false)
                                        // Starts credit score registration for a result;
                                        // onActivityResult handles its return, and AlertDialog
                                        // closes itself after the click.
                                        setPositiveButton(R.string.attach_cs_modal_positive) { _, _ ->
                                            Navigator.startCreditScore(activity, null, CS_REG_REQUEST_CODE)
                                        }
                                        setNegativeButton(R.string.cancel) { dialog, which ->
                                            errorDismiss.invoke(dialog, which)
                                            dialog.dismiss()
                                        }
                                    }.show().also {
                                        it.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(it.context, R.color.mercury_green_01))
                                        it.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                                        it.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(it.context, R.color.mint_goals_gray8))
                                        it.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                                    }

                                    // Returning here keeps the generic error dialog below from
                                    // also appearing.
                                    return@runOnUiThread
                                }
                            }
                            // Reached when the error is not an error list or no single error
                            // matches the registration message.
                            activity.displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
                        } else if (eitherData is DataState.Loaded) {
                            // User does not have a cs goal

                            CoroutineScope(Dispatchers.IO).launch {
                                // A second IO coroutine is needed because this code runs inside
                                // the main-thread runOnUiThread block.
                                val retrieverResponse = goalsDataViewModel.retrieveCurrentCreditScore(
                                    CurrentCreditScoreRetrievalOperation()
                                )
                                // A Loaded result with data navigates with that score; Loaded with
                                // null data does nothing. Any other result falls back to the
                                // current-score query.
                                if (retrieverResponse is DataState.Loaded) {
                                    activity.runOnUiThread() {
                                        retrieverResponse.data?.let {
                                            val navController = findNavController(R.id.my_nav_host_fragment)
                                            if (navController.currentDestination?.id != R.id.goalIntentFragment) return@runOnUiThread

                                            MercuryGoalIntentFragmentDirections
                                                .actionGoalIntentFragmentToSetCreditScoreGoalFragment(intent, it)
                                                .also { action ->
                                                    navController.navigate(action)
                                                }
                                        }
                                    }
                                } else {
                                    // Was failed to retrieve current credit score, fall back to the current credit score query
                                    val currentCreditScoreOperation = GetCurrentCreditScoreOperation()
                                    val response = goalsDataViewModel.getCurrentCreditScore(currentCreditScoreOperation)
                                    activity.runOnUiThread() {
                                        // Any GraphQL error shows the generic dialog; otherwise a
                                        // non-null networkResponse becomes the navigation
                                        // argument, and a null one leaves the screen unchanged.
                                        if (response.graphQLError != null) {
                                            logger.log(TAG, "There was an error getting current credit score;")
                                            activity.displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
                                        } else {
                                            response.networkResponse?.let {
                                                val navController = findNavController(R.id.my_nav_host_fragment)
                                                if (navController.currentDestination?.id != R.id.goalIntentFragment) return@runOnUiThread

                                                MercuryGoalIntentFragmentDirections
                                                    .actionGoalIntentFragmentToSetCreditScoreGoalFragment(intent, it)
                                                    .also { action ->
                                                        navController.navigate(action)
                                                    }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            null -> {}
        }
    }

    /**
     * When the registration screen returns, the current score is fetched again whatever resultCode
     * is, and the returned value is not used here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            CS_REG_REQUEST_CODE -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val currentCreditScoreOperation = GetCurrentCreditScoreOperation()
                    goalsDataViewModel.getCurrentCreditScore(currentCreditScoreOperation)
                }
            }
        }
    }

    /**
     * Stores the selection for createDebtGoal and passes the balance total and count to the
     * monthly payments screen.
     */
    override fun providerAccountsSelected(accounts: Array<Provider>) {
        this.accounts = accounts

        // Null balances count as zero. For example, balances 120.5, null and 79.5 sum to 200.0,
        // with an account count of 3.
        val totalDebt = accounts.map { it.currentValue ?: 0.0 }
            .fold(0.0) { acum, amount -> acum + amount }
        val bundle = bundleOf(
            TOTAL_DEBT to totalDebt,
            ACCOUNT_COUNT to accounts.size
        )
        MercurySetMonthlyPaymentsFragment.newInstance().arguments = bundle

        val navController = findNavController(R.id.my_nav_host_fragment)
        if (navController.currentDestination?.id != R.id.providerSelectFragment) return
        // The bundle goes along as the destination's arguments through this navigate call.
        navController.navigate(R.id.action_selectCreditCardFragment_to_setMonthlyPaymentsFragment, bundle)
    }

    /**
     * Stores the amount, then creates a goal only for the pay-off-credit-card-debt type. Any other
     * type, or a null goalIntent, shows the generic error dialog.
     */
    override fun monthlyPaymentSet(goal: Int, errorDismiss: (dialog: DialogInterface, which: Int) -> Unit) {
        monthlyGoal = goal
        when(goalIntent?.type) {
            GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                createDebtGoal(errorDismiss)
            }
            else -> {
                displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
            }
        }
    }

    /**
     * Builds the goal from the stored fields, so goalIntent, monthlyGoal and accounts must already
     * be set. A monthly amount of 250 is sent as 250.0.
     */
    private fun createDebtGoal(errorDismiss: (dialog: DialogInterface, which: Int) -> Unit) {

        val activity = this
        CoroutineScope(Dispatchers.IO).launch {
            CoroutineScope(Dispatchers.IO).launch {
                val goalData = GoalsData(
                    name = goalIntent?.intentTitle,
                    goalType = goalIntent?.type?.rawValue(),
                    monthlyContribution = monthlyGoal?.toDouble(),
                    linkedProviders = accounts
                )
                val dataOperation = CreatePayOffCreditCardDebtGoalOperation(goalData)
                val response = goalsDataViewModel.createDebtGoal(dataOperation)

                // isOperationSuccess is nullable. True navigates with the created goal, false
                // shows the error dialog, and null shows nothing.
                when(response.isOperationSuccess) {
                    true -> {
                        activity.runOnUiThread() {
                            response.data?.let {
                                val navController = findNavController(R.id.my_nav_host_fragment)
                                // Only navigates if the user is still on the monthly payments
                                // screen when the request finishes.
                                if (navController.currentDestination?.id != R.id.setMonthlyPaymentsFragment) return@runOnUiThread

                                MercurySetMonthlyPaymentsFragmentDirections
                                    .actionSetMonthlyPaymentsFragmentToPaymentGoalSetFragment(it, isAutomator)
                                    .also { action ->
                                        navController.navigate(action)
                                    }
                            }
                        }
                    }
                    false -> {
                        activity.runOnUiThread() {
                            activity.displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
                        }
                    }
                    null -> {}
                }
            }
        }
    }

    /**
     * Observes the selected goal data. A Loaded value opens the details activity, while a loading
     * error is only logged and the user stays on this screen.
     */
    override fun confirmedGoalSet() {
        val activity = this
        goalsDataViewModel.getSelectedData().observe(this) {
            when (it){
                is DataState.Loaded -> {
                    val intent = GoalDetailsActivity.newIntent(activity).putExtra("isAutomator", isAutomator)
                    // The loaded data must implement Serializable to be put in the extra;
                    // otherwise this cast throws.
                    intent.putExtra("single_goal", it.data as Serializable?)
                    val bundle = ActivityOptionsCompat.makeCustomAnimation(activity,
                            android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
                    activity.startActivity(intent, bundle)
                    // Finishing removes the create flow from the back stack, so Back from the
                    // details screen does not return here.
                    activity.finish()
                }
                is DataState.LoadingError -> {
                    logger.log(TAG, "Failed to retrieve newly created goal")
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the chosen score as a credit score goal update and, on success, moves to the
     * confirmation screen with the returned data.
     */
    override fun creditScoreSet(
        score: Int,
        errorDismiss: (dialog: DialogInterface, which: Int) -> Unit
    ) {
        val activity = this
        CoroutineScope(Dispatchers.IO).launch {
            val creditScoreGoal = CreditScoreGoal(null, score, false, null)
            val mutationCreditOperation = UpdateCreditScoreOperation(creditScoreGoal)
            val response = goalsDataViewModel.updateCreditScoreGoal(mutationCreditOperation)

            activity.runOnUiThread() {
                // Unlike createDebtGoal, a null isOperationSuccess counts as failure here and
                // shows the error dialog.
                if (response.isOperationSuccess == true) {
                    response.data?.let {
                        val navController = findNavController(R.id.my_nav_host_fragment)
                        // The result is dropped if the user has already left the set-score screen.
                        if (navController.currentDestination?.id != R.id.setCreditScoreGoalFragment) return@runOnUiThread

                        MercurySetCreditScoreGoalFragmentDirections
                            .actionSetCreditScoreGoalFragmentToCreditScoreGoalSetFragment(it, isAutomator)
                            .also { action ->
                                navController.navigate(action)
                            }
                    }
                } else {
                    activity.displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
                }
            }
        }
    }

    /**
     * Shared error dialog built from string resource ids. It must run on the main thread, which is
     * why the background paths call it through runOnUiThread.
     */
    internal fun displayErrorDialog(dialogTitle: Int, dialogMsg: Int, listener: ((dialog: DialogInterface, which: Int) -> Unit)? ) {
        // Skips the dialog on a finishing activity, matching the other dialog builders in this
        // class.
        if (this.isFinishing) return

        val layoutInflater = LayoutInflater.from(this)
        val dialogView: View? = layoutInflater.inflate(R.layout.alert_dialog_mercury, null)
        dialogView?.let { view ->
            val titleTextView = view.findViewById<TextView>(R.id.alertDialogTitle)
            titleTextView?.apply {
                text = resources.getString(dialogTitle)
                visibility = View.VISIBLE
            }
        }
        dialogView?.let { view ->
            val messageTextView = view.findViewById<TextView>(R.id.alertDialogMessage)
            messageTextView?.apply {
                text = resources.getString(dialogMsg)
                visibility = View.VISIBLE
            }
        }

        val alertDialog = AlertDialog.Builder(this).apply {
            setView(dialogView)
            // Not cancelable, so the OK button is the only way to close it.
            setCancelable(false)
            // Wraps the Kotlin lambda as an OnClickListener; a null listener passes null, and the
            // button still closes the dialog.
            setPositiveButton(R.string.okay, listener?.let { DialogInterface.OnClickListener { dialog, which -> listener(dialog, which)} })
        }
        alertDialog.show().also {
            // Buttons exist only after show(), so styling is applied to the returned dialog.
            it.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(it.context, R.color.mercury_green_01))
            it.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        }
    }
}
