/*
 * Builds the transaction-settings options screen, where each of three tappable rows sends
 * analytics and then opens something. onAttach injects the reporter through a Hilt entry point,
 * onCreateView inflates the binding, and onViewCreated wires the click listeners and reports a
 * page view. Manage rules stacks a ManageRulesFragment over the activity's root view, feedback
 * shows a bottom sheet, and add transaction asks a MintBaseActivity host for its dialog. The
 * screen name comes from the host only when it is a TransactionSettingsActivity.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.OptionsHomepageBinding
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.util.getTAG
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class RulesOptionsFragment : Fragment() {

    /**
     * Set in onCreateView and read by every click listener, so it is usable only once the view
     * exists.
     */
    private lateinit var dataBinding: OptionsHomepageBinding

    /**
     * Filled in onAttach; every tracking helper calls it, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var reporter: IReporter;

    override fun onAttach(context: Context) {
        // The rules component comes from the application-level entry point, and create() builds a
        // new subcomponent on each attach.
        val rulesComponent = EntryPointAccessors.fromApplication(
            context.applicationContext,
            TransactionsRulesEntryPoint::class.java
        ).provideTransactionsRulesComponent()
        // Injection runs before super.onAttach, so the reporter is set before the view callbacks
        // that use it.
        rulesComponent.create().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        dataBinding = DataBindingUtil.inflate(inflater,
            R.layout.options_homepage, container, false)
        return dataBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps rely on dataBinding from onCreateView and on the reporter injected in
        // onAttach.
        setOnClickListeners()
        sendContentViewed()
    }

    private fun setOnClickListeners() {
       dataBinding.addTransaction.setOnClickListener {
           // add analytics events
           Log.d(getTAG(),"addTransaction clicked")
           // Tracking runs first, so the events are still sent when the host is not a
           // MintBaseActivity and the safe cast leaves no dialog shown.
           trackAddTxnClick()
           (activity as? MintBaseActivity)?.showMtDialog()
       }
       dataBinding.manageRules.setOnClickListener {
           Log.d(getTAG(),"manageRules clicked")
           sendContentEngagedManageRules()

           val bundle = Bundle();
           // Holds the host's tracking name, or null for any other host; ManageRulesFragment
           // receives it under the "parent" key.
           bundle.putString("parent", (activity as? TransactionSettingsActivity)?.segmentTrackingName);

           val manageRulesFragment = ManageRulesFragment()
           manageRulesFragment.arguments = bundle
           // add, rather than replace, keeps this fragment underneath, the back stack entry lets
           // Back pop the rules screen, and commitAllowingStateLoss still commits after the
           // activity's state is saved.
           activity?.supportFragmentManager?.
                   beginTransaction()?.
                   add(R.id.root_view,manageRulesFragment,"manage_rules_fragment")?.
                   addToBackStack("manage_rules_fragment")?.
                   commitAllowingStateLoss()
       }
       dataBinding.feedback.setOnClickListener {
           Log.d(getTAG(),"feedback clicked")
           //add analytics events
           sendContentEngagedFeedback()
           val rulesFeedbackBottomSheet = RulesFeedbackBottomSheet()

            val bundle = Bundle()
            // The sheet gets a fixed screen name plus the same parent value the manage-rules
            // screen receives.
            bundle.putString("screen", "transaction_feedback")
            bundle.putString("parent", (activity as? TransactionSettingsActivity)?.segmentTrackingName)
            rulesFeedbackBottomSheet.arguments = bundle

           activity?.supportFragmentManager?.let {
               // The sheet is shown with this fragment's simple class name as its tag.
               rulesFeedbackBottomSheet.show(
                   it,
                   this.javaClass.simpleName
               )
           }
       }
    }

    /**
     * Each helper sends two reports: a named event through the injected reporter and a Segment
     * content-engaged call.
     */
    private fun trackAddTxnClick() {
        reporter.reportEvent(Event("transactionSettingsAddManualTxnClicked"))
        SegmentInOnePlace.trackContentEngagedV3(
            context = context,
            scopeArea = "transactions",
            screen = (activity as? TransactionSettingsActivity)?.segmentTrackingName,
            uiObject = "icon",
            uiObjectDetail = "Add Transaction"
        )
    }
    private fun sendContentEngagedManageRules() {
        reporter.reportEvent(Event("transactionSettingsManageRulesClicked"))
        SegmentInOnePlace.trackContentEngagedV3(
            context = context,
            scopeArea = "transactions",
            screen = (activity as? TransactionSettingsActivity)?.segmentTrackingName,
            uiObject = "tile",
            uiObjectDetail = "goto|manage_rules"
        )
    }

    private fun sendContentEngagedFeedback() {
        reporter.reportEvent(Event("transactionSettingsLeaveFeedbackClicked"))
        // Unlike the other two helpers, the screen here is the fixed feedback name, not the host's
        // tracking name.
        SegmentInOnePlace.trackContentEngagedV3(
            context = context,
            scopeArea = "transactions",
            screen = "transaction_feedback",
            uiObject = "icon",
            uiObjectDetail = "goto|feedback"
        )
    }

    private fun sendContentViewed() {
        reporter.reportEvent(Event("transactionSettingsPageViewed"))
        // Read from this fragment's own arguments, so it is null when whoever created it passed
        // none.
        val parent = arguments?.getString("parent")
        // Positional arguments; orEmpty turns a missing host name into an empty string.
        SegmentInOnePlace.trackContentViewedV3(
                context,
                "transactions",
                (activity as? TransactionSettingsActivity)?.segmentTrackingName.orEmpty(),
                "screen",
                null,
                null,
                null,
                parent
        )
    }
}
