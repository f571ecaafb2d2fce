/*
 * Shows an image with a text that wraps around it. The text gets a LeadingMarginSpan2 that indents
 * its first N lines by the image width plus 32 px. N is the image height divided by the text size.
 * The wrap is applied once during setup and again each time the image view's layout changes.
 * Clearing the text's RIGHT_OF rule lets the text start at the parent's edge, so the unindented
 * lines run under the image.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet

class HeadsUp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var headsUpImageView: ImageView? = null
    var headsUpTextView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.heads_up, this, true)
        headsUpImageView = findViewById(R.id.heads_up_image)
        headsUpTextView = findViewById(R.id.heads_up_text)
    }

    /**
     * A null image list gives a null URL rather than skipping setup; the svg image for android is
     * chosen by PrequalUtils.
     */
    fun setUpHeadsUpView(images: List<ImageSource>?, valueText: Text) {
        val headsUpImage = images?.let { PrequalUtils.findImageUrl(images, "svg", "android") }
        setUpHeadsUpView(headsUpImage?.url, valueText)
    }

    fun setUpHeadsUpView(imageUrl: String?, valueText: Text?) {
        // loadImage is called even when the URL is null.
        headsUpImageView?.let { UiUtils.loadImage(context, imageUrl, it) }
        // The text is wrapped only when the text value and both views are non-null.
        safeLet(valueText?.value, headsUpImageView, headsUpTextView) { text, imageView, textView ->
            tryFlowText(text, imageView, textView)
        }
        // Each call adds another listener. The text is wrapped again whenever the image view's
        // bounds change, using the same text value.
        headsUpImageView?.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            safeLet(valueText?.value, headsUpImageView, headsUpTextView) { text, imageView, textView ->
                tryFlowText(text, imageView, textView)
            }
        }
    }

    // Wraps the text around the image by giving the first lines a leading margin
    private fun tryFlowText(text: String, imageView: ImageView, textView: TextView) {
        // Measuring here gives a size even before the image view has been laid out.
        imageView.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val height = imageView.measuredHeight
        val width = imageView.measuredWidth + 32
        // Integer truncation, for example: height 96 px with text size 40 px gives 2 indented
        // lines, and measured width 64 gives a 96 px margin.
        val lines = (height / textView.paint.textSize).toInt()

        val string = SpannableString(text)
        // The span covers the whole text with no flags, so the margin applies from the first line
        // on.
        string.setSpan(HeadsUpLeadingMarginSpan2(lines, width), 0, string.length, 0)
        textView.text = string
        val layoutParams = textView.layoutParams
        (layoutParams as LayoutParams).rules[RelativeLayout.RIGHT_OF] = 0
    }

    inner class HeadsUpLeadingMarginSpan2(
        private val lines: Int,
        private val margin: Int
    ) : LeadingMarginSpan.LeadingMarginSpan2 {
        /**
         * Only lines the layout marks as first, meaning the first `lines` lines, get the margin.
         */
        override fun getLeadingMargin(first: Boolean): Int = if (first) margin else 0

        override fun getLeadingMarginLineCount(): Int = lines

        /**
         * Nothing is drawn; the margin is left as blank space where the image sits.
         */
        override fun drawLeadingMargin(
            canvas: Canvas?,
            paint: Paint?,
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
            //no OP
        }
    }
}
