package com.lorlemex.premium.utils

import com.lorlemex.util.CoolOffManager

/**
 * CoolOffManager to keep track of the last time that the premium upsell associated with the no-ads banner was closed
 * by the user.
 */
object PremiumNoAdsUpsellCoolOffManager : CoolOffManager() {
    override val coolOffKey: String = "mint.client.premium.upsell.dismiss.coolOff"
    /**
     * The unit of this duration is defined by CoolOffManager.
     */
    override val coolOffDuration: Int = 30
}
