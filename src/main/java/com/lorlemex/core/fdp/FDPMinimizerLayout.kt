/*
 * Shows a minimized sticky drawer for providers that must migrate to OAuth and have at least one
 * active account, and hides itself when no provider qualifies. The constructor inflates the layout
 * and builds providerDataObserver, which rebuilds providerViewModels on each Providers update,
 * sorts it, calls update to set the texts and logo, and sends one-time display events. The
 * observer is registered with ProviderModelFactory on attach or on becoming visible, only when the
 * tag Bundle sets overviewtag. It is unregistered on detach, on INVISIBLE and in close. Tapping
 * the overview reports per-provider events and opens a bottom sheet with the same Bundle, while
 * close records the first dismissal and a cool-off length in UserPreferences.
 */
package com.lorlemex.core.fdp

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.appServices.models.Providers
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.FDP
import com.lorlemex.util.VolleySingleton
import com.nordeLio.ApplicationContext
import java.util.Observer
import kotlinx.android.synthetic.main.fdp_drawer_minimized.view.*

class FDPMinimizerLayout : LinearLayout, View.OnClickListener {

    // Set only after the cool-off check passes, so the migration_viewed events go out at most once
    // per view instance.
    private var impressionSent = false
    // Makes the display Event through Reporter go out only once, on the first update that has at
    // least one provider.
    private var impressionSentToSplunk = false
    // Qualifying providers, rebuilt on each Providers update; close reads it to choose the
    // cool-off length.
    val providerViewModels = ArrayList<ProviderViewModel>()

    var providerDataObserver: Observer

    // Cool-off days that close stores when any provider still has days left, or when the list is
    // empty.
    var gracePeriodDays: Int = 5
    // Cool-off days that close stores when the list is non-empty and every provider has expired.
    var expiryPeriodDays: Int = 15
    // Bundle taken from the view's tag. Its overviewtag flag gates observer registration, its
    // origin string goes into the display event, and the Bundle itself is passed to the bottom
    // sheet.
    var b: Bundle? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.fdp_drawer_minimized, this)

        fdpStickyClose.setOnClickListener(this)

        // The tag may already hold the Bundle at inflation; onAttachedToWindow reads it again.
        if (tag != null) {
            b = tag as Bundle
        }

        // Sends one migration_expanded event per listed provider before opening the sheet. Nothing
        // opens if the application object is not an ApplicationContext, and the fragment manager
        // is null when the context is not an AppCompatActivity.
        fdpDrawerOverview.setOnClickListener {
            for (providerViewModel in providerViewModels) {
                Segment.getInstance().sendTrackEvent(
                    context, "migration_expanded",
                    mapOf(
                        "ui_object_detail" to providerViewModel.name,
                        "channel_migration_state" to FDP.getInstance().getMigrationState(providerViewModel.provider.inOauthMigrationGracePeriod())
                    )
                )
            }

            (context?.applicationContext as? ApplicationContext)?.openBottomSheetDialog(
                (context as? AppCompatActivity)?.supportFragmentManager,
                false,
                b
            )
        }

        // Only Providers payloads are handled; any other data is ignored.
        providerDataObserver = Observer { _, data ->
            when (data) {
                is Providers -> {
                    if (providerViewModels.isNotEmpty()) {
                        providerViewModels.clear()
                    }
                    for (provider in data.providers) {
                        // A provider qualifies only if hasToMigrateOauth holds and some account
                        // has isActive exactly true; a null account list never qualifies.
                        val activeProviders =
                            provider.providerAccounts?.filter { it.isActive == true }

                        if (provider.hasToMigrateOauth(context) && activeProviders?.isNotEmpty() == true) {
                            providerViewModels.add(ProviderViewModel(provider))
                        }
                    }

                    if (providerViewModels.isNotEmpty()) {
                        visibility = View.VISIBLE
                        // An ascending sort puts the most negative (most overdue) remaining days
                        // first and the most days left last.
                        providerViewModels.sortBy { it.migrationRemainingDays }

                        update(providerViewModels)

                        if (impressionSentToSplunk.not()) {
                            // Falls back to "user launch" when the Bundle or its origin entry is
                            // missing.
                            val origin = b?.getString("origin") ?: "user launch"
                            val event = Event("FDPOauthMigrationStickyViewDisplayed")
                                .addProp("flowName", "oauthMigration")
                                .addProp("origin", origin)
                                .addProp("state", "Opened")
                            Reporter.getInstance(this@FDPMinimizerLayout.context).reportEvent(event)
                            impressionSentToSplunk = true
                        }

                        // The impression events wait until FDP's isCoolOfPeriod returns true, so
                        // they may go out on a later update rather than the first.
                        if (!impressionSent && FDP.getInstance().isCoolOfPeriod(context)) {
                            for (providerViewModel in providerViewModels) {
                                Segment.getInstance().sendTrackEvent(
                                    context, "migration_viewed",
                                    mapOf(
                                        "ui_object" to "drawer_minimized",
                                        "ui_object_detail" to providerViewModel.name,
                                        "channel_migration_state" to FDP.getInstance().getMigrationState(providerViewModel.provider.inOauthMigrationGracePeriod())
                                    )
                                )
                            }
                            impressionSent = true
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    // Callers must pass at least one item: a size above 1 takes the summary branch, and any other
    // size reads element 0.
    fun update(providersData: List<ProviderViewModel>) {
        if (providersData.size > 1) {
            // Zero days left still counts as not expired; only negative values are expired.
            val notExpired = providersData.filter { it.migrationRemainingDays >= 0 }
            val expired = providersData.filter { it.migrationRemainingDays < 0 }

            // The "not syncing" wording is used only when every provider has expired. For example,
            // days -1, -4 and 2 give the "need attention" text with count 3.
            if (notExpired.isEmpty() && expired.size > 1) {
                fdpStickyStatusText.text =
                    String.format(
                        resources.getString(R.string.fdp_connections_not_syncing),
                        providersData.size
                    )
            } else {
                fdpStickyStatusText.text =
                    String.format(
                        resources.getString(R.string.fdp_connections_need_attention),
                        providersData.size
                    )
            }

            // With none expired, the upgrade wording shows in grey-blue. One expired gives the
            // singular reconnect wording and more give the plural, both in carnation.
            if (expired.isEmpty()) {
                fdpStickyMainText.setText(R.string.upgrade_multiple_connections)
                fdpStickyStatusText.setTextColor(context.resources.getColor(R.color.dark_grayish_blue))
            } else if (expired.size == 1) {
                fdpStickyMainText.setText(R.string.reconnect_account)
                fdpStickyStatusText.setTextColor(context.resources.getColor(R.color.carnation))
            } else {
                fdpStickyMainText.setText(R.string.reconnect_accounts)
                fdpStickyStatusText.setTextColor(context.resources.getColor(R.color.carnation))
            }

            // Several providers share the generic profile icon instead of a provider logo.
            fdpProviderLogo.setDefaultImageResId(R.drawable.profile_icon)

        } else {
            // Single provider: it shows the days left while the value is zero or more, and the
            // not-syncing text once it is negative.
            if (providersData[0].migrationRemainingDays >= 0) {
                fdpStickyMainText.setText(R.string.upgrade_single_connection)
                fdpStickyStatusText.text =
                    String.format(
                        context.resources.getString(R.string.fdp_migration_days_left),
                        providersData[0].migrationRemainingDays
                    )
                fdpStickyStatusText.setTextColor(context.resources.getColor(R.color.dark_grayish_blue))
            } else {
                fdpStickyMainText.setText(R.string.reconnect_account)
                fdpStickyStatusText.setText(R.string.fdp_connection_not_syncing)
                fdpStickyStatusText.setTextColor(context.resources.getColor(R.color.carnation))
            }

            // Fall back through the logo formats until one is available
            var logo = providersData[0].getLogo(LogoDimension.FORMAT_I)

            if (logo.isNullOrEmpty()) {
                logo = providersData[0].getLogo(LogoDimension.FORMAT_J)

                if (logo.isNullOrEmpty()) {
                    logo = providersData[0].getLogo(LogoDimension.FORMAT_K)
                }
            }

            if (!TextUtils.isEmpty(logo)) {
                // Relative logo paths get MintUtils' image prefix; values starting with http,
                // which includes https, are used as they are.
                if (!logo.startsWith("http"))
                    logo = MintUtils.getFIImagePrefix() + logo

                fdpProviderLogo.setImageUrl(logo, VolleySingleton.getInstance(App.getInstance()).imageLoader)
            } else {
                fdpProviderLogo.setDefaultImageResId(R.drawable.profile_icon)
            }
        }
    }

    // Only the close button routes here; the overview has its own click lambda.
    override fun onClick(v: View?) {
        when (v) {
            fdpStickyClose -> {
                close()
            }
        }
    }


    // Registers on VISIBLE only when overviewtag is true, and unregisters on INVISIBLE; GONE does
    // neither.
    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE && b?.getBoolean("overviewtag", false) == true) {
            ProviderModelFactory.getInstance().get(providerDataObserver)
        } else if (visibility == View.INVISIBLE) {
            ProviderModelFactory.getInstance().unregister(providerDataObserver)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-reads the tag in case it was set after construction; a null tag clears b.
        b = tag as Bundle?
        if (b?.getBoolean("overviewtag", false) == true) {
            ProviderModelFactory.getInstance().get(providerDataObserver)
        }
    }

    override fun onDetachedFromWindow() {
        ProviderModelFactory.getInstance().unregister(providerDataObserver)
        super.onDetachedFromWindow()
    }

    // Hides the view, stops observing, removes the inflated children and clears the tag before
    // recording the dismissal.
    fun close() {
        visibility = View.GONE
        ProviderModelFactory.getInstance().unregister(providerDataObserver)
        removeAllViews()
        tag = null

        // Only the first dismissal records the time and picks the cool-off period
        if (UserPreferences.getInstance(context).getLong("fdpDrawerDismissTime", 0L) == 0L) {
            UserPreferences.getInstance(context)
                .put("fdpDrawerDismissTime", System.currentTimeMillis())
           // The cool-off choice follows the expiry state. For example, days 3 and -2 store 5,
           // days -1 and -6 store 15, and an empty list compares 0 with 0 and stores 5.
           if (providerViewModels.filter { it.migrationRemainingDays >= 0 }.size >= 1) {
               UserPreferences.getInstance(context).put("fdpCMCoolOffDays", gracePeriodDays)
           } else {
               if(providerViewModels.filter { it.migrationRemainingDays >= 0 }.size == providerViewModels.filter { it.migrationRemainingDays < 0 }.size){
                   UserPreferences.getInstance(context).put("fdpCMCoolOffDays", gracePeriodDays)
               } else {
                   UserPreferences.getInstance(context).put("fdpCMCoolOffDays", expiryPeriodDays)
               }
           }
        }

        // A migration_dismissed event goes out for each provider on every close, not only the
        // first.
        for (providerViewModel in providerViewModels) {
            Segment.getInstance().sendTrackEvent(context, "migration_dismissed",
                    mapOf("ui_object_detail" to providerViewModel.name,
                                    "channel_migration_state" to FDP.getInstance().getMigrationState(providerViewModel.provider.inOauthMigrationGracePeriod())))
        }

    }
}
