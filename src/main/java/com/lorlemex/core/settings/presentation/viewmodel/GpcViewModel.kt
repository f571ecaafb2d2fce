/*
 * Launches an embedded web widget in two stages: first AppShell prepares a web session for a URL
 * that depends on the environment, and only when that completes with no errors does
 * AppShellManager create the widget. Each stage runs inside its own TimingEvent interaction and
 * reports a success or failure Event through IReporter. Results reach the UI through LiveData:
 * iWidget receives the created widget, gpcErrorStatus turns true when either stage fails, and
 * retry carries a manual retry request until clearRetry resets it. clear unsubscribes the stored
 * subscription ids and drops the widget references.
 */
package com.lorlemex.core.settings.presentation.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.sandbox.ILocalPubSubDelegate
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.WebApp.WebAppConfig
import com.intuit.intuitappshelllib.hydration.HydrationConfig
import com.intuit.intuitappshelllib.hydration.WebSessionConfig
import com.intuit.intuitappshelllib.widget.HydrationStrategy
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.util.getTAG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Manages the GPC consent widget and the web session of its account manager web app.
 */
@HiltViewModel
class GpcViewModel @Inject internal constructor(
    private val context: Context,
    private val appShell: AppShell,
    private val appShellManager: AppShellManager,
    private val reporter: IReporter,
    private val delegate: CoreDelegate
) : ViewModel() {

    private var insightWidget: IWidget? = null
    private var gpcWidget: IWidget? = null
    private var localPubSubDelegate: ILocalPubSubDelegate? = null
    internal var screenName: String? = null
    /**
     * Keeps subscription ids in insertion order. clear unsubscribes each one through
     * localPubSubDelegate and then empties the set. If the delegate is null, the unsubscribe calls
     * are skipped but the set is still cleared.
     */
    private val subIdList: MutableSet<String> = LinkedHashSet()

    /**
     * Only onGpcLaunchFailed posts to this, and it always posts true, from either stage; nothing
     * in this class posts false.
     */
    private val _gpcErrorStatus: MutableLiveData<Boolean> = MutableLiveData()
    val gpcErrorStatus : LiveData<Boolean> = _gpcErrorStatus

    /**
     * clear posts null here, so observers of iWidget must accept a null widget.
     */
    private val _iWidget: MutableLiveData<IWidget> = MutableLiveData()
    val iWidget: LiveData<IWidget> = _iWidget

    private val _retry: MutableLiveData<Boolean> = MutableLiveData()
    val retry : LiveData<Boolean> = _retry

    /**
     * The flag stays true until clearRetry posts false. Because LiveData keeps its last value, an
     * observer that subscribes again still sees the pending retry.
     */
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

    /**
     * Only starts the session stage; the widget stage runs later, from the session success
     * callback.
     */
    fun launchGpcExperience() {
        prepareWebSession()
    }

    private fun startGpcTimer() {
        TimingEvent.startInteraction(GPC_LOADING_TIMER)
    }

    private fun onGpcLaunchFailed() {
        _gpcErrorStatus.postValue(true)
    }

    private fun startGpcSessionTimer() {
        TimingEvent.startInteraction(GPC_SESSION_TIMER)
    }

    private fun endGpcSessionTimer() {
        TimingEvent.endInteraction(GPC_SESSION_TIMER, context, null)
    }

    private fun endGpcTimer() {
        TimingEvent.endInteraction(GPC_LOADING_TIMER, context, null)
    }

    private fun prepareWebSession() {
        // The session timer starts before the request so that it covers the whole AppShell round
        // trip. Every callback path below ends it.
        startGpcSessionTimer()
        gpcWebAppPrepareWebSession(arrayOf(createWebSessionConfig()))
    }

    private fun gpcWebAppPrepareWebSession(overriddenWebSessions: Array<WebSessionConfig>) {
        appShell.prepareWebSession(
            overriddenWebSessions,
            object : ICompletionCallback<List<AppShellError>> {
                // A null or empty error list counts as success. A non-empty list is handled as a
                // failure even though onSuccess was called.
                override fun onSuccess(appShellErrors: List<AppShellError>?) {
                    endGpcSessionTimer()
                    if (!appShellErrors.isNullOrEmpty()) {
                        // Each error adds its getErrorMessage text plus " ## ". For example,
                        // messages "a" and "b" produce "## a ## ## b ## ".
                        var errorString = StringBuilder()
                        for (appShellError in appShellErrors) {
                            errorString.append(getErrorMessage(appShellError))
                                .append(" ## ")
                        }
                        report(Event(GPC_WEB_SESSION_CREATION_FAILED).apply {
                            addProp(ERROR_TYPE, APP_SHELL_ERROR)
                            addProp(ERROR, errorString.toString())
                        })
                        // On this path no widget is requested, so the loading timer never starts.
                        onGpcLaunchFailed()
                    } else {
                        report(Event(GPC_WEB_SESSION_CREATION_SUCCESS))
                        // The widget is requested only once the web session exists.
                        createWidget()
                    }
                }

                override fun onFailure(appShellError: AppShellError) {
                    reportAppShellError(GPC_WEB_SESSION_CREATION_FAILED, appShellError)

                    onGpcLaunchFailed()
                    endGpcSessionTimer()
                }
            })
    }

    /***
     * Web session config for the account manager web app, hydrated through IUS.
     */
    private fun createWebSessionConfig(): WebSessionConfig = WebSessionConfig(
        HydrationConfig(HydrationStrategy.ius),
        WebAppConfig(GPC_WEB_APP, buildAppShellUrl(), false)
    )

    /**
     * True only for the E2E identity environment; every other environment uses the production
     * host.
     */
    private fun isE2E(): Boolean = ContextUtils.getEnvironment(context) == IdentityEnvironment.E2E

    /***
     * Builds the account manager URL for the current environment with the
     * embedded, region, app id, offering and scroll target query parameters.
     */
    internal fun buildAppShellUrl(): String =
        Uri.Builder()
            .apply {
                // Builds the https scheme, the host for the environment, three path segments in
                // this order, then six query pairs in this order. Uri.Builder encodes each value.
                scheme(SCHEME)
                if (isE2E()) {
                    authority(GPC_E2E_BASE_URL)
                } else {
                    authority(GPC_PROD_BASE_URL)
                }
                appendPath(GPC_APP_PATH)
                appendPath(GPC_REDIRECT_PATH)
                appendPath(GPC_MY_DATA)
                appendQueryParameter(EMBEDDED_KEY, EMBEDDED_VALUE)
                appendQueryParameter(RGN, RGN_VALUE)
                appendQueryParameter(PRGN, PRGN_VALUE)
                appendQueryParameter(AID_KEY, AID_VALUE)
                appendQueryParameter(OFFERING_ID, OFFERING_VALUE)
                appendQueryParameter(SCROLL_TO, SCROLL_VALUE)
            }.build().toString().also {
                // Logs the finished URL at debug level and returns it unchanged.
                Log.d(it.getTAG(), "app shell url : $it")
            }


    private fun createWidget() {
        Log.d(getTAG(), " createWidget")
        // Started after the session stage, so this timer measures only widget creation.
        startGpcTimer()
        appShellManager.createWidget(GPC_WIDGET_ID, WIDGET_VERSION, object : IWidgetCallback {
            override fun onSuccess(widget: IWidget) {
                // Stores the widget and posts it to iWidget before the success event is reported.
                onCreateWidgetSuccess(widget)
                report(Event(GPC_WIDGET_CREATE_SUCCESS))
                gpcWidget = widget
                endGpcTimer()
            }

            // Ends the loading timer, reports the error with any cause, and raises gpcErrorStatus.
            override fun onFailure(appShellError: AppShellError) {
                endGpcTimer()
                reportAppShellError(GPC_WIDGET_CREATE_FAILED, appShellError)
                Log.d(this.getTAG(), "Error in createWidget=$appShellError")

                onGpcLaunchFailed()
            }
        })
    }


    //Handle errors from ShellApp, These errors can be from web session creation or from creating widget
    private fun reportAppShellError(eventName : String, appShellError: AppShellError) {
        // Both stages report failures through this, sharing the ErrorType and Error keys. The
        // Cause property is added only when mCausedBy is non-null, and its value comes from
        // getErrorMessage.
        report(Event(eventName).apply {
            addProp(ERROR_TYPE, APP_SHELL_ERROR)
            addProp(ERROR, appShellError.mMessage)
            appShellError.mCausedBy?.let {
                addProp(CAUSE, getErrorMessage(it))
            }
        })
    }

    /**
     * Returns an empty string for a null error. Otherwise it prefixes the message, so the message
     * "timeout" becomes "## timeout".
     */
    private fun getErrorMessage(appShellError: AppShellError?): String {
        val errorString : String = appShellError?.let {
            ("## " + appShellError.mMessage).orEmpty()
        } ?: ""
        return errorString
    }


//Update the livedata to show webapp once createWidget is success
    private fun onCreateWidgetSuccess(widget: IWidget) {
        Log.d(getTAG(), " createWidget success")
        gpcWidget = widget
        // postValue can be called from any thread and delivers the value on the main thread.
        _iWidget.postValue(widget)
    }

    /**
     * Order matters here: unsubscribe every stored id, empty the set, drop both widget references,
     * then post null so observers stop showing the widget. This runs only when called; it is not
     * tied to onCleared.
     */
    fun clear() {
        for (subId in subIdList) {
            localPubSubDelegate?.unSubscribe(subId)
        }
        subIdList.clear()
        insightWidget = null
        gpcWidget = null
        _iWidget.postValue(null)
    }

    companion object {
        val TAG: String = GpcViewModel::class.java.simpleName
        const val SCHEME = "https"
        const val GPC_E2E_BASE_URL = "accounts-e2e.intuit.com"
        const val GPC_PROD_BASE_URL = "accounts.intuit.com"
        const val GPC_APP_PATH = "app"
        const val GPC_REDIRECT_PATH = "account-manager"
        const val GPC_MY_DATA = "myData"
        const val EMBEDDED_KEY = "_embeddedMobile"
        const val RGN = "rgn"
        const val PRGN = "prgn"
        const val AID_KEY = "aid"
        const val OFFERING_ID = "offering_id"
        const val SCROLL_TO = "scrollTo"
        const val EMBEDDED_VALUE = "true"
        const val RGN_VALUE = "US"
        const val PRGN_VALUE = "US"
        const val AID_VALUE = "mt"
        const val OFFERING_VALUE = "Intuit.ifs.mint.3"
        const val SCROLL_VALUE = "notifications"

        /**
         * Widget id and version passed to AppShellManager.createWidget.
         */
        const val GPC_WIDGET_ID = "gpc-consent-plugin/communications"
        const val WIDGET_VERSION = "1.0.0"
        const val GPC_WEB_APP = "account-manager-app-experience"
        /**
         * Event and timer names sent through IReporter and TimingEvent. The session and loading
         * timers are separate interactions.
         */
        const val GPC_WEB_SESSION_CREATION_SUCCESS = "mint_to_gpc_GPC_WEB_SESSION_CREATION_SUCCESS"
        const val GPC_WEB_SESSION_CREATION_FAILED = "mint_to_gpc_GPC_WEB_SESSION_CREATION_FAILED"
        const val GPC_SESSION_TIMER = "mint_to_gpc_GPC_SESSION_TIMER"
        const val GPC_WIDGET_CREATE_SUCCESS = "mint_to_gpc_GPC_WIDGET_CREATE_SUCCESS"
        const val GPC_WIDGET_CREATE_FAILED = "mint_to_gpc_GPC_WIDGET_CREATE_FAILED"
        const val GPC_LOADING_TIMER = "mint_to_gpc_GPC_LOADING_TIMER"
        /**
         * Property keys and the error type value that both failure paths attach to events.
         */
        const val APP_SHELL_ERROR = "AppShellError"
        const val ERROR_TYPE : String = "ErrorType"
        const val ERROR : String = "Error"
        const val CAUSE : String = "Cause"
        const val FILE_COMPLETED : String = "mint_to_gpc_FILE_COMPLETED"
        const val MANUAL_RETRY_TRIGGERED : String = "mint_to_gpc_MANUAL_RETRY_TRIGGERED"

        const val GPC_ALLOW_PARALLEL_MODE = false

    }
}
