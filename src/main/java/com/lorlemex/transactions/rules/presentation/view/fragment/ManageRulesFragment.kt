/*
 * Shows the transaction rules held by the activity-scoped TransactionRulesViewModel as a
 * searchable card list, along with a toggle for rule suggestions and separate empty and error
 * screens. Hilt injection in onAttach must run before anything reads the view model. onViewCreated
 * then observes dataResourceLiveData and asks for the rules, and each LOADING, LOADED or ERROR
 * emission is routed to the loader or to one of the three state helpers. Card clicks come back
 * through onClickAction, which either opens the edit bottom sheet or hands the delete confirmation
 * to the hosting activity. The didReviewTransactions flag links the empty-state button to
 * onResume, so the rules are fetched again after the user returns from the transaction list.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.databinding.ManageRulesPageBinding
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.transactions.rules.presentation.view.adapter.RuleCardAdapter
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.util.getTAG

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

/**
 * Manage Rules Page, lists the rules, user selects a rule here and does actions
 */
class ManageRulesFragment : Fragment(), IClickItemListener {
    /**
     * Inflated in onCreateView, and every UI helper below reads it, so none of them may run before
     * the view exists.
     */
    private lateinit var dataBinding: ManageRulesPageBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set only by the empty-state button, then read and cleared in onResume, so it triggers at
     * most one refetch per trip to the transaction list.
     */
    private var didReviewTransactions = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is scoped to the activity, so the selected rule and the loaded list are
     * shared with anything else in that activity that asks for the same type. The lazy delegate
     * reads viewModelFactory on first access, so that access has to come after onAttach.
     */
    val transactionRulesViewModel: TransactionRulesViewModel by activityViewModels {
        viewModelFactory }

    @Inject
    lateinit var reporter: IReporter

    override fun onAttach(context: Context) {
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            TransactionsRulesEntryPoint::class.java
        )
        // The injection happens before super.onAttach, so both injected fields are set before any
        // later lifecycle callback uses them.
        entryPoint.provideTransactionsRulesComponent().create().inject(this)

        super.onAttach(context)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The safe cast leaves the title unchanged when the host is some other activity; onStop
        // puts the options title back.
        val transactionSettingsActivity: TransactionSettingsActivity? = getActivity() as? TransactionSettingsActivity
        transactionSettingsActivity?.setActionBarTitle(
            getString(com.lorlemex.transactions.R.string.manage_rules)
        )
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        dataBinding = DataBindingUtil.inflate(inflater, com.lorlemex.transactions.R.layout.manage_rules_page, container, false)
        dataBinding.searchRulesCard.rulesSearchBar.apply {
            val context = this@ManageRulesFragment.context
            if (context != null) {
                // search_src_text is the text field inside AppCompat's SearchView, and the as?
                // cast makes the styling a no-op if it is not found.
                val textView = this.findViewById(androidx.appcompat.R.id.search_src_text) as? EditText
                textView?.setTextColor(ContextCompat.getColor(context, com.lorlemex.transactions.R.color.mercury_gray_01))

                val searchTextView = this.findViewById(androidx.appcompat.R.id.search_src_text) as? EditText
                searchTextView?.setHintTextColor(ContextCompat.getColor(context, com.lorlemex.transactions.R.color.mercury_gray_02))
                // This keeps the search field expanded instead of collapsed to an icon.
                setIconifiedByDefault(false)
            }
        }

        return dataBinding.root
    }

    override fun onStop() {
        super.onStop()
        val transactionSettingsActivity: TransactionSettingsActivity? = getActivity() as? TransactionSettingsActivity
        transactionSettingsActivity?.setActionBarTitle(
            getString(com.lorlemex.transactions.R.string.options_title)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved value is applied before the listener is attached, so restoring the switch does
        // not write the value back or report a click event.
        val toggleValue = transactionRulesViewModel.getSuggestRulesToggle()
        dataBinding.rulesSuggestionSwitch.isChecked = toggleValue
        dataBinding.rulesSuggestionSwitch.setOnCheckedChangeListener { _, isChecked ->
            transactionRulesViewModel.setSuggestRulesToggle(isChecked)
            reporter.reportEvent(
                Event("transactionRulesSuggestRulesToggleClicked").addProp("enabled", isChecked)
            )
        }
        val recyclerView = dataBinding.rulesRecyclerView
        getContext()?.let { linearLayoutManager = LinearLayoutManager(it) }

        // Passing this fragment as the listener makes card taps arrive at onClickAction.
        val rulesCardAdapter = RuleCardAdapter(this)
        recyclerView.adapter = rulesCardAdapter
        recyclerView.layoutManager = linearLayoutManager

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never receives stale callbacks twice.
        transactionRulesViewModel.dataResourceLiveData.observe(
            viewLifecycleOwner,
            object : Observer<DataResource<ListOfTransactionRules>> {
                override fun onChanged(it: DataResource<ListOfTransactionRules>?) {
                    // A null resource or any unlisted state falls through to else and is shown the
                    // same way as ERROR.
                    when (it?.state) {
                        DataResource.State.LOADING -> {
                            showLoader(true)
                        }
                        DataResource.State.LOADED -> {
                            showLoader(false)
                            showDataStateUI(it?.data, rulesCardAdapter)
                        }
                        DataResource.State.ERROR -> {
                            showLoader(false)
                            showErrorStateUI()
                        }
                        else -> {
                            showLoader(false)
                            showErrorStateUI()
                        }
                    }
                }
            }
        )
        // The rules are requested every time the view is created, after the observer is in place.
        transactionRulesViewModel.getRulesData()

        // filter the rules list on query text change
        dataBinding.searchRulesCard.rulesSearchBar.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(filterText: String?): Boolean {
                    // An empty query passes no callback, which restores the full list unfiltered.
                    // Any other query resubmits the full list and filters it once the list is
                    // committed, so typing "gr" after "g" filters the whole list again rather than
                    // the earlier result.
                    val callBack: Runnable? = if (filterText.isNullOrEmpty()) null else Runnable { rulesCardAdapter.filter.filter(filterText) }
                    rulesCardAdapter.submitList(transactionRulesViewModel.dataResourceLiveData.value?.data?.transactionRulesList, callBack)
                    // Returning false leaves the SearchView's default handling in place.
                    return false
                }
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }
            }
        )
    }

    override fun onClickAction(
        transactionRulesEntity: TransactionRulesEntity,
        userIntentType: IClickItemListener.UserIntentType
    ) {
        // The match is on the enum's value field, and any other intent type is ignored.
        when (userIntentType.value) {
            IClickItemListener.UserIntentType.UPDATE_RULE_REFETCH_RULES.value -> {
                transactionRulesViewModel.setRuleSelected(transactionRulesEntity)
                val createOrUpdateRuleBottomSheetFragment =
                    CreateOrUpdateRuleBottomSheetFragment()
                // The flags are written into this fragment's own arguments, which are then passed
                // to the sheet. When this fragment has no arguments, nothing is added and the
                // sheet receives null.
                arguments?.apply {
                    putBoolean(
                        "rulesDialogFromManageRules",
                        true
                    )
                    putString("parent", getSegmentTrackingName())
                }
                createOrUpdateRuleBottomSheetFragment.arguments = arguments
                // The sheet is shown only while the fragment is attached to an activity.
                activity?.supportFragmentManager?.let {
                    createOrUpdateRuleBottomSheetFragment.show(
                        it,
                        javaClass.simpleName
                    )
                }
            }
            IClickItemListener.UserIntentType.DELETE_RULE_REFETCH_RULES.value -> {
                Log.d(getTAG(), "Delete rule clicked")
                // The click is tracked before the dialog opens; the confirmation and the delete
                // itself are left to the activity.
                trackDeleteRuleClicked()
                val transactionSettingsActivity: TransactionSettingsActivity? = getActivity() as? TransactionSettingsActivity
                transactionSettingsActivity?.showDeleteConfirmationDialog(transactionRulesEntity, userIntentType)
            }
        }
    }

    /**
     * This is the transaction overload of the listener and has no use on this screen.
     */
    override fun onClickAction(
        txnDto: TxnDto?,
        userIntentType: IClickItemListener.UserIntentType
    ) {
        // nothing to do with this
    }

    /**
     * Both a missing list and an empty list lead to the null state; only a non-empty list shows
     * the search card and the recycler.
     */
    private fun showDataStateUI(
        rulesData: ListOfTransactionRules?,
        rulesCardAdapter: RuleCardAdapter
    ) {
        val rulesList = rulesData?.transactionRulesList
        if (rulesList.isNullOrEmpty()) {
            showNullStateUI()
        } else {
            dataBinding.rulesRecyclerView.visibility = View.VISIBLE
            dataBinding.searchRulesCard.cardView.visibility = View.VISIBLE
            dataBinding.rulesUnloadedState.unloadedStateView.visibility = View.GONE

            rulesCardAdapter.submitList(rulesList)
            // A page view is reported on every LOADED emission that has rules.
            sendContentViewed("full_state")
        }
    }

    private fun showNullStateUI() {
        dataBinding.rulesRecyclerView.visibility = View.GONE
        dataBinding.searchRulesCard.cardView.visibility = View.GONE
        // The same unloaded view serves the null and error states, and isNullState selects which
        // one the layout shows.
        dataBinding.rulesUnloadedState.isNullState = true
        dataBinding.rulesUnloadedState.unloadedStateView.visibility = View.VISIBLE

        // The shared CTA button receives a fresh listener each time, so whichever state was shown
        // last decides what a tap does.
        InstrumentationCallbacks.setOnClickListenerCalled(
            dataBinding.rulesUnloadedState.ctaButton,
            View.OnClickListener {
                // Go to all transactions
                val filterSpec = FilterSpec().apply {
                    categoriesExcluded = null
                    range = 7
                }
                // The filter spec travels as Gson JSON under "filter_spec", alongside the source
                // and parent keys the transaction list reads.
                val bundle = Bundle()
                bundle.apply {
                    putString(
                        "breadCrumbs",
                        "All Transactions"
                    )
                    putString(
                        "filter_spec",
                        GsonFactory.getInstance().toJson(filterSpec)
                    )
                    putString(
                        "source",
                        "manage_transaction_rules"
                    )
                    putString("screen", "transaction")
                    putString("parent", "transaction_rules")
                    putBoolean("hideTransactionSettings", true)
                }
                getContext()?.let { Navigator.startTransactionList(it, bundle) }
                // Marking the trip here lets onResume reload the rules, since the user may have
                // created some in the meantime.
                didReviewTransactions = true
                reporter.reportEvent(
                    Event(
                        "transactionRulesManageRulesReviewTxnsClicked"
                    )
                )
            }
        )
        sendContentViewed("null_state")
    }

    private fun showErrorStateUI() {
        dataBinding.rulesRecyclerView.visibility = View.GONE
        dataBinding.searchRulesCard.cardView.visibility = View.GONE
        // With isNullState set to false the same view shows the error layout, and its button
        // retries the fetch.
        dataBinding.rulesUnloadedState.isNullState = false
        dataBinding.rulesUnloadedState.unloadedStateView.visibility = View.VISIBLE

        InstrumentationCallbacks.setOnClickListenerCalled(
            dataBinding.rulesUnloadedState.ctaButton,
            View.OnClickListener {
                // trying again by getting all rules
                transactionRulesViewModel.getRulesData()
                reporter.reportEvent(Event("transactionRulesManageRulesTryAgainClicked"))
            }
        )
        sendContentViewed("error_state")
    }

    private fun showLoader(show: Boolean) {
        val loadingProgressView = dataBinding.loadingProgressView
        // The background is set again on each call, whether the loader is being shown or hidden.
        loadingProgressView.background =
            ContextCompat.getDrawable(loadingProgressView.context, com.lorlemex.transactions.R.color.white)
        loadingProgressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the fetch, so later resumes without a trip to the transaction
        // list do not refetch.
        if (didReviewTransactions) {
            transactionRulesViewModel.getRulesData()
            didReviewTransactions = false
        }
    }

    private fun sendContentViewed(state: String) {
        // The state is appended after a pipe, so "null_state" produces
        // "transactionRulesManageRulesPageViewed|null_state".
        reporter.reportEvent(Event("transactionRulesManageRulesPageViewed|$state"))
        // The parent comes from the arguments and may be null when none were supplied.
        val parentName = arguments?.getString("parent")
        SegmentInOnePlace.trackContentViewedV2(
            context,
            "transactions",
            getSegmentTrackingName(),
            parentName,
            "screen",
            null,
            null,
            "page_state:$state"
        )
    }

    private fun trackDeleteRuleClicked() {
        reporter.reportEvent(Event("transactionRulesManageRulesDeleteClicked"))

        SegmentInOnePlace.trackContentEngagedV3(
            context,
            "transactions",
            getSegmentTrackingName(),
            "button",
            "goto|delete_rule"
        )
    }

    /**
     * This constant serves both as the tracked screen name and as the "parent" handed to the edit
     * sheet.
     */
    private fun getSegmentTrackingName(): String {
        return "manage_rules_page"
    }
}
