/*
 * Holds a form's parts: id and type are required, while navigation, progress, footer, title, tip,
 * fields and actions all default to null and may be omitted.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class FormAsset(
    override var id: String,
    override var type: String,
    override var navigation: NavigationWrapper? = null,
    override var progress: ProgressWrapper? = null,
    override var footer: FooterAssetWrapper? = null,
    var title: TextWrapper? = null,
    var tip: AssetWrapper? = null,
    var fields: CollectionWrapper? = null,
    var actions: List<ActionWrapper>? = null

) : Asset(), BaseFormAsset, FooterContainerAsset
