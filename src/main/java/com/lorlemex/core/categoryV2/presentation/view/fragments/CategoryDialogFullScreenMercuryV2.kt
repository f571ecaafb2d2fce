/*
 * Category picker dialog shown on one tab of the category pager, which narrows the base category
 * filter to the tab type read from its arguments. BaseFragmentForCategoryPage adds it through that
 * page's fragment manager, so it shares the page's parent. When that parent is a
 * CategoryV2ViewpagerFragment, the dialog hands over its picker, passes the selected name both
 * ways and is dismissed along with the parent. For a parent of any other type, each such call is
 * skipped or returns null.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.core.R
import com.lorlemex.core.categoryV2.data.model.CategoryTab
import com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2
import com.lorlemex.core.subcategory.CategoryDialogFullScreenMercury
import com.lorlemex.data.mm.dao.CategoryFilter
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CategoryDialogFullScreenMercuryV2() :
    Hilt_CategoryDialogFullScreenMercuryV2() {

    /**
     * The tab type is kept in the arguments, so that a dialog the system re-creates still has it.
     */
    constructor(categoryType: String) : this() {
        arguments = Bundle().apply { putString("categoryType", categoryType) }
    }

    /**
     * Missing arguments or a missing key give an empty value instead of null.
     */
    val categoryType: String
        get() = arguments?.getString("categoryType").orEmpty()

    @Inject
    lateinit var reporter: IReporter

    override fun getLayoutId(): Int = R.layout.mint_category_dialog_full_screen_mercury_v2

    override fun trackContentViewed() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // init runs on the root the base class has just inflated, before the view is returned.
        init(root)

        return root
    }

    override fun init(root: View?) {
        super.init(root)
        // The app bar is hidden, and the list is scrolled to its first item, flush with the top.
        root?.findViewById<AppBarLayout>(R.id.appBarLayout)?.isVisible = false
        var catPicker =
            root?.findViewById<CategoryPickerFullScreenMercuryV2>(R.id.category_picker)
        (parentFragment as? CategoryV2ViewpagerFragment)?.setPicker(catPicker)
        catPicker?.setCategoryTabNameFunc(categoryType)
        (root?.findViewById<View>(R.id.category_list) as? ListView)?.setSelectionFromTop(0, 0)
    }

    override fun getCategoryFilter(
        isCashManual: Boolean?,
        catFamily: CategoryDto.CategoryFamily?
    ): CategoryFilter {
        // Only the three type flags change, and the ALL tab keeps the base filter as it is. For
        // the EXPENSE tab, expense-only becomes true while income-only and transfer-only become
        // false; the INCOME and TRANSFER tabs mirror this.
        val catFilter = super.getCategoryFilter(isCashManual, catFamily)
        catFilter.apply {
            when (categoryType) {
                CategoryTab.ALL.tabName -> {

                }
                CategoryTab.EXPENSE.tabName -> {
                    this.setAllowExpenseOnly(true)
                    this.setAllowIncomeOnly(false)
                    this.setAllowTransferOnly(false)
                }

                CategoryTab.INCOME.tabName -> {
                    this.setAllowExpenseOnly(false)
                    this.setAllowIncomeOnly(true)
                    this.setAllowTransferOnly(false)
                }

                CategoryTab.TRANSFER.tabName -> {
                    this.setAllowExpenseOnly(false)
                    this.setAllowIncomeOnly(false)
                    this.setAllowTransferOnly(true)
                }

                else -> {
                    // An unknown tab type is reported, and the base filter is returned unchanged.
                    reporter.reportEvent(Event("trendsV2AlertCategoryV2FilterNotMatchedWithTab"))
                }
            }
        }

        return catFilter
    }

    override fun dismiss() {
        // Closes this dialog and then the parent pager, without throwing if state is already
        // saved.
        super.dismissAllowingStateLoss()
        (parentFragment as? CategoryV2ViewpagerFragment)?.dismissAllowingStateLoss()
    }

    fun setSelectedCategoryName(categoryName: String) {

        (parentFragment as? CategoryV2ViewpagerFragment)?.setSelectedCategoryName(categoryName)
    }

    fun getsSelectedCategoryName() =
        (parentFragment as? CategoryV2ViewpagerFragment)?.getsSelectedCategoryName()
}
