/*
 * Specializes CategoryPicker with its own layout, list item layout, adapter and the CategoryDao
 * from getInstance(). A click on the "Add a subcategory" row opens a
 * CreateSubCategoryDialogFragment that carries the row's parent id; clicks on other rows go to the
 * superclass handler. The inner adapter styles each row. For non-standard rows it shows an options
 * button, and a click on that button stores a CategoryPickerContextMenuInfo in menuInfo and then
 * opens the context menu, which reads that info back through getContextMenuInfo.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lorlemex.core.R
import com.lorlemex.core.subcategory.CreateSubCategoryDialogFragment
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

/**
 * The full screen mode of CategoryPicker that shows 'Add Subcategory'
 * item in the list and shows a CreateSubCategoryDialogFragment on click.
 */
open class CategoryPickerFullScreen : CategoryPicker {

    /**
     * Stores Category context menu info.
     */
    internal var menuInfo: ContextMenu.ContextMenuInfo? = null

    constructor(context: Context) : super(context, null) {}

    constructor(context: Context, attrs: AttributeSet) : super(context,
        attrs) {
    }

    override fun setCatDao() {
        catDao = CategoryDao.getInstance()
    }

    override fun initAdapter() {
        adapter = CategoryAdapterFullScreen(visibleCategories)
    }

    override fun getLayoutId(): Int = R.layout.mint_category_picker_full_screen

    override fun getListItemId(): Int = R.layout.mint_category_list_item_full_screen

    override fun onItemClick(arg0: AdapterView<*>, view: View, position: Int, arg3: Long) {
        // A position with no item ends the click without any action.
        val item =
            adapter.getItem(position) ?: return

        // The add row is recognised by its exact display text. If parent is null, even this row
        // falls through to the superclass handler.
        if (item.categoryName == "Add a subcategory" && parent != null) {

            val fragment = getCreateDialogFragment()
            val args = Bundle()
            // The dialog gets the row's parent id under the key "parentCategoryId".
            args.putLong("parentCategoryId",
                item.getParentId())
            fragment.arguments = args

            fragment.setTargetFragment(parent, 0)
            val fm = parent?.fragmentManager
            if (fm != null) {
                val ft = fm.beginTransaction()
                if (ft != null) {
                    fragment.show(ft, "dialog")
                    // The event is reported only after a fragment manager and a transaction were
                    // obtained and show was called.
                    Reporter.getInstance(context)
                        .reportEvent(Event("createSubcategoryStarted"))
                }
            }

        } else {
            super.onItemClick(arg0, view, position, arg3)
        }
    }

    /**
     * Return the Dialog fragment to be used to add subcategory.
     *
     * @return DialogFragment fragment
     */
    open fun getCreateDialogFragment(): CreateSubCategoryDialogFragment {
        return CreateSubCategoryDialogFragment()
    }

    /**
     * Colour resource for the "Add a subcategory" label; subclasses may override it.
     */
    open val subcategoryLabelColor: Int
        get() = R.color.category_blue

    /**
     * @return the currently-requested context menu info
     */
    override fun getContextMenuInfo():
            ContextMenu.ContextMenuInfo {
        // Until an options button is tapped, menuInfo is null and a placeholder with -1 ids is
        // returned. After that, the ids of the last tapped row are returned.
        return menuInfo ?: CategoryPickerContextMenuInfo(-1L, -1L)
    }

    /**
     * The ContextMenuInfo for the options of a subcategory item.
     */
    class CategoryPickerContextMenuInfo(val parentCategoryId: Long,
                                        val subCategoryId: Long) : ContextMenu.ContextMenuInfo

    /**
     * Overriden CategoryAdapter that displays all the categories in the form of
     * two-level hierarchy.
     */
    open inner class CategoryAdapterFullScreen(categories: List<CategoryDto>) :
        CategoryAdapter(categories) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val item = getItem(position)
            val nameView = view.findViewById<TextView>(R.id.category_name)

            // The add row gets subcategoryLabelColor; every other row, a null item included, is
            // set to black.
            if ("Add a subcategory" == item?.categoryName) {
                nameView?.setTextColor(ContextCompat.getColor(context, subcategoryLabelColor))
            } else {
                // Black out regular category items.
                nameView?.setTextColor(Color.BLACK)

            }
            // Depth 1 rows are bold; other depths and null items use the default typeface.
            if (item != null) {
                if (item.getDepth() == 1) {
                    nameView?.typeface = Typeface.DEFAULT_BOLD
                } else {
                    nameView?.typeface = Typeface.DEFAULT
                }
            } else {
                nameView?.typeface = Typeface.DEFAULT
            }

            val rightPane = view.findViewById<View>(R.id.category_right)
            // The right pane is hidden on every row.
            rightPane?.isVisible = false
            val options = view.findViewById<View>(R.id.subCategoryOptions)
            // Options show only for real, non-standard rows; null, standard and add rows hide
            // them.
            if (item == null || item.isStandard ||
                "Add a subcategory" == item.categoryName
            ) {
                options?.visibility = View.GONE
            } else {
                options?.visibility = View.VISIBLE
                options?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // menuInfo is set before showContextMenuForChild so that
                        // getContextMenuInfo already returns this row's ids when the menu is
                        // requested. For example, a row with parent 5 and id 12 yields info (5,
                        // 12).
                        menuInfo = CategoryPickerContextMenuInfo(
                            item.getParentId(),
                            item.id
                        )
                        showContextMenuForChild(view)
                    }

                })
            }

            return view
        }
    }

}
