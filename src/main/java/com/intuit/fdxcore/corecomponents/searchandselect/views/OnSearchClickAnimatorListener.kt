/*
 * When the search-click animation ends, this listener marks the search view selected and sets the
 * back-arrow drawable on the fragment's idsSearchBackArrow. The start callback does nothing.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.intuit.fdxcore.R
import com.intuit.uicomponents.IDSSearch

class OnSearchClickAnimatorListener(
    private val search: IDSSearch,
    private val fragment: SearchSelectProviderFragment,
    private val animationDuration: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.apply {
            search.isSelected = true
            // SearchListViewBackAnimListener switches this image back to the search icon.
            idsSearchBackArrow.setImageResource(R.drawable.ic_baseline_arrow_back_24)
        }
    }
}
