/*
 * Full-screen category picker list that puts a block of top categories, ranked by trend amount,
 * above the regular categories, with a non-clickable title row over each block. initCategoryFilter
 * builds that list by inserting the top categories and two title rows at the front of
 * allCategories, and stores how many top rows there are in countOfTopCategories. The adapter's
 * getView and onItemClick then treat positions 0 through countOfTopCategories as the top block.
 * When the parent fragment is a CategoryDialogFullScreenMercuryV2, it supplies the tab type and
 * receives the selected category name, which click tracking reads back as the previous value.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.lorlemex.config.modules.TrendByCategoryCaaSConfig
import com.lorlemex.core.R
import com.lorlemex.core.categoryV2.data.model.CategoryTab
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryDialogFullScreenMercuryV2
import com.lorlemex.core.categoryV2.tracking.CategoryV2SegmentTracker
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.CategoryFilter
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.CategoryDto.CategoryType.NONE
import com.lorlemex.util.CommonUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class CategoryPickerFullScreenMercuryV2 : Hilt_CategoryPickerFullScreenMercuryV2 {
    /**
     * Tab label used in the second title row and as the fallback banner text when there is no
     * dialog parent.
     */
    var categoryTabName: String = ""
    /**
     * Starts as the configured count (0 if the config gives none) and serves as the fetch limit;
     * initCategoryFilter then replaces it with the number of top categories actually found.
     */
    var countOfTopCategories: Int = TrendByCategoryCaaSConfig.response?.topCategoriesToShow?.count?: 0
    /**
     * Used for the selected-name lookup and for building title rows; catDao, used for the
     * top-category query, is a separate inherited field.
     */
    @Inject
    lateinit var categoryDao: CategoryDao

    /**
     * Inner, so rows can read the outer countOfTopCategories, categoryDao and parentFragment().
     */
    inner class CategoryAdapterFullScreenMercuryV2 : CategoryPickerFullScreenMercury.CategoryAdapterFullScreenMercury {
        constructor(categories: MutableList<out CategoryDto>) : super(categories)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View = super.getView(position, convertView, parent)
            val item: CategoryDto? = getItem(position)
            val nameView: TextView = view.findViewById(R.id.category_name)
            val shift: ImageView? = view.findViewById(R.id.shift)
            val subCategoryOptions: View = view.findViewById(R.id.subCategoryOptions)
            val divider: View = view.findViewById(R.id.divider)
            var isSelected: Boolean = false
            divider.visibility = View.VISIBLE
            var seletionId: Long = selectedCategoryId
            // The "Add a subcategory" placeholder is never marked selected, even when its id
            // matches.
            if ((item != null
                            && item.id == seletionId)
                && item.categoryName != "Add a subcategory") {
                isSelected = true
            }
            // Position 0 is the "Your top categories" title, so positions 1..countOfTopCategories
            // are the top rows, matching the order initCategoryFilter builds.
            if (position <= countOfTopCategories && shouldShowIcon(item)) {
                TextViewCompat.setTextAppearance(nameView, R.style.MercurySubCategory)
                shift?.visibility = View.VISIBLE
                if (item != null) {
                    // A subcategory shows its parent's icon: parentId 0 means a top-level
                    // category, so its own node id is used; otherwise parentId is used.
                    val categoryId: Long? = if (item.parentId == 0L) item.categoryNode?.categoryId else item.parentId
                    @DrawableRes val iconRes: Int? = categoryId?.let { CommonUtil.getIconForCategory(it, context) }
                    // With no icon resource the image is cleared to null, so a recycled row keeps
                    // no old icon.
                    val categoryIcon: Drawable? = if (iconRes != null) ContextCompat.getDrawable(context, iconRes) else null
                    shift?.setImageDrawable(categoryIcon)
                }

                // Hides the divider under the last top row, just above the next title row.
                if (position == countOfTopCategories) {
                    divider.visibility = View.GONE
                }
            }
            // Runs on every row render, so the dialog's stored selected name is refreshed on each
            // pass; it becomes "" when the lookup gives null.
            val fragment: CategoryDialogFullScreenMercuryV2? = parentFragment()
            if (fragment != null) {
                val categoryName = categoryDao.getCategoryNameForId(selectedCategoryId)
                fragment.setSelectedCategoryName(categoryName?:"")
            }
            // Runs after the icon step, so on a selected row the check mark replaces the category
            // icon.
            if (isSelected) {
                shift?.visibility = View.VISIBLE
                shift?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                shift?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_icon))
            }
            // Resets the right text, gravity, background and height for every row, because a
            // recycled row may still carry the banner settings applied below.
            val rightTxt: TextView = view.findViewById(R.id.category_right)
            rightTxt.visibility = View.GONE
            nameView.gravity = Gravity.START
            nameView.background = ContextCompat.getDrawable(context, R.color.transparent)
            val layoutParams = nameView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

            // Title rows are NONE-type items other than the placeholder; they get banner styling
            // and are made non-interactive.
            if (item?.type == NONE && item?.categoryName != "Add a subcategory") {
                TextViewCompat.setTextAppearance(nameView, R.style.MercuryCategoryTitleBanner)
                shift?.visibility = View.GONE
                subCategoryOptions.visibility = View.GONE
                divider.visibility = View.GONE
                if (item?.categoryName != "Your top categories") {
                    val categoryName = item?.categoryName ?: ""
                    if (categoryName.contains(" categories", ignoreCase = true)) {
                        // The section title takes the dialog's categoryType, or categoryTabName if
                        // there is no dialog parent, so a type T shows "T categories".
                        nameView.text = "${parentFragment()?.categoryType ?: categoryTabName} categories"

                        // Set layout parameters
                        val layoutParams = nameView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.margin_32dp)

                        nameView.gravity = Gravity.CENTER
                        // setPadding takes pixels, so this is 16px on each side.
                        nameView.setPadding(16, 16, 16, 16)
                        nameView.background = ContextCompat.getDrawable(context, R.drawable.rectangle_light_gray)
                    }
                }
                view.isEnabled = false
                view.isClickable = false
            }
            return view
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mint_category_picker_full_screen_mercury_v2
    }

    override fun getListItemId(): Int {
        return R.layout.mint_category_list_item_full_screen_mercury_v2
    }

    override fun initAdapter() {
        adapter = CategoryAdapterFullScreenMercuryV2(visibleCategories)
    }

    /**
     * Title rows return early, so they trigger neither selection nor tracking; the placeholder
     * still reaches super.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val categoryItem: CategoryDto? = adapter.getItem(position)

        if (categoryItem == null) {
            return
        }

        if (categoryItem.type === NONE) {
            when {
                categoryItem.categoryName == "Your top categories" -> return
                categoryItem.categoryName.contains(" categories", ignoreCase = true) -> return
            }
        }

        super.onItemClick(parent, view, position, id)

        val topCategoryDialog: CategoryDialogFullScreenMercuryV2? = parentFragment()
        var trendByCategoryPayload: String = topCategoryDialog?.categoryType ?: ""
        // The previous name comes from what getView last stored in the dialog, with spaces turned
        // into underscores, so "Bills Due" becomes "Bills_Due".
        val beforeValue: String = topCategoryDialog?.getsSelectedCategoryName()?.replace(" ", "_") ?: ""
        if (categoryItem.categoryName != "Add a subcategory"){
            // The last argument is true when the click falls in the top block, the title row at 0
            // included.
            CategoryV2SegmentTracker.trackCategoryClicked(context, trendByCategoryPayload, beforeValue, categoryItem.categoryName.replace(" ", "_"), position<=countOfTopCategories)
        }

    }

    /**
     * Example: with 3 top categories the list becomes 0 "Your top categories", 1 to 3 the top
     * rows, 4 "<tab> categories", then the rows already there; with none found, nothing is
     * inserted.
     */
    override fun initCategoryFilter(categoryFilter: CategoryFilter?) {
        super.initCategoryFilter(categoryFilter)
        val topCat:MutableList<CategoryDto> = catDao.getTopCategoriesByTrendAmount(categoryFilter, countOfTopCategories)
        countOfTopCategories = topCat.size

        allCategories.addAll(0, topCat)

        if (countOfTopCategories > 0) {
            allCategories.add(0, categoryDao.createCategoryTitleDto("Your top categories"))
            // Index topCat.size+1 accounts for the title row just inserted at 0, so this lands
            // right after the last top row.
            allCategories.add(topCat.size+1, categoryDao.createCategoryTitleDto("$categoryTabName categories"))
        }

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Gives null unless the parent is the V2 dialog, and callers then fall back to
     * categoryTabName, "" or no icon.
     */
    private fun parentFragment(): CategoryDialogFullScreenMercuryV2? {
        val fragment: Fragment? = parentFragment
        return if (fragment is CategoryDialogFullScreenMercuryV2) fragment else null
    }

    /**
     * Must run before initCategoryFilter for the second title row to carry the tab name.
     */
    fun setCategoryTabNameFunc(name: String) {
        categoryTabName = name
    }

    /**
     * The ALL tab shows icons on every top row; the other three tabs show an icon only when the
     * item matches their type, and any other type, or a null dialog or item, gives false.
     */
    fun shouldShowIcon(categoryDTO: CategoryDto?): Boolean {
        val type: String? = parentFragment()?.categoryType
        if (type == CategoryTab.ALL.tabName) {
            return true
        }
        if ((type == CategoryTab.EXPENSE.tabName) && categoryDTO != null && categoryDTO.isExpense()) {
            return true
        }
        if (type == CategoryTab.INCOME.tabName && categoryDTO != null && categoryDTO.isIncome) {
            return true
        }
        return type == CategoryTab.TRANSFER.tabName && categoryDTO != null && categoryDTO.isTransfer()
    }

}
