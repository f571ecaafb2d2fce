/*
 * Describes a consent form with title, icon, consent and disclosure text, general and mobile
 * action lists, and a footer.
 */
package com.intuit.beyond.library.mortgage.objects.assets

/**
 * Only id and type are required; everything else defaults to null.
 */
class ConsentFormAsset(
    override var id: String,
    override var type: String,
    override var navigation: NavigationWrapper? = null,
    override var progress: ProgressWrapper? = null,
    var title: TextWrapper? = null,
    var icon: ImageWrapper? = null,
    var consent: TextWrapper? = null,
    var disclosure: TextWrapper? = null,
    var actions: List<ActionWrapper>? = null,
    var mobileActions: List<ActionWrapper>? = null,
    override var footer: FooterAssetWrapper? = null
) : Asset(), BaseFormAsset, FooterContainerAsset
