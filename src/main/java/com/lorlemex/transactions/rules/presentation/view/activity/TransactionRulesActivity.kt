/*
 * Hosts the transaction-rule bottom sheets and turns their outcomes into an activity result.
 * onCreate injects dependencies, then shows either the create/update sheet or the suggestion
 * sheet, and passes the launching intent's extras to it. It also observes the rules view model's
 * update stream: a loaded result is reported as a rule deletion or a failure, and any state other
 * than loading closes the activity. showDismissDialog and showDeleteConfirmationDialog open
 * dialogs whose choices report events, may change view model state and then finish. onRuleCreated
 * and onFeedbackSubmitClicked set a result code and finish.
 */
package com.lorlemex.transactions.rules.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.lorlemex.core.util.TransactionConstants
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.TxnRulesActivityBinding
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment
import com.lorlemex.transactions.rules.presentation.view.fragment.IOnFeedbackSubmitListener
import com.lorlemex.transactions.rules.presentation.view.fragment.IOnRuleCreationListener
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

@AndroidEntryPoint
class TransactionRulesActivity : Hilt_TransactionRulesActivity(),
    IOnFeedbackSubmitListener, IOnRuleCreationListener {

    private lateinit var dataBinding: TxnRulesActivityBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var reporter: IReporter

    /**
     * Created lazily from viewModelFactory on first access, so it must not be read before onCreate
     * injects the factory, or the lateinit field throws.
     */
    internal val transactionRulesViewModel by viewModels<TransactionRulesViewModel> {
        viewModelFactory
    }
    private val transactionsViewModel by viewModels<TransactionsViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        val rulesEntryPoint =
            EntryPointAccessors.fromApplication(
                applicationContext,
                TransactionsRulesEntryPoint::class.java
            )
        // Injection runs before super.onCreate, so viewModelFactory and reporter are set before
        // the view models and the reporter are used below.
        rulesEntryPoint.provideTransactionsRulesComponent().create().inject(this)
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.txn_rules_activity)
        // Missing extras or a missing key give false, so the suggestion sheet is the default.
        // Either sheet gets the same extras bundle and is tagged with this activity's simple class
        // name.
        if (intent?.extras?.getBoolean("openRulesDialogFromTxnDetail") == true) {
            val createRuleBottomSheetFragment = CreateOrUpdateRuleBottomSheetFragment()
            createRuleBottomSheetFragment.arguments = intent?.extras
            createRuleBottomSheetFragment.show(
                supportFragmentManager,
                javaClass.simpleName
            )
        } else {
            val suggestRuleBottomSheetFragment = SuggestRuleBottomSheetFragment()
            suggestRuleBottomSheetFragment.arguments = intent?.extras
            suggestRuleBottomSheetFragment.show(
                supportFragmentManager,
                javaClass.simpleName
            )
        }
        // A LOADED response with data true counts as a successful delete. LOADED with false or
        // null data is handled as a failure, which sets a failed creation result. Every state
        // except LOADING, including a null response, hides the loader and finishes.
        transactionRulesViewModel.ruleUpdatedLiveData.observe(this) { response ->
            if (response?.state == DataResource.State.LOADED) {
                if (response.data == true) {
                    trackRuleDeleted()
                } else {
                    ruleDeleteFailed()
                }
            }
            if (response?.state == DataResource.State.LOADING) {
                dataBinding.loader.visibility = View.VISIBLE
            } else {
                dataBinding.loader.visibility = View.GONE
                finish()
            }
        }
    }

    /**
     * Each of the three dialog outcomes ends with finish. Only the secondary action turns
     * suggestions off, and only a plain dismiss resets the suggestion sheet's dismiss count.
     */
    fun showDismissDialog(parentScreen: String?) {
        val dialog = MintDialog(
            this,
            R.string.rule_suggestions,
            R.string.rule_suggestions_subtitle,
            R.string.rule_suggestions_primary_cta,
            R.string.rule_suggestions_secondary_cta
        )
        dialog.setActionListener(object : IDialogListener {
            override fun onPrimaryCtaAction() {
                trackPopupDismissedSuggestionContinued()
                finish()
            }

            override fun onSecondaryCtaAction() {
                transactionRulesViewModel.setSuggestRulesToggle(false)
                trackPopupDismissedSuggestionDisabled()
                finish()
            }

            override fun onDismiss() {
                reporter.reportEvent(
                    Event("transactionRulesDismissRuleSuggestionsDialogDismissed")
                )
                transactionsViewModel.resetSuggestRulesSheetDismissCount()
                finish()
            }
        })
        // Styles are listed in the same order as the texts given to the constructor. The two
        // action entries pass null for size and set only a colour.
        dialog.setViewConfigurations(
            ViewConfiguration(R.dimen.font_size_03, R.color.mercury_gray_01),
            ViewConfiguration(R.dimen.font_size_02, R.color.mercury_gray_02),
            ViewConfiguration(null, R.color.mercury_green_01),
            ViewConfiguration(null, R.color.mint_dark_pink)
        )
        dialog.show()
        // parentScreen is forwarded as the screen of the shown event, and null passes through
        // unchanged.
        trackPopupShown(parentScreen)
    }

    fun showDeleteConfirmationDialog(
        transactionRulesEntity: TransactionRulesEntity,
        txnDto: TxnDto?
    ) {
        // Only one action text is given, so onSecondaryCtaAction below does nothing.
        val dialog = MintDialog(
            this,
            R.string.delete_rule_title,
            R.string.delete_rule_subtitle,
            R.string.delete
        )
        // finish on dismiss unless a deletion was requested; the deletion result then finishes the activity
        var allowActivityFinish = true
        dialog.setActionListener(object : IDialogListener {
            override fun onPrimaryCtaAction() {
                reporter.reportEvent(
                    Event("transactionRulesDeleteRuleClicked")
                )
                transactionRulesViewModel.onClickDeleteRule(transactionRulesEntity, txnDto)
                // The flag is cleared before dismiss(). If dismissing triggers onDismiss, the
                // activity then stays open so the loader and the update observer in onCreate can
                // finish it.
                allowActivityFinish = false
                dialog.dismiss()
            }

            override fun onSecondaryCtaAction() {}
            override fun onDismiss() {
                reporter.reportEvent(
                    Event("transactionRulesDeleteRuleDialogDismissed")
                )
                dialog.dismiss()
                if (allowActivityFinish) finish()
            }
        })
        dialog.setViewConfigurations(
            ViewConfiguration(R.dimen.font_size_03, R.color.mercury_gray_01),
            ViewConfiguration(R.dimen.font_size_02, R.color.mercury_gray_02),
            ViewConfiguration(null, R.color.mint_dark_pink)
        )
        dialog.show()
        reporter.reportEvent(Event("transactionRulesDeleteRuleDialogShown"))
    }

    private fun ruleDeleteFailed() {
        reporter.reportEvent(
            Event("transactionRulesDeleteRuleError")
        )
        // A failed delete reuses the creation result path with false, so the caller sees it as an
        // unsuccessful rule operation.
        onRuleCreated(false)
    }

    /**
     * The success flag is sent as the string "true" or "false", not as a boolean extra. The result
     * code is TRANSACTION_RULE_CREATION rather than a standard result code, so the caller must
     * match on that constant.
     */
    override fun onRuleCreated(ruleCreationSuccess: Boolean) {
        val data = Intent()
        data.putExtra(
            "isRulesCreationSuccess",
            ruleCreationSuccess.toString()
        )
        setResult(
            TransactionConstants.TRANSACTION_RULE_CREATION,
            data
        )
        finish()
    }

    override fun onFeedbackSubmitClicked() {
        reporter.reportEvent(Event("transactionRulesFtuFeedbackSubmitted"))
        // Feedback submission returns its own result code with no data intent.
        setResult(TransactionConstants.TRANSACTION_RULE_FEEDBACK, null)
        finish()
    }

    /**
     * A completed delete is reported twice: once as a named event through reporter and once as a
     * Segment event with the edit-rule screen and the "deleted" task status.
     */
    private fun trackRuleDeleted() {
        reporter.reportEvent(
            Event("transactionRulesDeleteRuleComplete")
        )
        SegmentInOnePlace.trackEvent(
            this,
            SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "edit_transaction_rule")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", "rule|delete")
                .addProp(
                    "task_name",
                    "set_transaction_rules"
                )
                .addProp("task_status", "deleted")
        )
    }

    private fun trackPopupShown(parentScreen: String?) {
        reporter.reportEvent(
            Event("transactionRulesDismissRuleSuggestionsDialogShown")
        )
        // The arguments are scope, screen, UI object and object detail, in that order. Only the
        // screen varies, and it comes from the caller.
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            parentScreen,
            "button",
            "rules|suggestion_popup_shown"
        )
    }

    /**
     * Unlike trackPopupShown, the screen here is fixed to "rule_suggestion_popup" because the
     * event comes from inside the popup.
     */
    private fun trackPopupDismissedSuggestionDisabled() {
        reporter.reportEvent(
            Event("transactionRulesDismissRuleSuggestionsDialogDisableClicked")
        )
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            "rule_suggestion_popup",
            "button",
            "rules|suggestion_disabled"
        )
    }

    /**
     * Mirrors the disable tracking above and differs only in the event name and the
     * "suggestion_continued" detail.
     */
    private fun trackPopupDismissedSuggestionContinued() {
        reporter.reportEvent(
            Event("transactionRulesDismissRuleSuggestionsDialogContinueClicked")
        )
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            "rule_suggestion_popup",
            "button",
            "rules|suggestion_continued"
        )
    }
}
