/*
 * Holds the fixed look-and-feel settings for headers, sliders, dropdowns, text inputs, consent and
 * offer screens as read-only constructor properties. Every parameter has a default, so `Styles()`
 * yields a complete set and callers override only what they name. Font families are system family
 * names such as "sans-serif-medium", and style fields hold `Typeface` constants like `NORMAL` or
 * `BOLD`. Colors are "#RRGGBB" hex strings.
 */
package com.intuit.beyond.library.config.models

import android.graphics.Typeface

/**
 * This is a plain class rather than a data class, so it has no `copy()` or value-based `equals`.
 * To change one setting, build a new instance and pass that argument by name; the other fields
 * keep their defaults.
 */
class Styles(
    val defaultTextFontFamily: String = "sans-serif",
    val defaultTextStyle: Int = Typeface.NORMAL,
    val headerHeroTextFont: String = "sans-serif-medium",
    val headerHeroTextStyle: Int = Typeface.BOLD,
    val headerHeroTextSize: Int = 39,
    val headerPlTextSize: Int = 24,
    val subheaderTextFont: String = "sans-serif-medium",
    val subheaderTextStyle: Int = Typeface.NORMAL,
    val subheaderTextSize: Int = 16,
    val buttonColor: String = "#06B6C9",
    val buttonRadius: Int = 24,
    val sliderHeaderTextColor: String = "#1592D2",
    val sliderFontFamily: String = "sans-serif-medium",
    val sliderHeaderStyle: Int = Typeface.BOLD,
    val sliderHeaderTitleSize: Int = 16,
    val sliderValueTextStyle: Int = Typeface.BOLD,
    val sliderValueTextSize: Int = 24,
    val sliderRangeTextStyle: Int = Typeface.BOLD,
    val sliderRangeTextSize: Int = 15,
    val dropdownFontFamily: String = "sans-serif-medium",
    val dropdownHeaderStyle: Int = Typeface.BOLD,
    val dropdownHeaderTitleSize: Int = 16,
    val editTextFontFamily: String = "sans-serif-medium",
    val editTextTitleStyle: Int = Typeface.BOLD,
    val editTextCustomizationTitleSize: Int = 16,
    val textInputFontFamily: String = "sans-serif",
    val textInputLayoutStyle: Int = Typeface.NORMAL,
    val textInputSize: Int = 14,
    val consentBodyTitleFontFamily: String ="sans-serif-medium",
    val consentBodyTitleStyle: Int = Typeface.BOLD,
    val consentBodyTitleSize: Int = 19,
    val consentBodyLockImage: String = "pink",
    val consentBodyFieldFontFamily: String = "sans-serif-medium",
    val consentBodyFieldStyle: Int = Typeface.BOLD,
    val offerTagBackgroundColor: String = "#3F4E61",
    val offerTextFont: String = "sans-serif-medium",
    val offerTextStyle: Int = Typeface.BOLD,
    val offerAprLabelTextColor: String = "#6B6C72",
    val offerAprValueTextColor: String = "#393A3D",
    val headerValuePropTextFont: String = "sans-serif-medium",
    val headerValuePropTextColor: String = "#333333",
    val headerValuePropTextSize: Int = 14,
    val headerValuePropTextStyle: Int = Typeface.BOLD)
