/*
 * Holds string constants that the premium code shares as keys, parameter names, tier names, event
 * names, activity class names with their tracking labels, and broadcast action strings.
 */
package com.lorlemex.premium.constants

object PremiumConstants {
    const val FEATURE = "premiumFeature"
    const val NO_ADS_UPSELL = "adFreeUpsell"
    const val SCREEN_DATA = "screenData"
    const val THEME = "theme"
    const val TITLE = "title"
    const val DESCRIPTION = "description"
    const val FEEDBACK_BAR_TITLE = "feedback_bar_title"
    /**
     * The value is "feedback_snack_bar", not a spelling of the constant's name, so callers must
     * use the constant itself.
     */
    const val FEEDBACK_BAR_VISIBILITY = "feedback_snack_bar"
    const val CTA = "cta"
    const val SKU_ID = "skuId"
    const val TYPE_QUERY_PARAM = "type"
    /**
     * The two tier values are upper-case with an underscore, while the basic tier is "Basic"; any
     * exact string match must keep this casing.
     */
    const val APS_TIER_ONE_NAME = "TIER_ONE"
    const val APS_TIER_TWO_NAME = "TIER_TWO"
    const val APS_TIER_BASIC_NAME = "Basic"
    const val NOT_INITIALIZED_EVENT_NAME = "mseNotInitializedError"
    const val IS_PURCHASE_OFFLINE = "is_purchase_offline"
    const val ERROR_MESSAGE = "error_message"
    const val ERROR_NAME = "error_name"
    const val PREMIUM_ERROR = "premium_subscription_error"
    /**
     * These are fully qualified class names held as plain strings, so moving or renaming those
     * activities does not update them.
     */
    const val ACTIVITY_CONGRATS = "com.lorlemex.activities.CongratsActivity"
    const val ACTIVITY_PREMIUM_UPSELL = "com.lorlemex.premium.activities.UpsellActivity"
    const val ACTIVITY_CONGRATS_TRACKING_NAME = "Congrats_Activity"
    const val ACTIVITY_PREMIUM_UPSELL_TRACKING_NAME = "Premium_Upsell_Activity"
    const val ACTIVITY_PREMIUM_TAKEOVER_TRACKING_NAME = "Premium_Takeover_Activity"
    /**
     * Sender and receiver must use the same action string for a broadcast to arrive.
     */
    const val BROADCAST_REFRESH_APS = "com.lorlemex.broadcast.refresh_aps"
    const val BROADCAST_OFFLINE_PURCHASE_COMPLETE = "com.lorlemex.broadcast.offline_purchase_complete"
}
