/*
 * Default style that AppStyle.getInstance creates. Its constructor gives every inherited field a
 * fixed value, so no string setting in a TurboStyle is left null. Colors mix hex strings such as
 * the app bar values with names such as turbo_slider_color, and this code interprets neither.
 */
package com.intuit.beyond.partnerplatform.spp.shared.style;

public class TurboStyle extends AppStyle {
    public TurboStyle() {
        this.appBarColor             = "#FFFFFF";
        this.appBarTextColor         = "#3A3F47";
        this.headerHeroTextFont           = "sans-serif-medium";
        // Header hero text uses style 1, while the subheader below uses style 0, so the two are
        // distinguished by this number as well as by size.
        this.headerHeroTextStyle          = 1;
        this.headerHeroTextSize           = 39;
        this.subheaderTextFont            = "sans-serif-medium";
        this.subheaderTextStyle           = 0;
        this.subheaderTextSize            = 16;
        this.buttonBackground        = "turbo_button_ripple";

        // Both slider color fields share one name, so to make them differ, change one of them
        // here.
        this.sliderColor              = "turbo_slider_color";
        this.sliderHeaderTextColor    = "turbo_slider_color";
        this.sliderFontFamily         = "sans-serif-medium";
        this.sliderHeaderStyle        = 1;
        this.sliderHeaderTitleSize    = 16;
        this.sliderValueTextStyle     = 1;
        this.sliderValueTextSize      = 24;
        this.sliderRangeTextStyle     = 1;
        this.sliderRangeTextSize      = 15;

        this.dropdownFontFamily         = "sans-serif-medium";
        this.dropdownHeaderTitleSize    = 16;
        this.dropdownHeaderStyle        = 1;

        this.editTextFontFamily               = "sans-serif-medium";
        this.editTextCustomizationTitleSize   = 16;
        this.editTextTitleStyle               = 1;
        // textInputLayoutStyle and defaultTextStyle hold style names as strings, unlike the
        // numeric style fields.
        this.textInputLayoutStyle             = "TurboTextLabel";

        this.consentBodyTitleFontFamily       = "sans-serif-medium";
        this.consentBodyTitleStyle            = 1;
        this.consentBodyTitleSize             = 19;
        this.consentBodyLockImage             = "locked_profile_data";

        this.consentBodyFieldFontFamily       = "sans-serif-medium";
        this.consentBodyFieldStyle            = 1;

        this.defaultTextStyle                 = "SPPDefaultTextTurbo";

        // offerTagBackgroundColor holds a name rather than a hex value, unlike appBarColor.
        this.offerTagBackgroundColor          = "spp_offer_tag_background";
        this.offerTextFont                    = "sans-serif-medium";
        this.offerTextStyle                   = 1;

        this.homeLoansOfferMessageStyle       = 1;
        this.homeLoansOfferMessageFont        = "sans-serif-medium";
    }

}
