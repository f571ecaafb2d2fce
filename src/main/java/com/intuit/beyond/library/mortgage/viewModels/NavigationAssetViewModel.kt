package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.ActionAsset
import com.intuit.beyond.library.mortgage.objects.assets.ImageMetaData
import com.intuit.beyond.library.mortgage.objects.assets.NavigationAsset

class NavigationAssetViewModel(var asset: NavigationAsset? = null) {

    fun getScreenTitle(): String? {
        return asset?.title?.asset?.value
    }

    /**
     * Finds and returns the first mobile-only action among the primary
     * actions, if it exists
     */
    fun getPrimaryAction(): ActionAsset? {
        // Entries that are not an ActionAsset or lack mobileOnly true are skipped; null when none
        // match.
        return asset?.primaryActions
            ?.asset
            ?.values
            ?.find { (it.asset as? ActionAsset)?.metaData?.mobileOnly == true }
            ?.asset as? ActionAsset
    }

    /**
     * Finds and returns the first mobile-only action among the secondary
     * actions, if it exists
     */
    fun getSecondaryAction(): ActionAsset? {
        return asset?.secondaryActions
            ?.asset
            ?.values
            ?.find { (it.asset as? ActionAsset)?.metaData?.mobileOnly == true }
            ?.asset as? ActionAsset
    }

    /**
     * The icon comes from the same mobile-only pick as getPrimaryAction, never from another
     * action.
     */
    fun getPrimaryActionIcon(): ImageMetaData? {
        return getPrimaryAction()?.icon?.asset?.metaData
    }

    fun getSecondaryActionIcon(): ImageMetaData? {
        return getSecondaryAction()?.icon?.asset?.metaData
    }
}
