/*
 * Shows the phone transaction list on top of the shared list fragment, and adds a balance-type
 * picker, filter and sort chips that open bottom sheets, an add-transaction dialog, a bulk-edit
 * entry point and swipe-right to recategorize. Dependencies are injected in onAttach before
 * super.onAttach runs. Settings come from fragment arguments and the host activity's intent in
 * onCreate and onViewCreated, and flags such as isBulkUpdateMode then gate swiping, tooltips, row
 * clicks and visibility. Filter and sort choices go through updateFilterSpec into setFilterSpec,
 * which restyles the chips and redraws the list. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, reloads the view model when data refresh completes.
 */
package com.lorlemex.core.txn.mercury

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView
import com.intuit.nativeplayerassets.utils.legacyassets.setSafeOnClickListener
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.bulkUpdate.domain.usecase.IBulkUpdateFeatureUseCase
import com.lorlemex.core.bulkUpdate.tracking.BulkUpdateSegmentTracker
import com.lorlemex.core.categoryV2.presentation.view.component.helper.ISwipeToRecatTooltipHelper
import com.lorlemex.core.categoryV2.presentation.view.component.helper.IToolTipEventListener
import com.lorlemex.core.txn.TransactionListAdapter
import com.lorlemex.core.txn.TransactionListPhoneFragment
import com.lorlemex.core.txn.TransactionRulesActivityHelper
import com.lorlemex.core.txn.TransactionViewModel
import com.lorlemex.core.txn.di.TransactionsEntryPoint
import com.lorlemex.core.txn.manual.MtDialog
import com.lorlemex.core.txn.mercury.ui.adapter.MercuryTransactionListAdapter
import com.lorlemex.core.txn.mercury.ui.bottomsheets.FilterBottomSheetDialogFragment
import com.lorlemex.core.txn.mercury.ui.bottomsheets.MercuryBottomSheetDialogFragment
import com.lorlemex.core.txn.mercury.ui.bottomsheets.SortBottomSheetDialogFragment
import com.lorlemex.core.txn.selectors.TransactionScreenBottomSheet
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.VerticalItemDecoration
import com.lorlemex.core.viewutils.RecyclerViewItemTouchHelper
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.feature.IFeature
import com.lorlemex.feature.SwipeToRecatFeatureQualifier
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.TAG
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.nordeLio.ApplicationContext
import dagger.hilt.android.EntryPointAccessors
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Implements the item-touch listener so that swipes caught by the helper attached in onCreateView
 * reach onSwiped.
 */
class TransactionListPhoneFragmentMercury: TransactionListPhoneFragment(),
    RecyclerViewItemTouchHelper.RecyclerItemTouchHelperListener{
    @Inject
    lateinit var applicationContext: ApplicationContext
    private val MIXPANEL_SOURCE_ADD_BUTTON = "add button"
    /**
     * Read from the arguments with a default of true, and forced to false when the intent carries
     * the budgets FTU flag; it only matters when the intro card feature is supported.
     */
    private var newCategoryVisibility = true
    /**
     * When false, onCreateContextMenu returns before adding any items.
     */
    private var contextMenuVisibility = true
    /**
     * Checked both in the adapter's click listener and in handleListItemClick, so clearing it
     * ignores row taps in normal mode.
     */
    private var listItemClickStatus = true
    /**
     * Set once in onCreate; it turns rows into checkbox toggles, hides pending transactions, and
     * turns off swipe, the tooltip and the balance bar.
     */
    private var isBulkUpdateMode: Boolean = false
    /**
     * Optional; showEmptyView and hideEmptyView check isInitialized, so state callbacks are
     * skipped until setTransactionStateListener is called.
     */
    private lateinit var listener: TransactionStateListener
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var reporter: IReporter
    @Inject
    lateinit var bulkUpdateFeatureUseCase: IBulkUpdateFeatureUseCase
    /**
     * Together with showSort, this sets chip visibility and the filterLayout visibility in
     * hideEmptyView, and it is passed into FilterSpec.update.
     */
    private var showFilter = true
    private var showSort = true
    private var isLaunchedFromFtu: Boolean = false
    @Inject
    lateinit var txnDao: TxnDao

    /**
     * Created with the fragment so that the same instance can be registered in onCreate and
     * unregistered in onDestroy.
     */
    private val mintRefreshCompleteReceiver = MintRefreshCompleteReceiver()

    @Inject
    lateinit var swipeToRecatTooltipHelper: ISwipeToRecatTooltipHelper

    @Inject
    @SwipeToRecatFeatureQualifier
    lateinit var swipeToRecatFeature: IFeature

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Defaults to true and is overridden by the SWIPE_FUNCTION_ENABLED argument in onCreate.
     */
    private var swipeFunctionEnabled: Boolean = true

    /**
     * Computed once in onCreate and handed to the adapter; it is cleared after the row tooltip is
     * scheduled, so canShowTooltipForSwipeToRecat turns false for every later call.
     */
    private var showSwipeToRecatTooltip: Boolean = false

    /**
     * Swipe needs both the remote feature flag and the per-screen argument; if either is false, no
     * touch helper is attached.
     */
    fun isSwipeToRecatEnabled() = swipeToRecatFeature.isEnabled() && swipeFunctionEnabled

    companion object {
        const val CONTEXT_MENU_VISIBILITY = "context_menu_visibility"
        const val NEW_CATEGORY_VISIBILITY = "new_category_visibility"
        const val LIST_ITEM_CLICK_STATUS = "list_item_click_status"
        const val IS_BULK_UPDATE_MODE = "is_bulk_update_mode"
        const val IS_LAUNCHED_FROM_BUDGETS_FTU = "is_from_ftu"
        const val SWIPE_FUNCTION_ENABLED = "swipe_function_enabled"
        val SHOW_FILTER: String = "show_filter"
        val SHOW_SORT: String = "show_sort"
        val FILTER_SPEC: String = "filter_spec"

        /**
         * Writes only the filter, sort and spec keys; keys it does not set fall back to their
         * defaults when read. A null filterSpec is stored as a null string, which onViewCreated
         * skips through its let.
         */
        fun newInstance(showFilter: Boolean = true, showSort: Boolean = true, filterSpec: String? = null): TransactionListPhoneFragmentMercury {
            val transactionListPhoneFragmentMercury = TransactionListPhoneFragmentMercury()
            val args = Bundle()
            args.putBoolean(SHOW_FILTER, showFilter)
            args.putBoolean(SHOW_SORT, showSort)
            args.putString(FILTER_SPEC, filterSpec)
            transactionListPhoneFragmentMercury.arguments = args
            return transactionListPhoneFragmentMercury
        }
    }

    /**
     * Found in initEmptyView and toggled by showEmptyView and hideEmptyView; updateFilterSpec also
     * reads its visibility to decide whether to show the bulk-edit button.
     */
    private var nullEmptyView: View? = null

    // Listeners
    private val accountSelectionListener = object : TransactionScreenBottomSheet.ItemSelectionListener {
        // The position indexes the options built in drawFragment: 0 is the title for
        // getBalanceTitleId(true) and 1 is the title for getBalanceTitleId(false).
        override fun onItemSelected(txt: String, position: Int) {
            reporter.reportEvent(Event("transaction_mercury").addProp("action", "Account Selected_" + txt))
            requireView().findViewById<TextView>(R.id.balanceTypeText).text = txt
            updateBalanceData(position)
        }
    }

    private val onDismissListener = object : TransactionScreenBottomSheet.DismissListener {
        // Rotates the dropdown icon back to 0 degrees, undoing the 180-degree turn that onClick
        // starts when the sheet opens.
        override fun onPopUpDismiss() {
            toggleDropdown()
        }
    }

    private var transactionScreenBottomSheet: TransactionScreenBottomSheet? = null

    /**
     * Duration in milliseconds of the dropdown icon rotation, used in both directions.
     */
    protected val ANIM_DURATION = 300L

    /**
     * Injection must run before super.onAttach so that the injected fields are set before any
     * later lifecycle method reads them.
     */
    override fun onAttach(context: Context) {
        val transactionsComponent = EntryPointAccessors.fromApplication(
            context.applicationContext,
            TransactionsEntryPoint::class.java
        ).provideTransactionsComponent().create()
        transactionsComponent.inject(this)
        super.onAttach(context)
    }

    inner class MintRefreshCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reacts only to the refresh-complete action; hideNoPendingTransactionStatus returns
            // true in this class, so the reload always receives true.
            when (intent?.action) {
                "com.lorlemex.notification.DATA_REFRESHED" -> viewModel.reload(hideNoPendingTransactionStatus())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's local broadcast manager; onDestroy removes the same
        // receiver instance.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(mintRefreshCompleteReceiver, IntentFilter("com.lorlemex.notification.DATA_REFRESHED"))
        // A missing argument bundle or key means normal, non-bulk mode.
        isBulkUpdateMode = arguments?.getBoolean(IS_BULK_UPDATE_MODE,false)?:false
        swipeFunctionEnabled = arguments?.getBoolean(SWIPE_FUNCTION_ENABLED, true)?:true
        // The tooltip is only worth showing when rows can be swiped, which never happens in bulk
        // mode.
        showSwipeToRecatTooltip = isSwipeToRecatEnabled() && !isBulkUpdateMode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Uses the same condition as the tooltip; no drag directions, swipe to the right only, and
        // swipe callbacks go to this fragment's onSwiped.
        if (isSwipeToRecatEnabled() && !isBulkUpdateMode) {
            val itemTouchHelperCallback = RecyclerViewItemTouchHelper(
                ItemTouchHelper.ACTION_STATE_IDLE,
                ItemTouchHelper.RIGHT,
                this
            )
            ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(transactionRecyclerView)
            }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pending transactions are shown only outside bulk mode.
        viewModel.showPendingTransaction(!isBulkUpdateMode)
        // The spec string is looked up first in the saved state, then in the activity intent's
        // "filter_spec" extra. It only decides showFilter: if it is absent, the filter chip is
        // hidden even when newInstance passed showFilter = true.
        val filterSpecString = if (savedInstanceState != null){
            savedInstanceState.getString("filter_spec")
        } else if (activity?.intent != null){
            activity?.intent?.getStringExtra("filter_spec")
        } else null
        if(filterSpecString != null) {
            // Bundle.getBoolean returns false for a missing key, so the allowUserCategoryFilter
            // fallback applies only when there are no arguments at all.
            showFilter = arguments?.getBoolean(SHOW_FILTER) ?: filterSpec.allowUserCategoryFilter()
        }else{
            showFilter = false
        }
        // If arguments exist but lack SHOW_SORT, this yields false; true is used only when
        // arguments are null.
        showSort = arguments?.getBoolean(SHOW_SORT) ?: true
        // A JSON spec passed through newInstance replaces the inherited filterSpec before the
        // chips are styled below.
        if(arguments?.containsKey(FILTER_SPEC) == true){
            arguments?.getString(FILTER_SPEC)?.let {
                filterSpec = GsonFactory.getInstance().fromJson(it, FilterSpec::class.java)
            }
        }
        // The fragment itself is the click listener for these views; onClick dispatches on the
        // view id.
        requireView().findViewById<TextView>(R.id.filterAction).visibility = if (showFilter) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.sortAction).visibility = if (showSort) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.filterAction).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sortAction).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.addTransactionCta).setOnClickListener(this)

        transactionRecyclerView.addItemDecoration(
            VerticalItemDecoration(
                activity,
                R.drawable.mercury_recycler_view_divider
            )
        )

        // Runs after filterSpec may have been replaced from the arguments, so the chip styling
        // matches the active spec.
        setupFilterView()
        setupSortView()

        // Each of these defaults to true when the arguments or the key are missing.
        newCategoryVisibility = arguments?.getBoolean(NEW_CATEGORY_VISIBILITY, true) ?: true
        contextMenuVisibility = arguments?.getBoolean(CONTEXT_MENU_VISIBILITY, true) ?: true
        listItemClickStatus = arguments?.getBoolean(LIST_ITEM_CLICK_STATUS, true) ?: true

        // When launched from the budgets FTU, the intro card is suppressed whatever the argument
        // said.
        activity?.intent?.let {
            isLaunchedFromFtu = it.getBooleanExtra(IS_LAUNCHED_FROM_BUDGETS_FTU, false)
            if(isLaunchedFromFtu){
                newCategoryVisibility = false
            }
        }
        // Feature 10054 controls the new category intro card
        if (App.getDelegate().supports(10054)) {
            val newCategoryIntroCard: LinearLayout = requireView().findViewById(R.id.newCategoryIntroCard)
            newCategoryIntroCard.visibility = if (newCategoryVisibility) View.VISIBLE else View.GONE
        }
        // The button is looked up again each time; a missing view is reported as an event, and
        // every later use goes through ?. so it is skipped.
        if (requireView().findViewById<TextView>(R.id.bulkUpdateButton) == null) {
            reporter.reportEvent(Event("bulkUpdateAlertEditButtonReferenceIsNull"))
        }
        // Hidden by default and shown again only for eligible users whose list is not purely
        // pending transactions.
        requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.visibility = View.GONE
        if (bulkUpdateFeatureUseCase.isEligible()) {
            // Comparing with == false means a null viewModel keeps the button hidden.
            if (viewModel?.isOnlyPendingTxnsGroup == false) {
                requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.isVisible = true
                requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.setSafeOnClickListener {
                    onBulkEditClick()
                }
                // Outside bulk mode this records view events and may start the walkthrough; inside
                // bulk mode it only turns advice off.
                if (!isBulkUpdateMode){
                    trackTransactionL2Viewed()
                    Event("bulkUpdateEditButtonViewed").addProp("previousScreen", getSegmentTrackingName())
                        .also { reporter.reportEvent(it) }
                    BulkUpdateSegmentTracker.trackEditButtonViewed(
                        context,
                        getSegmentTrackingName(),
                        requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.text?.toString() ?: ""
                    )
                    if (viewModel?.isBulkUpdateWalkthroughShown(context) == false) {
                        //show walkthrough on top when current layout is displayed
                        val countdownTimer = object : CountDownTimer(750L, 750L) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                                val rootView = this@TransactionListPhoneFragmentMercury.view
                                if (rootView?.findViewById<TextView>(R.id.bulkUpdateButton)?.visibility == View.VISIBLE
                                    && rootView.findViewById<ConstraintLayout>(R.id.filterLayout)?.visibility == View.VISIBLE
                                )
                                    startBulkUpdateFlow(true)
                            }
                        }
                        countdownTimer.start()
                    }
                }
                else {
                    viewModel?.setShowAdvice(false)
                }
            }
        }
        showSwipeToRecatTooltip()
    }

    /**
     * The edit button opens the bulk-update flow without the walkthrough, then records the click
     * with the button's current label.
     */
    private fun onBulkEditClick() {
        startBulkUpdateFlow()
        reporter.reportEvent(Event("bulkUpdateEditButtonClicked"))
        BulkUpdateSegmentTracker.trackLinkClicked(
            context,
            requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.text?.toString() ?: ""
        )
    }

    /**
     * After 500 ms, scans the adapter's view types from index 0 and stops at the first type 4, 7
     * or 8, then scrolls four rows past it. For example, a first match at index 2 scrolls to
     * position 6.
     */
    fun showSwipeToRecatTooltip(){
        if(canShowTooltipForSwipeToRecat()){
            Handler(Looper.getMainLooper()).postDelayed( {
                var itemViewType: Int? = null;
                var i = 0
                while(i<= (transactionRecyclerView.adapter?.itemCount ?: 0)){
                    itemViewType = transactionRecyclerView.adapter?.getItemViewType(i)
                    if (itemViewType == 4 || itemViewType == 7 || itemViewType == 8)
                        break
                    i++
                }
                transactionRecyclerView.layoutManager?.scrollToPosition(i + 4)
            }, 500)
        }
    }

    /**
     * After 800 ms, slides the row's container right by base_100dp and shows the tooltip anchored
     * on the category icon; dismiss or close slides it back to base_0dp. The flag is cleared
     * straight after posting, so a second call inside the delay does nothing.
     */
    fun showSwipeToRecatTooltip(rootView: View) {
        if (canShowTooltipForSwipeToRecat()) {
            val layout = rootView.findViewById<ConstraintLayout>(R.id.container)
            val view = rootView.findViewById<View>(R.id.categoryIconAndCheckBox)

            Handler(Looper.getMainLooper()).postDelayed( {
                (activity as? FragmentActivity)?.let {
                    moveRowItem(layout, resources.getDimension(R.dimen.base_100dp))
                    swipeToRecatTooltipHelper.show(it, view, object : IToolTipEventListener {
                        override fun onTooltipDismissed() {
                            moveRowItem(layout, resources.getDimension(R.dimen.base_0dp))
                            reporter.reportEvent(Event("swipeToRecatTooltipDismissed"))
                        }

                        override fun onCloseClicked() {
                            moveRowItem(layout, resources.getDimension(R.dimen.base_0dp))
                            reporter.reportEvent(Event("swipeToRecatTooltipCloseClicked"))
                        }

                        override fun onToolTipShown() {
                            // The shown state is stored in user preferences, which makes
                            // isSwipeToRecatTooltipShown true for later checks.
                            viewModel.setSwipeToRecatTooltipShown(userPreferences)
                            reporter.reportEvent(Event("swipeToRecatTooltipShown"))
                        }
                    })
                }
            },800)
            showSwipeToRecatTooltip=false
        }
    }

    /**
     * Every condition must hold. The tooltip appears only after the bulk-update walkthrough has
     * been shown, only for a list that is not purely pending, and only when txnRefs is non-empty.
     * The == comparisons make a null viewModel return false.
     */
    private fun canShowTooltipForSwipeToRecat(): Boolean {
        return (swipeToRecatFeature.isEnabled()
                && viewModel?.isSwipeToRecatTooltipShown(userPreferences) == false
                && showSwipeToRecatTooltip
                && !isBulkUpdateMode
                && viewModel?.isOnlyPendingTxnsGroup == false
                && viewModel?.isBulkUpdateWalkthroughShown(context) == true
                && viewModel.txnRefs.size != 0)
    }

    /**
     * Resetting translationX to 0 first makes each 800 ms animation start from the resting
     * position, whatever offset the row had before.
     */
    fun moveRowItem(rowItemView: View?, translationX: Float){
       rowItemView?.let {
           it.translationX = 0f
           AnimationUtil.translateX(it, translationX, 800)

       }
    }


    /**
     * The "parent" value comes from the arguments first and falls back to the activity intent's
     * extra.
     */
    private fun trackTransactionL2Viewed() {
        var parent = arguments?.getString("parent")
        if (parent == null) {
            parent = activity?.intent?.getStringExtra("parent")
        }

        SegmentInOnePlace.trackContentViewedV3(
            context,
            "transactions",
            getSegmentTrackingName(), "screen",
            null,
            null,
            null,
            parent
        )
    }

    /**
     * Unregisters the receiver registered in onCreate; the activity is still reachable at this
     * point, so requireActivity finds the same manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(mintRefreshCompleteReceiver)
    }

    /**
     * The chip is highlighted only for a sort that differs from DATE_DESC, the same default
     * getSortValue uses. For example, DATE_ASC gets the gray badge with a white arrow and white
     * text, while a null sort or DATE_DESC gets the default look.
     */
    private fun setupSortView() {
        val sortSpec = if(filterSpec?.sortedBy != null && filterSpec?.sortedBy != FilterSpec.SortedBy.DATE_DESC){
                getSelectedSortFilterViewSpec()
        }else{
                getDefaultSortFilterViewSpec()
        }
        setupSortAndFilterView(requireView().findViewById(R.id.sortAction), sortSpec)
    }

    /**
     * Same rule as the sort chip, with ALL as the unhighlighted default, matching getFilterValue.
     */
    private fun setupFilterView() {
        val filterSpect = if(filterSpec?.viewOnly != null && filterSpec?.viewOnly != FilterSpec.ViewOnly.ALL){
            getSelectedSortFilterViewSpec()
        }else{
            getDefaultSortFilterViewSpec()
        }
       setupSortAndFilterView(requireView().findViewById(R.id.filterAction), filterSpect)
    }

    private fun getSelectedSortFilterViewSpec() = SortFilterViewSpec(R.drawable.gray01_circular_badge, R.drawable.ic_arrow_down_white, R.color.white)

    private fun getDefaultSortFilterViewSpec() = SortFilterViewSpec(R.drawable.white_circular_badge, R.drawable.ic_arrow_down_black, R.color.vulcan)

    /**
     * Holds drawable and color resource ids, not resolved objects; setupSortAndFilterView resolves
     * them against the view's context.
     */
    data class SortFilterViewSpec(val backgroundDrawable: Int, val drawableRight: Int,
                                  val textColor: Int)

    /**
     * A null view is ignored, so a layout without the chip does not fail.
     */
    private fun setupSortAndFilterView(textView: TextView?, sortFilterViewSpec: SortFilterViewSpec) {
        if (textView != null) {
            textView?.background = ContextCompat.getDrawable(textView.context, sortFilterViewSpec.backgroundDrawable)
            textView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortFilterViewSpec.drawableRight, 0)
            textView?.setTextColor(ContextCompat.getColor(textView.context, sortFilterViewSpec.textColor))
        }
    }

    /**
     * The row view's tag must hold an Int index, and any other tag makes the cast throw; -1 means
     * no row. Editable transactions get items with ids 1 (category) and 2 (description), while the
     * others show the pending-transaction dialog instead.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        if (!contextMenuVisibility) return
        selectedViewIndex = v.tag as Int
        if(selectedViewIndex != -1 && viewModel[selectedViewIndex] != null) {
            val transactionViewModel: TransactionViewModel = viewModel[selectedViewIndex] as TransactionViewModel
            if (isEditable(transactionViewModel)) {
                menu.add(
                    0,
                    1,
                    0,
                    resources.getString(R.string.mint_txndetails_menu_category)
                )
                menu.add(
                    0,
                    2,
                    0,
                    resources.getString(R.string.mint_txndetails_menu_descr)
                )
            } else {
                showPendingTransactionDialog()
            }
        }
    }

    /**
     * Restyles both chips from the new spec before redrawing the list, so the highlight stays in
     * step with the active filter.
     */
    override fun setFilterSpec(spec: FilterSpec?) {
        super.setFilterSpec(spec)
        setupFilterView()
        setupSortView()
        updateListView()
    }

    override fun getBalanceBarRootId() = R.id.balanceContainer

    /**
     * The adapter receives the bulk mode and tooltip flags at creation time, so changing them
     * later does not reach an adapter that already exists. Click analytics fire only for
     * transaction rows outside bulk mode.
     */
    override fun getAdapter(): TransactionListAdapter {
        return MercuryTransactionListAdapter(
            this,
            viewModel,
            object : TransactionListAdapter.ItemClickListener {
                override fun onItemClicked(obj: Any?, view: View?, position: Int) {
                    if (listItemClickStatus) {
                        handleListItemClick(obj, view, position)
                        if (obj is TransactionViewModel && !isBulkUpdateMode) {
                            reporter.reportEvent(Event("transaction_list_item_click").addProp("List item clicked",
                                "mercant:${obj.merchantDescription}_cat:${obj.categoryName}_month:${obj.month}_isPending:${obj.isPending}"
                            ))
                        }
                    }
                }
            },
            isBulkUpdateMode,
            showSwipeToRecatTooltip
        )
    }

    /**
     * In bulk mode a tap flips the row checkbox and reports the new state with the transaction id;
     * with no checkbox, false is reported. For example, a checked box becomes unchecked and the
     * count is updated with false.
     */
    override fun handleListItemClick(obj: Any?, view: View?, position: Int) {
        if (isBulkUpdateMode) {
            if (obj is TransactionViewModel) {
                val checkBox = view?.findViewById<AppCompatCheckBox>(R.id.bulkUpdateCheckbox)
                val isChecked = checkBox?.isChecked?.not() ?: false
                checkBox?.isChecked = isChecked
                viewModel?.updateCountOfSelectedTxnsForBulkUpdate(obj.id, isChecked)
            }
        } else {
            if (listItemClickStatus) {
                super.handleListItemClick(obj, view, position)
            }
        }
    }

    override fun getListId(): Int {
        return R.id.txnRecyclerView
    }

    override fun getLayoutId(): Int {
        return R.layout.mercury_mint_transaction_list_fragment
    }

    override fun getAmountId(): Int {
        return R.id.accountBalance
    }

    /**
     * Turns off the base class's pending-transaction toggle for this screen.
     */
    override fun enablePendingTransactionToggling(): Boolean {
        return false
    }

    /**
     * The balance bar is the balanceContainer view, and tapping its balanceType area is routed to
     * onClick to open the balance picker.
     */
    override fun configureBalanceBar() {
        balanceBar = rootView.findViewById(balanceBarRootId)
        rootView.findViewById<View>(R.id.balanceType).setOnClickListener(this)
    }

    override fun getPerformanceLoggerTrackingName(): String {
        return "mercury-transactionsListL2"
    }

    /**
     * Returning true makes the refresh receiver's reload call pass true.
     */
    override fun hideNoPendingTransactionStatus(): Boolean {
        return true
    }

    override fun isCoachBalanceBarEnabled(): Boolean {
        return false
    }

    override fun initEmptyView() {
        nullEmptyView = rootView.findViewById(R.id.emptyView)
    }

    /**
     * The balance picker sheet is built only when an account is set, so without one the
     * balanceType tap finds no sheet and shows nothing. The screen-state event reports "data" when
     * any grouped transaction exists.
     */
    override fun drawFragment() {
        super.drawFragment()
        account?.let {
            val balanceOptions = arrayListOf(
                getString(getBalanceTitleId(true)),
                getString(getBalanceTitleId(false))
            )

            transactionScreenBottomSheet = TransactionScreenBottomSheet(balanceOptions, accountSelectionListener, onDismissListener)
        }

        Event("transaction_mercury")
            .addProp("source", activity?.intent?.getStringExtra("caller_screen") ?: "")
            .addProp("Screen_State", if(viewModel.numTransactionsInGroups > 0) "data" else "null")
            .addProp("Account_Info", account?.accountName ?: "All Transaction")
            .also { reporter.reportEvent(it) }
    }

    /**
     * Dispatches the clicks registered in onViewCreated and configureBalanceBar; unknown ids are
     * only logged.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id){
            R.id.balanceType -> {
                // Rotates the arrow to 180 degrees while the sheet opens; the sheet's dismiss
                // listener rotates it back in toggleDropdown.
                ObjectAnimator.ofFloat(requireView().findViewById<AppCompatImageView>(R.id.dropDownIcon), View.ROTATION, 180f).apply {
                    duration = ANIM_DURATION
                    start()
            }
                requireView().findViewById<TextView>(R.id.balanceTypeText).text?.let {
                    transactionScreenBottomSheet?.setCurrentItemSelected(it.toString())
                }
                transactionScreenBottomSheet?.let {
                    it.show(parentFragmentManager, it.tag)
                }
            }
            // The filter chip reports "filter_click" and the sort chip "filter_sort", and both
            // then open their bottom sheet through onFilterClicked.
            R.id.filterAction, R.id.sortAction -> {
                Event("transaction_filter_sort_clicked").addProp(
                    "action", if (view.id == R.id.filterAction) "filter_click" else "filter_sort"
                ).also { reporter.reportEvent(it) }
                trackFilterOrSortClicked(if (view.id == R.id.filterAction) "filter" else "sort")
                onFilterClicked(view)
            }
            R.id.addTransactionCta -> {
                showAddTransaction(viewModel.accountDto)
            }
            else -> {
                Log.i(TAG, "TransactionListPhoneFragmentMercury onClick")
            }
        }
    }
    /**
     * The add dialog gets the parent screen name and scope area, plus the current account id when
     * there is one, before it is shown.
     */
    private fun showAddTransaction(account: AccountDto?) {
        reporter.reportEvent(Event("transaction_add_transaction_clicked"))

        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", getSegmentTrackingName(),
            "icon", "Add Transaction")
        val dialog = MtDialog()
        val bundle = Bundle()
        bundle.putString("parent", getSegmentTrackingName())
        bundle.putString("scope_area", "transaction")
        dialog.arguments = bundle
        account?.let{ acc ->
            dialog.setCurrentAccountId(acc.id)
        }
        Mixpanel.trackEvent("transaction add/start", MIXPANEL_SOURCE_ADD_BUTTON)
        dialog.show(parentFragmentManager, "mt_dialog")
    }

    /**
     * Serializes the current filterSpec into the activity intent's extras bundle and starts either
     * the walkthrough route or the bulk-update route. If the intent has no extras, a null bundle
     * is passed on.
     */
    private fun startBulkUpdateFlow(showWalkthrough: Boolean = false) {
        val intent = requireActivity().intent
        val bundle = intent.extras
        bundle?.putString(
            FILTER_SPEC,
            GsonFactory.getInstance().toJson(filterSpec)
        )
        if (showWalkthrough)
            Navigator.start(
                activity,
                "com.lorlemex.transaction.bulkUpdate.walkthrough",
                bundle,
                0
            )
        else
            Navigator.start(
                activity,
                "com.lorlemex.transaction.bulkUpdate",
                bundle,
                0
            )
    }

    /**
     * When the available flag is set, the available balance replaces the balance if present. For a
     * credit account with no available balance, the value becomes null and "not applicable" is
     * shown. For example, a non-credit account with a null available balance still shows its
     * regular balance.
     */
    override fun fillBalanceData(){
        val account = account?:return
        requireView().findViewById<TextView>(R.id.balanceTypeText)?.text = getString(getBalanceTitleId(available))
        var balance: BigDecimal? = account.balance
        if (available) {
            if (account.availableBalance != null) {
                balance = account.availableBalance
            }

            if (account.accountType == AccountDto.AccountType.CREDIT) {
                if (account.availableBalance == null) {
                    balance = null
                }
            }
        }

        if (balance == null) {
            requireView().findViewById<TextView?>(R.id.accountBalance)?.text = resources.getString(R.string.mint_not_applicable)
        } else {
            requireView().findViewById<TextView>(R.id.accountBalance)?.text = MintFormatUtils.formatCurrency(balance.toDouble())
            context?.let {
                requireView().findViewById<TextView>(R.id.accountBalance)?.setTextColor(ContextCompat.getColor(it, MintFormatUtils.formatCurrencyColorForMercuryAmount(balance.toDouble())))
            }
        }
    }

    /**
     * Notifies the listener of NULL_STATE, then hides the list and the edit button; the balance
     * bar is hidden only for a single-account spec (accountId not 0).
     */
    override fun showEmptyView() {
        if(::listener.isInitialized) listener.transactionStateCallback(TransactionState.NULL_STATE)
        nullEmptyView?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.visibility = View.GONE
        requireView().findViewById<OffersVisibilityRecyclerView>(R.id.txnRecyclerView)?.visibility = View.GONE
        if(filterSpec.accountId != 0L) balanceBar.visibility = View.GONE
    }

    /**
     * Notifies HAS_TRANSACTIONS and shows the list; the balance bar is hidden for the all-accounts
     * spec (accountId 0) or in bulk mode, and the filter layout shows if either chip is enabled.
     */
    override fun hideEmptyView() {
        if(::listener.isInitialized) listener.transactionStateCallback(TransactionState.HAS_TRANSACTIONS)
        nullEmptyView?.visibility = View.GONE
        val aId = filterSpec.accountId
        requireView().findViewById<OffersVisibilityRecyclerView>(R.id.txnRecyclerView)?.visibility =View.VISIBLE
        if((aId == 0L) || isBulkUpdateMode) {
            balanceBar.visibility = View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.filterLayout)?.visibility = if(showFilter || showSort) View.VISIBLE else View.GONE
    }

    /**
     * Natural sub-list sorting is disabled only when the sort chip is enabled and the base class
     * also asks for it.
     */
    override fun shouldDisableSubListNaturalSort(): Boolean {
        return showSort && super.shouldDisableSubListNaturalSort()
    }

    fun setTransactionStateListener(listener: TransactionStateListener){
        this.listener = listener
    }

    /**
     * Public entry point that parses a JSON spec and applies it through setFilterSpec, which
     * restyles the chips and redraws the list.
     */
    fun updateFilterSpec(filterString: String) {
        val filterSpec: FilterSpec = GsonFactory.getInstance().fromJson(filterString, FilterSpec::class.java)
        setFilterSpec(filterSpec)
    }

    fun toggleDropdown() {
        ObjectAnimator.ofFloat(requireView().findViewById<AppCompatImageView>(R.id.dropDownIcon), View.ROTATION, 0f).apply {
            duration = ANIM_DURATION
            start()
        }
    }

    /**
     * Each sheet opens with the current value preselected; a choice rebuilds the spec while
     * keeping the other dimension unchanged, then records the selection.
     */
    fun onFilterClicked(view: View?) {
        when {
            view?.id == R.id.filterAction  -> {
                val filterBottomSheet = FilterBottomSheetDialogFragment()
                filterBottomSheet.listener = (object : MercuryBottomSheetDialogFragment.OnItemClickListener{
                    override fun onItemSelected(tag: String, position: Int) {
                        updateFilterSpec(tag, getSortValue())
                        trackFilterSelected(tag)
                    }

                })
                filterBottomSheet.defaultSelectedTag = getFilterValue()
                filterBottomSheet.show(parentFragmentManager, null)
            }
            view?.id == R.id.sortAction  -> {
                val sortBottomSheet = SortBottomSheetDialogFragment()
                sortBottomSheet.listener = (object : MercuryBottomSheetDialogFragment.OnItemClickListener{
                    override fun onItemSelected(tag: String, position: Int) {
                        updateFilterSpec(getFilterValue(), tag)
                        trackSortSelected(tag)
                    }

                })
                sortBottomSheet.defaultSelectedTag = getSortValue()
                sortBottomSheet.show(parentFragmentManager, null)
            }
        }
    }

    private fun trackFilterOrSortClicked(uiObjectDetail: String) {
        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent()
                .addProp(
                    "scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "clicked")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", uiObjectDetail)
        )
    }
    /**
     * Maps the sort tag to a label; a tag other than DATE_ASC or DATE_DESC leaves just
     * "sort|date|". The result is also stored in the shared screenObjectStateOverflowForTxnDetail
     * field.
     */
    private fun trackSortSelected(tag: String) {
        screenObjectStateOverflowForTxnDetail = "sort|date|" +
                if(tag == FilterSpec.SortedBy.DATE_ASC.toString()){"old_to_new"}
                else if(tag == FilterSpec.SortedBy.DATE_DESC.toString()){ "new_to_old"}else {""}
        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent().addProp(
                "scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "sorted")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", screenObjectStateOverflowForTxnDetail)
                .addProp("page_experience", "transactions_filter_sort")
        )
    }
    /**
     * Maps ALL, INCOME and UNCATEGORIZED to labels; any other tag produces "filter|".
     */
    private fun trackFilterSelected(tag: String) {
        screenObjectStateOverflowForTxnDetail = "filter|" +
                if(tag == FilterSpec.ViewOnly.ALL.toString()){"by_transactions"}
                else if(tag == FilterSpec.ViewOnly.INCOME.toString()){ "by_income"}
                else if(tag == FilterSpec.ViewOnly.UNCATEGORIZED.toString()){ "by_uncategorized"}else {""}
        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent().addProp(
                "scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "filtered")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", screenObjectStateOverflowForTxnDetail)
                .addProp("page_experience", "transactions_filter_sort")
        )
    }

    /**
     * A null spec or sort reads as DATE_DESC, the same default setupSortView treats as
     * unhighlighted.
     */
    private fun getSortValue(): String {
        return (filterSpec?.sortedBy?: FilterSpec.SortedBy.DATE_DESC).toString()
    }

    private fun getFilterValue(): String {
        return (filterSpec?.viewOnly?: FilterSpec.ViewOnly.ALL).toString()
    }

    /**
     * Changes the current spec in place through update, reapplies it and reloads advice. The edit
     * button then shows only if the user is eligible, the list is not purely pending, and an empty
     * view exists and is not visible; a null empty view makes the let return null, which hides it.
     */
    private fun updateFilterSpec(filter: String, sort: String) {
        val spec = this.filterSpec
        spec.update(showFilter, filter, sort)
        setFilterSpec(spec)
        this.filterSpec = spec
        viewModel.reloadAdvice()
        requireView().findViewById<TextView>(R.id.bulkUpdateButton)?.isVisible = bulkUpdateFeatureUseCase.isEligible() && !viewModel.isOnlyPendingTxnsGroup && nullEmptyView?.let { it.visibility != View.VISIBLE } == true
    }


    /**
     * Handles only action code 628 with a non-null response and a live connection. If rules are
     * enabled for the selected transaction and its merchant or category was being edited, the
     * suggest-rules flow starts, and both flags are reset so a later completion does not start it
     * again.
     */
    override fun onActionComplete(key: AsyncAction.Key?, actionCode: Int, response: ResponseDto?) {
        super.onActionComplete(key, actionCode, response)
        if (response == null) {
            return
        }
        if (actionCode == 628) {
            if (response.status == MintResponseStatus.NO_CONNECTION_DETECTED) return
            val txnDto = viewModel.transaction
            if (applicationContext.isTransactionRulesEnabled(txnDto.id, true)) {
                if(viewModel.isMerchantUpdating || viewModel.isCategoryUpdating){
                    reporter.reportEvent(Event("transactionRulesStartSuggestRulesDialogTxnList"))
                    val bundle = Bundle()
                    bundle.putString("parent", getSegmentTrackingName())
                    TransactionRulesActivityHelper.startSuggestRulesFlow(
                        context,
                        viewModel.transaction.id,
                        viewModel.isMerchantUpdating,
                        bundle
                    )
                    viewModel.resetMerchantUpdating()
                    viewModel.resetCategoryUpdating()
                }
            }
        }
    }

    /**
     * Any swipe first sets the swiped row's transaction as selected and takes its action key; only
     * a right swipe on a swipeable row opens the category dialog. notifyItemChanged makes the
     * adapter rebind that position, which draws the swiped row back in place.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, adapterPosition: Int) {
        val swipeableRow = viewHolder is MercuryTransactionListAdapter.TransactionViewHolderSwipeable
        val transactionViewModel =
            (viewHolder as? MercuryTransactionListAdapter.TransactionViewHolderSwipeable)?.itemRowBinding?.transactionViewModel
        val txnDto = transactionViewModel?.let { TxnDao.getInstance().getDto(it.id) }
        viewModel.setSelectedTxn(txnDto)
        actionKey = viewModel.transaction.actionKey
        if ( direction == ItemTouchHelper.RIGHT && swipeableRow) {
            trackSwipeToRecat(transactionViewModel?.merchantDescription, transactionViewModel?.categoryName)
            //Pass category dialog helper for showing edit category dialog.
            MintUtils.showDialog(this,
                (activity as? MintBaseActivity)?.getCategoryDialogHelper?.getDialog(),
                getSegmentTrackingName()
            )
            transactionRecyclerView.adapter?.notifyItemChanged(adapterPosition)
        }
    }

    /**
     * Kotlin's nullable String plus turns a null merchant into the text "null"; for example, a
     * null merchant with category "Food" gives "null|Food".
     */
    private fun trackSwipeToRecat(merchant: String?, categoryName: String?){
        SegmentInOnePlace.trackContentEngagedV3(context,
            "transactions",
            "all_transactions",
            "list_item",
            "swipe|recategorize",
            merchant.plus("|").plus(categoryName))
        reporter.reportEvent(Event("swipeToRecatItemSwiped"))
    }
}
