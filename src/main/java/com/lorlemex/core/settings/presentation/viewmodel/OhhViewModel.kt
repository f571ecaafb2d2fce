/*
 * Turns an endpoint chosen by environment into a hydrated web session URL and publishes it for a
 * WebView screen. getHydrateUrl picks the E2E or production endpoint and asks the authorization
 * client to hydrate it asynchronously. It then either posts the result to hydratedUrl or raises
 * ohhErrorStatus, timing the call and reporting an event in both cases. The other LiveData hold UI
 * state that callers set: the retry request and its reset, the loaded flag, and resets for the
 * failure flag and the URL.
 */
package com.lorlemex.core.settings.presentation.viewmodel

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import com.lorlemex.api.EndPoint
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.TimingEvent
import com.nordeLio.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URL
import javax.inject.Inject

/**
 * Retrieves the hydrated OHH web session URL and exposes its loading and error state.
 */
@HiltViewModel
class OhhViewModel @Inject internal constructor(
    private val context: Context,
    private val reporter: IReporter,
    private val applicationContext: ApplicationContext,
    private val delegate: CoreDelegate
) : ViewModel() {
    internal var screenName: String? = null

    /**
     * Set to true by onOhhLaunchFailed and to false by clearFailure.
     */
    private val _ohhErrorStatus: MutableLiveData<Boolean> = MutableLiveData()
    val ohhErrorStatus: LiveData<Boolean> = _ohhErrorStatus

    /**
     * clearHydratedUrl posts null here, so observers must skip a null URL.
     */
    private val _hydratedUrl: MutableLiveData<String> = MutableLiveData()
    val hydratedUrl: LiveData<String> = _hydratedUrl

    private val _retry: MutableLiveData<Boolean> = MutableLiveData()
    val retry: LiveData<Boolean> = _retry

    /**
     * Changed only through updateLoaded; this class never sets it on its own.
     */
    private val _loaded: MutableLiveData<Boolean> = MutableLiveData()
    val loaded: LiveData<Boolean> = _loaded

    fun retry() {
        report(Event(MANUAL_RETRY_TRIGGERED))
        _retry.postValue(true)
    }

    fun clearRetry() {
        _retry.postValue(false)
    }

    private fun report(event: Event) {
        reporter.reportEvent(event)
    }

    fun getHydrateUrl() {
        if (delegate.isDebugBuild()) {
            // WebView content debugging is switched on only in debug builds, before any page is
            // loaded.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Built before the timer starts. A malformed endpoint string makes java.net.URL throw
        // MalformedURLException out of this call, and then no timer, event or error flag is set.
        val initialUrl = URL(getUrl())
        startOhhHydrationTimer()
        applicationContext.authorizationClient.retrieveWebSessionHydrationUrlAsync(
            initialUrl,
            "",
            object : RetrieveWebSessionHydrationUrlCompletionHandler {
                // The URL is posted before the success event. Both callbacks end the timer started
                // above.
                override fun retrieveCompleted(hydratedUrl: URL) {
                    _hydratedUrl.postValue(hydratedUrl.toString())
                    report(Event(OHH_HYDRATION_SUCCESS))
                    endOhhHydrationTimer()
                }

                override fun retrieveFailed(ex: Exception) {
                    report(Event(OHH_HYDRATION_FAILED).apply {
                        // The exception message may be null; it is passed as the Cause value as it
                        // is.
                        addProp(CAUSE, ex.message)
                    })
                    onOhhLaunchFailed()
                    endOhhHydrationTimer()
                }
            })
    }

    private fun startOhhHydrationTimer() {
        TimingEvent.startInteraction(OHH_HYDRATION_TIMER)
    }

    private fun endOhhHydrationTimer() {
        TimingEvent.endInteraction(OHH_HYDRATION_TIMER, context, null)
    }

    private fun isE2E(): Boolean = ContextUtils.getEnvironment(context) == IdentityEnvironment.E2E

    /**
     * Starts from E2E and switches to PROD unless isE2E holds, so any environment other than E2E
     * resolves to the production endpoint.
     */
    private fun getUrl(): String = IdentityEnvironment.E2E
        .let { if (isE2E()) it else IdentityEnvironment.PROD }
        .let { EndPoint.get(it, 31) }

    /**
     * Update the livedata to flag the launch as failed
     */
    fun onOhhLaunchFailed() {
        _ohhErrorStatus.postValue(true)
    }

    fun clearFailure() {
        // Posting false lets observers leave the error state before a retry.
        _ohhErrorStatus.postValue(false)
    }


    fun clearHydratedUrl() {
        _hydratedUrl.postValue(null)
    }

    //Update the livedata with the loaded state
    fun updateLoaded(status: Boolean) {
        _loaded.postValue(status)

    }

    /**
     * Event and timer names, plus the property key used for failure causes.
     */
    companion object {
        val TAG: String = OhhViewModel::class.java.simpleName
        const val OHH_HYDRATION_SUCCESS =
            "mint_to_ohh_HYDRATION_SUCCESS"
        const val OHH_HYDRATION_FAILED =
            "mint_to_ohh_HYDRATION_FAILED"
        const val OHH_HYDRATION_TIMER =
            "mint_to_ohh_OHH_HYDRATION_TIMER"
        const val MANUAL_RETRY_TRIGGERED : String =
            "mint_to_ohh_MANUAL_RETRY_TRIGGERED"
        const val CAUSE : String = "Cause"
    }
}
