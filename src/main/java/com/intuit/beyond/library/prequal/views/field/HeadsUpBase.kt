/*
 * Base class for a heads-up notice with an image view and a formatted text view, which subclasses
 * fill from an image URL and a Text value. The list overload picks a URL with
 * PrequalUtils.findImageUrl and forwards it to the abstract overload. The inner span indents a set
 * number of first lines by a fixed margin and draws nothing in that space.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.lorlemex.util.ui.FormattedTextView

@Suppress("LeakingThis")
abstract class HeadsUpBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The setter is protected, so only subclasses assign these views.
     */
    var headsUpImageView: ImageView? = null
        protected set
    var headsUpTextView: FormattedTextView? = null
        protected set

    abstract fun setUpHeadsUpView(imageUrl: String?, valueText: Text)

    fun setUpHeadsUpView(imageSources: List<ImageSource>?, valueText: Text) {
        // Null sources, or no URL found, pass a null URL to the subclass.
        val img = imageSources?.let { PrequalUtils.findImageUrl(it) }
        setUpHeadsUpView(img?.url, valueText)
    }

    /**
     * An inner class, so each span keeps a reference to its heads-up view.
     */
    inner class HeadsUpLeadingMarginSpan2(private val lines: Int, private val margin: Int) :
        LeadingMarginSpan.LeadingMarginSpan2 {
        override fun getLeadingMarginLineCount() = lines

        override fun getLeadingMargin(first: Boolean): Int {
            return if (first) margin else 0
        }

        /**
         * Left empty, so the margin is blank space.
         */
        override fun drawLeadingMargin(
            c: Canvas?,
            p: Paint?,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence?,
            start: Int,
            end: Int,
            first: Boolean,
            layout: Layout?
        ) {
        }
    }
}
