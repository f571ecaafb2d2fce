/*
 * A layout Asset whose navigation, progress and footer override supertype members, alongside an
 * optional title, subtitle, field collection and action list.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class AddComponentLayoutAsset(
    override var id: String,
    override var type: String,
    override var navigation: NavigationWrapper? = null,
    override var progress: ProgressWrapper? = null,
    var title: TextWrapper? = null,
    var subtitle: TextWrapper? = null,
    var fields: CollectionWrapper? = null,
    var actions: List<ActionWrapper>? = null,
    override var footer: FooterAssetWrapper? = null
):Asset(), BaseFormAsset, FooterContainerAsset
