package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lorlemex.core.R

/**
 * Draws a ViewPager carousel whose side pages peek in through padding and are scaled and faded by
 * the view's own page transformer. The transformer measures each page's offset from a reference
 * position it records the first time it runs, then enlarges the centred page and fades pages as
 * they move away. Touch handling is suppressed while the pager has no children.
 */
class MSCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs), ViewPager.PageTransformer {

    private var animationEnabled = true
    private var fadeEnabled = true
    private var fadeFactor = 0.5f
    private var mPageMargin: Int = 0
    /**
     * Stays 0 until transformPage first sees a position strictly between 0 and 1, then keeps that
     * value as the reference offset and extra scale.
     */
    private var MAX_SCALE: Float = 0.toFloat()

    fun setAnimationEnabled(enable: Boolean) {
        animationEnabled = enable
    }

    fun setFadeEnabled(fadeEnabled: Boolean) {
        this.fadeEnabled = fadeEnabled
    }

    fun setFadeFactor(fadeFactor: Float) {
        this.fadeFactor = fadeFactor
    }

    init {
        // Turning off clipping lets scaled pages and neighbours draw into the padding around the
        // current page.
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
        setPageTransformer(false, this)
        offscreenPageLimit = 1

        this.mPageMargin = context.resources.getDimensionPixelSize(R.dimen.ms_carousel_page_margin)
        setPadding(mPageMargin, 0, mPageMargin, mPageMargin)
    }

    override fun transformPage(page: View, position: Float) {

        // A zero margin or disabled animation leaves pages untransformed.
        if (mPageMargin <= 0 || !animationEnabled) {
            return
        }
        page.setPadding(mPageMargin / 3, mPageMargin / 3, mPageMargin / 3, mPageMargin / 3)

        if (MAX_SCALE == 0f && position > 0 && position < 1) {
            MAX_SCALE = position
        }
        // Example with MAX_SCALE 0.2 and fadeFactor 0.5: position 0.2 gives pageScale 0 and scale
        // 1.2; position 0.7 gives scale 1.1 and alpha 0.5; position 1.2 gives alpha 0.5 only.
        val pageScale = position - MAX_SCALE
        val absScale = Math.abs(pageScale)

        if (pageScale <= -1 || pageScale >= 1) { // (-Infinity,-1] or [1,+Infinity)
            // This page is way off-screen.
            if (fadeEnabled) {
                page.alpha = fadeFactor
            }
        } else if (pageScale == 0f) { // [0]
            // Modify the default slide transition to shrink the page as well
            page.scaleX = 1 + MAX_SCALE
            page.scaleY = 1 + MAX_SCALE
            page.alpha = 1f
        } else { // (-1,0) or (0,1)
            // Modify the default slide transition to shrink the page as well
            page.scaleX = 1 + MAX_SCALE * (1 - absScale)
            page.scaleY = 1 + MAX_SCALE * (1 - absScale)
            if (fadeEnabled) {
                page.alpha = Math.max(fadeFactor, 1 - absScale)
            }
        }

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false with no pages means empty carousels consume no touches.
        return if (childCount == 0) {
            false
        } else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (childCount == 0) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

}
