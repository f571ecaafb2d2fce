/*
 * Hosts a tabbed category picker: a ViewPager2 backed by CategoryAdapterMercuryV2 shows one page
 * per entry of listOfCategoryTabNames, and TabLayoutMediator labels each tab from string
 * resources. The tab list is built lazily and leaves out transfer when the transaction reached
 * through the target fragment is manual. On each page change the fragment records the position,
 * sends a tracking event and passes the tab name to the picker set through setPicker. The manual
 * flag, the change listener and the bulk-edit state all come from the target fragment, which may
 * be a TxnDetailPhoneFragment or a TransactionListFragment.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorlemex.core.R
import com.lorlemex.core.categoryV2.data.model.CategoryTab
import com.lorlemex.core.categoryV2.presentation.view.adapter.CategoryAdapterMercuryV2
import com.lorlemex.core.categoryV2.tracking.CategoryV2SegmentTracker
import com.lorlemex.core.comp.CategoryPicker
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2
import com.lorlemex.core.databinding.MintCategoryPickerV2ViewpagerBinding
import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.core.txn.TransactionListFragment
import com.lorlemex.core.txn.TxnDetailListener
import com.lorlemex.core.txn.TxnDetailPhoneFragment
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class CategoryV2ViewpagerFragment : Hilt_CategoryV2ViewpagerFragment(), TxnDetailListener {

    /**
     * Starts empty and is filled by setSelectedCategoryName; in a bulk update flow it holds the
     * "bulk_edit_mode" marker instead of a real name.
     */
    private var selectedCategoryName = ""
    private lateinit var dataBinding: MintCategoryPickerV2ViewpagerBinding
    private var categoryPicker: CategoryPicker? = null
    private lateinit var tabLayout: TabLayout
    /**
     * With at most four tabs, every other page is within three of the current one, so all pages
     * are created and kept.
     */
    private val OFFSCREEN_PAGE_LIMIT = 3
    private lateinit var viewPager: ViewPager2
    private lateinit var adapterMercuryV2: CategoryAdapterMercuryV2
    /**
     * Index into listOfCategoryTabNames; onPageSelected updates it and the search click handler
     * reads it.
     */
    private var currentPosition = 0

    @Inject
    lateinit var fetchTrendsUseCase: IFetchUseCase

    @Inject
    lateinit var reporter: IReporter

    // The transfer tab is not offered for manual transactions
    val listOfCategoryTabNames by lazy {
        // Being lazy, isManualTxn runs only on first access (in onViewCreated), so the tab set
        // stays fixed even if the target fragment's state changes later. Transfer is appended
        // last, so leaving it out does not shift the other indices.
        mutableListOf<String>().apply {
            add(CategoryTab.ALL.tabName)
            add(CategoryTab.EXPENSE.tabName)
            add(CategoryTab.INCOME.tabName)
            if (!isManualTxn()) {
                add(CategoryTab.TRANSFER.tabName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.mint_category_picker_v2_viewpager, container, false
        )
        // Runs before the view is returned, so actionKey is set before any async action of this
        // fragment completes.
        init(dataBinding.root)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapterMercuryV2 =
            CategoryAdapterMercuryV2(this, listOfCategoryTabNames.toList())
        viewPager = dataBinding.viewPager
        viewPager.adapter = adapterMercuryV2
        viewPager.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // The position is a valid index here because the adapter was built from this same
                // list.
                trackCategorySelectorViewed(listOfCategoryTabNames[currentPosition])
                (categoryPicker as? CategoryPickerFullScreenMercuryV2)?.setCategoryTabNameFunc(
                    listOfCategoryTabNames[position]
                )
            }
        })

        tabLayout = dataBinding.tabLayoutCategories
        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()

        val toolbar = dataBinding.root.findViewById<Toolbar>(R.id.toolbar)
        val searchView: SearchView? = toolbar?.findViewById(R.id.search_view)
        // The click is tracked with the current tab's name before the full-screen search dialog
        // opens for the target fragment.
        searchView?.setOnSearchClickListener {
            CategoryV2SegmentTracker.trackSearchIconClick(context, listOfCategoryTabNames[currentPosition])
            MintUtils.showDialog(targetFragment, CategoryDialogFullScreenForSearch::class.java)
        }
    }

    override fun init(view: View?) {
        super.init(view)
        // Uses this class and id 0L, so completions for this fragment's actions can be matched to
        // it.
        actionKey = AsyncAction.Key(
            CategoryV2ViewpagerFragment::class.java, 0L
        )
    }

    override fun backgroundQueryAndUpdate(showProgress: Boolean) {
    }

    override fun trackContentViewed() {}

    override fun onActionComplete(
        key: AsyncAction.Key?,
        actionCode: Int,
        response: ResponseDto?
    ) {
        when (actionCode) {
            ASYNC_ACTION_FETCH_CATEGORIES -> {
                // Completing a category fetch starts a concurrent trends fetch and reports an
                // event; super still handles every action code afterwards.
                fetchTrendsUseCase.executeConcurrently()
                reporter.reportEvent(Event("trendsV2AsyncCallTriggered"))
            }
        }
        super.onActionComplete(key, actionCode, response)
    }

    private fun getTabTitle(position: Int): String {
        val tabTitleRes = when (position) {
            CategoryTab.ALL.position -> R.string.all
            CategoryTab.EXPENSE.position -> R.string.expense
            CategoryTab.INCOME.position -> R.string.income
            CategoryTab.TRANSFER.position -> R.string.transfer
            else -> null
        }
        // An unknown position, or a null context when detached, yields an empty title.
        return tabTitleRes?.let { context?.resources?.getString(it) }.orEmpty()
    }

    private fun trackCategorySelectorViewed(tabName: String) {
        // With no "parent" argument, the event is sent with an empty parent screen.
        val parentScreen = arguments?.getString("parent").orEmpty()
        CategoryV2SegmentTracker.trackCategorySelectorViewed(context, parentScreen, tabName)
    }

    override fun showProgressSpinner(show: Boolean) {
        super.showProgressSpinner(show)
    }

    override fun getFragment(): Fragment? = getTargetFragment()

    override fun isManualTxn(): Boolean {
        val isManual =
            (targetFragment as? TxnDetailPhoneFragment)?.transaction?.isManual
        // The detail fragment's transaction flag wins when present. Otherwise the list view
        // model's isManualTxn is used, and false when neither is available.
        return if (targetFragment is TxnDetailPhoneFragment && isManual != null) {
            isManual
        } else {
            val manualTxnValue =
                (targetFragment as? TransactionListFragment)?.viewModel?.isManualTxn
            manualTxnValue ?: false
        }
    }

    override fun getOnTxnChangedListener(): OnTxnChangedListener? {
        val fragment: Fragment? = targetFragment
        // The target's own listener comes first; if it has none, the list fragment's view model is
        // used when it implements OnTxnChangedListener.
        val listener = (fragment as? TxnDetailListener)?.getOnTxnChangedListener()
        return listener
            ?: (targetFragment as? TransactionListFragment)?.viewModel as? OnTxnChangedListener
    }

    fun setSelectedCategoryName(name: String) {
        val onTxnChangedListener = getOnTxnChangedListener()
        // In a bulk update the given name is ignored and the marker is stored instead.
        if (onTxnChangedListener != null && onTxnChangedListener.isBulkUpdateFlow) {
            this.selectedCategoryName = "bulk_edit_mode"
        } else {
            this.selectedCategoryName = name
        }
    }

    fun getsSelectedCategoryName(): String {
        return selectedCategoryName
    }

    override fun getPicker(): CategoryPicker? {
        return categoryPicker
    }

    /**
     * Only a picker set here receives tab names from the page change callback, and only if it is a
     * CategoryPickerFullScreenMercuryV2.
     */
    fun setPicker(categoryPicker: CategoryPicker?) {
        this.categoryPicker = categoryPicker
    }
}
