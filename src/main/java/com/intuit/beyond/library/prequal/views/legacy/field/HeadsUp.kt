/*
 * Shows a heads-up message, either as plain formatted text or flowed beside an image. The init
 * block inflates the layout and caches the image and text views. setUpHeadsUpView then takes one
 * of two paths. With an image URL, it loads the image and flows the text around it, and it repeats
 * the flow on each layout change of the image. Without a URL, it hides the image and shows the
 * text with its formats. tryFlowText indents the first lines of text by the image's width, so that
 * those lines sit beside the image.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.field.HeadsUpBase
import com.lorlemex.util.safeLet

class HeadsUp @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HeadsUpBase(context, attrs, defStyleAttr) {

    init {
        // With attachToRoot true, the inflated children are added to this view, so findViewById on
        // this view finds them at once.
        LayoutInflater.from(context).inflate(R.layout.heads_up, this, true)
        headsUpImageView = this.findViewById(R.id.heads_up_image)
        headsUpTextView = this.findViewById(R.id.heads_up_text)
    }

    override fun setUpHeadsUpView(imageUrl: String?, valueText: Text) {
        imageUrl?.let { url ->
            headsUpImageView?.let {
                UiUtils.loadImage(context, url, it)
            }

            // The text is flowed once right away using the image's current size, and the listener
            // below flows it again whenever the image's layout changes.
            safeLet(valueText.value, headsUpImageView, headsUpTextView) { text, imageView, textView ->
                tryFlowText(text, imageView, textView)
            }
            headsUpImageView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                safeLet(valueText.value, headsUpImageView, headsUpTextView) { text, imageView, textView ->
                    tryFlowText(text, imageView, textView)
                }
            }

        } ?: run {
            // no image url or no image view: show the plain text only
            headsUpImageView?.visibility = GONE
            safeLet(valueText.value, headsUpTextView) { text, textView ->
                textView.text = text
                textView.setFormats(valueText.formats)
            }

        }
    }

    fun tryFlowText(text: String, imageView: ImageView, textView: TextView) {
        //measure the height of the image
        imageView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 32 is added as a gap, in pixels, between the image and the text: an image 100 pixels
        // wide gives a 132-pixel leading margin.
        val imageHeight = imageView.measuredHeight
        val imageWidth = imageView.measuredWidth + 32
        val paint = textView.paint

        // The number of indented lines is the image height divided by the text size, truncated: a
        // 90-pixel image with 40-pixel text gives 2 lines.
        val lineCount = (imageHeight / paint.textSize).toInt()

        val ss = SpannableString(text)
        // The span covers the whole string, from 0 to its length, with no span flags.
        ss.setSpan(HeadsUpLeadingMarginSpan2(lineCount, imageWidth), 0, ss.length, 0)
        textView.text = ss

        val parent = textView.layoutParams as RelativeLayout.LayoutParams
        //clear the right-of rule
        parent.rules[RelativeLayout.RIGHT_OF] = 0
    }

}
