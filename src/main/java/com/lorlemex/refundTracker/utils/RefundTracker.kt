/*
 * Holds app-wide refund-tracker state and helpers: the sandbox and data layer set by initialize, a
 * build-type flag that picks the data API endpoint, and wrappers that send page and track events
 * through the shared Segment instance. shouldShowRefundTrackerNotification merges a dismissal flag
 * and tax year from the user-preference store with the older flag in
 * RefundTrackerSharedPreferencesUtil. It then compares the dismissal year with
 * RefundTrackerUtils.getTaxYear() to decide whether the notification may reappear.
 */
package com.lorlemex.refundTracker.utils

import android.content.Context
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox
import com.lorlemex.refundTracker.BuildConfig
import com.lorlemex.reports.Segment
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext

object RefundTracker {
    const val SCOPE_AREA = "overview"
    const val OBJ_DETAIL = "viz"
    const val SM_ENTITY_ID = "refund"
    const val SM_SCREEN_OBJECT_TOPIC = "hero_viz"

    var sandbox: AppSandbox? = null
    /**
     * initialize must run before any read of this property, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataRepository: DataLayer
    /**
     * The match ignores case, so a build type of "Release" also counts as release.
     */
    var isRelease = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
    @get:JvmName("dataApiEndpoint")
    private val dataApiEndpoint by lazy {
        if (isRelease) "https://data.api.example/graphql"
        else "https://data-e2e.api.example/graphql"
    }

    const val REFUND_MOMENT_NOTIF = "refund_is_here_notif"
    const val SCREEN_NAME = "overview"
    const val REFUND_MOMENT_NOTIFICATION_DISMISS = "dismiss"

    fun initialize(sandbox: AppSandbox, dataRepository: DataLayer) {
        this.sandbox = sandbox
        this.dataRepository = dataRepository
    }

    fun beaconPageEvent(
        context: Context,
        to: String = "",
        from: String = "",
        properties: Map<String, String>?
    ) {
        Segment.getInstance().sendPageEvent(context, to, from, properties)
    }

    fun beaconTrackEvent(context: Context, event: String, properties: Map<String, String?>?) {
        Segment.getInstance().sendTrackEvent(context, event, properties)
    }

    fun shouldShowRefundTrackerNotification(context: Context): Boolean {
        val savedNotificationDismissed: Boolean? =
            MintUserPreference.getInstance(context)
                .getString("mint.client.refundtracker.notification.dismissed")?.toBoolean()
        var isRefundNotificationDismissed: Boolean
        var dismissedTaxYear: Int

        // Backwards compatibility: If the new pref isn't set, use the old one (but convert year and value)
        if (savedNotificationDismissed == null && RefundTrackerSharedPreferencesUtil.getIsRefundTrackerNotificationDismissed(
                context
            )
        ) {
            isRefundNotificationDismissed = true
            dismissedTaxYear =
                RefundTrackerSharedPreferencesUtil.getLastRefundYear(context)
            // Writing both new keys here means later calls find the new flag set and take the else
            // branch, so this migration runs at most once while the new flag stays set.
            MintUserPreference.getInstance(context)
                .save("mint.client.refundtracker.notification.dismissed", "true")
            MintUserPreference.getInstance(context)
                .save(
                    "mint.client.refundtracker.notification.dismissed.taxyear",
                    dismissedTaxYear.toString()
                )
        } else {
            isRefundNotificationDismissed = savedNotificationDismissed ?: false
            // A missing year reads as an empty string, and toInt throws on it, so the current tax
            // year is used instead; a dismissal with no stored year therefore keeps the
            // notification hidden.
            dismissedTaxYear = try {
                MintUserPreference.getInstance(context)
                    .getString("mint.client.refundtracker.notification.dismissed.taxyear").orEmpty()
                    .toInt()
            } catch (e: NumberFormatException) {
                RefundTrackerUtils.getTaxYear()
            }
        }

        // This returns false only when the notification was dismissed and the current tax year is
        // at most the dismissed year, e.g. dismissed in N with current N stays hidden, while
        // current N+1 falls through.
        return if (isRefundNotificationDismissed && (!isRefundNotificationDismissed || RefundTrackerUtils.getTaxYear() <= dismissedTaxYear)) {
            false
        } else {
            // The stored flag is reset to "false" before the feature check, so a dismissal in an
            // earlier tax year no longer counts; a non-ApplicationContext gives false through the
            // safe cast.
            MintUserPreference.getInstance(context)
                .save("mint.client.refundtracker.notification.dismissed", "false")
            (context.applicationContext as? ApplicationContext)?.supports(107) ?: false
        }
    }

    fun isBillNegotiationFeatureEnabled(context: Context): Boolean {
        // Unlike the safe cast above, this hard cast throws ClassCastException if the application
        // context is not an ApplicationContext.
        return (context.applicationContext as ApplicationContext).supports(100052)
    }

    fun getDataApiEndpoint(): String {
        return dataApiEndpoint
    }
}
