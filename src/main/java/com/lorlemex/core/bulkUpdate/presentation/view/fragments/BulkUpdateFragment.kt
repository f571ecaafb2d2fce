/*
 * Runs a bulk-edit screen: it embeds a transaction list in selection mode, follows how many rows
 * are selected, and sends a category or tag change for the selected rows. onCreateView commits the
 * list fragment, and onResume later finds that fragment by tag and observes its
 * TransactionListSmartViewModel until onPause. Each observer update enables or disables the bottom
 * bar and rewrites the title with the count. A bottom bar click copies the selection into the
 * activity-scoped BulkUpdateVM, and the setCategory or setTags callback then builds a
 * BulkUpdateRequestBody from it and submits it.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM
import com.lorlemex.core.bulkUpdate.tracking.BulkUpdateSegmentTracker
import com.lorlemex.core.categoryV2.data.feature.CategoryV2Feature
import com.lorlemex.core.databinding.BulkUpdateFragmentBinding
import com.lorlemex.core.txn.TransactionListSmartViewModel
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.TagDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.CategoryV2FeatureQualifier
import com.lorlemex.feature.IFeature
import com.lorlemex.reports.Event
import com.lorlemex.util.TAG
import dagger.hilt.android.AndroidEntryPoint
import java.text.MessageFormat
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

@AndroidEntryPoint
class BulkUpdateFragment : Hilt_BulkUpdateFragment(), Observer {
    private lateinit var dataBinding: BulkUpdateFragmentBinding
    private var txnListSmartViewModel: TransactionListSmartViewModel? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity that request
     * BulkUpdateVM through activityViewModels get this same instance.
     */
    private val bulkUpdateViewModel: BulkUpdateVM by activityViewModels()
    /**
     * Holds the last category id sent, in the form "<userId>_<categoryId>".
     */
    private var bulkUpdateCategoryId: String? = null
    private var bulkUpdateTagIdsList: List<String>? = null

    var txnRefs: List<TxnRef>? = null

    @CategoryV2FeatureQualifier
    @Inject
    lateinit var categoryV2FeatureUseCase: IFeature

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.bulk_update_fragment,
            container, false
        )

        // The commit inside is asynchronous, so the list's view model is not read here. It is
        // looked up by tag in onResume.
        showTransactionList()

        dataBinding.title.text = this.resources.getString(R.string.zero_txns_selected)
        dataBinding.leftAction.setOnClickListener { activity?.finish() }
        dataBinding.bulkUpdateSelectAll.setOnClickListener(selectAllClickListener)
        dataBinding.bottomNavigationBar.recategorize.setOnClickListener(recategorizeClickListener)
        dataBinding.bottomNavigationBar.editTags.setOnClickListener(editTagsClickListener)
        dataBinding.bottomNavigationBar.moreOptions.setOnClickListener(moreOptionsClickListener)

        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The tag must match the one used in showTransactionList. If no fragment has that tag yet,
        // or it is not a TransactionListPhoneFragmentMercury, this yields null and the screen runs
        // without selection updates.
        txnListSmartViewModel = (activity?.supportFragmentManager?.findFragmentByTag(
            "bulk_update_txn_list"
        ) as? TransactionListPhoneFragmentMercury)?.viewModel
        reportIfTxnListViewModelIsNull("onResume")
        // Registered only while resumed and removed again in onPause, so a paused fragment gets no
        // notifications.
        txnListSmartViewModel?.addObserver(this)
    }

    override fun onPause() {
        super.onPause()
        reportIfTxnListViewModelIsNull("onPause")
        txnListSmartViewModel?.deleteObserver(this)
    }

    /*********************************  txnListSmartViewModel Observe  *****************************/

    override fun update(viewModelObservable: Observable?, arg: Any?) {
        // A null observable is also accepted. Its count falls back to 0, so the bar turns gray and
        // disabled and the title shows zero.
        if(viewModelObservable == null || viewModelObservable is TransactionListSmartViewModel) {
            // Notifications that arrive while the fragment is not resumed are dropped without
            // touching the views.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val count = (viewModelObservable as TransactionListSmartViewModel?)?.countOfSelectedTxnsForBulkUpdate ?: 0L

                val shouldEnable = count > 0
                val color = if (shouldEnable) R.color.mercury_green_01 else R.color.mercury_gray_04
                context?.let { c ->
                    dataBinding.bottomNavigationBar.recategorize.setTextColor(ContextCompat.getColor(c, color))
                    dataBinding.bottomNavigationBar.editTags.setTextColor(ContextCompat.getColor(c, color))
                    dataBinding.bottomNavigationBar.moreOptions.setTextColor(ContextCompat.getColor(c, color))
                    dataBinding.bottomNavigationBar.recategorize.isEnabled = shouldEnable
                    dataBinding.bottomNavigationBar.editTags.isEnabled = shouldEnable
                    dataBinding.bottomNavigationBar.moreOptions.isEnabled = shouldEnable
                }

                // MessageFormat puts the Long count into the pattern's placeholder. As a number it
                // may be grouped by locale, for example 1234 as "1,234".
                dataBinding.title.text = MessageFormat.format(
                    this.resources.getString(R.string.number_of_txns_selected),
                    count
                )
            }
        }
    }

    /**************************** TxnList related functions ************************************/

    private fun showTransactionList() {
        // The filter spec from this fragment's arguments goes both to newInstance and into the
        // bundle built below.
        val filterSpec = arguments?.getString(TransactionListPhoneFragmentMercury.FILTER_SPEC)

        val transactionListFragment =
            TransactionListPhoneFragmentMercury.newInstance(false, false, filterSpec)
        val args = Bundle()

        args.putString("source", "bulk_edit_mode")
        args.putString("parent", "all_transactions")
        args.putString("filter_spec", filterSpec)
        args.putString("caller_screen", javaClass.name)

        args.putBoolean("new_category_visibility", false)
        args.putBoolean("context_menu_visibility", false)
        args.putBoolean("list_item_click_status", true)
        args.putBoolean("is_bulk_update_mode", true)
        // Assigning a Bundle replaces the fragment's whole arguments object, so afterward it holds
        // only the keys set here.
        transactionListFragment.arguments = args

        // The list is placed in fragment_container under the tag that onResume searches for. If
        // the activity is null, nothing is shown.
        activity?.supportFragmentManager?.
        beginTransaction()?.
        setReorderingAllowed(true)?.
        replace(R.id.fragment_container, transactionListFragment,
            "bulk_update_txn_list")?.commit()
    }

    /***************************************** BulkUpdate Api ********************************/

    override fun showLoader(showLoader: Boolean) {
        // The loader background is set again on every call, whether the loader is shown or hidden.
        dataBinding.loader.background = ContextCompat.getDrawable(dataBinding.loader.context, R.color.mercury_green_05_opacity_30)
        dataBinding.loader.visibility = if (showLoader) View.VISIBLE else View.GONE
    }

    /***************************************** BottomBar Listeners ********************************/

    private fun onBottomNavBarItemClick(buttonTitle: String) {
        // The selection is copied before the analytics calls, so it is in the shared view model
        // before any dialog callback can build a request.
        setListOfTxnDtos()

        // The event name comes from the visible button label with spaces removed. For example,
        // "Edit Tags" becomes "bulkUpdateEditTagsClicked", so a localized label changes the name.
        reporter.reportEvent(Event("bulkUpdate" + buttonTitle.replace(" ", "") + "Clicked"))

        BulkUpdateSegmentTracker.trackLinkClicked(context, buttonTitle, "bulk_edit_mode")
    }

    private fun setListOfTxnDtos() {
        reportIfTxnListViewModelIsNull("setListOfTxnDtos")

        // If the view model or its list is null, nothing is pushed, and BulkUpdateVM keeps
        // whatever it held before.
        txnListSmartViewModel?.bulkUpdateTxnIdsList?.let {
            bulkUpdateViewModel.setTxnDtosMutableLiveData(it)
        }

        Log.d(TAG, "listOfSelectedTxnDtos = ${txnListSmartViewModel?.bulkUpdateTxnIdsList?.size}")
    }

    private fun reportIfTxnListViewModelIsNull(source: String) {
        if (txnListSmartViewModel == null) {
            reporter.reportEvent(Event("bulkUpdateAlertTxnListSmartViewModelNull").
            addProp("source", source))
        }
    }

    private val selectAllClickListener = View.OnClickListener {
        reportIfTxnListViewModelIsNull("selectAllClickListener")

        // The button's own text is the toggle state. While it reads "select all", a click selects
        // every row and flips the text; any other text unselects all.
        if (dataBinding.bulkUpdateSelectAll.text == this.resources.getString(R.string.select_all)) {
            dataBinding.bulkUpdateSelectAll.text =
                this.resources.getString(R.string.unselect_all)
            txnListSmartViewModel?.setBulkUpdateSelectionForAllTxns(true)

            reporter.reportEvent(Event("bulkUpdateSelectAllClicked"))
        } else {
            dataBinding.bulkUpdateSelectAll.text =
                this.resources.getString(R.string.select_all)
            txnListSmartViewModel?.setBulkUpdateSelectionForAllTxns(false)

            reporter.reportEvent(Event("bulkUpdateUnselectAllClicked"))
        }
    }

    private val recategorizeClickListener = View.OnClickListener {
        // This only changes this fragment's own arguments, and does nothing when there are none.
        arguments?.putBoolean("hideTransactionSettings", true)

        // The view-pager dialog is used only when the injected feature is a CategoryV2Feature
        // enabled for the UI. A failed cast or a disabled feature falls back to the full-screen
        // dialog.
        MintUtils.showDialog(
            this,
            when {
                (categoryV2FeatureUseCase as? CategoryV2Feature)?.isFeatureEnabledForUI() == true ->
                    CategoryViewPagerFullScreenBulkUpdate::class.java
                else ->
                    CategoryDialogFullScreenBulkUpdate::class.java
            },
            "all_transactions")

        onBottomNavBarItemClick(dataBinding.bottomNavigationBar.recategorize.text.toString())
    }

    private val editTagsClickListener = View.OnClickListener {
        MintUtils.showDialog(this, TagDialogBulkUpdate::class.java)

        onBottomNavBarItemClick(dataBinding.bottomNavigationBar.editTags.text.toString())
    }

    private val moreOptionsClickListener = View.OnClickListener {
        // With no activity attached, no fragment is shown and no click is tracked.
        activity?.let {
            val moreOptionsFragment = BulkUpdateMoreOptionsFragment()
            // This replaces whatever fills parent_container. commitAllowingStateLoss lets the
            // commit go through even after state has been saved.
            it.supportFragmentManager.beginTransaction().replace(R.id.parent_container,
                moreOptionsFragment, "more_options_fragment").
                commitAllowingStateLoss()

            onBottomNavBarItemClick(dataBinding.bottomNavigationBar.moreOptions.text.toString())
        }
    }

    /************************************ Category Callback ****************************************/

    override fun setCategory(catName: String?, id: Long, type: CategoryDto.CategoryFamily?) {
        // Builds an id such as user 42 and category 7 giving "42_7". The toLong() step drops
        // leading zeros and throws if the stored user id is not numeric.
        bulkUpdateCategoryId = MintSharedPreferences.getUserId().toLong().toString() + "_" + id.toString()
        // Only the category is passed. The transactions come from the selection that
        // setListOfTxnDtos stored in the view model earlier.
        val listOfTransactions = bulkUpdateViewModel.getTransactionListForBulkUpdate(
            bulkUpdateCategoryId = bulkUpdateCategoryId)
        val bulkUpdateRequestBody =
            BulkUpdateRequestBody(listOfTransactions)

        bulkUpdateViewModel.bulkUpdateTransactions(bulkUpdateRequestBody)
    }

    override fun onSubCategoryEdited(changedCatID: Long) {
        Log.d(TAG, " onSubCategoryEdited = $changedCatID")
        // Editing or deleting a sub-category from the dialog closes the whole bulk-edit activity
        // instead of applying a change.
        activity?.finish()
    }

    override fun onSubCategoryDeleted(deletedCatID: Long) {
        Log.d(TAG, " onSubCategoryDeleted = $deletedCatID")
        activity?.finish()
    }

    /****************************************** Tag Callback ********************************/

    override fun setTags(tagList: List<TagDto>?) {
        // A null list sends nothing. An empty list still sends a request, with an empty tag id
        // list.
        tagList ?: return

         // Each tag id gets the user prefix. For example, user 42 with tags 3 and 9 gives ["42_3",
         // "42_9"].
         bulkUpdateTagIdsList = tagList.
             map { tagDto -> tagDto.id }.
             map { tagId -> MintSharedPreferences.getUserId().toLong().toString() + "_" + tagId.toString() }.
             toList()

        val listOfTransactions = bulkUpdateViewModel.getTransactionListForBulkUpdate(
            bulkUpdateTagIdsList = bulkUpdateTagIdsList)

        val bulkUpdateRequestBody =
            BulkUpdateRequestBody(listOfTransactions)

        bulkUpdateViewModel.bulkUpdateTransactions(bulkUpdateRequestBody)
    }
}
