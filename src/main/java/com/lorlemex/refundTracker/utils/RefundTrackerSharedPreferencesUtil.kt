/*
 * Wraps two private SharedPreferences files behind static getters and setters for refund-tracker
 * UI state. The first file holds the last refund year and the flags for the card, notification and
 * tooltip. The second, "persisted" file holds the tax-hub overview card year, dismissed flag and
 * card status. Each clear method wipes only its own file. Every write uses apply(), so the new
 * value is visible in memory at once while the disk write happens in the background. Year getters
 * fall back to RefundTrackerUtils.getTaxYear(), flags fall back to false, and the card status
 * falls back to null.
 */
package com.lorlemex.refundTracker.utils

import android.content.Context
import android.content.SharedPreferences

class RefundTrackerSharedPreferencesUtil {
    companion object {
        private const val PREFS_NAME = "refund_tracker_prefs"
        /**
         * Tax-hub values live in this separate file so that clearSharedPreferences leaves them
         * untouched.
         */
        private const val PERSISTED_PREFS_NAME = "refund_tracker_persisted_prefs"
        private const val LAST_REFUND_YEAR_KEY = "refund_tracker_last_refund_year"
        private const val IS_REFUND_TRACKER_CARD_KEY = "refund_tracker_is_card_dismissed"
        private const val TAX_HUB_LAST_REFUND_YEAR_KEY = "tax_hub_overview_card_last_refund_year"
        private const val IS_TAX_HUB_OVERVIEW_CARD_DISMISSED_KEY =
            "tax_hub_overview_card_dismissed"
        private const val TAX_HUB_OVERVIEW_DISMISSED_CARD_STATUS_KEY =
            "tax_hub_overview_dismissed_card_status"
        private const val IS_REFUND_TRACKER_NOTIFICATION_KEY =
            "refund_tracker_is_notification_dismissed"
        private const val IS_REFUND_TRACKER_TOOLTIP_SHOWN_KEY = "refund_tracker_is_tooltip_shown"

        /**
         * MODE_PRIVATE keeps the file readable only by this app; Android returns the same cached
         * instance for a given name, so fetching it on each call is cheap.
         */
        private fun getRefundTrackerSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        private fun getRefundTrackerPersistedSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PERSISTED_PREFS_NAME, Context.MODE_PRIVATE)
        }

        fun clearSharedPreferences(context: Context) {
            // clear() empties this file only, and clearPersistedSharedPreferences must be called
            // as well to reset the tax-hub state.
            getRefundTrackerSharedPreferences(context).edit().clear().apply()
        }

        fun clearPersistedSharedPreferences(context: Context) {
            getRefundTrackerPersistedSharedPreferences(context).edit().clear().apply()
        }

        fun setLastRefundYear(context: Context, refundYear: Int) {
            getRefundTrackerSharedPreferences(context).edit()
                .putInt(LAST_REFUND_YEAR_KEY, refundYear).apply()
        }

        /**
         * An unset key yields the current tax year, which the migration in RefundTracker stores as
         * the dismissal year.
         */
        fun getLastRefundYear(context: Context): Int {
            return getRefundTrackerSharedPreferences(context).getInt(
                LAST_REFUND_YEAR_KEY,
                RefundTrackerUtils.getTaxYear()
            )
        }

        fun setIsRefundCardDismissed(context: Context, isDismissed: Boolean) {
            getRefundTrackerSharedPreferences(context).edit()
                .putBoolean(IS_REFUND_TRACKER_CARD_KEY, isDismissed).apply()
        }

        fun getIsRefundCardDismissed(context: Context): Boolean {
            return getRefundTrackerSharedPreferences(context).getBoolean(
                IS_REFUND_TRACKER_CARD_KEY,
                false
            )
        }

        fun setTaxHubLastRefundYear(context: Context, refundYear: Int) {
            getRefundTrackerPersistedSharedPreferences(context).edit()
                .putInt(TAX_HUB_LAST_REFUND_YEAR_KEY, refundYear).apply()
        }

        /**
         * Like getLastRefundYear, this defaults to the current tax year, but it reads from the
         * persisted file.
         */
        fun getTaxHubLastRefundYear(context: Context): Int {
            return getRefundTrackerPersistedSharedPreferences(context)
                .getInt(TAX_HUB_LAST_REFUND_YEAR_KEY, RefundTrackerUtils.getTaxYear())
        }

        fun setOverviewTaxHubCardDismissed(
            context: Context,
            isDismissed: Boolean,
            cardName: String?
        ) {
            // The flag and the card name are written in two separate edits, each applied on its
            // own.
            getRefundTrackerPersistedSharedPreferences(context).edit()
                .putBoolean(IS_TAX_HUB_OVERVIEW_CARD_DISMISSED_KEY, isDismissed).apply()
            // Passing a null cardName removes the key, so the status getter then returns null.
            getRefundTrackerPersistedSharedPreferences(context).edit()
                .putString(TAX_HUB_OVERVIEW_DISMISSED_CARD_STATUS_KEY, cardName).apply()
        }

        fun getIsOverviewTaxHubCardDismissed(context: Context): Boolean {
            return getRefundTrackerPersistedSharedPreferences(context).getBoolean(
                IS_TAX_HUB_OVERVIEW_CARD_DISMISSED_KEY, false
            )
        }

        fun getOverviewTaxHubDismissedCardStatus(context: Context): String? {
            return getRefundTrackerPersistedSharedPreferences(context).getString(
                TAX_HUB_OVERVIEW_DISMISSED_CARD_STATUS_KEY,
                null
            )
        }

        fun setIsRefundTrackerNotificationDismissed(context: Context, isDismissed: Boolean) {
            getRefundTrackerSharedPreferences(context).edit()
                .putBoolean(IS_REFUND_TRACKER_NOTIFICATION_KEY, isDismissed).apply()
        }

        /**
         * RefundTracker.shouldShowRefundTrackerNotification reads this older flag only when the
         * newer user-preference key is absent.
         */
        fun getIsRefundTrackerNotificationDismissed(context: Context): Boolean {
            return getRefundTrackerSharedPreferences(context).getBoolean(
                IS_REFUND_TRACKER_NOTIFICATION_KEY,
                false
            )
        }

        /**
         * The value passed as isDismissed is stored as the tooltip-shown flag.
         */
        fun setIsRefundTrackerTooltipShown(context: Context, isDismissed: Boolean) {
            getRefundTrackerSharedPreferences(context).edit()
                .putBoolean(IS_REFUND_TRACKER_TOOLTIP_SHOWN_KEY, isDismissed).apply()
        }

        fun getIsRefundTrackerTooltipShown(context: Context): Boolean {
            return getRefundTrackerSharedPreferences(context).getBoolean(
                IS_REFUND_TRACKER_TOOLTIP_SHOWN_KEY,
                false
            )
        }
    }
}
