/*
 * Search variant of the category dialog. It uses its own layout and reports no content view. Once
 * its view exists, it clicks its toolbar SearchView, whose listener sets isIconified to false, so
 * the search field opens expanded without a tap.
 */
package com.lorlemex.core.categoryV2.presentation.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.lorlemex.core.R
import com.lorlemex.core.subcategory.CategoryDialogFullScreenMercury

class CategoryDialogFullScreenForSearch : CategoryDialogFullScreenMercury() {

    override fun getLayoutId(): Int = R.layout.mint_category_dialog_full_screen_v2_for_search

    override fun trackContentViewed() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).findViewById<SearchView>(R.id.search_view)
            .apply {
                setOnClickListener {
                    this.isIconified = false
                }
            }.performClick()
    }
}
