/*
 * Search variant of the picker that uses its own layout and, once the adapter is built, shows a
 * null-state view instead of the list when there are no visible categories.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.lorlemex.core.R

class CategoryPickerFullScreenV2ForSearch : CategoryPickerFullScreenMercury {

    override fun getLayoutId(): Int {
        return R.layout.mint_category_picker_full_screen_v2_for_search
    }
    override fun initAdapter() {
        super.initAdapter()
        // visibleCategories must be non-null here.
        setNullStateView(visibleCategories!!.size == 0)
    }

    /**
     * Exactly one of the null-state view and the list is visible after each call.
     */
    private fun setNullStateView(show: Boolean) {
        rootView.findViewById<View>(R.id.category_search_null_state).visibility =
            if (show) VISIBLE else GONE
        rootView.findViewById<View>(R.id.category_list).visibility =
            if (show) GONE else VISIBLE
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
