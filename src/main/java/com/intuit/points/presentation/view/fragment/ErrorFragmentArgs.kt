/*
 * Carries the error screen's text and icon resource ids between navigation destinations. toBundle
 * packs them into a Bundle under four string keys, and fromBundle rebuilds them from those same
 * keys. Title, subtitle and button text fall back to default string resources when their keys are
 * absent, but the icon id has no default.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.navigation.NavArgs
import com.intuit.points.R

/**
 * Passed Data from Caller Fragment
 * */
data class ErrorFragmentArgs(
    val title : Int = R.string.error_fragment_default_title,
    val subtitle : Int = R.string.error_fragment_default_subtitle,
    val buttonText : Int = R.string.error_fragment_default_button,
    @DrawableRes val iconRes : Int
) : NavArgs {
    /**
     * Writes every field, defaults included, so passing the result to fromBundle gives back equal
     * values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("title", this.title)
        result.putInt("subtitle", this.subtitle)
        result.putInt("buttonText", this.buttonText)
        result.putInt("iconRes", this.iconRes)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorFragmentArgs {
            bundle.classLoader = ErrorFragmentArgs::class.java.classLoader
            val __title : Int
            // A key that is present wins even when its value is 0; only an absent key selects the
            // default resource.
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                __title = R.string.error_fragment_default_title
            }
            val __subtitle : Int
            if (bundle.containsKey("subtitle")) {
                __subtitle = bundle.getInt("subtitle")
            } else {
                __subtitle = R.string.error_fragment_default_subtitle
            }
            val __buttonText : Int
            if (bundle.containsKey("buttonText")) {
                __buttonText = bundle.getInt("buttonText")
            } else {
                __buttonText = R.string.error_fragment_default_button
            }
            // A missing icon id throws IllegalArgumentException instead of defaulting, because the
            // constructor requires it.
            if (bundle.containsKey("iconRes")) {
                val iconRes : Int
                iconRes = bundle.getInt("iconRes")
                return ErrorFragmentArgs(__title, __subtitle, __buttonText, iconRes)
            } else {
                throw IllegalArgumentException("Required argument \"iconRes\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
