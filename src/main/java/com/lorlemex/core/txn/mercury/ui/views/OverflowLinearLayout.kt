/*
 * Lays tags out in a row and, after each layout pass, removes those that do not fit and shows a
 * "+N" hint for them. Both constructors register the same layout-change listener, which does
 * nothing until overflowLinearLayoutListener is set. That listener supplies the full item count,
 * and a delayed showOverflow turns the gap between it and the children left into N. An over-long
 * first tag is shrunk once instead of removed, a state that only clear resets.
 */
package com.lorlemex.core.txn.mercury.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.marginEnd
import androidx.databinding.DataBindingUtil

import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemTagsOverflowBinding
import com.lorlemex.util.ui.UiUtils

open class OverflowLinearLayout : LinearLayout {
    interface OverflowLinearLayoutListener {
        fun getTotalChildrenCountForOverflow(): Int
        fun isOverflowViewStateEnabled(): Boolean
        fun showHintTagsView(hintView: TextView)
    }

    constructor(context: Context) : super(context) {
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (overflowLinearLayoutListener == null)
                return@addOnLayoutChangeListener
            overflowLinearLayoutListener?.let {
                var childrenIndex = 0
                val totalChildrenCount = it.getTotalChildrenCountForOverflow()
                // A tag counts as overflowing once the running width passes this, leaving about a
                // tenth of the row for the hint; with a width of 1000 the limit is 900.
                val hintedParentWidth = 0.9 * width // spacing for hint
                var finalChildWidth = 0

                children.forEach { view ->
                    addMargin(view)
                    // Every child is summed before the id check below, so an existing hint also
                    // takes up width.
                    finalChildWidth += view.width + view.marginEnd
                    childrenIndex++
                    if (view.id != getOverflowTextViewId()) {
                        // A tag whose own text is cut off counts as overflowing even while the
                        // running total still fits.
                        if (finalChildWidth > hintedParentWidth || UiUtils.isTruncated(view as? TextView)) {
                            // Handle edge case if first tag is too long, tag must be truncated till hint view width is visible
                            if (childrenIndex == 1 && totalChildrenCount > 1) {
                                // The flag keeps the first tag from being shrunk again on later
                                // layout passes.
                                if (!firstChildAdjustmentComplete) {
                                    if (view is TextView) {
                                        val params = LayoutParams(view.layoutParams)
                                        // Shrinks the tag to 85% of its laid-out width (800
                                        // becomes 680) to make room for the hint beside it.
                                        params.width = (view.width * 0.85).toInt()
                                        view.layoutParams = params
                                    }
                                    // Posted after 100 ms so childCount is read after this layout
                                    // has settled; no child is removed on this path.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        showOverflow(
                                            totalChildrenCount - childCount
                                        )
                                    }, 100)
                                    // set composite flag for first child adjustment
                                    firstChildAdjustmentComplete = true
                                } // handle only if not already handled and set
                            }
                            // Handle regular children with edge cases of single child/n children
                            else if (childrenIndex > 1 && totalChildrenCount > 1) {
                                // delete subsequent items from 'n' as those exceed the parent limits
                                for (i in childCount - 1 downTo childrenIndex - 1) {
                                    // Removes from the last child down to the current one, so the
                                    // indices still to be removed stay valid. Example: with a row
                                    // width of 1000 and five tags of 300 plus an 8 margin, the
                                    // running widths are 308, 616 and 924. The third passes 900,
                                    // so indices 4, 3 and 2 go, leaving two tags, and
                                    // showOverflow(5 - 2) shows +3.
                                    removeViewAt(i)
                                }
                                childrenIndex -= 1
                                Handler(Looper.getMainLooper()).postDelayed({
                                    showOverflow(
                                        totalChildrenCount - childCount
                                    )
                                }, 100) // delay to allow view to settle
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs the same overflow listener as the context-only constructor, so a row inflated from
     * XML behaves the same way.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (overflowLinearLayoutListener == null)
                return@addOnLayoutChangeListener
            overflowLinearLayoutListener?.let {
                var childrenIndex = 0
                val totalChildrenCount = it.getTotalChildrenCountForOverflow()
                val hintedParentWidth = 0.9 * width // spacing for hint
                var finalChildWidth = 0

                children.forEach { view ->
                    addMargin(view)
                    finalChildWidth += view.width + view.marginEnd
                    childrenIndex++
                    if (view.id != getOverflowTextViewId()) {
                        if (finalChildWidth > hintedParentWidth || UiUtils.isTruncated(view as? TextView)) {
                            // Handle edge case if first tag is too long, tag must be truncated till hint view width is visible
                            if (childrenIndex == 1 && totalChildrenCount > 1) {
                                if (!firstChildAdjustmentComplete) {
                                    if (view is TextView) {
                                        val params = LayoutParams(view.layoutParams)
                                        params.width = (view.width * 0.85).toInt()
                                        view.layoutParams = params
                                    }
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        showOverflow(
                                            totalChildrenCount - childCount
                                        )
                                    }, 100)
                                    firstChildAdjustmentComplete = true // handle only if not already handled and set
                                }
                            }
                            // Handle regular children with edge cases of single child/n children
                            else if (childrenIndex > 1 && totalChildrenCount > 1) {
                                // delete subsequent items from 'n' as those exceed the parent limits
                                for (i in childCount - 1 downTo childrenIndex - 1) {
                                    removeViewAt(i)
                                }
                                childrenIndex -= 1
                                Handler(Looper.getMainLooper()).postDelayed({
                                    showOverflow(
                                        totalChildrenCount - childCount
                                    )
                                }, 100) // delay to allow view to settle
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set once the first tag has been shrunk; only clear resets it.
     */
    private var firstChildAdjustmentComplete = false
    var overflowLinearLayoutListener: OverflowLinearLayoutListener? = null

    fun clear() {
        this.removeAllViews()
        // Resetting lets the first tag of the next set of tags be shrunk again.
        firstChildAdjustmentComplete = false
    }

    private fun addMargin(view: View) {
        // Copies the child's current params as LinearLayout params and replaces only the end
        // margin, which the width sum in the listener then includes.
        val params = LayoutParams(view.layoutParams)
        params.marginEnd = resources.getDimension(R.dimen.base_8dp).toInt()
        view.layoutParams = params
    }

    private fun showOverflow(overflowCount: Int) {
        // A count of zero or less adds or changes nothing, so a hint already shown keeps its old
        // text.
        if (overflowCount > 0) {
            var hintView = findViewById<TextView>(getOverflowTextViewId())
            if (hintView == null) {
                // Attaches the inflated hint as the last child; the layout must generate
                // ItemTagsOverflowBinding for this assignment to hold.
                val layout: ItemTagsOverflowBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    getOverflowItemLayoutId(), this, true
                )!!
                layout.overflowCount.text = "+$overflowCount"
                hintView = layout.overflowCount
            } else hintView.text = "+$overflowCount"
            // With no listener the hint stays enabled.
            hintView.isEnabled =
                overflowLinearLayoutListener?.isOverflowViewStateEnabled() ?: true
        }
    }

    /**
     * Subclasses may substitute the hint's id and layout. The id is used to find, skip and create
     * the hint, so it must match the view inside the layout.
     */
    open fun getOverflowTextViewId(): Int {
        return R.id.overflowCount
    }

    open fun getOverflowItemLayoutId(): Int {
        return R.layout.item_tags_overflow
    }
}
