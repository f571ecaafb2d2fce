/*
 * Returns the form asset's actions ordered by role, leaving the ordering to MortgageUtils; a null
 * asset passes null actions through.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.ActionWrapper
import com.intuit.beyond.library.mortgage.objects.assets.FormAsset

class FormAssetViewModel(var asset: FormAsset? = null) {
    fun sortActionsByRole(): List<ActionWrapper> {
        return MortgageUtils.sortActionsByRole(asset?.actions)
    }
}
