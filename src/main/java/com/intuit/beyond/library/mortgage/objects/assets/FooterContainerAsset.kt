/*
 * Each implementer must expose a mutable footer property of type FooterAssetWrapper that may be
 * null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

interface FooterContainerAsset {
    var footer: FooterAssetWrapper?
}
