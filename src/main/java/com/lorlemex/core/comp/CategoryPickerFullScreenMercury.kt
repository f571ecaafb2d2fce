/*
 * Provides a full-screen category picker variant that supplies its own layouts, subcategory label
 * color, create-subcategory dialog and a row adapter that restyles each list entry. The adapter
 * lets the base adapter build or recycle a row, then sets its text style by depth, shows the icon
 * for depth-1 rows, marks the "Add a subcategory" entry, bolds the first search match, highlights
 * the selected row with a check, and wires an options button to the picker's context menu.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.lorlemex.core.R
import com.lorlemex.core.subcategory.CreateSubCategoryDialogFragment
import com.lorlemex.core.subcategory.CreateSubCategoryDialogFragmentMercury
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.util.CommonUtil

import java.util.Locale

open class CategoryPickerFullScreenMercury : CategoryPickerFullScreen {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getLayoutId(): Int {
        return R.layout.mint_category_picker_full_screen_mercury
    }

    override fun getListItemId(): Int {
        return R.layout.mint_category_list_item_full_screen_mercury
    }

    override val subcategoryLabelColor: Int
        get() = R.color.mercury_green_02

    /**
     * The adapter receives the list that visibleCategories returns at the moment this runs.
     */
    override fun initAdapter() {
        val categoryList: List<CategoryDto> = visibleCategories
        adapter = CategoryAdapterFullScreenMercury(categoryList)
    }

    override fun getCreateDialogFragment(): CreateSubCategoryDialogFragment {
        return CreateSubCategoryDialogFragmentMercury()
    }

    /**
     * Replaces the whole contents of the search field with a new Editable holding the given text.
     */
    fun querySearch(text: String) {
        searchText.text = Editable.Factory.getInstance().newEditable(text)
    }

    open inner class CategoryAdapterFullScreenMercury(categories: List<CategoryDto>) : CategoryAdapter(categories) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val c: CategoryDto? = getItem(position)
            // The base adapter creates or reuses the row; this method only restyles it, so each
            // branch below sets visibility both ways to clear state left on recycled rows.
            val view: View = super.getView(position, convertView, parent)
            val categoryName = view.findViewById<TextView>(R.id.category_name)
            val categoryImg = view.findViewById<ImageView>(R.id.shift)
            val categoryAddIcon = view.findViewById<ImageView>(R.id.add_category_icon)
            // Non-depth-1 rows use INVISIBLE rather than GONE, so the icon keeps its space and the
            // names stay aligned with the depth-1 rows.
            if (c != null && c.depth == 1) {
                TextViewCompat.setTextAppearance(categoryName, R.style.MercuryCategory)
                categoryImg?.visibility = View.VISIBLE
                if (c.categoryNode != null) {
                    categoryImg.setImageDrawable(ContextCompat.getDrawable(context, CommonUtil.getIconForCategory(c.categoryNode.categoryId, context)))
                }
            } else {
                TextViewCompat.setTextAppearance(categoryName, R.style.MercurySubCategory)
                categoryImg?.visibility = View.INVISIBLE
            }
            // This check runs after the depth styling, so its text appearance overrides the one
            // set above for the add entry.
            if (c != null && "Add a subcategory" == c.getCategoryName()) {
                TextViewCompat.setTextAppearance(categoryName, R.style.MercuryAddCategory)
                categoryName?.setTextColor(ContextCompat.getColor(context, subcategoryLabelColor))
                categoryAddIcon?.visibility = View.VISIBLE
            } else {
                categoryAddIcon?.visibility = View.GONE
            }
            var categoryNameText: CharSequence? = c?.getCategoryName()
            if (pattern != null && pattern.length != 0) {
                val len: Int = pattern!!.length
                // Both sides are upper-cased with the default locale, so the match ignores case.
                // For example, the name "Groceries" and the pattern "cer" give an index of 2, and
                // the span covers "cer". Only the first match is bolded.
                val firstIndex: Int? = c?.getCategoryName()?.uppercase(Locale.getDefault())?.indexOf(pattern!!.uppercase(Locale.getDefault()))
                if (firstIndex != null && firstIndex >= 0) {
                    val sb: SpannableString = SpannableString(categoryNameText)
                    sb.setSpan(StyleSpan(Typeface.BOLD), firstIndex, firstIndex + len, 0)
                    categoryNameText = sb
                }
            }
            categoryName.setText(categoryNameText)
            val categoryRight = view?.findViewById<TextView>(R.id.category_right) as TextView
            // The add entry is never marked current, even when its id matches the selected id.
            val isCurrent = c != null && c.id == selectedCategoryId && "Add a subcategory" != c.getCategoryName()
            if (view != null) {
                // A resource of 0 removes the background, so a recycled row loses any earlier
                // highlight.
                view.setBackgroundResource(if (isCurrent) R.color.white else 0)
            }
            if (!isCurrent) {
                categoryRight.visibility = View.GONE
            } else {
                categoryRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_icon, 0, 0, 0)
                categoryRight.text = ""
                categoryRight.visibility = View.VISIBLE
            }
            val categoryOptions: View? = view?.findViewById(R.id.subCategoryOptions)
            // Category options are shown only for user-created subcategories.
            val showCategoryOptions = c != null && !c.isStandard && "Add a subcategory" != c.getCategoryName()
            if (showCategoryOptions) {
                categoryOptions?.visibility = View.VISIBLE
                categoryOptions?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The context info is stored before the menu is requested, so it is
                        // already in place when the menu is shown.
                        menuInfo = CategoryPickerContextMenuInfo(c!!.parentId.toLong(), c.id)
                        showContextMenuForChild(view)
                    }
                })
            } else {
                categoryOptions?.visibility = View.GONE
            }
            return view
        }
    }
}
