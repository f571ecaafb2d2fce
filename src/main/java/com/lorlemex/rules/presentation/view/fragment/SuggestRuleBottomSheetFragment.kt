/*
 * Shows a bottom sheet that offers to change one transaction's merchant or category, either for
 * that transaction alone or as a rule for all matching ones. onCreateView loads the transaction by
 * id from the arguments into a working TxnDto copy. The title's clickable span opens a merchant or
 * category picker. setMerchant and setCategory, called from outside this class, edit the copy, set
 * the updated flags and redraw the title. The two buttons send the copy through onClickAction to
 * the activity-scoped TransactionsViewModel, and the observer from onViewCreated reads
 * txnUpdatedLiveData to report the outcome, reset state and close the sheet or hand off to the
 * activity.
 */
package com.lorlemex.rules.presentation.view.fragment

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
import androidx.lifecycle.Observer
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
import com.lorlemex.rules.R
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.databinding.SuggestRuleBottomsheetBinding
import com.lorlemex.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.rules.presentation.viewmodel.TransactionsViewModel

import dagger.hilt.android.EntryPointAccessors

import java.text.MessageFormat

import javax.inject.Inject

class SuggestRuleBottomSheetFragment : BaseRuleBottomSheetFragment() {
    private lateinit var dataBinding: SuggestRuleBottomsheetBinding
    /**
     * Set when setMerchant receives a description different from the current one. Along with
     * categoryUpdated, it decides whether "just this transaction" needs a request at all, and it
     * is passed to the analytics calls.
     */
    private var merchantUpdated: Boolean = false
    private var categoryUpdated: Boolean = false
    /**
     * Set by onClickAction for UPDATE_TRANSACTION and cleared by closeDialog. It makes closeDialog
     * take the dismissal path instead of reporting a rule creation result.
     */
    private var justThisTxnClicked: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var txnDao: TxnDao

    @Inject
    lateinit var categoryDao: CategoryDao

    @Inject
    lateinit var getCategoryDialogHelper: IGetCategoryDialogHelper

    @Inject
    lateinit var reporter: IReporter

    /**
     * Both view models are scoped to the hosting activity, so the update result observed here
     * comes from the same instance that onClickAction calls.
     */
    private val transactionsViewModel: TransactionsViewModel by activityViewModels { viewModelFactory }
    private val transactionRulesViewModel: TransactionRulesViewModel by activityViewModels { viewModelFactory }

    /**
     * Working copy that the pickers and buttons act on. It stays null when the fragment has no
     * arguments bundle.
     */
    private var txnDto: TxnDto? = null
    /**
     * Read from the "merchantUpdated" argument. When true, the title makes the category clickable
     * and opens the category dialog; otherwise the merchant name is clickable and opens the
     * merchant dialog.
     */
    private var shouldModifyCategory = false

    override fun onAttach(context: Context) {
        val appContext = context.applicationContext
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            appContext,
            TransactionsRulesEntryPoint::class.java
        )

        // Injection runs before super.onAttach, so every @Inject field, including the factory used
        // by the lazy view model delegates, is set before any later lifecycle step reads it.
        hiltEntryPoint.provideTransactionsRulesComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.suggest_rule_bottomsheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Bundle.getLong returns 0 for a missing key, so the lookup is skipped only when the
        // arguments bundle itself is null.
        val txnId = arguments?.getLong("txnId")

        txnId?.let {
            val receivedTransaction = txnDao.getDto(it)
            // Edits are made on a fresh DTO filled from the loaded one, and the id is assigned
            // explicitly after the copy so the copy points at the same record.
            txnDto = txnDao.createDto()
            txnDao.doCopyDto(receivedTransaction, txnDto)
            txnDto?.id = receivedTransaction.id
        }

        shouldModifyCategory = arguments?.getBoolean("merchantUpdated") ?: false
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.suggest_rule_bottomsheet, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each result pairs a success flag with the intent that produced it. A null result counts
        // as failure with no intent, so neither branch runs.
        transactionsViewModel.txnUpdatedLiveData.observe(
            viewLifecycleOwner,
            Observer { result ->
                val success = result?.first ?: false
                val userIntentType = result?.second
                if (userIntentType == IClickItemListener.UserIntentType.UPDATE_TRANSACTION) {
                    if (success) {
                        trackJustThisTxnClick(merchantUpdated, categoryUpdated)
                        reporter.reportEvent(
                            Event("transactionUpdateSuccess")
                        )
                    } else {
                        reporter.reportEvent(
                            Event("transactionUpdateError")
                        )
                    }

                    // The flags are cleared only after an UPDATE_TRANSACTION result; the
                    // CREATE_RULE branch leaves them as they are.
                    merchantUpdated = false
                    categoryUpdated = false
                    closeDialog(success)
                } else if (userIntentType == IClickItemListener.UserIntentType.CREATE_RULE) {
                    if (success) {
                        trackRuleCreation(merchantUpdated, categoryUpdated, "set_transaction_rule", "rule|applied", "completed")
                    }
                    // A first-time rules user who has just created a rule gets the feedback dialog
                    // instead of closeDialog. The flag is then cleared so later successes take the
                    // normal path.
                    if (success && transactionRulesViewModel.isRulesFtuUser) {
                        val origin = arguments?.getString("parent")
                        reporter.reportEvent(
                            Event("transactionRulesSuggestRulesRuleCreationSuccess").addProp("origin", origin)
                        )
                        dismiss()
                        showFeedbackDialog(arguments?.getString("parent"))
                        transactionRulesViewModel.isRulesFtuUser = false
                    } else {
                        closeDialog(success)
                    }
                }
            }
        )
    }

    override fun initialise() {
        setSuggestRuleTitle(txnDto?.description, txnDto?.categoryName)
        val formattedSubtitle = getString(R.string.suggest_rule_subtitle_postfix)
        val suggestSubtitle =
            MessageFormat.format(formattedSubtitle, txnDto?.categoryName)
        dataBinding.suggestRuleSubtitle.text =
            getString(R.string.suggest_rule_subtitle_prefix) + suggestSubtitle

        // "Just this transaction" maps to UPDATE_TRANSACTION, and "apply to all" below maps to
        // CREATE_RULE. Both pass the working copy, not the stored transaction.
        dataBinding.justThisTxn.setOnClickListener {
            reporter.reportEvent(Event("transactionRulesJustThisTxnClicked"))
            onClickAction(txnDto, IClickItemListener.UserIntentType.UPDATE_TRANSACTION)
        }
        dataBinding.applyToAllTxn.setOnClickListener {
            reporter.reportEvent(Event("transactionRulesApplyToAllTxnsClicked"))
            onClickAction(txnDto, IClickItemListener.UserIntentType.CREATE_RULE)
        }

        val origin = arguments?.getString("parent")
        sendContentViewed(origin)
        reporter.reportEvent(Event("transactionRulesSuggestRulesSheetViewed").addProp("origin", origin))
    }

    /**
     * Runs when the user cancels the sheet. Besides the analytics, it enters the same dismissal
     * flow as closeDialog, which may finish the activity.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        trackRuleCreationCancelled("set_transaction_rule")
        val origin = arguments?.getString("parent")
        reporter.reportEvent(Event("transactionRulesSuggestRulesSheetDismissed").addProp("origin", origin))
        suggestRulesSheetDismissed()
    }

    /**
     * Hides the loader first, then either runs the dismissal flow for the single-transaction path
     * or reports the rule result. For example, success true builds
     * "transactionRulesSuggestRulesRuleCreationSuccess" and calls onRuleCreated(true) on the
     * activity.
     */
    private fun closeDialog(success: Boolean) {
        showLoader(false, dataBinding.loader, dataBinding.rulesSheet)
        if (justThisTxnClicked) {
            suggestRulesSheetDismissed()
            justThisTxnClicked = false
        } else {
            val origin = arguments?.getString("parent")
            reporter.reportEvent(
                Event("transactionRulesSuggestRulesRuleCreation${if (success) "Success" else "Error"}")
                    .addProp("origin", origin)
            )
            (activity as? TransactionRulesActivity)?.onRuleCreated(success)
        }
    }

    private fun setSuggestRuleTitle(txnDescription: String?, txnCategoryName: String?) {
        val resultTitle = SpannableStringBuilder()

        // Long merchant names are shortened to their first and last characters
        var merchantName = txnDescription ?: ""
        // Only names longer than 18 characters are cut. A 20-character name becomes its first 8
        // characters, "...", and its last 7, which is 18 characters in total; a name of exactly 18
        // stays whole.
        if (merchantName.length > 18)
            merchantName = merchantName.take(8) + "..." + merchantName.takeLast(7)

        // The title is built from three spans: black prefix, green clickable value, black postfix.
        // In category mode, the merchant name fills both formatted parts and the category is
        // clickable. In merchant mode, the prefix is fixed, the merchant is clickable and the
        // category fills the postfix.
        if (shouldModifyCategory) {
            appendToSpannableString(
                SpannableString(
                    MessageFormat.format(
                        getString(R.string.suggest_rule_title_prefix_category),
                        merchantName
                    )
                ),
                color = R.color.mint_black,
                spannableStringBuilder = resultTitle
            )

            val categoryTitle = SpannableString(txnCategoryName)
            // The clickable span covers the whole inserted value, so a tap anywhere on it opens
            // the picker.
            categoryTitle.setSpan(getClickableSpan(), 0, categoryTitle.length, 0)
            appendToSpannableString(
                categoryTitle,
                color = R.color.mercury_green_01,
                spannableStringBuilder = resultTitle
            )

            appendToSpannableString(
                SpannableString(
                    MessageFormat.format(
                        getString(R.string.suggest_rule_title_postfix_category),
                        merchantName
                    )
                ),
                color = R.color.mint_black,
                spannableStringBuilder = resultTitle
            )
        } else {
            appendToSpannableString(
                SpannableString(resources.getString(R.string.suggest_rule_title_prefix_merchant)),
                color = R.color.mint_black,
                spannableStringBuilder = resultTitle
            )

            val merchantNameTitle = SpannableString(merchantName)
            merchantNameTitle.setSpan(getClickableSpan(), 0, merchantNameTitle.length, 0)
            appendToSpannableString(
                merchantNameTitle,
                color = R.color.mercury_green_01,
                spannableStringBuilder = resultTitle
            )

            appendToSpannableString(
                SpannableString(
                    MessageFormat.format(
                        getString(R.string.suggest_rule_title_postfix_merchant),
                        txnCategoryName
                    )
                ),
                color = R.color.mint_black,
                spannableStringBuilder = resultTitle
            )
        }

        dataBinding.suggestRuleTitle.setText(resultTitle, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        dataBinding.suggestRuleTitle.movementMethod = LinkMovementMethod.getInstance()

        // The subtitle is rebuilt along with the title, so a category change from setCategory also
        // updates the subtitle text.
        val suggestSubtitle = MessageFormat.format(
            getString(R.string.suggest_rule_subtitle_postfix),
            txnCategoryName
        )
        dataBinding.suggestRuleSubtitle.text =
            getString(R.string.suggest_rule_subtitle_prefix) + suggestSubtitle
    }

    private fun appendToSpannableString(
        spannableString: SpannableString,
        @ColorRes color: Int,
        spannableStringBuilder: SpannableStringBuilder
    ) {
        // If the fragment is detached, context is null and the text is still appended, just
        // without the colour span.
        context?.let {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, color)),
                0,
                spannableString.length,
                0
            )
        }
        spannableStringBuilder.append(spannableString)
    }

    private fun getClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(textView: View) {
                val dialog = getCategoryDialogHelper.dialog
                // The dialog class follows shouldModifyCategory: the merchant dialog when false,
                // the helper's category dialog when true. "set_transaction_rule" is passed along
                // with it.
                MintUtils.showDialog(
                    this@SuggestRuleBottomSheetFragment,
                    if (!shouldModifyCategory) MerchantDialogMercury::class.java else dialog,
                    "set_transaction_rule"
                )
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                // Forces an underline on top of the default link drawing so the clickable part
                // stands out.
                textPaint.isUnderlineText = true
            }
        }
    }

    override fun onClickAction(
        transactionRulesEntity: TransactionRulesEntity,
        userIntentType: IClickItemListener.UserIntentType
    ) {
    }

    /**
     * The loader is shown before either branch and hidden again only in closeDialog. For
     * CREATE_RULE, the copy is marked as linked to a rule before it is sent.
     */
    override fun onClickAction(txn: TxnDto?, userIntentType: IClickItemListener.UserIntentType) {
        showLoader(true, dataBinding.loader, dataBinding.rulesSheet)
        when (userIntentType.value) {
            IClickItemListener.UserIntentType.CREATE_RULE.value -> {
                txn?.isLinkedToRule = true
                transactionsViewModel.onClickAction(txn, userIntentType)
            }

            IClickItemListener.UserIntentType.UPDATE_TRANSACTION.value -> {
                justThisTxnClicked = true
                // With nothing changed, no request is sent and closeDialog(false) runs. Because
                // justThisTxnClicked is already true, this goes through the dismissal flow and
                // reports no error.
                if (merchantUpdated || categoryUpdated) {
                    transactionsViewModel.onClickAction(txn, userIntentType)
                } else {
                    trackJustThisTxnClick(merchantUpdated, categoryUpdated)
                    reporter.reportEvent(Event("transactionRulesJustThisTxnClickedRestCallNotNeeded"))
                    closeDialog(false)
                }
            }
        }
    }

    private fun suggestRulesSheetDismissed() {
        // The dismissal is recorded in the view model before shouldShowSuggestRulesDismissPopUp is
        // asked. If the pop-up is due, the sheet closes and the activity shows its dismiss dialog
        // with the origin; otherwise the activity finishes.
        transactionsViewModel.suggestRulesSheetDismissed()
        if (transactionsViewModel.shouldShowSuggestRulesDismissPopUp()) {
            dismiss()
            (activity as? TransactionRulesActivity)?.showDismissDialog(arguments?.getString("parent"))
        } else {
            activity?.finish()
        }
    }

    override fun getTransaction(): TxnDto {
        // The cast throws when no transaction was loaded, so callers depend on a txnId argument
        // having been supplied.
        return txnDto as TxnDto
    }

    override fun setCategory(categoryName: String?, categoryId: Long, categoryFamily: CategoryDto.CategoryFamily?) {
        // Choosing the same category id again changes nothing, so categoryUpdated stays false. The
        // title is redrawn with the new name before the copy's fields are updated.
        if (txnDto == null || categoryId != txnDto?.categoryId) {
            setSuggestRuleTitle(txnDto?.description, categoryName)
            txnDto?.categoryId = categoryId
            txnDto?.categoryName = categoryName
            txnDto?.categoryFamily = categoryFamily
            categoryUpdated = true
        }
    }

    override fun setMerchant(merchantInfo: SimpleMerchantInfo?) {
        // A null merchantInfo gives a null description. That counts as a change whenever the
        // current description is non-null.
        val description = merchantInfo?.merchantName
        if (description != txnDto?.description) {
            setSuggestRuleTitle(description, txnDto?.categoryName)
            txnDto?.description = description
            merchantUpdated = true
        }
    }

    override fun onSubCategoryEdited(changedSubcategoryId: Long) {
        // Only the title is redrawn with the name looked up from categoryDao; the copy's
        // categoryName keeps its earlier value.
        if (txnDto != null && changedSubcategoryId == txnDto?.categoryId) {
            val categoryName = categoryDao.getCategoryNameForId(changedSubcategoryId)
            setSuggestRuleTitle(txnDto?.description, categoryName)
        }
    }

    override fun onSubCategoryDeleted(deletedSubcategoryId: Long) {
        // If the transaction's current subcategory is deleted, the view model is asked to refetch
        // and the activity is finished, ending the flow.
        if (txnDto != null && deletedSubcategoryId == txnDto?.categoryId) {
            transactionsViewModel.refetchTransactionData()
            activity?.finish()
        }
    }

    private fun sendContentViewed(previousScreen: String?) {
        // Records the content-viewed analytics event for the sheet, with the origin argument as
        // the previous screen.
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
}
