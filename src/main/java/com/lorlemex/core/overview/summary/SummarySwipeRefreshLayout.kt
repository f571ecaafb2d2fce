/*
 * Swipe-to-refresh layout whose touch interception can be turned off, so a pull cannot start a
 * refresh.
 */
package com.lorlemex.core.overview.summary

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SummarySwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs){


    /**
     * When false, every event is passed to the children and the superclass never sees it.
     */
    var beginRefreshEnabled = true


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if(!beginRefreshEnabled){
            false
        }else{
            super.onInterceptTouchEvent(ev)
        }
    }


}
