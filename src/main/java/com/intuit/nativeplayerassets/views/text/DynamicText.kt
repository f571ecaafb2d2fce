/*
 * Shows plain text styled by the asset's optional mintMetaData. Hydration sets the text and then
 * applies margins, padding, color, typeface, line spacing, size, line limits and ellipsizing,
 * using a default for each missing field. It ends by centering the text horizontally.
 */
package com.intuit.nativeplayerassets.views.text

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.intuit.nativeplayerassets.models.DynamicTextAsset
import com.intuit.nativeplayerassets.utils.legacyassets.MintAssetUtils
import com.intuit.player.android.AssetContext

class DynamicText(assetContext: AssetContext) : DynamicTextAsset(assetContext) {
    override fun initView(): View {
        return AppCompatTextView(context)
    }

    override fun View.hydrate() {
        // The cast holds because initView always creates an AppCompatTextView.
        val textView = this as AppCompatTextView
        textView.text = value
        val componentMetaData = mintMetaData
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        params.setMargins(
            mintMetaData?.marginLeft ?: 0,
            mintMetaData?.marginTop ?: 0,
            mintMetaData?.marginRight ?: 0,
            mintMetaData?.marginBottom ?: 0
        )
        textView.layoutParams = params
        // apply paddings
        setPadding(
            mintMetaData?.paddingLeft ?: 0,
            mintMetaData?.paddingTop ?: 0,
            mintMetaData?.paddingRight ?: 0,
            mintMetaData?.paddingBottom ?: 0
        )
        // apply font color
        componentMetaData?.fontColor?.getString("lightMode")?.let { colorString ->
            val colorInt = Color.parseColor(colorString)
            textView.setTextColor(colorInt)
        }
        textView.typeface = MintAssetUtils.getTypeFaceFromFontFamily(
            componentMetaData?.fontFamily ?: "sans-serif",
            componentMetaData?.textStyle ?: "normal"
        )
        // lineHeight is extra spacing in sp, converted to pixels, and the multiplier stays at 1.
        // For example, a lineHeight of 4 at a scaled density of 2 adds 8 pixels between lines.
        textView.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                componentMetaData?.lineHeight?.toFloat() ?: 0f,
                resources.displayMetrics
            ),
            1.0f
        )
        componentMetaData?.fontSize?.toFloat()?.let { textView.textSize = it }
        // With no maxLines in the metadata, the number of lines is not limited.
        textView.maxLines = componentMetaData?.maxLines ?: Integer.MAX_VALUE
        textView.minLines = componentMetaData?.minLines ?: Integer.MIN_VALUE
        textView.ellipsize = MintAssetUtils.getEllipsize(
            componentMetaData?.ellipsizedMode ?: ""
        )

        // Center horizontally
        textView.gravity = Gravity.CENTER_HORIZONTAL
    }
}
