/*
 * Shows a bottom sheet for creating, editing or deleting a transaction rule, or for changing one
 * transaction. Two boolean arguments select between a transaction-detail flow and a manage-rules
 * flow. In the transaction flow the transaction is loaded from TxnDao into a working TxnDto, and
 * the merchant and category pickers edit that object through setMerchant and setCategory. In the
 * manage-rules flow the rule arrives through the activity-shared TransactionRulesViewModel, and
 * each edit rebuilds transactionRulesEntity. The categoryUpdated and merchantUpdated flags decide
 * which request onClickAction sends, and txnUpdatedLiveData returns the outcome, which drives
 * analytics and closing.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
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
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.SimpleMerchantInfo
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.CreteEditRuleBottomsheetBinding
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener.UserIntentType
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.ui.UiUtils

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

class CreateOrUpdateRuleBottomSheetFragment : BaseRuleBottomSheetFragment() {

    /**
     * Assigned in onCreateView, so every view access in initialise and the callbacks assumes the
     * view was created first.
     */
    private lateinit var dataBinding: CreteEditRuleBottomsheetBinding
    @Inject
    lateinit var reporter: IReporter

    /**
     * Becomes true only when a picked category differs from the current one. It is reset only
     * after an UPDATE_TRANSACTION result.
     */
    private var categoryUpdated = false
    /**
     * Becomes true only when a picked merchant name differs from the current one. It selects
     * CREATE_RULE or UPDATE_RULE over CREATE_RULE_RESET_TXN in onClickAction.
     */
    private var merchantUpdated = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so a rule selected elsewhere in the host reaches this sheet. The
     * delegate is lazy, so viewModelFactory must already be injected on first access.
     */
    private val transactionRulesViewModel: TransactionRulesViewModel by activityViewModels {
        viewModelFactory
    }
    private val transactionsViewModel: TransactionsViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Injection runs before super.onAttach, so reporter, the DAOs and the factory are set before
     * any lifecycle code can read them.
     */
    override fun onAttach(context: Context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            TransactionsRulesEntryPoint::class.java
        )
            .provideTransactionsRulesComponent()
            .create()
            .inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var txnDao: TxnDao

    @Inject
    lateinit var categoryDao: CategoryDao

    @Inject
    lateinit var getCategoryDialogHelper: IGetCategoryDialogHelper

    /**
     * The working copy edited by the pickers. It stays null in the manage-rules flow and when
     * there are no arguments, and getTransaction then builds a transaction from the rule.
     */
    private var txnDto: TxnDto? = null
    /**
     * Assigned only when a linked transaction has a description rule id, or when
     * ruleSelectedLiveData emits. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var transactionRulesEntity: TransactionRulesEntity

    override fun getLayoutId() = R.layout.crete_edit_rule_bottomsheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.crete_edit_rule_bottomsheet, container, false
        )
        return dataBinding.root
    }

    /**
     * Sets up content, listeners and analytics in order. The loader stays visible while the
     * transaction is read.
     */
    override fun initialise() {
        showLoader(true, dataBinding.loader, dataBinding.rulesSheet)
        if (isFromTxnDetailFlow()) {
            // Bundle.getLong gives 0 when the key is missing, so txnId is null only when the
            // fragment has no arguments at all.
            val txnId = arguments?.getLong("txnId")
            txnId?.let {
                val txnDtoFromDb = txnDao.getDto(it)
                // The icon is looked up by parent category. The default drawable is used only when
                // the fragment has no context.
                val categoryIcon = context?.let { context ->
                    CommonUtil.getIconForCategory(
                        txnDtoFromDb.parentCategoryId,
                        context
                    )
                } ?: R.drawable.category_icon_20

                // A linked transaction without a description rule id has no rule to delete, so the
                // secondary button is hidden. Otherwise a rule entity is built whose category id
                // is prefixed; for user 42 and category 7 it becomes "42_7".
                if (txnDtoFromDb?.isLinkedToRule == true) {
                    if (txnDtoFromDb.transactionDescriptionRuleId == null)
                        dataBinding.secondaryCta.visibility = View.GONE
                    else {
                        transactionRulesEntity = TransactionRulesEntity(
                            id = txnDtoFromDb.transactionDescriptionRuleId!!,
                            newDescription = txnDtoFromDb.description,
                            newCategoryId = getCategoryId(txnDtoFromDb.categoryId),
                            newCategoryName = txnDtoFromDb.categoryName,
                            newCategoryIcon = categoryIcon,
                            type = "TransactionDescriptionRule",
                            filterCriteriaDescription = txnDtoFromDb.mintDescription
                        )
                    }
                }

                dataBinding.descriptionSubtitle.text = txnDtoFromDb.mintDescription
                dataBinding.merchantName.text = txnDtoFromDb.description
                setIconForImageView(
                    context,
                    txnDtoFromDb.description,
                    dataBinding.merchantIcon
                )
                dataBinding.categoryName.text = txnDtoFromDb.categoryName
                dataBinding.categoryIcon.setImageResource(categoryIcon)
                // txnDto is a separate object from the loaded one. It gets the same id and is
                // filled through doCopyDto, and later picker edits go to this object.
                txnDto = txnDao.createDto()
                txnDto?.id = txnDtoFromDb.id
                txnDao.doCopyDto(txnDtoFromDb, txnDto)
            }
        }

        // The binding variable is true for a linked transaction or for any rule opened from manage
        // rules.
        dataBinding.isEditRuleFlow = (txnDto?.isLinkedToRule == true || isFromManageRulesFlow())

        dataBinding.merchantLayout.setOnClickListener {
            val render = if (txnDto?.isLinkedToRule == true)
                "edit_transaction_rule" else "set_transaction_rule"
            MintUtils.showDialog(this, MerchantDialogMercury::class.java, render)
            trackChangeMerchantOrCategoryClick("goto|merchant")
        }

        // Writes into the fragment's own arguments, so later readers of "hideTransactionSettings"
        // see true.
        if (isFromManageRulesFlow()) {
            arguments?.putBoolean("hideTransactionSettings", true)
        }
        dataBinding.categoryLayout.setOnClickListener {
            var render = "set_transaction_rule"
            if (txnDto?.isLinkedToRule == true)
                render = "edit_transaction_rule"
            MintUtils.showDialog(this, getCategoryDialogHelper.getDialog(), render)
            trackChangeMerchantOrCategoryClick("goto|category_picker")
        }

        // LiveData passes its latest value to a new observer, so a rule selected before the sheet
        // opened is shown at once. This observer also hides the loader once the rule is in place.
        transactionRulesViewModel.ruleSelectedLiveData.observe(viewLifecycleOwner) {
            transactionRulesEntity = it
            dataBinding.apply {
                descriptionSubtitle.text = it.filterCriteriaDescription
                merchantName.text = it.newDescription
                setIconForImageView(
                    context,
                    it.newDescription,
                    dataBinding.merchantIcon
                )
                categoryName.text = it.newCategoryName
                categoryIcon.setImageResource(it.newCategoryIcon)
                showLoader(false, dataBinding.loader, dataBinding.rulesSheet)
            }
        }

        // The pair's first value is success and its second is the intent that was sent. A null
        // pair counts as failure and falls to the else branch, which finishes the activity.
        transactionsViewModel.txnUpdatedLiveData.observe(viewLifecycleOwner) {
            val createUpdateRule = it?.first ?: false
            when (it?.second) {
                UserIntentType.UPDATE_TRANSACTION -> {
                    if (createUpdateRule) {
                        trackJustThisTxnClick(
                            merchantUpdated = merchantUpdated,
                            categoryUpdated = categoryUpdated
                        )
                        reporter.reportEvent(Event("transactionUpdateSuccess"))
                    } else
                        reporter.reportEvent(Event("transactionUpdateError"))

                    // Both flags are cleared so a later edit is judged afresh.
                    categoryUpdated = false
                    merchantUpdated = false
                    activity?.finish()
                }
                // Only CREATE_RULE is tracked as "rule|applied". UPDATE_RULE and
                // CREATE_RULE_RESET_TXN are tracked as "rule|edited". For example, tapping apply
                // without changing anything sends CREATE_RULE_RESET_TXN, which is recorded as an
                // edit.
                UserIntentType.CREATE_RULE, UserIntentType.UPDATE_RULE, UserIntentType.CREATE_RULE_RESET_TXN -> {

                    if (createUpdateRule) {
                        if (it?.second == UserIntentType.CREATE_RULE)
                            trackRuleCreation(
                                merchantUpdated = merchantUpdated,
                                categoryUpdated = categoryUpdated,
                                label = "set_transaction_rule",
                                eventName = "rule|applied",
                                value = "completed"
                            )
                        else
                            trackRuleCreation(
                                merchantUpdated = merchantUpdated,
                                categoryUpdated = categoryUpdated,
                                label = "edit_transaction_rule",
                                eventName = "rule|edited",
                                value = "edited"
                            )
                    }

                    // For a first-time rules user, a success dismisses the sheet and shows
                    // feedback. The flag is then cleared on the shared view model, so the feedback
                    // appears only on that first success. In every other case the event name is
                    // built from the result, such as "transactionRulesCreateUpdateRulesError", and
                    // a TransactionRulesActivity host is told the outcome.
                    if (createUpdateRule && transactionRulesViewModel.isRulesFtuUser) {
                        reporter.reportEvent(Event("transactionRulesCreateUpdateRulesSuccess"))
                        dismiss()
                        showFeedbackDialog(arguments?.getString("parent"))
                        transactionRulesViewModel.isRulesFtuUser = false
                    } else {
                        reporter.reportEvent(
                            Event(
                                "transactionRulesCreateUpdateRules" +
                                        (if (createUpdateRule) "Success" else "Error")
                            )
                        )
                        (activity as? TransactionRulesActivity)?.onRuleCreated(
                            createUpdateRule
                        )
                    }
                }
                else -> activity?.finish()
            }
        }

        // Must run after txnDto is loaded, because the handlers are chosen from its isLinkedToRule
        // value when setup runs.
        setupPrimaryAndSecondaryCta()

        // In the manage-rules flow the loader is hidden here even before a rule arrives; the rule
        // observer hides it again.
        showLoader(false, dataBinding.loader, dataBinding.rulesSheet)

        // If neither flow flag is set, no view event is reported.
        val parent = arguments?.getString("parent")
        if (isFromTxnDetailFlow()) {
            reporter.reportEvent(Event("transactionRulesSheetViewedInTxns"))
            if (txnDto?.isLinkedToRule == true)
                editRuleSheetViewed(parent)
            else
                SegmentInOnePlace.trackContentViewedV3(
                    context,
                    "transactions",
                    "set_transaction_rule",
                    "screen",
                    null,
                    "set_transaction_rules",
                    "started",
                    parent
                )
        } else if (isFromManageRulesFlow()) {
            reporter.reportEvent(Event("transactionRulesSheetViewedInManageRules"))
            editRuleSheetViewed(parent)
        }
    }

    private fun editRuleSheetViewed(previousScreen: String?) {
        SegmentInOnePlace.trackContentViewedV3(
            context,
            "transactions",
            "edit_transaction_rule",
            "screen",
            null,
            null,
            null,
            previousScreen
        )
    }

    /**
     * Handlers are fixed when setup runs. A flag change made later does not swap the delete and
     * just-this-transaction actions.
     */
    private fun setupPrimaryAndSecondaryCta() {
        if (isFromTxnDetailFlow()) {
            dataBinding.primaryCta.setOnClickListener {
                val primaryCtaClickLabel =
                    if (txnDto?.isLinkedToRule == true) "transactionRulesSaveRuleClicked" else "transactionRulesApplyToAllTxnsClicked"
                reporter.reportEvent(Event(primaryCtaClickLabel))
                val userIntent =
                    if (txnDto?.isLinkedToRule == true) UserIntentType.UPDATE_RULE else UserIntentType.CREATE_RULE
                // A linked transaction sends UPDATE_RULE and an unlinked one sends CREATE_RULE,
                // both with the working copy.
                onClickAction(txnDao = txnDto, userIntentType = userIntent)
            }

            // A linked transaction's secondary button deletes its rule. This needs
            // transactionRulesEntity, which is assigned only when the rule id exists.
            if (txnDto?.isLinkedToRule == true) {
                dataBinding.secondaryCta.setOnClickListener {
                    reporter.reportEvent(Event("transactionRulesSheetDeleteRuleClicked"))
                    onClickAction(
                        transactionRulesEntity = transactionRulesEntity,
                        userIntentType = UserIntentType.DELETE_RULE
                    )
                }
            } else {
                dataBinding.secondaryCta.setOnClickListener {
                    reporter.reportEvent(Event("transactionRulesJustThisTxnClicked"))
                    onClickAction(
                        txnDao = txnDto,
                        userIntentType = UserIntentType.UPDATE_TRANSACTION
                    )
                }
            }
        } else if (isFromManageRulesFlow()) {
            // In the manage-rules flow the edit is tracked before the request is sent, whatever
            // the result turns out to be.
            dataBinding.primaryCta.setOnClickListener {
                reporter.reportEvent(Event("transactionRulesSaveRuleClicked"))
                trackRuleCreation(
                    merchantUpdated = merchantUpdated,
                    categoryUpdated = categoryUpdated,
                    label = "edit_transaction_rule",
                    eventName = "rule|edited",
                    value = "edited"
                )
                onClickAction(
                    transactionRulesEntity = transactionRulesEntity,
                    userIntentType = UserIntentType.UPDATE_RULE_REFETCH_RULES
                )
            }

            dataBinding.secondaryCta.setOnClickListener {
                reporter.reportEvent(Event("transactionRulesSheetDeleteRuleClicked"))
                onClickAction(
                    transactionRulesEntity = transactionRulesEntity,
                    userIntentType = UserIntentType.DELETE_RULE_REFETCH_RULES
                )
            }
        }
    }

    /**
     * Intents are compared by value. Deletes are passed to the host's confirmation dialog, but
     * only if the host is the expected activity class. Rule updates go to the view model. Any
     * other intent does nothing more, and the sheet is dismissed in every case.
     */
    override fun onClickAction(transactionRulesEntity: TransactionRulesEntity, userIntentType: UserIntentType) {
        showLoader(true, dataBinding.loader, dataBinding.rulesSheet)

        if (userIntentType.value == UserIntentType.DELETE_RULE.value) {
            trackDeleteRuleClicked()
            (activity as? TransactionRulesActivity)
                ?.showDeleteConfirmationDialog(
                    transactionRulesEntity = transactionRulesEntity,
                    txnDto = txnDto
                )
        } else if (userIntentType.value == UserIntentType.DELETE_RULE_REFETCH_RULES.value) {
            trackDeleteRuleClicked()
            (activity as? TransactionSettingsActivity)
                ?.showDeleteConfirmationDialog(transactionRulesEntity, userIntentType)
        } else if (userIntentType.value == UserIntentType.UPDATE_RULE_REFETCH_RULES.value) {
            transactionRulesViewModel.onClickAction(transactionRulesEntity, userIntentType)
        }
        dismiss()
    }

    /**
     * Rule intents mark the copy as linked before sending. With no edits, CREATE_RULE_RESET_TXN is
     * sent in place of the original intent. A transaction update with no edits skips the request
     * and finishes the activity. Unlike the other overload, this one never dismisses, so the
     * loader stays until the result arrives.
     */
    override fun onClickAction(txnDao: TxnDto?, userIntentType: UserIntentType) {
        showLoader(true, dataBinding.loader, dataBinding.rulesSheet)

        if (userIntentType.value == UserIntentType.CREATE_RULE.value
            || userIntentType.value == UserIntentType.UPDATE_RULE.value
        ) {
            txnDao?.isLinkedToRule = true
            if (merchantUpdated || categoryUpdated) {
                transactionsViewModel.onClickAction(txnDao, userIntentType)
            } else {
                transactionsViewModel.onClickAction(
                    txnDao,
                    UserIntentType.CREATE_RULE_RESET_TXN
                )
            }
        } else if (userIntentType.value == UserIntentType.UPDATE_TRANSACTION.value) {
            if (categoryUpdated || merchantUpdated) {
                transactionsViewModel.onClickAction(txnDao, userIntentType)
            } else {
                trackJustThisTxnClick(
                    merchantUpdated = false,
                    categoryUpdated = false
                )
                reporter.reportEvent(Event("transactionRulesJustThisTxnClickedRestCallNotNeeded"))
                activity?.finish()
            }
        }
    }

    /**
     * A cancel in the transaction flow also finishes the host activity. In the manage-rules flow
     * the host stays open.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (isFromTxnDetailFlow()) {
            trackRuleCreationCancelled("set_transaction_rule")
            reporter.reportEvent(Event("transactionRulesSheetDismissedInTxns"))
            activity?.finish()
        } else {
            trackRuleCreationCancelled("manage_rules_page")
            reporter.reportEvent(Event("transactionRulesSheetDismissedInManageRules"))
        }
    }

    /**
     * Nothing is loaded when the context or the name is null, so the previous icon stays.
     */
    private fun setIconForImageView(
        context: Context?,
        description: String?,
        imageView: AppCompatImageView
    ) {
        context?.let {
            description?.let { desc ->
                UiUtils.loadIconOrFirstLetterBitmapFromName(
                    null,
                    desc,
                    R.dimen.base_48dp,
                    it,
                    imageView
                )
            }
        }
    }

    /**
     * Rebuilds the entity, keeping its id, type and filter criteria and replacing only the
     * editable fields. It needs transactionRulesEntity already assigned.
     */
    private fun updateTransactionRulesEntity(
        merchantName: String?, categoryId: String?,
        categoryName: String, categoryIcon: Int
    ) {
        transactionRulesEntity = TransactionRulesEntity(
            id = transactionRulesEntity.id,
            newDescription = merchantName,
            newCategoryId = categoryId,
            newCategoryName = categoryName,
            newCategoryIcon = categoryIcon,
            type = transactionRulesEntity.type,
            filterCriteriaDescription = transactionRulesEntity.filterCriteriaDescription
        )
    }

    /**
     * With no working copy, a transaction is built from the rule. The user prefix is stripped, so
     * "42_7" becomes 7. substringAfter returns the whole string when there is no underscore. A
     * null rule category is reported and leaves the default categoryId.
     */
    override fun getTransaction() = txnDto ?: TxnDto().also {
        var categoryId: String? = null
        transactionRulesEntity.newCategoryId?.let { defaultId ->
            categoryId = defaultId.substringAfter('_')
        }

        if (categoryId != null)
            it.categoryId = categoryId!!.toLong()
        else
            reporter.reportEvent(Event("transactionRulesAlertTransactionRulesSheetRuleEntityCategoryNull"))

        it.description = transactionRulesEntity.newDescription
    }

    /**
     * Does nothing without a context. The manage-rules flow compares prefixed ids and the
     * transaction flow compares raw ids. Only a real change sets the flag and enables the primary
     * button, but the labels are refreshed every time. A null name is stored as the localized
     * uncategorized text in the rule, while the label shows it as given.
     */
    override fun setCategory(name: String?, id: Long, categoryFamily: CategoryDto.CategoryFamily?) {
        context?.let { context ->
            val categoryId = getCategoryId(id)
            // Falls back to a default parent category when the category has no parent
            val parentCategoryId: Long =
                categoryDao.getDto(id)?.parentId ?: 20L
            val categoryIcon = CommonUtil.getIconForCategory(parentCategoryId, context)

            if (isFromManageRulesFlow() && categoryId != transactionRulesEntity.newCategoryId) {
                updateTransactionRulesEntity(
                    transactionRulesEntity.newDescription, categoryId,
                    name ?: context.getString(R.string.uncategorized), categoryIcon
                )
                categoryUpdated = true
                dataBinding.primaryCta.isEnabled = true
            } else if (isFromTxnDetailFlow() && id != txnDto?.categoryId) {
                txnDto?.categoryId = id
                txnDto?.categoryName = name
                txnDto?.categoryFamily = categoryFamily
                categoryUpdated = true
                dataBinding.primaryCta.isEnabled = true
            }

            dataBinding.categoryName.text = name
            dataBinding.categoryIcon.setImageResource(categoryIcon)
        }
    }

    /**
     * A null merchant info gives a null name. That counts as a change whenever the current name is
     * non-null.
     */
    override fun setMerchant(simpleMerchantInfo: SimpleMerchantInfo?) {
        val merchantName = simpleMerchantInfo?.merchantName
        if (isFromManageRulesFlow() && merchantName != transactionRulesEntity.newDescription) {
            updateTransactionRulesEntity(
                merchantName, transactionRulesEntity.newCategoryId,
                transactionRulesEntity.newCategoryName, transactionRulesEntity.newCategoryIcon
            )
            merchantUpdated = true
            dataBinding.primaryCta.isEnabled = true
        } else if (isFromTxnDetailFlow() && merchantName != txnDto?.description) {
            txnDto?.description = merchantName
            merchantUpdated = true
            dataBinding.primaryCta.isEnabled = true
        }

        dataBinding.merchantName.text = merchantName
        setIconForImageView(context, merchantName, dataBinding.merchantIcon)
    }

    /**
     * Reacts only when the edited subcategory is the one shown. The rule side is checked only
     * after isInitialized, because the entity may never be set in the transaction flow. In the
     * manage-rules flow the sheet is dismissed and the rules reloaded, yet the labels are still
     * updated.
     */
    override fun onSubCategoryEdited(changedSubcategoryId: Long) {
        if (changedSubcategoryId == txnDto?.categoryId
            || (::transactionRulesEntity.isInitialized && changedSubcategoryId == getCategoryIdFromRules())
        ) {
            if (isFromManageRulesFlow())
                dismissDialogAndRefetchRules()
            val updatedCategoryName = categoryDao.getCategoryNameForId(changedSubcategoryId)
            dataBinding.categoryName.text = updatedCategoryName
            txnDto?.categoryName = updatedCategoryName
            dataBinding.primaryCta.isEnabled = true
        }
    }

    /**
     * The transaction flow refetches and finishes the activity. The manage-rules flow dismisses
     * the sheet and reloads the rules.
     */
    override fun onSubCategoryDeleted(deletedSubcategoryId: Long) {
        if (deletedSubcategoryId == txnDto?.categoryId
            || deletedSubcategoryId == getCategoryIdFromRules()
        ) {
            if (isFromTxnDetailFlow())
                dismissDialogAndRefetchTxnData()
            if (isFromManageRulesFlow())
                dismissDialogAndRefetchRules()
        }
    }

    private fun dismissDialogAndRefetchTxnData() {
        transactionsViewModel.refetchTransactionData()
        activity?.finish()
    }

    private fun dismissDialogAndRefetchRules() {
        dismiss()
        transactionRulesViewModel.getRulesData()
    }

    // Rule category ids have the form "<userId>_<categoryId>"
    private fun getCategoryId(id: Long): String =
        MintSharedPreferences.getUserId().toString() + "_" + id.toString()

    /**
     * Both flow flags read false when arguments are missing. If both are false, initialise loads
     * nothing and no button listeners are set.
     */
    private fun isFromManageRulesFlow() = arguments?.getBoolean("rulesDialogFromManageRules", false) == true

    private fun isFromTxnDetailFlow() =
        arguments?.getBoolean("openRulesDialogFromTxnDetail", false) == true

    /**
     * Strips the user prefix, so "42_7" gives 7. A null id becomes an empty string, which fails to
     * parse and returns the same fallback value used for a missing parent in setCategory.
     */
    private fun getCategoryIdFromRules(): Long {
        val categoryIdLong = transactionRulesEntity.newCategoryId?.substringAfter('_') ?: ""

        return try {
            categoryIdLong.toLong()
        } catch (ex: Exception) {
            20L
        }
    }

    /**
     * Shared by both delete paths in onClickAction. It is recorded before the confirmation dialog
     * opens.
     */
    private fun trackDeleteRuleClicked() {
        SegmentInOnePlace.trackContentEngagedV3(
            context,
            "transactions",
            "edit_transaction_rule",
            "button",
            "goto|delete_rule"
        )
    }
}
