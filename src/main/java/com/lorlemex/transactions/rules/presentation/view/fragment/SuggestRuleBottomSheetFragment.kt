/*
 * Shows a bottom sheet for one stored transaction, offering either to update only that transaction
 * or to create a rule from its merchant and category. onCreateView loads the transaction by the
 * "txnId" argument into a working copy. A tappable part of the title opens a category or merchant
 * picker, and setCategory or setMerchant then edits the copy and raises a change flag. Button taps
 * go through onClickAction to the activity-scoped TransactionsViewModel. Its txnUpdatedLiveData
 * result is observed to report events and close through closeDialog, which either ends the flow
 * via suggestRulesSheetDismissed or tells TransactionRulesActivity the rule outcome.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper
import com.lorlemex.core.txn.MerchantDialogMercury
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.SimpleMerchantInfo
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.SuggestRuleBottomsheetBinding
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel

import dagger.hilt.android.EntryPointAccessors

import java.text.MessageFormat

import javax.inject.Inject

class SuggestRuleBottomSheetFragment: BaseRuleBottomSheetFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var txnDao: TxnDao

    @Inject
    lateinit var categoryDao: CategoryDao

    @Inject
    lateinit var reporter: IReporter

    @Inject
    lateinit var getCategoryDialogHelper: IGetCategoryDialogHelper

    /**
     * Scoped to the host activity, so this fragment and the activity share one instance and its
     * txnUpdatedLiveData results reach this observer.
     */
    private val transactionsViewModel: TransactionsViewModel by activityViewModels {
        viewModelFactory
    }

    private val transactionRulesViewModel: TransactionRulesViewModel by activityViewModels {
        viewModelFactory
    }

    private lateinit var dataBinding: SuggestRuleBottomsheetBinding
    private var txnDto: TxnDto? = null
    /**
     * Taken from the "merchantUpdated" argument. When true, the title highlights the category and
     * its span opens the category picker; otherwise the description is highlighted and the span
     * opens MerchantDialogMercury.
     */
    private var shouldModifyCategory: Boolean = false
    /**
     * Set by setMerchant and setCategory, and reset after an UPDATE_TRANSACTION result. Together
     * they decide whether "just this transaction" needs a server update at all.
     */
    private var merchantUpdated = false
    private var categoryUpdated = false
    /**
     * Marks that the current request came from the "just this transaction" button, so closeDialog
     * takes the dismissal path instead of reporting rule creation.
     */
    private var justThisTxnClicked = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so txnDao and the other lateinit fields are ready
        // before onCreateView reads them.
        val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, TransactionsRulesEntryPoint::class.java)
        entryPoint.provideTransactionsRulesComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int = R.layout.suggest_rule_bottomsheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.run {
            // Bundle.getLong returns 0 when the key is absent.
            val txnId = getLong("txnId")
            // Work on a copy so the stored transaction stays untouched until the user confirms
            val tempTxnDto = txnDao.getDto(txnId)
            txnDto = txnDao.createDto()
            txnDao.doCopyDto(tempTxnDto, txnDto)
            // The id is set from the stored record, so later updates made from the copy refer to
            // the same transaction.
            txnDto?.id = tempTxnDto.id

            shouldModifyCategory = containsKey("merchantUpdated") && getBoolean("merchantUpdated")
        }

        dataBinding = DataBindingUtil.inflate(inflater, R.layout.suggest_rule_bottomsheet, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pair's first value is the success flag and its second is the intent that caused the
        // update; a null pair counts as failure.
        transactionsViewModel.txnUpdatedLiveData.observe(viewLifecycleOwner) {
            val txnUpdated = it?.first ?: false
            if (it?.second == IClickItemListener.UserIntentType.UPDATE_TRANSACTION) {
                if (txnUpdated) {
                    trackJustThisTxnClick(merchantUpdated, categoryUpdated)

                    reporter.reportEvent(
                        Event("transactionUpdateSuccess")
                    )
                } else {
                    reporter.reportEvent(
                        Event("transactionUpdateError")
                    )
                }

                // Cleared so a later edit in the same sheet starts without stale change flags.
                merchantUpdated = false
                categoryUpdated = false
                closeDialog(txnUpdated)
            } else if (it?.second == IClickItemListener.UserIntentType.CREATE_RULE)
                if (txnUpdated) {
                    trackRuleCreation(merchantUpdated, categoryUpdated, "set_transaction_rule", "rule|applied", "completed")

                    // For a first-time rules user, the sheet is dismissed and a feedback dialog is
                    // shown instead of closeDialog. The flag is then cleared, so this path runs at
                    // most once per view model.
                    if (transactionRulesViewModel.isRulesFtuUser) {
                        val parentView = arguments?.getString("parent")
                        reporter.reportEvent(
                            Event("transactionRulesSuggestRulesRuleCreationSuccess")
                                .addProp("origin", parentView)
                        )

                        dismiss()

                        showFeedbackDialog(arguments?.getString("parent"))
                        transactionRulesViewModel.isRulesFtuUser = false
                    } else {
                        closeDialog(txnUpdated)
                    }
                } else {
                    closeDialog(txnUpdated)
                }
        }
    }

    override fun initialise() {
        setSuggestRuleTitle(txnDto?.description, txnDto?.categoryName)

        val txnCategory = MessageFormat.format(getString(R.string.suggest_rule_subtitle_postfix), txnDto?.categoryName)

        val subtitleText = getString(R.string.suggest_rule_subtitle_prefix) + txnCategory
        dataBinding.suggestRuleSubtitle.text = subtitleText

        dataBinding.justThisTxn.setOnClickListener {
            reporter.reportEvent(
                Event("transactionRulesJustThisTxnClicked")
            )

            // Passes this fragment's working copy, which holds any picker edits, rather than the
            // stored record.
            this.onClickAction(
                this.txnDto,
                IClickItemListener.UserIntentType.UPDATE_TRANSACTION
            )
        }

        dataBinding.applyToAllTxn.setOnClickListener {
            reporter.reportEvent(
                Event("transactionRulesApplyToAllTxnsClicked")
            )

            this.onClickAction(
                this.txnDto,
                IClickItemListener.UserIntentType.CREATE_RULE
            )
        }

        val parentView = arguments?.getString("parent")
        sendContentViewed(
            previousScreen = parentView,
        )

        reporter.reportEvent(
            Event("transactionRulesSuggestRulesSheetViewed")
                .addProp("origin", parentView)
        )
    }

    /**
     * Runs when the user cancels the sheet without choosing an action, for example by back press
     * or touching outside. It ends with the same dismissal handling used by the "just this
     * transaction" path.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        trackRuleCreationCancelled("set_transaction_rule")

        val parentView = arguments?.getString("parent")
        reporter.reportEvent(
            Event("transactionRulesSuggestRulesSheetDismissed")
                .addProp("origin", parentView)
        )
        suggestRulesSheetDismissed()
    }

    /**
     * The rule-entity overload does nothing in this sheet; only the TxnDto overload is used.
     */
    override fun onClickAction(transactionRulesEntity: TransactionRulesEntity, userIntentType: IClickItemListener.UserIntentType) {}

    override fun onClickAction(txnDto: TxnDto?, userIntentType: IClickItemListener.UserIntentType) {
        showLoader(
            true,
            dataBinding.loader,
            dataBinding.rulesSheet
        )

        // Branches on the intent's value rather than on the enum constant itself; other values
        // leave the loader showing.
        when (userIntentType.value) {
            IClickItemListener.UserIntentType.CREATE_RULE.value -> {
                // The copy is flagged as linked to a rule before it is handed to the view model.
                txnDto?.setIsLinkedToRule(true)
                transactionsViewModel.onClickAction(txnDto, userIntentType)
            }
            IClickItemListener.UserIntentType.UPDATE_TRANSACTION.value -> {
                justThisTxnClicked = true
                // Nothing was edited, so there is nothing to send to the server
                if (!merchantUpdated && !categoryUpdated) {
                    trackJustThisTxnClick(false, false)
                    reporter.reportEvent(
                        Event("transactionRulesJustThisTxnClickedRestCallNotNeeded")
                    )
                    closeDialog(false)
                } else {
                    transactionsViewModel.onClickAction(txnDto, userIntentType)
                }
            }
        }
    }

    /**
     * Hides the loader, then either runs the dismissal flow for "just this transaction" or reports
     * the rule outcome. The reported event name is built from the result, e.g. true gives
     * "transactionRulesSuggestRulesRuleCreationSuccess", and the result is also passed to
     * TransactionRulesActivity when that is the host.
     */
    private fun closeDialog(ruleCreationSuccess: Boolean) {
        showLoader(
            false,
            dataBinding.loader,
            dataBinding.rulesSheet
        )

        if (justThisTxnClicked) {
            suggestRulesSheetDismissed()
            // Cleared so a later rule creation from the same sheet is reported as such.
            justThisTxnClicked = false
        } else {
            val parentView = arguments?.getString("parent")
            reporter.reportEvent(
                Event("transactionRulesSuggestRulesRuleCreation${if (ruleCreationSuccess) "Success" else "Error"}")
                    .addProp("origin", parentView)
            )

            (activity as? TransactionRulesActivity)?.onRuleCreated(ruleCreationSuccess)
        }
    }

    /**
     * Builds the title from three coloured spans, with only the middle one clickable. Category
     * mode formats both prefix and postfix with the description and makes the category clickable.
     * Merchant mode makes the description clickable and formats the postfix with the category
     * name.
     */
    private fun setSuggestRuleTitle(txnDescription: String?, txnCategoryName: String?) {
        val stringSpannable = SpannableStringBuilder()

        var description = txnDescription ?: ""
        var title: SpannableString
        // Shorten long descriptions to their first 8 and last 7 characters
        if (description.length > 18) {
            // Example: "GROCERY STORE NUMBER 1234" (25 chars) becomes "GROCERY " + "..." + "ER
            // 1234" = "GROCERY ...ER 1234" (18 chars). A description of exactly 18 chars is kept
            // as is.
            description = description.take(8) + "..." + description.takeLast(7)
        }

        if (shouldModifyCategory) {
            title = SpannableString(MessageFormat.format(getString(R.string.suggest_rule_title_prefix_category), description))
            appendToSpannableString(title, R.color.mint_black, stringSpannable)

            title = SpannableString(txnCategoryName)
            title.setSpan(getClickableSpan(), 0, title.length, 0)
            appendToSpannableString(title, R.color.mercury_green_01, stringSpannable)

            title = SpannableString(MessageFormat.format(getString(R.string.suggest_rule_title_postfix_category), description))
            appendToSpannableString(title, R.color.mint_black, stringSpannable)
        } else {
            title = SpannableString(resources.getString(R.string.suggest_rule_title_prefix_merchant))
            appendToSpannableString(title, R.color.mint_black, stringSpannable)

            title = SpannableString(description)
            title.setSpan(getClickableSpan(), 0, title.length, 0)
            appendToSpannableString(title, R.color.mercury_green_01, stringSpannable)

            title = SpannableString(MessageFormat.format(getString(R.string.suggest_rule_title_postfix_merchant), txnCategoryName))
            appendToSpannableString(title, R.color.mint_black, stringSpannable)
        }

        dataBinding.suggestRuleTitle.setText(stringSpannable, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        dataBinding.suggestRuleTitle.movementMethod = LinkMovementMethod.getInstance()

        // The subtitle is rebuilt here because callers pass a new category name after a pick or
        // rename.
        val txnCategory = MessageFormat.format(getString(R.string.suggest_rule_subtitle_postfix), txnCategoryName)
        val subtitleText = getString(R.string.suggest_rule_subtitle_prefix) + txnCategory

        dataBinding.suggestRuleSubtitle.text = subtitleText
    }

    private fun appendToSpannableString(
        spannableString: SpannableString,
        @ColorRes color: Int,
        stringSpannable: SpannableStringBuilder
    ) {
        // If the fragment has no context, the colour span is skipped, but the text is still
        // appended.
        context?.let { context ->
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, color)),
                0,
                spannableString.length,
                0
            )
        }

        stringSpannable.append(spannableString)
    }

    /**
     * A new span is created for each title build. It opens the picker chosen by
     * shouldModifyCategory, with this fragment passed as the dialog's owner.
     */
    private fun getClickableSpan() = object : ClickableSpan() {
        override fun onClick(textView: View) {
            val categoryDialog = getCategoryDialogHelper.getDialog()

            MintUtils.showDialog(
                this@SuggestRuleBottomSheetFragment,
                if (shouldModifyCategory) categoryDialog else MerchantDialogMercury::class.java,
                "set_transaction_rule",
            )
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            // Underlined so the tappable segment stands out from the plain black text around it.
            textPaint.isUnderlineText = true
        }
    }

    /**
     * The view model is told of the dismissal first, so its popup decision can take this dismissal
     * into account. Either the dismiss popup is shown over the activity or the activity is
     * finished.
     */
    private fun suggestRulesSheetDismissed() {
        transactionsViewModel.suggestRulesSheetDismissed()
        if (transactionsViewModel.shouldShowSuggestRulesDismissPopUp()) {
            dismiss()
            (activity as? TransactionRulesActivity)?.showDismissDialog(arguments?.getString("parent"))
        } else {
            activity?.finish()
        }
    }

    /**
     * Sends a content-viewed event with the screen the sheet was opened from as the previous
     * screen.
     */
    private fun sendContentViewed(previousScreen: String?) {
        SegmentInOnePlace.trackContentViewedV3(
            context,
            "transactions",
            "set_transaction_rule",
            "screen",
            null,
            "set_transaction_rules",
            "started",
            previousScreen
        )
    }

    /**
     * Requires onCreateView to have loaded the transaction; a null txnDto makes the cast throw.
     */
    override fun getTransaction(): TxnDto = txnDto as TxnDto

    /**
     * Picking the category already on the copy (same id) changes nothing. If txnDto is null, the
     * title is still rebuilt and categoryUpdated is still set, but no fields are written.
     */
    override fun setCategory(name: String?, id: Long, categoryFamily: CategoryDto.CategoryFamily?) {
        if (txnDto == null || id != txnDto?.categoryId) {
            setSuggestRuleTitle(txnDto?.description, name)
            txnDto?.apply {
                categoryId = id
                categoryName = name
                this.categoryFamily = categoryFamily
            }
            categoryUpdated = true
        }
    }

    /**
     * Compared by name against the copy's description. A null merchantInfo counts as a change
     * whenever the description is non-null, and it clears the description.
     */
    override fun setMerchant(merchantInfo: SimpleMerchantInfo?) {
        if (merchantInfo?.merchantName != txnDto?.description) {
            setSuggestRuleTitle(merchantInfo?.merchantName, txnDto?.categoryName)
            txnDto?.description = merchantInfo?.merchantName
            merchantUpdated = true
        }
    }

    /**
     * A rename of the category in use only refreshes the title; the copy's categoryName keeps its
     * old value.
     */
    override fun onSubCategoryEdited(changedSubcategoryId: Long) {
        if (txnDto != null && changedSubcategoryId == txnDto?.categoryId) {
            val changedCategoryName =
                categoryDao.getCategoryNameForId(changedSubcategoryId)
            setSuggestRuleTitle(txnDto?.description, changedCategoryName)
        }
    }

    /**
     * If the category in use is deleted, the transaction data is fetched again and the whole
     * activity closes, since the copy now points at a missing category.
     */
    override fun onSubCategoryDeleted(deletedSubcategoryId: Long) {
        if (txnDto != null && deletedSubcategoryId == txnDto?.categoryId) {
            transactionsViewModel.refetchTransactionData()
            activity?.finish()
        }
    }
}
