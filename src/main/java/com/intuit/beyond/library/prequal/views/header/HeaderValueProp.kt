/*
 * Header row view that shows an optional square image beside a description text. The secondary
 * constructor inflates the data-bound layout with the configured style, looks up the image and
 * text views and fills them through setUpValuePropView, which can be called again later to change
 * the content.
 */
package com.intuit.beyond.library.prequal.views.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.HeaderValuePropBinding
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.PixelUtils

class HeaderValueProp @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var valuePropImageView: ImageView? = null
    private var valuePropTextView: TextView? = null
    constructor(context: Context, imageSource: List<ImageSource>?, descriptionText: String?) : this(context) {
        DataBindingUtil.inflate<HeaderValuePropBinding>(LayoutInflater.from(context),
                R.layout.header_value_prop, this, true).style = StyleConfig.config.styles
        valuePropImageView = findViewById(R.id.value_prop_image)
        valuePropTextView = findViewById(R.id.value_prop_text)
        setUpValuePropView(imageSource, descriptionText)
    }

   fun setUpValuePropView(imageSources: List<ImageSource>?, descriptionText: String?) {
        // A null list skips the lookup and leaves the image untouched.
        val valuePropImageUrlObj = imageSources?.let { PrequalUtils.findImageUrl(it) }

        // Image is square: width follows the height given in dp
        valuePropImageUrlObj?.height.safeLet(valuePropImageUrlObj?.url) { height, url ->
                valuePropImageView?.layoutParams?.height =
                        PixelUtils.dpToPixels(context, height.toFloat()).toInt()
                // Width copies the pixel height just set instead of converting again, which keeps
                // the image square.
                valuePropImageView?.layoutParams?.width = valuePropImageView?.layoutParams?.height!!
                // The image loads only when the chosen entry has both a height and a url;
                // otherwise the earlier image and size stay.
                UiUtils.loadImage(context, url, valuePropImageView)
        }
        // The text is set whether or not an image was found, and a null description clears it.
        valuePropTextView?.text = descriptionText
    }
}
