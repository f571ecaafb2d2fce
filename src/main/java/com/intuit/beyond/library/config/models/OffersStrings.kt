package com.intuit.beyond.library.config.models

import com.google.gson.annotations.Expose

/**
 * Holds the strings used for offers
 *
 * @property aprTooltipText the APR tooltip text
 * @property recommendedCsTooltipText the recommended credit score tooltip text
 * @property unlockAoTooltipText the unlock all offers tooltip text
 * @property mintAdvertiserDisclosure the advertiser disclosure text
 * @property insuranceUrl the insurance url
 * @property insuranceMediaAlphaUrl the insurance MediaAlpha url
 * @property insuranceContainerName the insurance container name
 */
class OffersStrings(
    @Expose
    val aprTooltipText: String,
    @Expose
    val recommendedCsTooltipText: String,
    @Expose
    val unlockAoTooltipText: String,
    @Expose
    val mintAdvertiserDisclosure: String,
    @Expose
    val insuranceUrl: String,
    @Expose
    val insuranceMediaAlphaUrl: String,
    @Expose
    val insuranceContainerName: String
) {
}
