/*
 * Runs an embedded web experience inside an app shell: launching prepares a web session for one
 * web app, then creates a widget and hands it to the UI through LiveData. Failure at either step
 * posts true to an error LiveData and reports an event that carries the chained error messages.
 * init must run first: it registers the bridge delegate and subscribes to three local pub/sub
 * topics. Their callbacks report events, update a saved filing status, ask the UI to close, or
 * turn a link into a Uri for an external browser. clear undoes the subscriptions and the
 * registration, and two timers measure session preparation and widget creation.
 */
package com.lorlemex.core.overview.mercury.ttohooks

import android.content.Context
import android.net.Uri
import android.webkit.WebView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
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
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.feature.IFeature
import com.lorlemex.minttotax.di.TTOFeatureQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.tto.TtoAppShellBridgedExtensionDelegate
import com.lorlemex.util.TAG
import com.nordeLio.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import javax.inject.Inject

@HiltViewModel
class TTOViewModel @Inject constructor(
    @TTOFeatureQualifier private val ttoFeature: IFeature,
    private val context: Context,
    private val preference: MintUserPreference,
    private val appShell: AppShell,
    private val applicationContext: ApplicationContext,
    private val appShellManager: AppShellManager,
    private val reporter: IReporter,
    private val delegate: CoreDelegate,
    private val gson: Gson,
    private val bridgeDelegate: TtoAppShellBridgedExtensionDelegate
) : ViewModel() {

    /**
     * Only ever set to true, after session preparation or widget creation fails; nothing shown
     * here resets it.
     */
    private val _ttoErrorStatus = MutableLiveData<Boolean>()
    val ttoErrorStatus: LiveData<Boolean>
        get() = _ttoErrorStatus

    /**
     * Set to true by sign-out, by file completion and by every external-link error path; observers
     * read true as a request to close.
     */
    private val _closeExperience = MutableLiveData<Boolean>()
    val closeExperience: LiveData<Boolean>
        get() = _closeExperience

    private var insightWidget: IWidget? = null
    /**
     * Holds the most recently created widget; clear drops it.
     */
    private var ttoWidget: IWidget? = null
    /**
     * Fetched lazily in subscribeTopics; while it is non-null, further subscribe attempts are
     * skipped, so calling init again does not duplicate subscriptions.
     */
    private var localPubSubDelegate: ILocalPubSubDelegate? = null

    /**
     * Carries the created widget to the UI; clear posts null.
     */
    private val _iWidget = MutableLiveData<IWidget>()
    val iWidget: LiveData<IWidget>
        get() = _iWidget

    /**
     * True from retry(), false from clearRetry(); this view model does not react to the value
     * itself.
     */
    private val _retry = MutableLiveData<Boolean>()
    val retry: LiveData<Boolean>
        get() = _retry

    /**
     * Uri for observers to open outside the app; clearUri posts null once a value has been
     * handled.
     */
    private val _externalBrowserUri = MutableLiveData<Uri>()
    val externalBrowserUri: LiveData<Uri>
        get() = _externalBrowserUri

    internal var screenName: String? = null
    /**
     * Ids returned by subscribe, kept so clear can unsubscribe each one.
     */
    private val subIdList: MutableSet<String> = mutableSetOf()

    /**
     * When the feature is off, nothing is registered or subscribed. clear checks the same flag
     * before unregistering, so if the flag changes between init and clear, registration and
     * unregistration no longer pair up.
     */
    fun init() {
        if (isTToFeatureEnabled().not()) return
        appShell.registerBridgedExtensionDelegate(bridgeDelegate)

        // This Android setting is process-wide: it applies to every WebView in the app, not only
        // this experience's.
        if (delegate.isDebugBuild) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        subscribeTopics()
    }

    fun retry() {
        report(Event(MANUAL_RETRY_TRIGGERED))
        _retry.postValue(true)
    }

    fun clearRetry() {
        _retry.postValue(false)
    }

    fun clearUri() {
        _externalBrowserUri.postValue(null)
    }

    private fun closeScreen() {
        _closeExperience.postValue(true)
    }

    private fun report(event: Event) {
        reporter.reportEvent(event)
    }

    /**
     * Re-evaluated on every call rather than cached, so its result can change between launch, init
     * and clear.
     */
    fun isTToFeatureEnabled(): Boolean {
        return ttoFeature.isEnabled(context)
    }

    /**
     * Starts the launch chain: prepareWebSession, then on success createWidget, then
     * onCreateWidgetSuccess posts the widget.
     */
    fun launchTToExperience() {
        if (isTToFeatureEnabled().not()) return
        prepareWebSession()
    }

    private fun startTtoTimer() {
        TimingEvent.startInteraction(TTO_LOADING_TIMER)
    }

    private fun onTTOLaunchFailed() {
        _ttoErrorStatus.postValue(true)
    }

    private fun startTtoSessionTimer() {
        TimingEvent.startInteraction(TTO_SESSION_TIMER)
    }

    private fun endTtoSessionTimer() {
        TimingEvent.endInteraction(TTO_SESSION_TIMER, context, null)
    }

    private fun endTtoTimer() {
        TimingEvent.endInteraction(TTO_LOADING_TIMER, context, null)
    }

    /**
     * The session timer starts here and is ended in all three outcomes of the callback: clean
     * success, success with errors, and failure.
     */
    private fun prepareWebSession() {
        startTtoSessionTimer()
        ttoWebAppPrepareWebSession(arrayOf(createWebSessionConfig()))
    }

    /**
     * The callback's onSuccess can still carry per-session errors. Only a null or empty list
     * counts as success and moves on to widget creation; any entry, even a null one, is treated as
     * a failed launch.
     */
    private fun ttoWebAppPrepareWebSession(overriddenWebSessions: Array<WebSessionConfig>) {
        appShell.prepareWebSession(
            overriddenWebSessions,
            object : ICompletionCallback<List<AppShellError?>?> {
                override fun onSuccess(errors: List<AppShellError?>?) {
                    endTtoSessionTimer()
                    if (errors.isNullOrEmpty()) {
                        Log.d(TAG, "TTO_WEB_SESSION_CREATION_SUCCESS")
                        report(Event(TTO_WEB_SESSION_CREATION_SUCCESS))
                        createWidget()
                    } else {
                        // Joins each error's cause chain with " ## ". For example, error A caused
                        // by B plus error C gives "## A## B ## ## C ## ".
                        val stringBuilder = StringBuilder()
                        errors.forEach {
                            stringBuilder.append(getErrorMessage(it))
                            stringBuilder.append(" ## ")
                        }

                        Log.d(TAG, "TTO_WEB_SESSION_CREATION_FAILED reason: $stringBuilder")
                        report(
                            Event(TTO_WEB_SESSION_CREATION_FAILED).apply {
                                addProp(ERROR_TYPE, APP_SHELL_ERROR)
                                addProp(ERROR, stringBuilder.toString())
                            }
                        )
                        onTTOLaunchFailed()
                    }
                }

                // The error is posted before the timer ends; both steps run whatever the error
                // contains.
                override fun onFailure(error: AppShellError) {
                    Log.d(TAG, "TTO_WEB_SESSION_CREATION_FAILED reason: $error")
                    reportAppShellError(TTO_WEB_SESSION_CREATION_FAILED, error)
                    onTTOLaunchFailed()
                    endTtoSessionTimer()
                }
            }
        )
    }

    /**
     * Builds the single session entry handed to prepareWebSession, pairing the hydration settings
     * with the web app name, the built URL and a false parallel-mode flag.
     */
    private fun createWebSessionConfig(): WebSessionConfig {
        val hydrationConfig = HydrationConfig(HydrationStrategy.ius)
        val webConfig = WebAppConfig(
            TTO_WEB_APP,
            buildAppShellUrl(),
            TTO_ALLOW_PARALLEL_MODE
        )
        return WebSessionConfig(hydrationConfig, webConfig)
    }

    private fun isE2E(): Boolean {
        return (ContextUtils.getEnvironment(context) == IdentityEnvironment.E2E)
    }

    /**
     * The host depends on the identity environment: E2E selects one host and every other
     * environment selects the other. Uri.Builder then adds two path segments and two query
     * parameters in that order, encoding them as needed.
     */
    private fun buildAppShellUrl(): String {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme(TTO_SCHEME)
        if (isE2E()) {
            uriBuilder.authority(TTO_E2E_BASE_URL) // E2E
        } else {
            uriBuilder.authority(TTO_PROD_BASE_URL) // PROD
        }
        uriBuilder.appendPath(TTO_APP_PATH)
        uriBuilder.appendPath(TTO_REDIRECT_PATH)
        uriBuilder.appendQueryParameter(TTO_EMBEDDED_KEY, TTO_EMBEDDED_VALUE)
        uriBuilder.appendQueryParameter(TTO_PARTNER_KEY, TTO_MINT_PARTNER)
        val appShellUrl = uriBuilder.toString()

        Log.d(appShellUrl.TAG, "app shell url : $appShellUrl")
        return appShellUrl
    }

    /**
     * The loading timer starts here and ends in both callbacks, so each creation attempt is timed
     * once.
     */
    private fun createWidget() {
        Log.d(TAG, " createWidget")
        startTtoTimer()
        appShellManager.createWidget(TTO_WIDGET_ID, WIDGET_VERSION, object : IWidgetCallback {
            // The widget is posted to the UI before the success event is reported and before the
            // timer ends.
            override fun onSuccess(widget: IWidget) {
                onCreateWidgetSuccess(widget)
                report(Event(TTO_WIDGET_CREATE_SUCCESS))
                ttoWidget = widget
                endTtoTimer()
            }

            override fun onFailure(appShellError: AppShellError) {
                endTtoTimer()
                reportAppShellError(TTO_WIDGET_CREATE_FAILED, appShellError)
                Log.d(TAG, "Error in createWidget=$appShellError")
                onTTOLaunchFailed()
            }
        })
    }

    /**
     * The Error property holds only the top-level message. The Cause property holds the whole
     * chain below it, starting at mCausedBy, in the "## msg" form built by getErrorMessage; it is
     * added only when a cause exists.
     */
    private fun reportAppShellError(eventName: String, appShellError: AppShellError) {
        val firstError = Event(eventName).apply {
            addProp(ERROR_TYPE, APP_SHELL_ERROR)
            addProp(ERROR, appShellError.mMessage)

            appShellError.mCausedBy?.let { throwable ->
                addProp(CAUSE, getErrorMessage(throwable))
            }
        }
        report(firstError)
    }

    /**
     * Walks the mCausedBy chain from the given error and appends "## " plus each message. Null
     * input gives an empty string; A caused by B gives "## A## B".
     */
    private fun getErrorMessage(appShellError: AppShellError?): String {
        var message = ""
        var seekError = appShellError
        while (seekError != null) {
            message += "## ${seekError.mMessage}"

            seekError = seekError.mCausedBy
        }
        return message
    }

    /**
     * A missing value counts as Start, so the first successful open saves Continue. A saved
     * Continue or Completed is left untouched, so reopening after completion keeps Completed.
     */
    private fun updateTaxFilingStatus() {
        val taxFilingStatus = preference.getString("mint.tto.filing.status.2022") ?: STATUS_START
        if (taxFilingStatus == STATUS_START) {
            preference.save("mint.tto.filing.status.2022", STATUS_CONTINUE)
        }
    }

    // Callback for appShellManager.createWidget
    private fun onCreateWidgetSuccess(
        iWidget: IWidget
    ) {
        Log.d(TAG, " createWidget success")
        updateTaxFilingStatus()
        ttoWidget = iWidget
        _iWidget.postValue(iWidget)
    }

    /**
     * Each id is unsubscribed before the delegate is dropped, because without the delegate there
     * is nothing to unsubscribe through. Nulling the delegate lets a later init subscribe afresh.
     */
    fun clear() {
        subIdList.forEach { localPubSubDelegate?.unSubscribe(it) }
        subIdList.clear()
        localPubSubDelegate = null
        insightWidget = null
        ttoWidget = null
        _iWidget.postValue(null)
        if (isTToFeatureEnabled()) {
            appShell.unregisterBridgedExtensionDelegate(bridgeDelegate)
        }
    }

    /**
     * If the sandbox or its delegate is null, nothing is subscribed and the field stays null, so
     * the next init tries again. A subscribe call returning null adds no id.
     */
    private fun subscribeTopics() {
        if (localPubSubDelegate == null) {
            localPubSubDelegate = appShellManager.sandbox?.localPubSubDelegate

            val pubSubId = localPubSubDelegate?.subscribe(
                SIGN_OUT_TOPIC,
                signOutCallback
            )
            Log.d(TAG, "Subscribed to sign out :$pubSubId")
            pubSubId?.let { subIdList.add(it) }

            val pubSubId2 = localPubSubDelegate?.subscribe(OPEN_EXTERNAL_LINK_TOPIC, externalWebLinkCallback)
            Log.d(TAG, "Subscribed to open external link :$pubSubId2")
            pubSubId2?.let { subIdList.add(it) }

            val pubSubId3 = localPubSubDelegate?.subscribe(FILE_COMPLETED_TOPIC, fileCompletedCallback)
            Log.d(TAG, "Subscribed to file completed :$pubSubId3")
            pubSubId3?.let { subIdList.add(it) }
        }
    }

    /**
     * The payload is ignored; any sign-out message reports SAVE_AND_EXIT and closes.
     */
    private val signOutCallback: (Any?) -> Unit = {
        Log.i(TAG, "Sign out")
        handleSignOut()
    }

    private fun handleSignOut() {
        report(Event(SAVE_AND_EXIT))
        closeScreen()
    }

    private val fileCompletedCallback: (Any?) -> Unit = {
        handleFileCompleted()
    }

    /**
     * Saves Completed under the same key that updateTaxFilingStatus reads, ending the Start,
     * Continue, Completed progression.
     */
    private fun handleFileCompleted() {
        report(Event(FILE_COMPLETED))
        preference.save("mint.tto.filing.status.2022", STATUS_COMPLETED)
        closeScreen()
    }

    /**
     * A String payload is parsed as JSON describing the link. Null reports a failure and closes.
     * Any other payload type is ignored. JsonSyntaxException comes from gson.fromJson inside
     * handleOpenExternalLink.
     */
    private val externalWebLinkCallback: (Any?) -> Unit = {
        try {
            Log.d(TAG, " externalWebLinkCallback")
            if (it is String) {
                handleOpenExternalLink(it)
            }
            if (it == null) {
                val event = Event(OPEN_EXTERNAL_LINK_FAILED).apply {
                    addProp(ERROR, NO_EXTERNAL_LINK_DATA)
                }
                report(event)

                Log.d(TAG, "externalWebLinkCallback null data")
                closeScreen()
            }
        } catch (e: JsonSyntaxException) {
            val event = Event(OPEN_EXTERNAL_LINK_FAILED).apply {
                addProp(ERROR, e.message)
            }
            report(event)

            closeScreen()
        }
    }

    private fun launchWebUrlBrowser(uri: Uri) {
        _externalBrowserUri.postValue(uri)
    }

    /**
     * A null message is reported as "Unknown"; every error path here also closes the screen.
     */
    private fun handleExternalWebBrowserError(error: String?) {
        val event = Event(EXTERNAL_WEB_URL_HYDRATION_FAILED).apply {
            addProp(ERROR, error ?: "Unknown")
        }
        report(event)

        closeScreen()
    }

    /**
     * OPEN_EXTERNAL_LINK is reported before parsing, so a malformed payload yields both that event
     * and a failed event. With hydrate true, the authorization client asynchronously exchanges the
     * link for a hydrated URL; otherwise the raw link goes straight to handleUrl.
     */
    private fun handleOpenExternalLink(externalLinkData: String) {
        report(Event(OPEN_EXTERNAL_LINK))

        val link = gson.fromJson(externalLinkData, ExternalLink::class.java)
        if (link.hydrate) {
            val authorizationClient: AuthorizationClient? = applicationContext.authorizationClient

            // Without an authorization client, hydration cannot happen, so the link is not opened
            // at all.
            if (authorizationClient == null) {
                handleExternalWebBrowserError(NO_AUTH_CLIENT)
            } else {
                try {
                    authorizationClient.retrieveWebSessionHydrationUrlAsync(
                        URL(link.link),
                        "",
                        object : RetrieveWebSessionHydrationUrlCompletionHandler {
                            override fun retrieveCompleted(url: URL) {
                                handleUrl(url.toString())
                            }

                            override fun retrieveFailed(ex: Exception) {
                                Log.d(TAG, " retrieveWebSessionHydrationUrlAsync failed")
                                handleExternalWebBrowserError(ex.message)
                            }
                        }
                    )
                } catch (e: MalformedURLException) {
                    // Thrown by URL(link.link) before any request starts, when the link text is
                    // not a valid URL.
                    Log.d(TAG, " retrieveWebSessionHydrationUrlAsync Exception $e")
                    handleExternalWebBrowserError(e.message)
                }
            }
        } else {
            handleUrl(link.link)
        }
    }

    /**
     * Reports hydration success on both paths, including links that never needed hydration, then
     * posts the parsed Uri for the UI to open.
     */
    private fun handleUrl(it: String) {
        report(Event(EXTERNAL_WEB_URL_HYDRATION_SUCCESS))

        try {
            Log.d(TAG, " retrieveWebSessionHydrationUrlAsync $it")
            val uri = Uri.parse(it)
            launchWebUrlBrowser(uri)
        } catch (e: URISyntaxException) {
            Log.d(TAG, " retrieveWebSessionHydrationUrlAsync Exception $e")
            handleExternalWebBrowserError(e.message)
        }
    }

    companion object {
        /**
         * Simple class name, used as the log tag across this file.
         */
        val TAG: String = TTOViewModel::class.java.simpleName

        const val WIDGET_VERSION = "1.0.0"
        const val TTO_SCHEME = "https"
        const val TTO_E2E_BASE_URL = "turbotaxonline-e2e.app.intuit.com"
        const val TTO_PROD_BASE_URL = "turbotaxonline.app.intuit.com"
        const val TTO_APP_PATH = "app"
        const val TTO_REDIRECT_PATH = "redirect"
        const val TTO_EMBEDDED_KEY = "_embeddedMobile"
        const val TTO_EMBEDDED_VALUE = "true"
        const val TTO_PARTNER_KEY = "partner_uid"
        const val TTO_MINT_PARTNER = "mint"
        const val TTO_WIDGET_ID = "tto-start/hello"
        const val TTO_WEB_APP = "tto"
        /**
         * Passed as the third WebAppConfig argument; the session is configured without parallel
         * mode.
         */
        const val TTO_ALLOW_PARALLEL_MODE = false
        /**
         * The three topic names passed to the local pub/sub delegate in subscribeTopics.
         */
        const val SIGN_OUT_TOPIC = "SHELL_SIGNOUT"
        const val OPEN_EXTERNAL_LINK_TOPIC = "OPEN_EXTERNAL_LINK"
        const val FILE_COMPLETED_TOPIC = "FILE_COMPLETED"
        const val NO_EXTERNAL_LINK_DATA = "NoExternalLinkData"
        const val NO_AUTH_CLIENT = "NoAuthClient"
        /**
         * Property keys attached to reported events; ERROR_TYPE is always paired with
         * APP_SHELL_ERROR.
         */
        const val ERROR = "Error"
        const val ERROR_TYPE = "ErrorType"
        const val CAUSE = "Cause"
        const val APP_SHELL_ERROR = "AppShellError"

        // keys
        const val SAVE_AND_EXIT = "mint_to_tto_SAVE_AND_EXIT"
        const val FILE_COMPLETED = "mint_to_tto_FILE_COMPLETED"
        const val OPEN_EXTERNAL_LINK = "mint_to_tto_OPEN_EXTERNAL_LINK"
        const val OPEN_EXTERNAL_LINK_FAILED = "mint_to_tto_OPEN_EXTERNAL_LINK_FAILED"
        const val EXTERNAL_WEB_URL_HYDRATION_SUCCESS = "mint_to_tto_EXTERNAL_WEB_URL_HYDRATION_SUCCESS"
        const val EXTERNAL_WEB_URL_HYDRATION_FAILED = "mint_to_tto_EXTERNAL_WEB_URL_HYDRATION_FAILED"
        const val TTO_WEB_SESSION_CREATION_SUCCESS = "mint_to_tto_TTO_WEB_SESSION_CREATION_SUCCESS"
        const val TTO_WEB_SESSION_CREATION_FAILED = "mint_to_tto_TTO_WEB_SESSION_CREATION_FAILED"
        const val TTO_WIDGET_CREATE_SUCCESS = "mint_to_tto_TTO_WIDGET_CREATE_SUCCESS"
        const val TTO_WIDGET_CREATE_FAILED = "mint_to_tto_TTO_WIDGET_CREATE_FAILED"
        const val MANUAL_RETRY_TRIGGERED = "mint_to_tto_MANUAL_RETRY_TRIGGERED"
        /**
         * Timer names passed to TimingEvent start and end calls; each start has a matching end on
         * every callback path.
         */
        const val TTO_LOADING_TIMER = "mint_to_tto_TTO_LOADING_TIMER"
        const val TTO_SESSION_TIMER = "mint_to_tto_TTO_SESSION_TIMER"
        /**
         * Values saved under the filing-status preference key: missing or Start moves to Continue
         * when a widget is created, and Completed is written when filing finishes.
         */
        const val STATUS_START = "Start"
        const val STATUS_COMPLETED = "Completed"
        const val STATUS_CONTINUE = "Continue"
    }
}
