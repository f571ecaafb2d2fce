/*
 * Turns a TextAsset into styled text on a FormattedTextView and handles double-bracket modifier
 * tags in strings. applyAssetFormatting passes the asset and a hyperlink accent color to
 * TextAssetViewModel, then copies its text and formats onto the view.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.assets.TextAsset
import com.intuit.beyond.library.common.viewmodels.TextAssetViewModel
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.lorlemex.util.ui.FormattedTextView

import kotlin.jvm.JvmStatic

object FormattedTextUtils {
    @JvmStatic
    fun <T : FormattedTextView?> T?.applyAssetFormatting(
        asset: TextAsset? = null,
        @StyleRes styleId: Int = 0,
        @ColorRes hyperlinkTextColor: Int = R.color.offers_lib_default_hyperlink_color
    ) {
        // A null receiver makes the call do nothing, and the default styleId of 0 skips the text
        // appearance step.
        this?.let {
            val accentColor = UiUtils.getColorString(hyperlinkTextColor, this.context)
            val textViewModel = TextAssetViewModel(asset, accentColor)
            val formats =
                textViewModel.getFormats(
                    this.context
                )

            this.text = textViewModel.getValue()
            this.setFormats(formats)
            if (styleId != 0) {
                TextViewCompat.setTextAppearance(this, styleId)
            }
        }
    }

    fun nativeColorTransformer(
        modifierVal: String,
        mContext: Context
    ): String? {
        // An unknown name returns null without any color lookup; for example, mint-green-01
        // resolves through R.color.mercury_green_01.
        return when (modifierVal) {
            "mint-green-02" -> R.color.offers_lib_mint_green_02
            "mint-green-03" -> R.color.offers_lib_mint_green_03
            "color-02-green" -> R.color.offers_lib_benefit_estimate_green
            "mint-green-01" -> R.color.mercury_green_01
            else -> null
        }?.let { UiUtils.getColorString(it, mContext) }
    }

    fun removeModifyingTags(str: String?): String? {
        // The lazy .*? stops at the first closing pair, so a[[x]]b[[y]]c becomes abc, where a
        // greedy match would also remove b. Dot does not match line breaks, so a tag split across
        // lines is left in place.
        return str?.replace(Regex(pattern = "\\[\\[.*?\\]\\]"), "")
    }

    fun hasModifyingTags(str: String?) = str?.contains(
        Regex(
            pattern = ("\\[\\[.*?\\]\\]")
        )
    ) ?: false
}
