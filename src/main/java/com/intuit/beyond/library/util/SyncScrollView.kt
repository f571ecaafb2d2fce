package com.intuit.beyond.library.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.intuit.beyond.library.ScrollViewListener

/**
 * A ScrollView that reports every change of its scroll position to one listener, so that the
 * compare-card tiles can keep their scroll positions in step.
 */
class SyncScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var scrollViewListener: ScrollViewListener? = null

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    fun setScrollViewListener(scrollViewListener: ScrollViewListener?) {
        this.scrollViewListener = scrollViewListener
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        scrollViewListener?.onScrollChanged(this, x, y, oldx, oldy)
    }
}
