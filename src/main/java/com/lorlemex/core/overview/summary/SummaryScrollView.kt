/*
 * Scroll view whose touch interception can be turned off, so it stops taking gestures from its
 * children.
 */
package com.lorlemex.core.overview.summary

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.lorlemex.core.comp.MintScrollView

class SummaryScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleRes: Int = 0
) : MintScrollView(context, attrs, defStyleRes) {

    /**
     * When false, onInterceptTouchEvent returns false for every event and never calls the
     * superclass.
     */
    var isScrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if(isScrollingEnabled){
            super.onInterceptTouchEvent(ev)
        }else{
            false
        }
    }
}
