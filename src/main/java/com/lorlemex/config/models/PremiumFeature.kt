/*
 * Describes one premium feature by id and SKU, with texts for its upsell and congrats screens and
 * an optional takeover, notification and drawer.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * The id is a plain String, and getFeatureById turns it into a PremiumFeatureID or null.
 */
data class PremiumFeature(
    @Expose
    val id: String,
    @Expose
    val skuId: String,
    @Expose
    val upsell: PremiumScreenData,
    @Expose
    val congrats: PremiumScreenData,
    @Expose
    val takeover: PremiumScreenData?,
    @Expose
    val notification: PremiumNotificationData? = null,
    @Expose
    val drawer: DrawerData? = null,
) : Serializable
