/*
 * Records a view's measured size into a shared holder object after a layout pass, using a one-shot
 * global layout listener. The holders keep 0 until that happens, so a read before layout gets
 * zeros.
 */
package com.intuit.fdxcore.corecomponents.utils

import android.view.View
import android.view.ViewTreeObserver

object ViewMeasure {

    /**
     * Dynamically measuring LinearLayoutProviders view
     */
    fun measureLinearLayoutProviders(view: View) {
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first keeps later layouts from overwriting the size; a zero size
                // from this pass is still stored.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                LinearLayoutProviders.width = view.measuredWidth
                LinearLayoutProviders.height = view.measuredHeight
            }
        })
    }

    object LinearLayoutProviders {
        var width: Int = 0
        var height: Int = 0
    }

    /**
     * Dynamically measuring TextViewSelectProvider view
     */
    fun measureTextViewSelectProvider(view: View) {
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Unlike the provider list, this waits for a layout with nonzero height and stays
                // registered until one happens.
                if (view.measuredHeight < 1) {
                    return
                }
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                TextViewSelectProvider.width = view.measuredWidth
                TextViewSelectProvider.height = view.measuredHeight
            }
        })
    }

    object TextViewSelectProvider {
        var width: Int = 0
        var height: Int = 0
    }
}
