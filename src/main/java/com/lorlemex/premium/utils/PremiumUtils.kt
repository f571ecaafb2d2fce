/*
 * Sets up the subscriptions library, starts purchases and opens subscription management through a
 * subscription delegate that is fetched lazily from the app shell sandbox. It also answers whether
 * premium is enabled and which feature an upsell type maps to. Shared mutable flags link the
 * calls: mseInitInProgress blocks a second setup while one is pending, and
 * isSubscriptionsInitialized gates launchPurchaseFlow, which otherwise runs setup first and starts
 * the purchase from the success callback. destroy resets all four flags and calls reset on the
 * delegate. The object is also a CoroutineScope on a SupervisorJob with the IO dispatcher.
 */
package com.lorlemex.premium.utils

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.appshellwidgetinterface.sandbox.ISubscriptionDelegate
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.service.preferences.UserPreferences
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.OnSetupComplete
import com.intuit.subscriptions.interfaces.SubscriptionsError
import com.intuit.uxfabric.subscriptions.SubscriptionDelegate
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.ContextUtils
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.premium.MintSubscriptions
import com.lorlemex.premium.constants.PremiumConstants
import com.lorlemex.premium.views.viewutils.PremiumDialogHelper
import com.lorlemex.premium.views.viewutils.PremiumViewUtils
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.util.TAG

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

object PremiumUtils : CoroutineScope {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * The getter builds a new context on each access but always uses the same job, so every
     * coroutine launched here shares one parent and runs on IO.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Both conditions are required: feature 100042 must be supported, and the stored country
     * string must be non-blank, so a missing or whitespace-only value gives false.
     */
    fun isPremiumEnabled(context: Context?): Boolean {
        return ContextUtils.supports(context, 100042)
                && !UserPreferences.getInstance(context).getString("userIUSMainCountryData").isNullOrBlank()
    }

    /**
     * Public for tests; otherwise it is filled on first use, and destroy resets the same instance
     * instead of clearing it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var subscriptionDelegate: SubscriptionDelegate? = null

    /**
     * Only setup success callbacks set this to true; only destroy sets it back to false.
     */
    var isSubscriptionsInitialized: Boolean = false
    var shouldShowErrorDialogs = true
    /**
     * retryForPurchaseFlow sets this to false after it issues a setup; only destroy restores it.
     */
    var shouldShowTryAgainAction = true
    private var mseInitInProgress: Boolean = false

    /**
     * Each access returns a fresh callback. Both outcomes clear the pending flag so that setup can
     * run again later, but only success marks the library initialized.
     */
    val onInitComplete
        get(): OnSetupComplete {
            return object : OnSetupComplete {
                override fun onSuccess() {
                    mseInitInProgress = false
                    isSubscriptionsInitialized = true
                }

                override fun onError(error: SubscriptionsError) {
                    mseInitInProgress = false
                }
            }
        }

    @JvmStatic
    fun initializeSubscriptionsLibrary(activity: Activity, complete: OnSetupComplete? = null) {
        // Setup is skipped while another setup is pending or when there is no auth id; in that
        // case the given complete callback is never invoked.
        if (!mseInitInProgress && MintSharedPreferences.getAuthId() != null) {
            // The flag is set before setup runs, so a call that re-enters is blocked until a
            // callback clears it.
            mseInitInProgress = true
            // initializing
            getSubscriptionDelegateInstance(activity).setup(
                    activity,
                    PremiumCaaSConfig.response.supportedSubscriptions,
                    HostApp.mint,
                    MintSharedPreferences.getAuthId(),
                    MintSubscriptions.dataRepository,
                    PremiumViewUtils.getOnOfflinePurchaseComplete(activity),
                    complete ?: onInitComplete
            )
        }
    }

    @JvmStatic
    fun retryForPurchaseFlow(activity: Activity) {
        // Mirrors initializeSubscriptionsLibrary, but passes the purchase-complete handler instead
        // of the offline one and always uses the default callback.
        if (!mseInitInProgress && MintSharedPreferences.getAuthId() != null) {
            mseInitInProgress = true
            // initializing
            getSubscriptionDelegateInstance(activity).setup(
                    activity,
                    PremiumCaaSConfig.response.supportedSubscriptions,
                    HostApp.mint,
                    MintSharedPreferences.getAuthId(),
                    MintSubscriptions.dataRepository,
                    PremiumViewUtils.getOnPurchaseComplete(activity),
                    onInitComplete
            )
            // This is set as soon as the setup call returns, whatever the outcome of setup.
            shouldShowTryAgainAction = false
        }
    }

    @JvmStatic
    fun launchPurchaseFlow(activity: Activity, skuId: String) {
        // Make Inline Call back
        if (isSubscriptionsInitialized &&
                getSubscriptionDelegateInstance(activity).isBillingClientReady()) {
            getSubscriptionDelegateInstance(activity).startSubscription(
                    activity,
                    skuId,
                    PremiumViewUtils.getOnPlayStorePurchaseComplete(activity),
                    PremiumViewUtils.getOnPurchaseComplete(activity)
            )
        } else {
            // If setup is skipped by its guard, this branch neither starts a purchase nor reports
            // an error.
            Timber.tag(TAG).e("MSE Launch Purchase started before Initialization")
            initializeSubscriptionsLibrary(
                    activity,
                    object : OnSetupComplete {
                        // This callback replaces onInitComplete, so it must set both flags itself
                        // before starting the purchase.
                        override fun onSuccess() {
                            isSubscriptionsInitialized = true
                            mseInitInProgress = false
                            getSubscriptionDelegateInstance(activity).startSubscription(
                                    activity,
                                    skuId,
                                    PremiumViewUtils.getOnPlayStorePurchaseComplete(activity),
                                    PremiumViewUtils.getOnPurchaseComplete(activity)
                            )
                        }

                        override fun onError(error: SubscriptionsError) {
                            mseInitInProgress = false
                            // A failed setup hands the sku to the not-initialized error handler
                            // instead of starting the purchase.
                            PremiumViewUtils.handleNotInitializedError(activity, skuId)
                        }
                    }
            )
        }
    }

    fun destroy(context: Context) {
        this.isSubscriptionsInitialized = false
        this.shouldShowErrorDialogs = true
        this.shouldShowTryAgainAction = true
        this.mseInitInProgress = false
        PremiumDialogHelper.clearDialogStateFromPrefs(context)
        // If no delegate exists yet, this creates one and then resets it.
        getSubscriptionDelegateInstance(context).reset()
    }

    @JvmStatic
    fun navigateToPlayStoreSubscriptions(context: Context) {
        getSubscriptionDelegateInstance(context).manageSubscription(context)
    }

    @JvmStatic
    fun getPremiumFeature(type: String?): PremiumFeature? {
        // Only "adFreeUpsell" maps to a feature, the noAds entry; any other type, null included,
        // gives null, and the lookup can also return null.
        return if (type == PremiumConstants.NO_ADS_UPSELL) {
            PremiumCaaSConfig.findFeatureById(PremiumFeatureID.noAds.name)
        } else {
            null
        }
    }

    @JvmStatic
    private fun getSubscriptionDelegateInstance(context: Context): SubscriptionDelegate {
        // The check is repeated inside the lock, so two threads racing here create and assign the
        // delegate only once.
        if (subscriptionDelegate == null) {
            synchronized(this) {
                if (subscriptionDelegate == null) {
                    val sandbox: AppSandbox? = AppShellManager.getInstance(context).sandbox
                    val delegate: ISubscriptionDelegate? = sandbox?.subscriptionDelegate
                    // The sandbox interface is cast to the concrete SubscriptionDelegate type,
                    // which the other calls here rely on.
                    subscriptionDelegate = delegate as SubscriptionDelegate
                }
            }
        }
        return subscriptionDelegate!!
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setInProgress(inProgress: Boolean) {
        // Lets tests simulate a setup that is pending, which makes both setup entry points return
        // without doing anything.
        mseInitInProgress = inProgress
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setPremiumEnabledForTest(isEnabled: Boolean) {
        if (isEnabled) {
            // Toggles the same feature id that isPremiumEnabled checks, but the country-data
            // condition still applies.
            FeatureByPass.enable(100042)
        } else {
            FeatureByPass.disable(100042)
        }
    }
}
