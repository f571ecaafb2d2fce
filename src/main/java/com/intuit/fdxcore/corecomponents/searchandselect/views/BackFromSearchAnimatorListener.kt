/*
 * When the animation back from search ends, this listener hides the fragment's loading layout and
 * search image and clears search focus. It then fades the recommended providers list to full
 * opacity over 300 ms.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View.GONE

import com.intuit.uicomponents.IDSSearch

class BackFromSearchAnimatorListener(
    private val search: IDSSearch,
    private val fragment: SearchSelectProviderFragment
) : AnimatorListenerAdapter() {
    /**
     * The fade chains to the fragment's searchListViewBackAnimListener, which finishes the restore
     * when the fade ends.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.loadingLayout.visibility = GONE
        fragment.searchImageView.visibility = GONE

        search.clearFocus()

        /** Fade in animation handling **/

        fragment.recommendedProvidersListView
            .animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(fragment.searchListViewBackAnimListener)
    }
}
