/*
 * Wraps the app-shell SDK in one process-wide object: building that object configures and starts
 * the shell, and its public methods then prepare hydrated web sessions and create, load and tear
 * down widgets. Construction runs in a fixed order: native loader, app config, sandbox with its
 * delegates, performance and experiment delegates, logging delegate, feature flags, shell
 * initialize, ICE, shell configuration, and finally a timing metric for the whole setup. Widget
 * work follows createWidget, then loadWidget, then unloadWidget; each failure path logs, reports
 * an analytics event and forwards the error to the caller's callback. getLifeSpan keeps its own
 * shared timestamp state in lifeSpan.
 */
package com.lorlemex.shared.appshell.core

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.facebook.soloader.SoLoader
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetReleaseCallback
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.intuitappshelllib.LogLevel
import com.intuit.intuitappshelllib.config.AppConfig
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.intuitappshelllib.hydration.HydrationConfig
import com.intuit.intuitappshelllib.hydration.WebSessionConfig
import com.intuit.intuitappshelllib.hydration.WebShellConfig
import com.intuit.intuitappshelllib.rum.AppDPerformanceConfig
import com.intuit.intuitappshelllib.util.Utils
import com.intuit.intuitappshelllib.webshell.WebShellType
import com.intuit.intuitappshelllib.widget.HydrationStrategy
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.uxfabric.abtest.IXPABTestingDelegate
import com.intuit.uxfabric.abtest.IXPFeatureFlagDelegate
import com.intuit.uxfabric.datalayer.DefaultDataLayerDelegate
import com.intuit.uxfabric.performance.PerformanceDelegateProvider
import com.intuit.uxfabric.performance.observability.ObservabilityConfig
import com.intuit.uxfabric.pubsub.DefaultPubSubDelegate
import com.intuit.uxfabric.pubsub.LocalPubSubDelegate
import com.intuit.uxfabric.pubsub.ice.ICEManager
import com.intuit.uxfabric.subscriptions.SubscriptionDelegate
import com.lorlemex.api.EndPoint
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.R
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext

import java.util.Date
import java.util.Locale

/**
 * Only getInstance calls the private constructor, and it passes the application context, so
 * context is never an Activity when the object is built that way.
 */
class AppShellManager private constructor(val context: Context) {

    /**
     * Assigned once in init and not null afterwards; the private helpers still go through
     * sandbox?.let, so they would do nothing if it were null.
     */
    var sandbox: AppSandbox? = null

    init {
        // Taken before any setup work so that the metric sent at the end of init covers the whole
        // initialization.
        val startInitTime = System.currentTimeMillis()
        TimingEvent.startInteraction("appShellInitialize")
        // SoLoader is set up with the application context before any other shell setup in this
        // block runs.
        SoLoader.init(context.applicationContext, false)
        // This cast throws ClassCastException if the application object is not an
        // ApplicationContext; the same cast appears in getEnvironmentType and in the URL helpers.
        val appContext = context.applicationContext as ApplicationContext
        val version = appContext.appVersion
        // Any identity environment other than PROD becomes E2E here; see getEnvironmentType.
        val environment = getEnvironmentType()
        val appConfig = AppConfig(
            "Mint Android",
            version,
            "host.example",
            "",
            environment,
            context
        )

        // Debug builds log at DEBUG and every other build logs only at ERROR.
        appConfig.logLevel = if (appContext.isDebugBuild) LogLevel.DEBUG else LogLevel.ERROR
        appConfig.requestTimeOutInterval = 60000
        appConfig.application = appContext.application
        appConfig.locale = Locale.getDefault()
        // Only the delegates that need nothing else are set here; the performance, A/B testing,
        // feature flag and logging delegates are added later by helpers that read this sandbox, so
        // it must exist before they run.
        sandbox = AppSandbox().apply {
            analyticsDelegate = AnalyticsDelegate()
            widgetEventDelegate = WidgetEventDelegate()
            appDataDelegate = DataDelegate()
            authenticationDelegate = AuthenticationDelegate.getInstance(context)
            contextDelegate = ContextDelegate(appConfig)
            actionDelegate = ActionDelegate()
            pubSubDelegate = DefaultPubSubDelegate()
            localPubSubDelegate = LocalPubSubDelegate()
            dataLayerDelegate = DefaultDataLayerDelegate()
            subscriptionDelegate = SubscriptionDelegate()
        }

        // Must run before AppShell.initialize because it writes appConfig.appDPerformanceConfig
        // and the sandbox's performance delegate, and both are read when the config and sandbox
        // are handed to the shell.
        initAppPerformance(appContext, appConfig)
        initializeLoggingDelegate(appContext)

        AppShell.getInstance().setPerfTracking(true)
        AppShell.getInstance().setPerfTracking(true)
        // These features are switched on before initialize is called below.
        AppShell.getFeatureFlag().enable(Feature.HYDRATE_WEBSESSION_ASYNC)
        AppShell.getFeatureFlag().enable(Feature.REDIRECT_URL_FOR_WEBAPP)
        AppShell.getFeatureFlag().enable(Feature.MONETIZATION_SERVICES_EXPERIENCES)

        // The shell receives the config and the sandbox only after every delegate and the
        // performance config have been filled in above.
        AppShell.getInstance().initialize(appConfig, sandbox)

        // ICE setup comes after initialize and uses the same sandbox instance.
        initICE()

        // The JSON asset is read and passed to the shell as its configuration once initialization
        // is done.
        val configuration = CommonUtil.getJsonFromAssets(context, "appshell_configuration.json")
        AppShell.getInstance().loadShellConfiguration(configuration)

        // The interaction timer closes here, and the same start and finish times are also sent as
        // a PerformanceEvent through the delegate that initAppPerformance set.
        TimingEvent.endInteraction("appShellInitialize", context, null)
        val start = Date(startInitTime)
        val finish = Date(System.currentTimeMillis())
        val event = PerformanceEvent(
            PerformanceMetric(
                "appShellInitialize",
                start,
                finish
            ), null
        )
        event.setAdditionalInfo(emptyMap())
        sandbox?.getPerformanceDelegate()?.sendMetrics(event)

    }

    /**
     * The ICE feature flag and ICEManager.init are reached only when the sandbox exists;
     * ICEManager.init runs only when the ICE asset loads to a non-null value, and any exception is
     * printed so init continues without ICE.
     */
    private fun initICE() {
        AppShell.getFeatureFlag().enable(Feature.HYDRATE_WEBSESSION_ASYNC)
        sandbox?.let { sandbox ->
            AppShell.getFeatureFlag().enable(Feature.INSESSION_CUSTOMER_ENGAGEMENT)
            try {
                Utils.loadJSONFromAsset(context, ICE_CONFIG)?.let {
                    ICEManager.init(sandbox, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Gets the shared logging delegate, initializes it with the sandbox, the application object
     * and this manager's context, and only then assigns it to the sandbox.
     */
    private fun initializeLoggingDelegate(appContext: ApplicationContext) {
        sandbox?.let {
            val loggingDelegate = CustomLoggingDelegate.getInstance()
            loggingDelegate.initialize(it, appContext, context)
            sandbox?.loggingDelegate = loggingDelegate
        }
    }

    /**
     * Builds the performance config from an environment-specific collector address and three
     * string resources, which are passed positionally as collectorUrl, apiKey and appKey, then
     * sets the sandbox's observability, A/B testing and feature flag delegates.
     */
    private fun initAppPerformance(appContext: ApplicationContext, appConfig: AppConfig) {
        val apiKey = context.resources.getString(R.string.appd_accountName)
        val appKey = context.resources.getString(R.string.appd_key)
        val collectorUrl = context.resources.getString(R.string.appd_api_key)
        // endpoint type 16: performance controller
        val collectorAddress = EndPoint.get(appContext.environment, 16)
        appConfig.appDPerformanceConfig = AppDPerformanceConfig(collectorAddress, collectorUrl, apiKey, appKey)

        sandbox?.let {
            // The observability delegate queues at most APP_SHELL_PERF_QUEUE_ITEM_SIZE items (10)
            // and dispatches every APP_SHELL_PERF_DISPATCH_INTERVAL seconds (5).
            it.performanceDelegate = PerformanceDelegateProvider.getDelegate(
                true,
                true,
                ObservabilityConfig(
                    application = appContext.application,
                    assetId = appContext.assetId,
                    assetAlias = appContext.intuitOfferingId,
                    environmentType = getEnvironmentType(),
                    maxPerfItemInQueueSize = APP_SHELL_PERF_QUEUE_ITEM_SIZE,
                    intervalSeconds = APP_SHELL_PERF_DISPATCH_INTERVAL
                )
            )

            // True for every non-production environment, so both IXP delegates use sandbox mode
            // outside PROD.
            val isSandbox = getEnvironmentType() == EnvironmentType.E2E
            val panorama = arrayListOf("IFDPWIDGETS", "Mint_Android")
            val userRole = arrayListOf("INTUITPLATFORM", "CG")
            val country = arrayListOf("US")
            // The A/B testing delegate gets getConfig(true), while the feature flag delegate below
            // gets getConfig(false).
            val ixpConfig = IXPService.getInstance(context).getConfig(true)
            it.abTestingDelegate = IXPABTestingDelegate(
                isSandbox,
                panorama,
                userRole,
                country,
                it,
                ixpConfig
            )

            val isFeatureFlagSandbox = getEnvironmentType() == EnvironmentType.E2E
            val ffPanorama = arrayListOf("IFDPWIDGETS", "Mint_Android")
            val ffUserRole = arrayListOf("INTUITPLATFORM", "CG")
            val ffCountry = arrayListOf("US")
            val ffEnv = arrayListOf("E2E", "PRD")
            val ffConfig = IXPService.getInstance(context).getConfig(false)
            it.featureFlagDelegate = IXPFeatureFlagDelegate(
                isFeatureFlagSandbox,
                ffPanorama,
                ffUserRole,
                ffCountry,
                ffEnv,
                it,
                ffConfig,
                null
            )


            // One callback is shared by both goOnline calls; it logs success at info and failure
            // at warn through the sandbox's loggingDelegate, which it reads when it is invoked.
            val completionCallback = object : ICompletionCallback<String> {
                override fun onSuccess(obj: String) {
                    it.loggingDelegate.log(LogLevelType.info, "IXP call success: $obj", emptyMap())
                }

                override fun onFailure(obj: AppShellError) {
                    it.loggingDelegate.log(LogLevelType.warn, "IXP call failure : $obj", emptyMap())
                }
            }

            (it.abTestingDelegate as IXPABTestingDelegate).goOnline(completionCallback)
            (it.featureFlagDelegate as IXPFeatureFlagDelegate).goOnline(completionCallback)
        }
        // Runs whether or not the sandbox exists, using the application object stored on
        // appConfig.
        AppShell.getInstance().registerBackgroundManager(appConfig.application)
    }

    /**
     * Sends one WebSessionConfig that pairs a HydrationConfig for the given strategy (ius by
     * default) with an intuit web shell config for the web app URL; on success the list of
     * possibly-null errors goes straight to the caller, and on failure the error is logged,
     * reported as an event and forwarded.
     */
    fun prepareWebSession(
        hydrationStrategy: HydrationStrategy = HydrationStrategy.ius,
        callback: ICompletionCallback<Any>
    ) {
        //Create web session config for the web shell (which includes config information for the hydration
        //code and for the web shell itself (for configuring the hydrated connection)
        val hydration = getHydration(hydrationStrategy)
        val sessionConfig = arrayOf(
            WebSessionConfig(
                hydration, WebShellConfig(
                    WebShellType.intuit,
                    getWebShellURL(),
                    true
                )
            )
        )

        //If you know that there are multiple web shell configurations that you will need then include those
        //items in the sessionConfig array
        AppShell.getInstance()
            .prepareWebSession(
                sessionConfig,
                object : ICompletionCallback<List<AppShellError?>> {
                    override fun onSuccess(obj: List<AppShellError?>?) {
                        callback.onSuccess(obj)
                    }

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

    fun createWidget(widgetId: String, widgetVersion: String, callback: IWidgetCallback) {
        AppShell.getInstance().createWidget(widgetId, widgetVersion, object : IWidgetCallback {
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
     * The activity parameter shadows the class's context field, so the Reporter calls in the
     * callbacks below use the activity rather than the application context.
     */
    fun loadWidget(
        context: AppCompatActivity,
        props: String,
        widget: IWidget,
        uiDelegate: IUIDelegate,
        callback: ICompletionCallback<Any>
    ) {
        // Wraps the caller's UI delegate and passes every displayWidgetElements argument through
        // unchanged.
        val delegate = object : IUIDelegate {
            override fun displayWidgetElements(
                map: String?,
                arrayList: Array<WidgetElement>?,
                json: Map<String, Any>?,
                callback: ICompletionCallback<Any>?
            ) {
                uiDelegate.displayWidgetElements(map, arrayList, json, callback)

            }
        }

        // Both outcomes report an analytics event tagged with the widget's id@version before the
        // caller's callback runs.
        widget.load(
            context,
            WidgetLoadInitialProperties(props),
            delegate,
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
     * Does nothing for a null widget; otherwise it calls unload and then release straight after,
     * without waiting for the unload callback.
     */
    fun unloadWidget(widget: IWidget?) {
        widget?.unload(object : IErrorCallback {
            // The unload callback can be invoked with null, and only a non-null error is logged
            // and reported.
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
        // Release results are only logged; nothing is reported or passed back to a caller.
        widget?.release(object : IWidgetReleaseCallback {
            override fun onSuccess() {
                Log.d(TAG, "Widget successfully released")
            }

            override fun onFailure(errorObject: AppShellError?) {
                Log.d(TAG, "Widget failed to release = $errorObject")
            }

        })
    }

    fun getEnvironmentType(): EnvironmentType {
        // The !== comparison against an enum constant behaves like !=, so any environment other
        // than PROD, including null, gives E2E.
        return if ((context.applicationContext as ApplicationContext).environment!== IdentityEnvironment.PROD) EnvironmentType.E2E else EnvironmentType.PROD
    }

    fun getEnvironment(): String {
        // Turns the environment type into a short lowercase name: E2E gives "e2e" and PROD gives
        // "prd".
        return if (getEnvironmentType() == EnvironmentType.E2E) "e2e" else "prd"
    }

    /**
     * The path segment is appended straight to the environment-specific base URL returned by
     * EndPoint.get.
     */
    private fun getHydrationURL(): String {
        // endpoint type 3: web endpoint
        return EndPoint.get(
            (context.applicationContext as ApplicationContext).environment,
            3
        )  + "/mobileSSOBridge.event"
    }

    /**
     * The query string is fixed, so every environment asks for the embedded mobile Android variant
     * of the same page.
     */
    private fun getWebShellURL(): String {
        // endpoint type 7: web app endpoint
        return EndPoint.get(
            (context.applicationContext as ApplicationContext).environment,
            7
        ) + "/index.html?_embeddedMobile=true&platform=android"
    }

    /**
     * Combines the chosen strategy with the hydration URL and the fixed target alias.
     */
    private fun getHydration(hydrationStrategy: HydrationStrategy): HydrationConfig {
        return HydrationConfig(
            hydrationStrategy,  // hydration strategy that specifies how hydration will take place
            getHydrationURL(),
            getHydrationTragetALias()
        )
    }

    /**
     * Shared by every getLifeSpan call; each START_TIME call replaces it with a fresh object whose
     * endTime is 0.
     */
    var lifeSpan: LifeSpan? = null

    inner class LifeSpan {
        var startTime: Long = 0
        var endTime: Long = 0
    }

    enum class LifeSpanType {
        START_TIME,
        END_TIME,
        ELAPSED_TIME
    }

    /**
     * Example: START_TIME at 1000 returns 1000, END_TIME at 1750 returns 1750, and ELAPSED_TIME
     * returns 750. END_TIME before any START_TIME returns 0 without creating a LifeSpan, and
     * ELAPSED_TIME after a start with no end returns minus the start time.
     */
    fun getLifeSpan(type: LifeSpanType): Long {
        return when (type) {
            LifeSpanType.START_TIME -> {
                lifeSpan = LifeSpan().apply {
                    startTime = System.currentTimeMillis()
                }
                lifeSpan?.startTime ?: 0L
            }

            LifeSpanType.END_TIME -> {
                lifeSpan?.apply {
                    endTime = System.currentTimeMillis()
                }
                lifeSpan?.endTime ?: 0
            }

            LifeSpanType.ELAPSED_TIME -> {
                (lifeSpan?.endTime ?: 0) - (lifeSpan?.startTime ?: 0L)
            }
        }
    }

    /**
     * Constant alias passed as the third HydrationConfig argument for every web session.
     */
    private fun getHydrationTragetALias(): String {
        return "Mint"
    }

    /**
     * Holds the log tag, asset file names, observability tuning values, status strings and the
     * singleton instance.
     */
    companion object {
        val TAG = AppShellManager::class.simpleName
        const val ICE_CONFIG = "ice_configuration.json"
        const val LOGGING_CONFIG = "default_logging_delegate_config.json"
        /**
         * Passed as maxPerfItemInQueueSize to ObservabilityConfig.
         */
        const val APP_SHELL_PERF_QUEUE_ITEM_SIZE = 10
        /**
         * Passed as intervalSeconds to ObservabilityConfig.
         */
        const val APP_SHELL_PERF_DISPATCH_INTERVAL = 5
        const val STATUS_SUCCESS = "success"
        const val STATUS_FAILURE = "failure"
        const val STATUS_TIMEOUT = "timeout"

        /**
         * Volatile plus the second null check inside synchronized give double-checked locking, so
         * concurrent first calls build only one manager, and it keeps only the application
         * context, never the caller's Activity.
         */
        @Volatile
        private var instance: AppShellManager? = null
        fun getInstance(context: Context): AppShellManager {
            return instance ?: synchronized(this) {
                instance ?: AppShellManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
