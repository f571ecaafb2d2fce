/*
 * When the fade-back animation ends, this listener finishes leaving search mode. It hides the
 * search results and shows the header and recommended providers. It re-anchors the search bar's
 * bottom to the header, deselects the search view, shows the offline-bill view when one is
 * attached, and restores the search icon.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.constraintlayout.widget.ConstraintLayout

import com.intuit.fdxcore.R

class SearchListViewBackAnimListener(
    private val fragment: SearchSelectProviderFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.apply {
            searchResultListView.visibility = GONE
            headerView.visibility = VISIBLE

            (linearLayoutWithSearchBar.layoutParams as ConstraintLayout.LayoutParams)
                .also { lp -> lp.bottomToBottom = headerView.id }
                .run { linearLayoutWithSearchBar.layoutParams = this }

            searchView.isSelected = false
            recommendedProviderView.visibility = VISIBLE

            // The offline-bill view is made visible only when it has been inflated and still has a
            // parent in the view hierarchy.
            if(inflatedViewForOfflineBill?.parent!=null){
                inflatedViewForOfflineBill!!.visibility= VISIBLE
            }
            idsSearchBackArrow.setImageResource(R.drawable.ic_baseline_search_24)
        }
    }
}
