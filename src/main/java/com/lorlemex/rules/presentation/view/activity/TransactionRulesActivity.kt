/*
 * Hosts the transaction-rule bottom sheets on an otherwise empty screen and turns their outcomes
 * into activity results. onCreate injects dependencies through a Hilt entry point, then shows the
 * create/update sheet or the suggestion sheet based on an intent extra, and hands that sheet the
 * same extras. The sheets call back through the listener interfaces and the public dialog methods.
 * Nearly every path ends in finish(), usually after setting a result or reporting analytics. The
 * rule-update LiveData drives the loader and closes the screen once a delete leaves the loading
 * state.
 */
package com.lorlemex.rules.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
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
import com.lorlemex.rules.R
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.databinding.TxnRulesActivityBinding
import com.lorlemex.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment
import com.lorlemex.rules.presentation.view.fragment.IOnFeedbackSubmitListener
import com.lorlemex.rules.presentation.view.fragment.IOnRuleCreationListener
import com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment
import com.lorlemex.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.rules.presentation.viewmodel.TransactionsViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

@AndroidEntryPoint
class TransactionRulesActivity : Hilt_TransactionRulesActivity(), IOnFeedbackSubmitListener,
    IOnRuleCreationListener {
    private lateinit var dataBinding: TxnRulesActivityBinding

    @Inject
    lateinit var reporter: IReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that reporter and viewModelFactory are set
        // before any restored fragment or the lazy view-model delegates below can read them.
        val entryPoint =
            EntryPointAccessors.fromApplication(applicationContext, TransactionsRulesEntryPoint::class.java)
        entryPoint.provideTransactionsRulesComponent()
            .create()
            .inject(this)
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.txn_rules_activity)

        // Only extras holding true under this key open the create/update sheet. Missing extras, a
        // missing key or false all fall through to the run branch, which shows the suggestion
        // sheet.
        intent?.extras?.takeIf {
            it.getBoolean("openRulesDialogFromTxnDetail")
        }?.let {
            val suggestRule = CreateOrUpdateRuleBottomSheetFragment()
            suggestRule.arguments = intent?.extras
            suggestRule.show(supportFragmentManager, this.javaClass.simpleName)
        } ?: run {
            val suggestRule = SuggestRuleBottomSheetFragment()
            suggestRule.arguments = intent?.extras
            suggestRule.show(supportFragmentManager, this.javaClass.simpleName)
        }

        // A LOADED result with data true reports the deletion, and any other LOADED result goes
        // through ruleDeleteFailed. Every state other than LOADING hides the loader and finishes,
        // so an error state also closes the screen but sets no result here.
        transactionRulesViewModel.ruleUpdatedLiveData.observe(this, Observer {
            if (it?.state == DataResource.State.LOADED) {
                if (it.data == true)
                    trackRuleDeleted()
                else {
                    ruleDeleteFailed()
                }

            }
            if (it?.state == DataResource.State.LOADING) {
                dataBinding.loader.visibility = View.VISIBLE
            } else {
                dataBinding.loader.visibility = View.GONE
                finish()
            }
        })
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models are created lazily on first access, so the first access must come after the
     * injection in onCreate.
     */
    val transactionRulesViewModel by viewModels<TransactionRulesViewModel> { viewModelFactory }
    private val transactionsViewModel by viewModels<TransactionsViewModel> { viewModelFactory }

    /**
     * Every outcome of this dialog finishes the activity. Only the secondary action turns
     * suggestions off, while a plain dismiss resets the sheet-dismiss count in
     * TransactionsViewModel instead.
     */
    fun showDismissDialog(parentScreen: String?) {
        val mintDialog = MintDialog(
            this,
            R.string.rule_suggestions,
            R.string.rule_suggestions_subtitle,
            R.string.rule_suggestions_primary_cta,
            R.string.rule_suggestions_secondary_cta
        )
        mintDialog.setActionListener(object : IDialogListener {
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
                reporter.reportEvent(Event("transactionRulesDismissRuleSuggestionsDialogDismissed"))
                transactionsViewModel.resetSuggestRulesSheetDismissCount()
                finish()
            }
        })
        mintDialog.setViewConfigurations(
            ViewConfiguration(R.dimen.font_size_03, R.color.mercury_gray_01),
            ViewConfiguration(R.dimen.font_size_02, R.color.mercury_gray_02),
            ViewConfiguration(textColor = R.color.mercury_green_01),
            ViewConfiguration(textColor = R.color.mint_dark_pink),
        )

        mintDialog.show()
        // The popup-shown event is reported after show(), with parentScreen passed through as its
        // screen, possibly null.
        trackPopupShown(parentScreen)
    }

    fun showDeleteConfirmationDialog(
        transactionRulesEntity: TransactionRulesEntity,
        txnDto: TxnDto?,
    ) {
        // The primary action clears this flag before dismissing, so a later onDismiss leaves the
        // activity open. Closing then depends on the ruleUpdatedLiveData observer registered in
        // onCreate once the delete finishes loading.
        var shouldFinishActivity = true
        val mintDialog = MintDialog(
            this,
            R.string.delete_rule_title,
            R.string.delete_rule_subtitle,
            R.string.delete
        )

        mintDialog.setActionListener(object : IDialogListener {
            override fun onPrimaryCtaAction() {
                reporter.reportEvent(Event("transactionRulesDeleteRuleClicked"))
                transactionRulesViewModel.onClickDeleteRule(transactionRulesEntity, txnDto)
                shouldFinishActivity = false
                mintDialog.dismiss()
            }

            // Intentionally empty, because this dialog is built with only a primary label.
            override fun onSecondaryCtaAction() {
            }

            override fun onDismiss() {
                reporter.reportEvent(Event("transactionRulesDeleteRuleDialogDismissed"))
                mintDialog.dismiss()
                // A cancel or back press with the flag still true closes the screen without
                // setting any result.
                if (shouldFinishActivity) finish()
            }
        })
        mintDialog.setViewConfigurations(
            ViewConfiguration(R.dimen.font_size_03, R.color.mercury_gray_01),
            ViewConfiguration(R.dimen.font_size_02, R.color.mercury_gray_02),
            ViewConfiguration(textColor = R.color.mint_dark_pink),
        )

        mintDialog.show()
        reporter.reportEvent(Event("transactionRulesDeleteRuleDialogShown"))
    }

    /**
     * A failed delete reuses the creation callback, so the caller gets the same result code and
     * the same false extra as for a failed rule creation.
     */
    private fun ruleDeleteFailed() {
        reporter.reportEvent(Event("transactionRulesDeleteRuleError"))
        onRuleCreated(false)
    }

    /**
     * The extra is stored as the String "true" or "false", not as a Boolean, so the receiver must
     * read it as a string. The result code is the app's own TRANSACTION_RULE_CREATION constant
     * rather than RESULT_OK.
     */
    override fun onRuleCreated(ruleCreationSuccess: Boolean) {
        val intent = Intent()
        intent.putExtra("isRulesCreationSuccess", ruleCreationSuccess.toString())
        setResult(TransactionConstants.TRANSACTION_RULE_CREATION, intent)
        finish()
    }

    override fun onFeedbackSubmitClicked() {
        reporter.reportEvent(Event("transactionRulesFtuFeedbackSubmitted"))
        // Only the result code carries meaning here, since no data intent is attached.
        setResult(TransactionConstants.TRANSACTION_RULE_FEEDBACK, null)
        finish()
    }

    /**
     * Reports the completed delete both to the injected reporter and to Segment, using fixed
     * properties that mark the edit_transaction_rule screen and a deleted task status.
     */
    private fun trackRuleDeleted() {
        reporter.reportEvent(Event("transactionRulesDeleteRuleComplete"))
        SegmentInOnePlace.trackEvent(this,
            SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "edit_transaction_rule")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp(
                    "ui_object_detail",
                    "rule|delete"
                ).addProp("task_name", "set_transaction_rules")
                .addProp("task_status", "deleted")
        )
    }

    private fun trackPopupShown(parentScreen: String?) {
        reporter.reportEvent(Event("transactionRulesDismissRuleSuggestionsDialogShown"))
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            parentScreen,
            "button",
            "rules|suggestion_popup_shown"
        )
    }

    /**
     * Unlike trackPopupShown, the screen here is always the fixed value rule_suggestion_popup.
     */
    private fun trackPopupDismissedSuggestionDisabled() {
        reporter.reportEvent(Event("transactionRulesDismissRuleSuggestionsDialogDisableClicked"))
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            "rule_suggestion_popup",
            "button",
            "rules|suggestion_disabled"
        )
    }

    /**
     * Mirrors the disabled event with the action value suggestion_continued, and is sent just
     * before the primary action finishes the activity.
     */
    private fun trackPopupDismissedSuggestionContinued() {
        reporter.reportEvent(Event("transactionRulesDismissRuleSuggestionsDialogContinueClicked"))
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            "rule_suggestion_popup",
            "button",
            "rules|suggestion_continued"
        )
    }
}
