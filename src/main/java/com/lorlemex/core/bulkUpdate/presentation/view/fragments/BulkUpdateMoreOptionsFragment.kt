/*
 * Lets the user edit the merchant, date, category, tags, notes and hide-from-budgets setting of
 * the transactions held in the activity-scoped BulkUpdateVM, then send every change as one bulk
 * request. initializeUI fills each row from the shared transaction list. A single transaction
 * shows its own values; several show "multiple" placeholders. Dialogs and sheets opened from the
 * click listeners report back through the overridden setters. Each setter updates its row, stores
 * the chosen value in a private field and enables Save. Save hands those fields to the view model,
 * posts a BulkUpdateRequestBody and sends tracking events.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM
import com.lorlemex.core.bulkUpdate.tracking.BulkUpdateSegmentTracker
import com.lorlemex.core.categoryV2.data.feature.CategoryV2Feature
import com.lorlemex.core.databinding.BulkUpdateMoreOptionsFragmentBinding
import com.lorlemex.core.txn.MerchantDialogMercury
import com.lorlemex.core.txn.TxnConstants
import com.lorlemex.core.txn.mercury.ui.views.OverflowLinearLayout
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.viewutils.MercuryDateSelector
import com.lorlemex.core.viewutils.MercuryTagsUiHelper
import com.lorlemex.core.viewutils.MercuryUiUtils
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TagDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.TagDto
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.DateUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.SimpleMerchantInfo
import com.lorlemex.feature.CategoryV2FeatureQualifier
import com.lorlemex.feature.IFeature
import com.lorlemex.reports.Event
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import java.text.MessageFormat
import java.util.Date
import javax.inject.Inject

/**
 * Implements OverflowLinearLayoutListener so the tag container can ask how many chips exist, and
 * OnClickDateListener so the date picker can deliver its result to setDateToTransaction.
 */
@AndroidEntryPoint
class BulkUpdateMoreOptionsFragment: Hilt_BulkUpdateMoreOptionsFragment(), OverflowLinearLayout.OverflowLinearLayoutListener, MercuryDateSelector.OnClickDateListener {

    private lateinit var dataBinding: BulkUpdateMoreOptionsFragmentBinding
    /**
     * Scoped to the activity, so the transaction list and tag count are shared with anything else
     * in that activity using the same view model.
     */
    private val bulkUpdateViewModel: BulkUpdateVM by activityViewModels()

    /**
     * Numeric id of the picked category, returned by getBulkUpdateCategoryId. It stays null until
     * the user picks a category.
     */
    private var bulkUpdateCategoryIdValue : Long? = null
    /**
     * The same id prefixed with the user id and an underscore (user 7, category 1234 gives
     * "7_1234"). It is sent on save and matched against subcategory edits and deletions.
     */
    private var bulkUpdateCategoryId : String? = null
    private var bulkUpdateCategoryName : String? = null
    private var bulkUpdateMerchantName : String? = null
    /**
     * Picked date in "yyyy-MM-dd" form. It stays null when the date is not changed.
     */
    private var bulkUpdateDate : String? = null
    /**
     * Tag ids in the same user-prefixed form as the category id.
     */
    private var bulkUpdateTagIdsList : List<String>? = null
    private var bulkUpdateNotes: String? = null
    /**
     * Comma-joined tag names, used only in the tracking details string.
     */
    private var bulkUpdateTagNamesList : String? = null

    /**
     * Tag id to name. It is refilled from tagDao by every populateTagsContainerUI call and also
     * feeds the names in setTags.
     */
    private val tagMap = HashMap<Long, String>()
    @Inject
    lateinit var tagDao: TagDao
    @Inject
    lateinit var categoryDao: CategoryDao
    @Inject
    @CategoryV2FeatureQualifier
    lateinit var categoryV2FeatureUseCase: IFeature

    /**
     * Inflates without attaching to the container; the fragment manager attaches the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.bulk_update_more_options_fragment, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUI()
        setupOnClickListeners()
    }

    private fun initializeUI()  {

        // Inside run, this is the nullable list size. A null list shows 0 in the subtitle and
        // fails the this == 1 check, so the multiple-value placeholders are shown.
        bulkUpdateViewModel.txnDtosLiveData.value?.size.run {
            dataBinding.subtitle.text = MessageFormat.format(resources.getString(R.string.number_of_transactions), this ?: 0)

            // These are unchecked casts, so the included row layouts must contain these ids.
            val bulkUpdateMerchantTextView = dataBinding.bulkUpdateMerchant.findViewById<View>(R.id.merchant) as TextView
            val bulkUpdateDateTextView = dataBinding.bulkUpdateDate.findViewById<View>(R.id.date) as TextView
            val bulkUpdateCategoryTextView = dataBinding.bulkUpdateCategory.findViewById<View>(R.id.category) as TextView
            val bulkUpdateCategoryLogoImage = dataBinding.bulkUpdateCategory.findViewById<View>(R.id.category_logo) as AppCompatImageView
            val bulkUpdateNotesTextView = dataBinding.bulkUpdateNotes.findViewById<View>(R.id.notes) as TextView


            // The mark-as-transfer row is hidden whenever this screen is built.
            val markAsTransferContainer =
                dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.mark_as_transfer_container) as? ConstraintLayout
            markAsTransferContainer?.isVisible = false

            // Tags are filled before the branch, so both the single and the multiple case show the
            // union of existing tags.
            initializeTagsUI()

            // Exactly one transaction: its own merchant, date, category, icon and note are shown.
            if(this == 1){
                val transaction = bulkUpdateViewModel.txnDtosLiveData.value?.get(0)
                bulkUpdateMerchantTextView.text = transaction?.description
                bulkUpdateDateTextView.text = transaction?.datePosted?.let { TxnConstants.TRANSACTION_DATE_FORMAT.format(it) }
                bulkUpdateCategoryTextView.text = transaction?.categoryName
                // Uncategorized and hide-from-budgets categories use their own id for the icon;
                // others use the parent id. 20 is the fallback when the id is missing.
                val verticalCategoryId = if(bulkUpdateViewModel.isCategoryUncategorized(transaction?.categoryId) ||
                    bulkUpdateViewModel.isCategoryHideFromBudgetsAndTrends(transaction?.categoryId)){
                    transaction?.categoryId ?: 20L
                }else{
                    transaction?.parentCategoryId ?: 20L
                }
                bulkUpdateCategoryLogoImage.setImageResource(CommonUtil.getIconForCategory(verticalCategoryId, requireContext()))

                // An empty note leaves the field blank with a hint instead of showing an empty
                // value.
                if(transaction?.userNote.isNullOrEmpty()){
                    bulkUpdateNotesTextView.hint = resources.getString(R.string.enter_a_description)
                }else{
                    bulkUpdateNotesTextView.text = transaction?.userNote
                }

                when{
                    // A manual transaction removes the hide-from-budgets row. Otherwise the switch
                    // reflects its current category.
                    transaction?.isManual == true -> {
                        hideFromBudgetsAndInsightsView()
                    }

                    else -> {
                        setCheckedHideFromBudgetsAndInsightsSwitch(bulkUpdateViewModel.isCategoryHideFromBudgetsAndTrends(transaction?.categoryId))
                    }
                }
            }else{

                bulkUpdateMerchantTextView.text = resources.getString(R.string.multipe_merchants)
                bulkUpdateDateTextView.text = resources.getString(R.string.multipe_dates)
                bulkUpdateCategoryTextView.text = resources.getString(R.string.multipe_categories)
                bulkUpdateNotesTextView.hint = resources.getString(R.string.enter_a_description)
                bulkUpdateCategoryLogoImage.setImageResource(R.drawable.category_icon_2)

                when{
                    // One manual transaction anywhere removes the row. Otherwise the switch is on
                    // only when every transaction's category is hide-from-budgets.
                    doesContainManualTxn() -> {
                        hideFromBudgetsAndInsightsView()
                    }

                    else -> {
                        setCheckedHideFromBudgetsAndInsightsSwitch(areAllTxnHideFromBudgetsAndInsights())
                    }
                }
            }
        }
    }

    /**
     * Stops at the first manual transaction. It returns false for an empty or null list.
     */
    private fun doesContainManualTxn(): Boolean {
        bulkUpdateViewModel.txnDtosLiveData.value?.forEach {
            if(it.isManual) return true
        }
        return false
    }

    /**
     * The safe cast means a missing switch is silently skipped.
     */
    private fun setCheckedHideFromBudgetsAndInsightsSwitch(checkedValue: Boolean){
        val hideFromBudgetsAndInsightsSwitch =
            dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.btn_hide_transaction) as? SwitchCompat
        hideFromBudgetsAndInsightsSwitch?.isChecked = checkedValue

    }

    /**
     * Hides the row and both of its dividers together, so no stray divider lines remain.
     */
    private fun hideFromBudgetsAndInsightsView(){
        val hideFromBudgetAndInsightsContainer =
            dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.hide_from_budget_insights_container) as? ConstraintLayout
        hideFromBudgetAndInsightsContainer?.isVisible = false

        val topDivider = dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.top_divider)
        topDivider?.isVisible = false

        val divider = dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.divider)
        divider?.isVisible = false
    }

    /**
     * Returns false at the first transaction whose category is not hide-from-budgets. An empty or
     * null list yields true.
     */
    private fun areAllTxnHideFromBudgetsAndInsights(): Boolean {
        var result = true
        bulkUpdateViewModel.txnDtosLiveData.value?.forEach {
            if(!bulkUpdateViewModel.isCategoryHideFromBudgetsAndTrends(it.categoryId))
                return false
        }
        return result
    }

    private fun setupOnClickListeners(){
        dataBinding.leftAction.setOnClickListener {
            // The back action closes the whole activity without saving.
            activity?.finish()
        }

        dataBinding.bulkUpdateMerchant.setOnClickListener {
            MintUtils.showDialog(this@BulkUpdateMoreOptionsFragment, MerchantDialogMercury::class.java)
        }

        dataBinding.bulkUpdateDate.setOnClickListener {
            context?.let{
                // The picker opens on the current date, and the choice arrives in
                // setDateToTransaction.
                MercuryDateSelector().initiateDatePickerDialog(it, this@BulkUpdateMoreOptionsFragment, this@BulkUpdateMoreOptionsFragment, Date())
            }
        }

        dataBinding.bulkUpdateCategory.setOnClickListener {

            // Replaces the fragment's whole arguments bundle with the hideTransactionSettings flag
            // before the category dialog opens.
            Bundle().let {
                it.putBoolean("hideTransactionSettings", true)
                arguments = it
            }

            // If the injected feature is not a CategoryV2Feature, or is disabled for the UI, the
            // older full-screen category dialog is used.
            val categoryV2Feature = categoryV2FeatureUseCase as? CategoryV2Feature
            if(categoryV2Feature != null && categoryV2Feature.isFeatureEnabledForUI()) {
                MintUtils.showDialog(this,
                    CategoryViewPagerFullScreenBulkUpdate::class.java,
                    "all_transactions")
            } else {
                MintUtils.showDialog(this,
                    CategoryDialogFullScreenBulkUpdate::class.java,
                    "all_transactions")
            }
        }

        dataBinding.bulkUpdateTags.setOnClickListener {
            MintUtils.showDialog(this@BulkUpdateMoreOptionsFragment, TagDialogBulkUpdate::class.java)
        }

        dataBinding.bulkUpdateNotes.setOnClickListener {
            // The sheet is seeded with the current note, so reopening it shows the last text set
            // here.
            val notesBottomSheetBulkUpdate = NotesBottomSheetForBulkUpdate(onTxnChangedListener)
            notesBottomSheetBulkUpdate.arguments = Bundle().apply {
                putString("notes_text_value", bulkUpdateNotes)
            }
            notesBottomSheetBulkUpdate.show(fragment.childFragmentManager, notesBottomSheetBulkUpdate.tag)
        }

        (dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.help_hide_transaction) as? AppCompatImageButton)?.setOnClickListener {
            context?.let {
                MercuryUiUtils.showInfoDialog(it, R.string.hide_txn_info, R.string.hide_txn_help_info_title)
            }
        }

        (dataBinding.bulkUpdateHideOrTransfer.findViewById<View>(R.id.btn_hide_transaction) as? SwitchCompat)?.apply {
            // This is a click listener, so it runs only on taps, not when
            // setCheckedHideFromBudgetsAndInsightsSwitch changes isChecked in code. Checked
            // applies L1 category 40; unchecked applies 20.
            setOnClickListener {
                if(isChecked) setTxnCategoryL1(40L)
                else setTxnCategoryL1(20L)
                enableSaveButton()
            }
        }

        dataBinding.save.setOnClickListener {
            // Fields the user never changed are passed as null.
            val transactions = bulkUpdateViewModel.getTransactionListForBulkUpdate(
                bulkUpdateMerchantName, bulkUpdateDate, bulkUpdateNotes, bulkUpdateCategoryId, bulkUpdateTagIdsList)
            reporter.reportEvent(Event("bulkUpdateSaveClicked"))

            val request = BulkUpdateRequestBody(transactions)
            bulkUpdateViewModel.bulkUpdateTransactions(request)
            //Segment tracking
            val details = "${bulkUpdateMerchantName ?: ""}|${bulkUpdateDate ?: ""}|${bulkUpdateCategoryName ?: ""}|${bulkUpdateTagNamesList ?: ""}|${bulkUpdateNotes ?: ""}"
            BulkUpdateSegmentTracker.trackSaveBtnClicked(context, details)
        }
    }

    /**
     * Looks up the L1 category and routes it through onTxnChangedListener.setCategory. Nothing
     * happens when the lookup returns null.
     */
    private fun setTxnCategoryL1(categoryId: Long){
        categoryDao.getL1CategoryForId(categoryId)?.let { category ->
            onTxnChangedListener.setCategory(category.categoryName, category.id, category.categoryFamily)
        }
    }

    /**
     * The picker gives UTC milliseconds, which are shifted to the default time zone before being
     * stored.
     */
    override fun setDateToTransaction(dateInMillis: Long) {
        onTxnChangedListener.setDatePosted(DateUtils.convertUTCToDefaultTimeZone(dateInMillis).time)
    }

    /**
     * Callers get the real transaction only when exactly one is being edited. Otherwise they get a
     * blank TxnDto, so no single transaction's values prefill a dialog.
     */
    override fun getTransaction(): TxnDto {
        val txnList = bulkUpdateViewModel.txnDtosLiveData.value
        /*Showing single txn data only if exactly one transaction is being edited,
        else an empty transaction*/
        txnList?.let {
            if(txnList.size == 1){
                return txnList[0]
            }
        }
        return TxnDto()
    }

    /**
     * Applies a picked category to the row using the same icon rule as initializeUI. Here the
     * parent id comes from categoryDao, with 20 as the fallback.
     */
    override fun setCategory(categoryName: String?, categoryId: Long, categoryFamily: CategoryDto.CategoryFamily?) {
        val txnDetailCategoryView = dataBinding.bulkUpdateCategory
        txnDetailCategoryView.findViewById<TextView>(R.id.category)?.text = categoryName
        val verticalCategoryId = if(bulkUpdateViewModel.isCategoryUncategorized(categoryId)
            || bulkUpdateViewModel.isCategoryHideFromBudgetsAndTrends(categoryId))
            categoryId else categoryDao.getDto(categoryId)?.parentId ?: 20L
        val categoryIcon = CommonUtil.getIconForCategory(verticalCategoryId, requireContext())

        // Keeps the switch in step with the new category, whether the category came from the
        // dialog or from the switch itself.
        setCheckedHideFromBudgetsAndInsightsSwitch(bulkUpdateViewModel.isCategoryHideFromBudgetsAndTrends(categoryId))

        txnDetailCategoryView.findViewById<AppCompatImageView>(R.id.category_logo)?.setImageResource(categoryIcon)
        bulkUpdateCategoryIdValue = categoryId
        bulkUpdateCategoryId = "${MintSharedPreferences.getUserId()}_$categoryId"
        bulkUpdateCategoryName = categoryName
        // All three forms of the id are stored, so save, tracking and getBulkUpdateCategoryId stay
        // consistent.
        enableSaveButton()
    }

    /**
     * Rebuilds the prefixed id of the edited subcategory. The row changes only if that subcategory
     * is the current selection.
     */
    override fun onSubCategoryEdited(changedSubcategoryId: Long) {
        Log.d(getTAG(this)," onSubCategoryEdited = $changedSubcategoryId")
        val changedCategoryName = categoryDao.getCategoryNameForId(changedSubcategoryId)
        val changedCategoryId = "${MintSharedPreferences.getUserId()}_$changedSubcategoryId"
        updateUiIfSubcategoryChanged(changedCategoryId, changedCategoryName, changedSubcategoryId)
    }

    override fun onSubCategoryDeleted(deletedSubcategoryId: Long) {
        Log.d(getTAG(this)," onSubCategoryDeleted = $deletedSubcategoryId")
        // The parent is looked up on every deletion but used only when the deleted id matches the
        // current selection.
        val categoryDto = categoryDao.getParentCategoryById(deletedSubcategoryId)
        val changedCategoryId = "${MintSharedPreferences.getUserId()}_$deletedSubcategoryId"
        // A deleted subcategory that was picked here is replaced by its parent category.
        if (bulkUpdateCategoryId == changedCategoryId) {
            setCategory(categoryDto.categoryName, categoryDto.id, categoryDto.categoryFamily)
        }
    }

    /**
     * Matching uses the user-prefixed string, so the id must be built exactly as in setCategory.
     */
    private fun updateUiIfSubcategoryChanged(changedSubcategoryId: String,
                                             changedCategoryName: String,
                                             changedSubcategoryIdValue: Long) {
        if (bulkUpdateCategoryId == changedSubcategoryId) {
            dataBinding.bulkUpdateCategory.findViewById<TextView>(R.id.category)?.text =
                changedCategoryName
            bulkUpdateCategoryIdValue = changedSubcategoryIdValue
            bulkUpdateCategoryId = changedSubcategoryId
            bulkUpdateCategoryName = changedCategoryName
            enableSaveButton()
        }
    }

    /**
     * Only this method touches isEnabled here, so once enabled, Save stays enabled.
     */
    private fun enableSaveButton(){
        dataBinding.save.isEnabled = true
    }

    override fun setDatePosted(time: Date?) {
        // A null date is ignored. The row shows the day-of-week format while the request gets a
        // four-digit year and two-digit month and day.
        time?.let {
            dataBinding.bulkUpdateDate.findViewById<TextView>(R.id.date)?.text = TxnConstants.TRANSACTION_DATE_FORMAT_WITH_DAY.format(it)
            bulkUpdateDate = DateFormat.format("yyyy-MM-dd", it).toString()
            enableSaveButton()
        }
    }

    override fun setMerchant(merchantInfo: SimpleMerchantInfo?) {
        // A null merchant clears both the row and the stored name, and still enables Save.
        dataBinding.bulkUpdateMerchant.findViewById<TextView>(R.id.merchant)?.text = merchantInfo?.merchantName
        bulkUpdateMerchantName = merchantInfo?.merchantName
        enableSaveButton()
    }

    override fun setNotes(notes: String?) {
        dataBinding.bulkUpdateNotes.findViewById<TextView>(R.id.notes)?.text = notes
        bulkUpdateNotes = notes
        enableSaveButton()
    }

    override fun setTags(tagList: List<TagDto>?) {
        // A null list changes nothing. An empty list stores zero tags and empty id and name
        // values.
        tagList?.let {
            val tags = ArrayList<Long>()
            for (tag in tagList) {
                 tags.add(tag.id)
            }
            // The count is stored before the container is filled, so
            // getTotalChildrenCountForOverflow already reports the new size.
            bulkUpdateViewModel.setCountTagIdsMutableLiveData(tags.size)
            populateTagsContainerUI(tags.toList())
            bulkUpdateTagIdsList = tags.map { tag ->
                "${MintSharedPreferences.getUserId()}_$tag"
            }.toList()
            // Runs after populateTagsContainerUI has refreshed tagMap. Ids with no name in the map
            // are dropped from the names string.
            val bulkUpdateTagIdsString = tags.map { tagId ->
                tagMap[tagId]
            }.filterNotNull()
            bulkUpdateTagNamesList = bulkUpdateTagIdsString.joinToString(separator = ",")
            enableSaveButton()
        }
    }

    /**
     * Shown whenever the tag helper requests the hint.
     */
    override fun showHintTagsView(hintView:TextView) {
        hintView.isVisible = true
    }

    private fun initializeTagsUI()  {
        // A set, so a tag shared by several transactions counts once. Tags {1,2} and {2,5} give a
        // count of 3.
        val tagList =  mutableSetOf<Long>()
        bulkUpdateViewModel.txnDtosLiveData.value?.forEach {
            it.tagIds?.let { tagIdList ->
                tagList.addAll(tagIdList.toList())
            }
        }
        bulkUpdateViewModel.setCountTagIdsMutableLiveData(tagList.size)
        populateTagsContainerUI(tagList.toList())
    }

    private fun populateTagsContainerUI(tags: List<Long>){
        val container = dataBinding.bulkUpdateTags.findViewById<View>(R.id.tags_container) as? OverflowLinearLayout
        val hintView = dataBinding.bulkUpdateTags.findViewById<View>(R.id.hint_for_tags) as TextView

        // Entries are overwritten, never removed, so names of tags missing from tagDao stay in the
        // map.
        tagDao.allDtos.forEach {
            tagMap[it.id.toLong()] = it.name
        }

        MercuryTagsUiHelper().populateTagsContainer(requireContext(), container, hintView, this, getTagItemLayoutId(), tags.toList(), tagMap)
    }

    private fun getTagItemLayoutId(): Int {
        return R.layout.txn_detail_tag_item_mercury
    }

    override fun getTotalChildrenCountForOverflow(): Int {
        // Falls back to 0 before any tag count has been stored.
        return bulkUpdateViewModel.countOfTagIdsLiveData.value ?: 0
    }

    override fun isOverflowViewStateEnabled(): Boolean {
        // Always true here.
        return true
    }

    override fun getBulkUpdateCategoryId(): Long? {
        // Null until a category is picked in setCategory or updateUiIfSubcategoryChanged.
        return bulkUpdateCategoryIdValue
    }

    override fun showLoader(show: Boolean) {
        // The tinted background is reapplied on every call, whether showing or hiding.
        dataBinding.loader.background = ContextCompat.getDrawable(dataBinding.loader.context, R.color.mercury_green_05_opacity_30)
        dataBinding.loader.isVisible = show
    }
}
