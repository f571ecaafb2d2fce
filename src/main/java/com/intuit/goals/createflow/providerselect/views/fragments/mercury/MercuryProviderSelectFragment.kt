/*
 * Drives a provider-account selection screen for two goal kinds: paying off credit card debt and
 * savings goals. On create it fetches accounts for the goal type read from navigation arguments.
 * Once the view exists, the fetched list feeds initLayout, which splits accounts across two
 * adapters, may route to a connect-account dialog and wires the submit button; a null result opens
 * a retry dialog that fetches again. The credit card path sums the selected balances into a total
 * and hands the selection to the hosting activity. The savings path keeps selections, included
 * amounts and a checkbox state in a view model shared across the savings creation graph, then
 * navigates onward.
 */
package com.intuit.goals.createflow.providerselect.views.fragments.mercury

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.data.operation.GetStaticGoalByTypeOperation
import com.intuit.goals.common.presentation.adapter.ProviderAccountAdapter
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.createflow.providerselect.views.components.mercury.GoalProviderRefreshListener
import com.intuit.goals.savings.presentation.fragment.SavingsProviderSelectFragmentDirections
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import com.intuit.shared.model.Provider
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.navigation.Navigator
import com.lorlemex.util.TAG

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Hilt-injected fragment that also listens for goal refreshes; its layout is passed to the
 * generated base class, and onRefreshComplete fetches the account list again.
 */
@AndroidEntryPoint
open class MercuryProviderSelectFragment :
    Hilt_MercuryProviderSelectFragment(R.layout.mint_goals_fragment_credit_card_link_mercury), GoalProviderRefreshListener {

    companion object {
        /**
         * Request code that onActivityResult matches to fetch accounts again after the add-account
         * activity returns.
         */
        const val ADD_ACCOUNT_REQ_CODE = 1
        /**
         * Offset where the bold span on the savings goal amount starts. With a formatted value of
         * "$1,000" (6 chars) the span covers indexes 3 to 9, so it lines up only if the string
         * resource puts the amount at index 3.
         */
        const val BOLD_START_IND = 3
        fun newInstance() = MercuryProviderSelectFragment()
    }

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * Set from navigation arguments in onCreate, before any other method reads it; reading it
     * earlier throws.
     */
    lateinit var goalIntent: GoalType
    /**
     * Scoped to this fragment: holds the fetched accounts and the current selection.
     */
    internal val providerAccountViewModel: ProviderAccountViewModel by viewModels()
    /**
     * Scoped to the savings creation navigation graph, so selections and amounts outlive this
     * screen within that graph.
     */
    private val savingsModel: SavingsGoalViewModel by hiltNavGraphViewModels(R.id.savingsGoalCreationNavigation)
    val args: MercuryProviderSelectFragmentArgs by navArgs()
    lateinit var availableAccounts: RecyclerView
    lateinit var unavailableAccounts: RecyclerView
    lateinit var submitButton: Button
    lateinit var addAccount: TextView
    lateinit var container: ConstraintLayout
    lateinit var checkbox: CheckBox
    /**
     * Stays 0 until the savingsGoalAmount observer fires. Until then any non-negative included
     * amount fails the strict below-goal check, so submit stays disabled while the checkbox is
     * checked.
     */
    var userSavingsGoalAmount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before the fetch on the next line, which builds its operation from this goal
        // type.
        goalIntent = args.goalIntent.type
        // Starts loading accounts; the result arrives through providerAccountsData, observed in
        // onViewCreated.
        providerAccountViewModel.getAccountsForGoalType(GetStaticGoalByTypeOperation(goalIntent))
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val linkList: RecyclerView = view.findViewById(R.id.provider_account_link_list)
        availableAccounts = linkList
        val unavailableList: RecyclerView = view.findViewById(R.id.provider_unavailable_account_link_list)
        unavailableAccounts = unavailableList
        val btn: Button = view.findViewById(R.id.submit_btn)
        submitButton = btn
        // Stays disabled until a valid selection or total exists; updateTotalDebtView and
        // handleIncludeValueChange turn it on.
        submitButton.isEnabled = false
        val addAccountBtn: TextView = view.findViewById(R.id.add_another_account)
        addAccount = addAccountBtn
        val scrollViewContainer: ConstraintLayout = view.findViewById(R.id.scroll_view_container)
        container = scrollViewContainer
        val totalDebtAmount: TextView = view.findViewById(R.id.total_debt_amount)
        // Starts at zero so the later count-up animations can parse this text as their starting
        // value.
        totalDebtAmount.text = GoalsUtil.toDollarFormat(0)

        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            findNavController().navigateUp()
        }

        // A non-null array builds the lists; null shows a retry dialog whose Retry repeats the
        // same fetch.
        providerAccountViewModel.providerAccountsData.observe(
            viewLifecycleOwner
        ) { accounts ->
            accounts?.let {
                initLayout(it)
            } ?: retryModal(R.string.fetch_providers_fail) { _, _ ->
                providerAccountViewModel.getAccountsForGoalType(GetStaticGoalByTypeOperation(goalIntent))
            }
        }

        val title: TextView = view.findViewById(R.id.provider_account_link_title)
        val subtitle: TextView = view.findViewById(R.id.provider_account_link_subtitle)
        val listTitle: TextView = view.findViewById(R.id.provider_account_link_list_title)
        val totalTitle: TextView = view.findViewById(R.id.total_debt)
        val includeExisting: CheckBox = view.findViewById(R.id.include_existing_amount)
        checkbox = includeExisting
        val savingsTotal: TextView = view.findViewById(R.id.user_savings_amount)
        // Credit card path: the savings checkbox is hidden and the total follows the summed
        // balances of the selected accounts.
        if (goalIntent == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
            title.text = context?.getString(R.string.select_credit_cards_mercury)
            subtitle.text = context?.getString(R.string.credit_card_link_subtitle_mercury)
            listTitle.text = context?.getString(R.string.available_credit_card_accounts)
            totalTitle.text = context?.getString(R.string.total_selected_debt)
            totalDebtAmount.visibility = View.VISIBLE
            includeExisting.visibility = View.GONE
            providerAccountViewModel.selectedProviderAccountsData.observe(
                viewLifecycleOwner
            ) { providerAccountsData ->
                updateTotalDebtView(providerAccountsData)
            }
        } else if (GoalIntent.savingsGoalValues().contains(goalIntent)) {
            // Pre-selects the accounts already stored in the shared savings model, so coming back
            // to this screen keeps earlier choices.
            providerAccountViewModel.updateSelectedAccount(savingsModel.savingsProviders.value)
            title.text = context?.getString(R.string.select_savings_account_title)
            subtitle.text = context?.getString(R.string.select_savings_account_subtitle)
            addAccount.setText(R.string.add_another_account)
            listTitle.text = getString(R.string.select_savings_account_availale_title)
            totalTitle.text = getString(R.string.total_selected_savings)
            totalDebtAmount.visibility = View.VISIBLE
            includeExisting.visibility = View.VISIBLE

            // Captured by the observers below. Its own observer keeps it current, so later
            // checkbox text updates see the latest contribution.
            var contributedAmount = savingsModel.contributedAmount.value ?: 0.0
            savingsModel.contributedAmount.observe(viewLifecycleOwner) { amount ->
                contributedAmount = amount
            }

            // Sum of the stored savings providers' current values, with a null value or a null
            // list counting as 0; e.g. 1200.5 and 300 give 1500.5.
            val accountTotal = savingsModel.savingsProviders.value?.sumOf {
                it.currentValue?.toDouble() ?: 0.0
            } ?: 0.0

            // With a prior contribution the checkbox offers the preexisting amount; otherwise it
            // offers the sum of current account balances.
            if (contributedAmount > 0) {
                checkbox.text = context?.getString(
                    R.string.include_previous_savings_checkbox,
                    GoalsUtil.toDollarFormat(savingsModel.getPreexistingAmount().value ?: 0.0)
                )
            } else {
                checkbox.text = context?.getString(
                    R.string.include_current_savings_checkbox,
                    GoalsUtil.toDollarFormat(accountTotal)
                )
            }

            savingsModel.savingsGoalAmount.observe(viewLifecycleOwner) { amount ->
                val formattedValue = GoalsUtil.toDollarFormat(amount)
                val goalAmountText = context?.getString(R.string.user_savings_amount_of, formattedValue)
                // The SPANNABLE buffer type lets the text be cast to Spannable for the bold span.
                savingsTotal.setText(goalAmountText, TextView.BufferType.SPANNABLE)
                (savingsTotal.text as Spannable).setSpan(
                    StyleSpan(Typeface.BOLD),
                    BOLD_START_IND,
                    BOLD_START_IND + formattedValue.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Stored for handleIncludeValueChange, which compares included amounts against
                // this goal.
                userSavingsGoalAmount = amount
            }
            savingsTotal.visibility = View.VISIBLE

            // Each change to the included amount checks submit against the goal again, using the
            // current checked state, and animates the total.
            savingsModel.getIncludedAmount().observe(viewLifecycleOwner) { amount ->
                handleIncludeValueChange(amount, savingsModel.getIncludedChecked().value == true)
                updateAlreadySavedText(amount)
            }

            // Updates the checkbox wording when the preexisting amount changes, picking the
            // variant by the latest captured contribution.
            savingsModel.getPreexistingAmount().observe(viewLifecycleOwner) { amount ->
                if (contributedAmount > 0) {
                    checkbox.text = context?.getString(
                        R.string.include_previous_savings_checkbox,
                        GoalsUtil.toDollarFormat(amount)
                    )
                } else {
                    checkbox.text = context?.getString(
                        R.string.include_current_savings_checkbox,
                        GoalsUtil.toDollarFormat(amount)
                    )
                }
            }

            // Copies the shared checked state into the checkbox and reruns the submit check with
            // the stored included amount, which defaults to 0.
            savingsModel.getIncludedChecked().observe(viewLifecycleOwner) { isChecked ->
                handleIncludeValueChange(savingsModel.getIncludedAmount().value ?: 0.0, isChecked)
                checkbox.isChecked = isChecked
            }

            // User toggles are written back to the shared model, whose observer above then updates
            // the UI.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                savingsModel.updateIncludedCheck(isChecked)
            }

            // Keeps the shared savings model in step with every selection change.
            providerAccountViewModel.selectedProviderAccountsData.observe(
                viewLifecycleOwner
            ) { providerAccountsData ->
                savingsModel.setProviders(providerAccountsData)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sets the submit state and the over-goal notice. When checked, submit needs at least one
     * selected account and an amount strictly below the goal: with a goal of 1000, 800 enables it,
     * while 1200 disables it and shows the notice naming both figures. When unchecked, only a
     * selection is needed and the notice is hidden.
     */
    private fun handleIncludeValueChange(amount: Double, isChecked: Boolean) {
        // Nullable lookup: if the view is gone, the notice updates are skipped.
        val infoDialog: TextView? = view?.findViewById(R.id.information_dialog)
        if (isChecked) {
            val hasAccounts = providerAccountViewModel.selectedProviderAccountsData.value.isNullOrEmpty().not()
            submitButton.isEnabled = hasAccounts && amount < userSavingsGoalAmount
            if (amount > userSavingsGoalAmount) {
                infoDialog?.text = context?.getString(
                    R.string.exceed_account_balance_savings,
                    GoalsUtil.toDollarFormat(amount),
                    GoalsUtil.toDollarFormat(userSavingsGoalAmount)
                )
                infoDialog?.visibility = View.VISIBLE
            } else {
                infoDialog?.visibility = View.GONE
            }
        } else {
            val hasAccounts = providerAccountViewModel.selectedProviderAccountsData.value.isNullOrEmpty().not()
            submitButton.isEnabled = hasAccounts
            infoDialog?.visibility = View.GONE
        }
    }

    /**
     * Animates the total from the value now shown, parsed back from its dollar text (0 if
     * unparsable), to the amount rounded to a whole number; e.g. showing $250 with 399.6 animates
     * from 250 to 400.
     */
    private fun updateAlreadySavedText(amount: Double) {
        view?.let {
            val totalView = it.findViewById<TextView>(R.id.total_debt_amount)
            totalView?.apply {
                val currentValue = GoalsUtil.fromDollarFormat(text.toString())?.toInt() ?: 0
                val newValue = amount.roundToInt()
                AnimationUtilities.animateCurrency(this, currentValue, newValue)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Reports the screen view event on every resume, but only while attached to a context.
            BeaconingManager.filterEvent(
                it,
                "Features.DebtGoals.AmountSelectionPage"
            )
        }
        logger.log(TAG, "GoalsLinkCCDisplayed")
    }

    // region initLayout
    private fun initLayout(accounts: Array<Provider>) {
        // Savings providers already stored in the goal, or empty for other goal types. Their ids
        // exclude accounts from the linked test below, and the array is passed to the first
        // adapter.
        val top3SavingsAccounts: Array<Provider>
        if (GoalIntent.savingsGoalValues().contains(goalIntent)) {
            top3SavingsAccounts = savingsModel.savingsProviders.value ?: arrayOf()
        } else {
            top3SavingsAccounts = arrayOf()
        }
        val userSavingsProviderIds = top3SavingsAccounts.map { it.id }
        context?.let {
            val navController = findNavController()
            // Dialog routing runs only when the current destination is providerSelectFragment; on
            // any other destination the lists are still built but no dialog opens.
            if (navController.currentDestination?.id == R.id.providerSelectFragment) {
                // An empty list opens the connect dialog with false. A non-empty list opens it
                // with true only when every account passes the same test as isLinked below.
                if (accounts.isNotEmpty()) {
                    // every account is linked and not already part of the savings goal
                    val allUnfilteredAccountsLinked = accounts.all {
                        val isProviderLinked = it.isLinked
                        val isAddedToSavingsGoal = userSavingsProviderIds.contains(it.id)
                        isProviderLinked == true && !isAddedToSavingsGoal
                    }
                    if (allUnfilteredAccountsLinked) {
                        logger.log(TAG, "GoalsAllCCLinked")
                        val action = MercuryProviderSelectFragmentDirections
                            .actionSelectCreditCardFragmentConnectCreditCardDialog(
                                true,
                                args.goalIntent
                            )
                        navController.navigate(action)
                    }
                } else {
                    logger.log(TAG, "GoalsNoCCModal")
                    val action = MercuryProviderSelectFragmentDirections
                        .actionSelectCreditCardFragmentConnectCreditCardDialog(
                            false,
                            args.goalIntent
                        )
                    navController.navigate(action)
                }
            }
        }
        // Same predicate as the routing check above: linked and not already in the savings goal.
        val isLinked: (Provider) -> Boolean = {
            val isProviderLinked = it.isLinked
            val isAddedToSavingsGoal = userSavingsProviderIds.contains(it.id)
            isProviderLinked == true && !isAddedToSavingsGoal
        }
        // Partitions in one pass: providers that pass isLinked go to the second list (unavailable)
        // and all others go to the first (available). E.g. a linked card not in the goal lands in
        // unavailable; an unlinked one, or one already in the goal, lands in available.
        val (available, unavailable) = accounts.fold(
            mutableListOf<Provider>() to mutableListOf<Provider>(),
            { acc, provider ->
                if (isLinked(provider)) {
                    acc.second.add(provider)
                } else {
                    acc.first.add(provider)
                }
                acc
            }
        )

        // init available account list
        availableAccounts.setHasFixedSize(true)
        availableAccounts.layoutManager = LinearLayoutManager(availableAccounts.context)
        // Only this adapter receives the stored savings providers, and its getSelected supplies
        // the credit card submission.
        availableAccounts.adapter = ProviderAccountAdapter(
            available.toTypedArray(),
            providerAccountViewModel,
            top3SavingsAccounts
        )
        AnimationUtilities.animateItemCascade(availableAccounts)
        val fabFadeIn = AnimationUtils.loadAnimation(context, R.anim.mint_goals_fade_in)
        addAccount.startAnimation(fabFadeIn)
        addAccount.visibility = View.VISIBLE
        // Opens the add-connection flow for a result; onActivityResult matches
        // ADD_ACCOUNT_REQ_CODE and fetches again.
        addAccount.setOnClickListener {
            context?.let {
                startActivityForResult(
                    Intent(Navigator.getAddIdxConnectionAction(it)),
                    ADD_ACCOUNT_REQ_CODE
                )
                logger.log(TAG, "LaunchedFDPWidgetsFromGoals")
            }
        }

        // init unavailable account list, if any
        if (unavailable.isNotEmpty()) {
            // The unavailable list and its title appear only when at least one provider landed
            // there.
            unavailableAccounts.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.provider_account_link_list_unavailable_title)?.visibility =
                View.VISIBLE
            unavailableAccounts.setHasFixedSize(true)
            unavailableAccounts.layoutManager =
                LinearLayoutManager(unavailableAccounts.context)
            unavailableAccounts.adapter =
                ProviderAccountAdapter(unavailable.toTypedArray(), providerAccountViewModel)
        } else {
            // With no unavailable list, the add-account link is anchored again: centered
            // horizontally, pinned to the container bottom and placed right under the available
            // list.
            val constraintSet = ConstraintSet()
            constraintSet.clone(container)
            constraintSet.connect(
                R.id.add_another_account,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.add_another_account,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.add_another_account,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.add_another_account,
                ConstraintSet.TOP,
                availableAccounts.id,
                ConstraintSet.BOTTOM
            )
            // Cloning first keeps the container's other constraints; applyTo writes the edited set
            // back.
            constraintSet.applyTo(container)
        }
        submitButton.setOnClickListener { clickedView ->
            val goalIntent = this.goalIntent
            if (goalIntent == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
                // The credit card path requires the host activity to implement
                // MercuryProviderSelectFragmentParent; otherwise this cast throws.
                val fragmentActivity = (activity) as MercuryProviderSelectFragmentParent
                val selected = (availableAccounts.adapter as ProviderAccountAdapter).getSelected()
                // Each balance is rounded before summing, with null counting as 0; e.g. 1200.4 and
                // 300.6 give 1200 + 301 = 1501.
                val totalDebt = selected.sumOf {
                    it.currentValue?.roundToInt() ?: 0
                }
                // The event detail carries the button text and a state string such as
                // cards_linked:2|total_debt:1501.
                val params = mutableMapOf(
                    "ui_object_detail" to (clickedView as? Button)?.text.toString(),
                    "screen_object_state" to "cards_linked:${selected.size}|total_debt:${totalDebt}"
                )
                BeaconingManager.filterEvent(
                    clickedView.context,
                    "Features.DebtGoals.LooksGoodEngaged",
                    params
                )
                logger.log(TAG, "GoalsLinkCCTriggered")
                fragmentActivity.providerAccountsSelected(selected)
            } else if (GoalIntent.savingsGoalValues().contains(goalIntent)) {
                submitSavingsProviders()
            }
        }
    }
    // endregion

    private fun submitSavingsProviders() {
        // Copies the current selection into the shared model before navigating, so the next screen
        // in the graph can read it.
        savingsModel.setProviders(providerAccountViewModel.selectedProviderAccountsData.value)
        val navController = findNavController()
        // Navigates only from providerSelectFragment2; the intent stored in the savings model
        // takes precedence over the one from arguments.
        if (navController.currentDestination?.id == R.id.providerSelectFragment2) {
            val intent = savingsModel.savingsIntent.value ?: args.goalIntent
            val action = SavingsProviderSelectFragmentDirections
                .actionProviderSelectFragment2ToSavingsGoalMonthlySavingsFragment(intent)
            navController.navigate(action)
        }
    }

    /**
     * Sums the balances of the selected accounts (a null list or value counts as 0) and animates
     * the shown total from its parsed value to the rounded sum. Submit is enabled only for a
     * positive total, so selecting nothing keeps it disabled.
     */
    private fun updateTotalDebtView(accounts: Array<Provider>?) {
        val debtTotal = accounts?.sumOf { it.currentValue?.toDouble() ?: 0.0 } ?: 0.0
        view?.let {
            val totalView = it.findViewById<TextView>(R.id.total_debt_amount)
            totalView?.apply {
                val currentValue = GoalsUtil.fromDollarFormat(text.toString())?.toInt() ?: 0
                val newValue = debtTotal.roundToInt()
                AnimationUtilities.animateCurrency(this, currentValue, newValue)
            }
        }
        submitButton.isEnabled = debtTotal > 0
    }

    private fun retryModal(
        @StringRes body: Int,
        retryHandler: (DialogInterface, Int) -> Unit
    ) {
        // Shown only while attached to a context; otherwise no dialog appears and nothing is
        // fetched again.
        context?.let { safeContext ->
            val layout = LayoutInflater.from(safeContext).inflate(R.layout.alert_dialog_mercury, null)
            layout?.findViewById<TextView>(R.id.alertDialogMessage)?.apply {
                text = resources.getString(body)
                visibility = View.VISIBLE
            }

            // Not cancelable, so the user must pick Retry, which runs retryHandler, or Cancel,
            // which finishes the host activity.
            AlertDialog.Builder(safeContext)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("Retry", retryHandler)
                .setNegativeButton(R.string.cancel) { _, _ -> activity?.finish() }
                .show()
                .apply {
                    // Buttons are styled after show(), because the dialog creates them at that
                    // point.
                    getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(
                            safeContext,
                            R.color.mercury_green_01
                        )
                    )
                    getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(
                            safeContext,
                            R.color.mint_goals_gray8
                        )
                    )
                    getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                }
        }
    }

    // region Goals Server Refresh
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Fetches again regardless of resultCode, so cancelling the add-account flow also reloads
        // the list.
        if (requestCode == ADD_ACCOUNT_REQ_CODE) {
            providerAccountViewModel.getAccountsForGoalType(GetStaticGoalByTypeOperation(goalIntent))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fetches again on refresh; the observer in onViewCreated rebuilds the lists from the new
     * result.
     */
    override fun onRefreshComplete() {
        providerAccountViewModel.getAccountsForGoalType(GetStaticGoalByTypeOperation(goalIntent))
    }
    // endregion
}
