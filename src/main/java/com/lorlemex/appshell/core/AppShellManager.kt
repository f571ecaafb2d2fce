/*
 * Sets up one process-wide app shell and then wraps widget creation, widget loading, widget
 * unloading and web-session preparation around it. Construction builds an AppConfig and a sandbox
 * of delegates, attaches a performance delegate, initializes the shell, loads a JSON shell
 * configuration from assets and reports how long all of that took. Each widget method forwards to
 * the shell or to the widget and passes the outcome to the caller's callback; on failure it also
 * logs and reports an analytics event. A LifeSpan pair of timestamps is kept between getLifeSpan
 * calls.
 */
package com.lorlemex.appshell.core

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetReleaseCallback
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties
import com.intuit.intuitappshelllib.rum.AppDPerformanceConfig
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.LogLevel
import com.intuit.intuitappshelllib.config.AppConfig
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.uxfabric.performance.DefaultPerformanceDelegate
import com.intuit.intuitappshelllib.hydration.HydrationConfig
import com.intuit.intuitappshelllib.hydration.WebSessionConfig
import com.intuit.intuitappshelllib.hydration.WebShellConfig
import com.intuit.intuitappshelllib.webshell.WebShellType
import com.intuit.intuitappshelllib.widget.HydrationStrategy
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.R
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext

import java.util.Date
import java.util.Locale

/**
 * The constructor is private, so instances come only from getInstance, which keeps one per
 * process.
 */
class AppShellManager private constructor(context: Context) {

    val context: Context

    var sandbox: AppSandbox? = null

    var lifeSpan: LifeSpan? = null

    /**
     * This is recomputed on every read. It is PROD only when the application's identity
     * environment is PROD, and E2E for every other value. The application context must be an
     * ApplicationContext, or the cast throws.
     */
    val environmentType: EnvironmentType
        get() {
            val context =
                context.applicationContext as ApplicationContext
            return if (context.environment === IdentityEnvironment.PROD) {
                EnvironmentType.PROD
            } else EnvironmentType.E2E
        }

    init {

        this.context = context

        // The start time is taken before any setup, so the reported metric covers the whole
        // initialization.
        val startTimeMs = System.currentTimeMillis()
        TimingEvent.startInteraction("appShellInitialize")

        // initialize app configuration information
        val mintContext = context.applicationContext as ApplicationContext
        val appConfig = AppConfig(
            "Mint Android", mintContext.appVersion,
            "appshell.example", "", environmentType,
            context
        )

        // Debug builds log at DEBUG; all other builds log at ERROR.
        appConfig.logLevel =
            if (mintContext.isDebugBuild) LogLevel.DEBUG else LogLevel.ERROR
        appConfig.requestTimeOutInterval = 60000 // 60 seconds expressed in milliseconds
        appConfig.application = mintContext.application
        appConfig.locale = Locale.getDefault()

        // initialize sandbox delegates
        val localSandbox = AppSandbox()
        localSandbox.analyticsDelegate = AnalyticsDelegate.getInstance()
        localSandbox.loggingDelegate = LoggingDelegate(context)
        localSandbox.widgetEventDelegate = WidgetEventDelegate()
        localSandbox.appDataDelegate = DataDelegate()
        localSandbox.authenticationDelegate = AuthenticationDelegate(context)
        localSandbox.contextDelegate = ContextDelegate(appConfig)
        localSandbox.actionDelegate = ActionDelegate.getInstance()
        // The field is assigned before initAppPerformance runs because that method reads sandbox
        // to attach the performance delegate. If the order were swapped, no performance delegate
        // would be set, and the metric sent at the end of init would be skipped.
        sandbox = localSandbox

        // initialize performance delegate
        initAppPerformance(mintContext, appConfig)
        AppShell.getInstance().setPerfTracking(true)

        // The shell is initialized only after initAppPerformance has stored the performance config
        // on appConfig, so the shell receives the complete configuration.
        AppShell.getInstance().initialize(appConfig, localSandbox)

        AppShell.getInstance().setParallelWebsessionMode(true)

        val jsonValue =
            CommonUtil.getJsonFromAssets(context, "appshell_configuration.json")
        // The asset's JSON text is handed to the shell after initialize has run.
        AppShell.getInstance().loadShellConfiguration(jsonValue)

        TimingEvent.endInteraction("appShellInitialize", context, null)

        // The metric spans from startTimeMs to now, covering the shell setup and the configuration
        // load.
        val metric = PerformanceMetric(
            "appShellInitialize",
            Date(startTimeMs),
            Date(System.currentTimeMillis())
        )
        val appShellEvent = PerformanceEvent<Any>(metric, null)

        appShellEvent.setAdditionalInfo(emptyMap())

        // The safe call sends the metric only when a performance delegate was attached in
        // initAppPerformance.
        localSandbox.performanceDelegate?.sendMetrics(appShellEvent)
    }

    /**
     * This reads three string resources and builds a performance config whose endpoint comes from
     * the current environment. It stores that config on appConfig and wraps the sandbox in a
     * DefaultPerformanceDelegate. It also registers the application with the shell's background
     * manager.
     */
    private fun initAppPerformance(
        mintContext: ApplicationContext,
        appConfig: AppConfig
    ) {
        val appDAccountName = context.resources.getString(R.string.appd_accountName)
        val appDAppKey = context.resources.getString(R.string.appd_key)
        val appDApiKey = context.resources.getString(R.string.appd_api_key)

        val appDPerformanceConfig =
            AppDPerformanceConfig(
                EndPoint.get(mintContext.environment, 16),
                appDApiKey,
                appDAccountName,
                appDAppKey
            )
        appConfig.appDPerformanceConfig = appDPerformanceConfig
        val localSandbox = sandbox
        if (localSandbox != null) {
            localSandbox.performanceDelegate = DefaultPerformanceDelegate().setSandbox(localSandbox)
        }
        AppShell.getInstance().registerBackgroundManager(appConfig.application)
    }


    /**
     * This builds a single web-session config that pairs the default hydration settings with the
     * web shell URL and passes it to the shell as a one-element array.
     */
    fun prepareWebSession(callback: ICompletionCallback<Any>) {
        val webSessionConfig = WebSessionConfig(
            defaultHydration,
            WebShellConfig(WebShellType.intuit, webShellURL, true)
        )

        val configList = arrayOf(webSessionConfig)
        AppShell.getInstance()
            .prepareWebSession(configList, object :
                ICompletionCallback<List<AppShellError>> {

                // The list from the shell is forwarded to the caller unchanged.
                override fun onSuccess(obj: List<AppShellError>?) {
                    callback.onSuccess(obj)
                }

                // A failure is logged and reported with the error text before it is passed on, so
                // the caller still receives it.
                override fun onFailure(appShellError: AppShellError?) {
                    Log.d(TAG, "prepareWebSession failed with error $appShellError")
                    Reporter.getInstance(context)
                        .reportEvent(
                            Event("AppShellWidgetWebSessionFailure")
                                .addProp("error_description", appShellError.toString())
                        )
                    callback.onFailure(appShellError)
                }
            })
    }

    /**
     * The caller's callback receives the created widget as is. On failure, the reported event tags
     * the widget as "id@version".
     */
    fun createWidget(widgetId: String, widgetVersion: String, callback: IWidgetCallback) {
        AppShell.getInstance()
            .createWidget(widgetId, widgetVersion, object : IWidgetCallback {

                override fun onSuccess(iWidget: IWidget) {
                    callback.onSuccess(iWidget)
                }

                override fun onFailure(appShellError: AppShellError) {
                    Log.d(TAG, "createWidget failed with error $appShellError")
                    Reporter.getInstance(context)
                        .reportEvent(
                            Event("AppShellWidgetCeateFailure")
                                .addProp("widgetVersion", "$widgetId@$widgetVersion")
                                .addProp("error_description", appShellError.toString())
                        )
                    callback.onFailure(appShellError)
                }
            })
    }

    /**
     * The props string becomes the widget's initial properties. The activity passed here shadows
     * the manager's context inside this method, so the success and failure reports use the
     * activity.
     */
    fun loadWidget(
        context: AppCompatActivity,
        props: String,
        widget: IWidget,
        uiDelegate: IUIDelegate,
        callback: ICompletionCallback<Any>
    ) {

        val initialProperties = WidgetLoadInitialProperties(props)
        widget.load(context, initialProperties,
            object : IUIDelegate {

                // Each display request is passed straight to the caller's UI delegate with the
                // same arguments and completion callback.
                override fun displayWidgetElements(
                    flowId: String,
                    arrayList: Array<WidgetElement>,
                    hashMap: Map<String, Any>,
                    iCompletionCallback: ICompletionCallback<Any>?
                ) {

                   uiDelegate.displayWidgetElements(flowId, arrayList, hashMap, iCompletionCallback)

                }
            },

            object : ICompletionCallback<Any> {

                override fun onSuccess(iwidget: Any) {
                    Reporter.getInstance(context)
                        .reportEvent(
                            Event("AppShellLoadWidgetSuccess")
                                .addProp("widgetVersion", "${widget.getWidgetId()}@${widget.getWidgetVersion()}")
                        )
                    callback.onSuccess(iwidget)
                }

                override fun onFailure(appShellError: AppShellError) {
                    Log.d(TAG, "Error in loadWidget=$appShellError")
                    Reporter.getInstance(context)
                        .reportEvent(
                            Event("AppShellWidgetLoadFailure")
                                .addProp("widgetVersion", "${widget.getWidgetId()}@${widget.getWidgetVersion()}")
                                .addProp("error_description", appShellError.toString())
                        )
                    callback.onFailure(appShellError)
                }

            })
    }

    /**
     * A null widget is ignored. For a non-null widget, unload is requested first and then release.
     */
    fun unloadWidget(widget: IWidget?) {
        if (widget != null) {
            // Only a non-null error is logged and reported; a null error produces no report.
            widget.unload(object : IErrorCallback {
                override fun errorOccurred(e: AppShellError?) {
                    if (e != null) {
                        Log.d(TAG, "Widget failed to unload = $e")
                        Reporter.getInstance(context)
                            .reportEvent(
                                Event("AppShellWidgetUnloadFailure")
                                    .addProp("widgetVersion", "${widget.getWidgetId()}@${widget.getWidgetVersion()}")
                                    .addProp("error_description", e.toString())
                            )
                    }
                }
            })

            // Release is requested as soon as the unload call returns, not from inside the unload
            // callback. Its outcome is only logged and is never reported to the caller.
            widget.release(object : IWidgetReleaseCallback {
                override fun onSuccess() {
                    Log.d(TAG, "Widget successfully released")
                }

                override fun onFailure(errorObject: AppShellError?) {
                    Log.d(TAG, "Widget failed to release = $errorObject")
                }
            })
        }
    }

    /**
     * This maps E2E to "e2e" and every other environment type to "prd".
     */
    val environment: String
        get() = if (environmentType == EnvironmentType.E2E) "e2e" else "prd"

    /**
     * This appends the SSO bridge path to the environment's base endpoint.
     */
    private val hydrationURL: String
        get() {
            val mintContext = context.applicationContext as ApplicationContext
            return EndPoint.get(mintContext.environment, 3) + "/mobileSSOBridge.event"
        }

    /**
     * The query string marks the page as embedded and gives android as the platform.
     */
    private val webShellURL: String
        get() {
            val mintContext = context.applicationContext as ApplicationContext
            return EndPoint.get(mintContext.environment, 7) + "/index.html?_embeddedMobile=true&platform=android"
        }

    /**
     * A new config is built on each read, using the IUS strategy, hydrationURL and the fixed
     * target alias.
     */
    private val defaultHydration: HydrationConfig
        get() = HydrationConfig(
            HydrationStrategy.ius,
            this.hydrationURL, hydrationTragetALias
        )

    private val hydrationTragetALias: String
        get() = "Mint"

    /**
     * This both sets timestamps and reads them, depending on type. START_TIME replaces any earlier
     * LifeSpan with a new one stamped now. END_TIME stamps the current LifeSpan, or returns 0 if
     * START_TIME was never called. ELAPSED_TIME returns end minus start, with missing values taken
     * as 0. For example, a start of 1000 and an end of 1500 give 500. If ELAPSED_TIME is read
     * before END_TIME, the end is still 0, so the result is negative.
     */
    fun getLifeSpan(type: LifeSpanType): Long {
        when (type) {
            LifeSpanType.START_TIME -> {
                lifeSpan = LifeSpan()
                lifeSpan!!.startTime = System.currentTimeMillis()
                return lifeSpan?.startTime ?: 0L
            }
            LifeSpanType.END_TIME -> {
                lifeSpan?.endTime = System.currentTimeMillis()
                return lifeSpan?.endTime ?: 0L
            }
            LifeSpanType.ELAPSED_TIME -> {
                val lifeSpanEndTime = lifeSpan?.endTime ?: 0L
                val lifeSpanStartTime = lifeSpan?.startTime ?: 0L
               return lifeSpanEndTime - lifeSpanStartTime
            }
        }
    }

    enum class LifeSpanType {
        START_TIME, END_TIME, ELAPSED_TIME
    }

    /**
     * This is an inner class, so each LifeSpan belongs to one AppShellManager instance.
     */
    inner class LifeSpan {
        var startTime: Long = 0
        var endTime: Long = 0
    }

    companion object {
        val TAG = AppShellManager::class.simpleName
        val STATUS_SUCCESS = "success"
        val STATUS_TIMEOUT = "timeout"
        val STATUS_FAILURE = "failure"

        @Volatile
        private var instance: AppShellManager? = null

        /**
         * Double-checked locking on the volatile field creates the instance once. The context
         * argument is used only on that first creation; later calls ignore it and return the
         * existing instance.
         */
        fun getInstance(context: Context): AppShellManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AppShellManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
