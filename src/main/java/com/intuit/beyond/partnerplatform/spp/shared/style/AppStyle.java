/*
 * Bundle of UI style settings shared through one lazily created static instance. The settings are
 * colors, font families, text sizes, text styles and resource-style names. getInstance creates a
 * TurboStyle on first use, a subclass constructor fills the public fields, and the getters only
 * read those fields. invalidateInstance empties the shared slot so that the next getInstance
 * builds a new TurboStyle. The fields are public and mutable, so a write through one reference is
 * seen by every caller that holds the shared instance.
 */
package com.intuit.beyond.partnerplatform.spp.shared.style;

public class AppStyle {
    /**
     * Protected, so a subclass or a class in the same package can place its own style here before
     * getInstance first runs. Otherwise getInstance fills the slot with a TurboStyle.
     */
    protected static AppStyle instance;
    /**
     * Each field stays null or 0 unless a subclass constructor sets it. TurboStyle assigns every
     * one of them.
     */
    public String appBarColor;
    public String appBarTextColor;
    public String buttonBackground;
    /**
     * The int style fields are passed through as plain numbers. Nothing in this class gives them
     * meaning or checks their range.
     */
    public int headerHeroTextSize;
    public String headerHeroTextFont;
    public int headerHeroTextStyle;
    public String subheaderTextFont;
    public int subheaderTextSize;
    public int subheaderTextStyle;
    public String sliderColor;
    public String sliderHeaderTextColor;
    public String sliderFontFamily;
    public int sliderHeaderTitleSize;
    public int sliderHeaderStyle;
    public int sliderValueTextSize;
    public int sliderValueTextStyle;
    public int sliderRangeTextSize;
    public int sliderRangeTextStyle;
    public String dropdownFontFamily;
    public int dropdownHeaderTitleSize;
    public int dropdownHeaderStyle;
    public String editTextFontFamily;
    public int editTextCustomizationTitleSize;
    public int editTextTitleStyle;
    public String textInputLayoutStyle;
    public String consentBodyTitleFontFamily;
    public int consentBodyTitleStyle;
    public int consentBodyTitleSize;
    public String consentBodyLockImage;
    public String consentBodyFieldFontFamily;
    public int consentBodyFieldStyle;
    public String defaultTextStyle;
    public String offerTagBackgroundColor;
    public String offerTextFont;
    public int offerTextStyle;
    public int homeLoansOfferMessageStyle;
    public String homeLoansOfferMessageFont;

    /**
     * Never returns null, because an empty slot is filled with a new TurboStyle first.
     */
    public static AppStyle getInstance() {
        if (instance == null) {
            instance = new TurboStyle();
        }
        return instance;
    }

    /**
     * Although this is an instance method, it clears the static slot. Calling it on any AppStyle
     * reference resets the shared instance, while references already held keep their old object
     * and values.
     */
    public void invalidateInstance() {
        instance = null;
    }

    /**
     * The getters return the public fields directly, so a value written straight into a field
     * shows up through its getter with no validation.
     */
    public String getConsentBodyFieldFontFamily() {
        return consentBodyFieldFontFamily;
    }

    public int getConsentBodyFieldStyle() {
        return consentBodyFieldStyle;
    }

    public String getDefaultTextStyle() {
        return defaultTextStyle;
    }

    public String getConsentBodyLockImage() {
        return consentBodyLockImage;
    }

    public String getAppBarColor() {
        return appBarColor;
    }

    public String getAppBarTextColor() {
        return appBarTextColor;
    }

    public String getButtonBackground() {
        return buttonBackground;
    }

    public int getHeaderHeroTextSize() {
        return headerHeroTextSize;
    }
    public String getHeaderHeroTextFont() {
        return headerHeroTextFont;
    }

    public int getHeaderHeroTextStyle() {
        return headerHeroTextStyle;
    }

    public int getSliderHeaderTitleSize() {
        return sliderHeaderTitleSize;
    }

    public String getSliderColor() {
        return sliderColor;
    }

    public String getSliderHeaderTextColor() {
        return sliderHeaderTextColor;
    }

    public int getSliderHeaderStyle() {
        return sliderHeaderStyle;
    }

    public String getSliderFontFamily() {
        return sliderFontFamily;
    }

    public int getSliderValueTextSize() {
        return sliderValueTextSize;
    }

    public int getSliderValueTextStyle() {
        return sliderValueTextStyle;
    }

    public int getSliderRangeTextStyle() {
        return sliderRangeTextStyle;
    }

    public int getSliderRangeTextSize() {
        return sliderRangeTextSize;
    }

    public String getEditTextFontFamily() {
        return editTextFontFamily;
    }

    public int getEditTextTitleStyle() {
        return editTextTitleStyle;
    }

    public String getTextInputLayoutStyle() {
        return textInputLayoutStyle;
    }

    public int getSubheaderTextSize() {
        return subheaderTextSize;
    }

    public int getSubheaderTextStyle() {
        return subheaderTextStyle;
    }

    public String getSubheaderTextFont() {
        return subheaderTextFont;
    }

    public String getDropdownFontFamily() {
        return dropdownFontFamily;
    }

    public int getDropdownHeaderStyle() {
        return dropdownHeaderStyle;
    }

    public int getDropdownHeaderTitleSize() {
        return dropdownHeaderTitleSize;
    }

    public int getEditTextCustomizationTitleSize() {
        return editTextCustomizationTitleSize;
    }

    public String getConsentBodyTitleFontFamily() {
        return consentBodyTitleFontFamily;
    }

    public int getConsentBodyTitleStyle() {
        return consentBodyTitleStyle;
    }

    public int getConsentBodyTitleSize() {
        return consentBodyTitleSize;
    }

    /**
     * Color-like strings can hold either a hex value or a name. TurboStyle, for example, sets a
     * hex value for appBarColor but a name for this field.
     */
    public String getOfferTagBackgroundColor() {
        return offerTagBackgroundColor;
    }

    public int getOfferTextStyle() {
        return offerTextStyle;
    }

    public String getOfferTextFont() {
        return offerTextFont;
    }

    /**
     * As with the other int style values, this one comes through unchanged from whatever the
     * subclass assigned.
     */
    public int getHomeLoansOfferMessageStyle() {
        return homeLoansOfferMessageStyle;
    }

    public String getHomeLoansOfferMessageFont() {
        return homeLoansOfferMessageFont;
    }

}
