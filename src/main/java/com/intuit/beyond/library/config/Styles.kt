/*
 * Holds theming settings for the library's screens as constructor parameters with defaults, so
 * callers pass only the values they want to change. Colors are kept as hex strings, fonts as
 * family names, and sizes and styles as plain integers that views read directly. Two helpers turn
 * settings into Android resources: one maps the lock image name to a drawable id, the other builds
 * the button background from the button color and radius.
 */
package com.intuit.beyond.library.config

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.util.OfferUtils

class Styles(
    val appBarColor : String = "#FFFFFF",
    val appBarTextColor : String = "#3A3F47",
    val defaultTextFontFamily : String = "sans-serif",
    val defaultTextStyle : Int = 0,
    val headerHeroTextFont : String = "sans-serif-medium",
    val headerHeroTextStyle : Int = 1,
    val headerHeroTextSize : Int = 39,
    val headerPlTextSize : Int = 24,
    val subheaderTextFont : String = "sans-serif-medium",
    val subheaderTextStyle : Int = 0,
    val subheaderTextSize : Int = 16,
    val buttonColor: String = "#06B6C9",
    val buttonRadius : Int = 24,
    val sliderColor : String = "#1592D2",
    val sliderHeaderTextColor : String = "#1592D2",
    val sliderFontFamily : String = "sans-serif-medium",
    val sliderHeaderStyle : Int = 1,
    val sliderHeaderTitleSize : Int = 16,
    val sliderValueTextStyle : Int = 1,
    val sliderValueTextSize : Int = 24,
    val sliderRangeTextStyle : Int = 1,
    val sliderRangeTextSize : Int = 15,
    val dropdownFontFamily : String = "sans-serif-medium",
    val dropdownHeaderStyle : Int = 1,
    val dropdownHeaderTitleSize : Int = 16,
    val editTextFontFamily : String = "sans-serif-medium",
    val editTextTitleStyle : Int = 1,
    val editTextCustomizationTitleSize : Int = 16,
    val textInputFontFamily : String = "sans-serif",
    val textInputLayoutStyle : Int = 0,
    val textInputSize : Int = 14,
    val consentBodyTitleFontFamily : String = "sans-serif-medium",
    val consentBodyTitleStyle : Int = 1,
    val consentBodyTitleSize : Int = 19,
    val consentBodyLockImage: String = "pink",
    val consentBodyFieldFontFamily : String = "sans-serif-medium",
    val consentBodyFieldStyle : Int = 1,
    val offerTagBackgroundColor: String = "#3F4E61",
    val offerTextFont : String = "sans-serif-medium",
    val offerTextStyle : Int = 1,
    val offerAprLabelTextColor: String = "#6B6C72",
    val offerAprValueTextColor: String = "#393A3D",
    val headerValuePropTextFont : String = "sans-serif-medium",
    val headerValuePropTextColor: String = "#333333",
    val headerValuePropTextSize : Int = 14,
    val headerValuePropTextStyle : Int = 1,
) {
    // Matching ignores case, so "Green" selects the green drawable, and any name other than pink,
    // green or blue falls back to the pink drawable, which is also the default.
    fun getLockImageIcon() : Int {
        return when(consentBodyLockImage.toLowerCase()){
            "pink" -> R.drawable.locked_profile_data_pink
            "green" -> R.drawable.locked_profile_data_green
            "blue" -> R.drawable.locked_profile_data_blue
            else -> R.drawable.locked_profile_data_pink
        }
    }

    // A new drawable is built on every call, so each button gets its own instance and changing one
    // button's background never affects another.
    fun getFormattedButtonBackground(context : Context) : Drawable {
        return GradientDrawable().apply {
            mutate() // mutate the Drawable

            shape = GradientDrawable.RECTANGLE
            // The radius is passed through SPPUtils.dpToPixels with this context before use, so
            // the stored integer is never used as a raw pixel count.
            cornerRadius = SPPUtils.dpToPixels(context, buttonRadius.toFloat())
            setColor(OfferUtils.parseColor(buttonColor))
        }.let {
            // The same rounded rectangle is both the content and the mask, so the ripple stays
            // inside the button's rounded corners instead of filling its rectangular bounds.
            RippleDrawable(ColorStateList.valueOf(android.R.attr.colorControlHighlight), it, it)
        }
    }
}
