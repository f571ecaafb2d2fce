/*
 * Holds one screen's views, schema and data, and derives its progress, navigation and footer
 * assets by searching the views list again on every access.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class MortgageScreen(
    var id : String? = null,
    var topic : String? = null,
    var views : List<Asset>? = null,
    var schema : ScreenSchema? = null,
    var data : ScreenData? = null
){
    /**
     * Null if there is no form asset or if its progress or inner asset is null.
     */
    val progressAsset: ProgressAsset? get() = formAsset?.progress?.asset
    val navigationAsset: NavigationAsset? get() = formAsset?.navigation?.asset
    val footerAsset: FooterAsset? get() = footerContainerAsset?.footer?.asset

    /**
     * Takes the first view that is a BaseFormAsset, ignores any later ones, and is null when views
     * is null or none match.
     */
    private val formAsset: BaseFormAsset? get() = views?.firstOrNull { it is BaseFormAsset } as? BaseFormAsset
    private val footerContainerAsset: FooterContainerAsset? get() = views?.firstOrNull { it is FooterContainerAsset } as? FooterContainerAsset
}
