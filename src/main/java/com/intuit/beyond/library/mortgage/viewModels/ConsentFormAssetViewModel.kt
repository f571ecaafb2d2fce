/*
 * Orders a consent form's actions by role through MortgageUtils. It uses mobileActions whenever
 * they are non-null and otherwise falls back to actions, which it also does when the asset itself
 * is null.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.ActionWrapper
import com.intuit.beyond.library.mortgage.objects.assets.ConsentFormAsset

class ConsentFormAssetViewModel(var asset: ConsentFormAsset? = null) {

    fun sortActionsByRole(): List<ActionWrapper> {
        return asset.let {
            if (it?.mobileActions != null) {
                MortgageUtils.sortActionsByRole(it.mobileActions)
            } else {
                MortgageUtils.sortActionsByRole(it?.actions)
            }
        }
    }
}
