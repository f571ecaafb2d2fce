/*
 * Hosts an app-shell widget in its own screen. The launch intent carries a widget identifier,
 * version and input map; onCreate reads them, and load asks AppShellManager to create the widget,
 * then loads it with this activity as its UI, analytics and event delegate. The loaded result goes
 * into the container, either as a View or as a Fragment. While the widget is live, an unload event
 * from it closes the activity, and analytics calls are forwarded to Segment, which also records
 * the last viewed screen in pageName for PrevPageResultContract. onDestroy calls unload, which
 * removes both listeners and releases the widget.
 */
package com.lorlemex.mintlive.scheduling.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties
import com.lorlemex.idlingResources.NetworkProcessIdlingResource
import com.lorlemex.mintlive.R
import com.lorlemex.reports.Segment
import com.lorlemex.shared.appshell.core.AnalyticsDelegate
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.core.IAppShellManager
import com.lorlemex.shared.appshell.core.WidgetEventDelegate
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.lorlemex.util.safeLet
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity
import java.sql.Timestamp
import timber.log.Timber

class SchedulingActivity : NordeLioBaseActivity(), IAnalyticsDelegate, IUIDelegate,
    IWidgetEventDelegate, IAppShellManager {

    /**
     * Filled from the launch intent in onCreate; load shows the widget from these three values.
     */
    private var initialProperties: HashMap<String, Any>? = null
    private var widgetId: String? = null
    private var widgetVersion: String? = null
    /**
     * Set when creation succeeds and handed to unloadWidget in unload; it is null before creation
     * and after unload.
     */
    private var contactUsWidget: IWidget? = null

    companion object {
        /**
         * Compared in handleEvent; this event from the contact-us widget finishes the activity.
         */
        const val EVENT_UNLOAD_WIDGET = "unload-oicu-widget"
        private const val INPUT_PARAMS_EXTRA = "inputParamsExtra"
        private const val WIDGET_IDENTIFIER_EXTRA = "widgetIdentifierExtra"
        private const val WIDGET_VERSION_EXTRA = "widgetVersionExtra"

        /**
         * Lives in the companion, so every instance and test shares one idling resource, created
         * lazily by getIdlingResource.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        /**
         * Written by trackEvent when a content-view event carries a screen name. Read and then
         * cleared by PrevPageResultContract.parseResult, so each value is returned at most once.
         */
        var pageName: String? = null

        /**
         * Builds the launch intent by class name, with a fixed input map, widget identifier and
         * version; onCreate reads back exactly these three extras.
         */
        private fun getIntent(context: Context): Intent {
            return Intent().apply {
                setClassName(context, "com.lorlemex.mintlive.scheduling.presentation.view.activity.SchedulingActivity")
                putExtra(INPUT_PARAMS_EXTRA, hashMapOf(
                    "termsOfService" to "https://www.product.example/terms",
                    "subject" to "mintLive",
                    "productName" to "Mint",
                    "experience" to "mintLive",
                    "simulationData" to mapOf(
                        "productNameResult" to "Mint",
                        "experienceResult" to "mintLive"
                    )
                ))
                putExtra(WIDGET_IDENTIFIER_EXTRA, "one_intuit_contact_us_widget")
                putExtra(WIDGET_VERSION_EXTRA, "0.1.0")
            }
        }

        @JvmStatic
        fun startActivity(context: Activity) {
            context.startActivity(getIntent(context))
        }

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // Creates the resource on the first call only; later calls return that same instance.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            // Marks a request as pending so tests wait until responseReadyForTest reports the
            // response.
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }

        /**
         * Launches the activity through getIntent and ignores the result code and returned intent;
         * the result is whatever page name trackEvent left in the companion.
         */
        class PrevPageResultContract : ActivityResultContract<Unit, String?>() {
            override fun createIntent(context: Context, input: Unit?): Intent {
                return getIntent(context)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): String? {
                val output = pageName
                // Clearing stops a later launch from returning a stale name.
                pageName = null
                return output
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //Forcing light mode.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scheduling_wrapper_activity)
        val headerItem = NavigationLayoutWrapper(null)
        headerItem.updateToolbarStyle(this, false, false, true)

        // A missing extra or one of another type yields null here, and load then shows no widget.
        initialProperties = intent.getSerializableExtra(INPUT_PARAMS_EXTRA) as? HashMap<String, Any>
        widgetId = intent.getStringExtra(WIDGET_IDENTIFIER_EXTRA)
        widgetVersion = intent.getStringExtra(WIDGET_VERSION_EXTRA)
        setTheme(R.style.MercuryStyleTheme)
        // The pending request is opened before load starts; renderWidgetFragment later reports it
        // ready.
        delayTestForRequest()
        load()
    }

    override fun load() {
        // Registered before the values are checked, so analytics listening starts even when no
        // widget is shown; unload removes it.
        AnalyticsDelegate.getInstance().addListener(this)
        safeLet(widgetId, widgetVersion, initialProperties) { widgetIdentifier, widgetVersion, inputProperties ->
            showWidget(widgetIdentifier, widgetVersion, inputProperties)
        }
    }

    //Variables being captured as parameters are defined in load method
    private fun showWidget(
        widgetIdentifier: String,
        widgetVersion: String,
        inputProperties: HashMap<String, Any>
    ) {
        val widgetName = "$widgetIdentifier@$widgetVersion"
        val properties = WidgetLoadInitialProperties(inputProperties)
        AppShellManager.getInstance(this).createWidget(widgetIdentifier, widgetVersion, object: IWidgetCallback {

            override fun onSuccess(iWidget: IWidget) {
                // Stored before load so unload can release the widget even if loading fails or is
                // still in progress.
                contactUsWidget = iWidget
                iWidget.load(
                    this@SchedulingActivity,
                    properties,
                    this@SchedulingActivity,
                    object : ICompletionCallback<Any> {
                        override fun onSuccess(widgetView: Any?) {
                            Timber.d("$widgetName has been loaded")
                            LoggingHelper.appShellLogInfo(
                                this@SchedulingActivity,
                                "mint_live_scheduling_activity_render"
                            )
                            // The load callback can arrive after the activity is destroyed, when
                            // unload has already run; registering then would leave a listener that
                            // nothing removes.
                            if (!isDestroyed) {
                                WidgetEventDelegate.getInstance().addListener(this@SchedulingActivity)
                            }
                            // A View is added into the container and a Fragment replaces the
                            // container's content; any other result is only logged and nothing is
                            // shown.
                            when (widgetView) {
                                is View -> renderWidgetView(widgetView)
                                is Fragment -> renderWidgetFragment(widgetView)
                                else -> {
                                    val message = "Unknown type of widget view returned from load: $widgetName"
                                    Timber.d(message)
                                    LoggingHelper.appShellLogDebug(
                                        this@SchedulingActivity,
                                        "mint_live_unknown_widget_view_type",
                                        mapOf("message" to message))
                                }
                            }
                        }

                        // On load failure the widget stays referenced in contactUsWidget, so
                        // unload still releases it.
                        override fun onFailure(appShellError: AppShellError) {
                            val error = "Unable to load the $widgetName. Error: $appShellError"
                            Timber.e(error)
                            LoggingHelper.appShellLogError(
                                this@SchedulingActivity,
                                "mint_live_unable_to_load_widget",
                                mapOf("error" to error))
                        }
                    })

            }

            // On creation failure contactUsWidget stays null, the container stays empty and the
            // failure is only logged.
            override fun onFailure(appShellError: AppShellError) {
                val error = "Unable to create the $widgetName' widget. Error: $appShellError"
                Timber.e(error)
                LoggingHelper.appShellLogError(
                    this@SchedulingActivity,
                    "mint_live_unable_to_create_widget",
                    mapOf("error" to error))
            }

        })
    }

    private fun getWidgetContainer(): ViewGroup {
        // The cast expects widgetContainerFrame in the layout to be a ViewGroup.
        return findViewById<View>(R.id.widgetContainerFrame) as ViewGroup
    }

    private fun renderWidgetView(widgetView: View) {
        getWidgetContainer().addView(widgetView)
    }

    // In this case, The fragment is the top level element for the widget - so replace the container view.
    private fun renderWidgetFragment(widgetFragment: Fragment?) {
        if (widgetFragment != null) {
            // The fragment is tagged with its class's simple name.
            val fragmentTransaction = supportFragmentManager.beginTransaction().replace(
                getWidgetContainer().id,
                widgetFragment,
                widgetFragment.javaClass.simpleName
            )
            // Allowing state loss lets the commit proceed even if the callback lands after the
            // activity state was saved; the transaction is then not kept on restore.
            fragmentTransaction.commitAllowingStateLoss()
        }
        // Runs even when the fragment is null, so tests stop waiting in that case too.
        responseReadyForTest()
    }

    /* Function to update Header text */
    override fun displayWidgetElements(
        displayName: String,
        elements: Array<WidgetElement>,
        context: Map<String, Any>,
        callback: ICompletionCallback<*>?
    ) {
        // Delegate calls may come from another thread, and the action bar must be changed on the
        // UI thread; only displayName is used, as the toolbar title.
        runOnUiThread {
            supportActionBar!!.title = displayName
        }
    }

    override fun getTrackingScreenName(): String = localClassName

    override fun handleEvent(
        event: String?,
        eventData: Map<String, Any>?,
        context: Map<String, Any>?,
    ) {
        eventData?.let {
            // Make sure this is the specific widget
            if(it["widgetId"] as String? == "one_intuit_contact_us_widget") {
                when (event) {
                    // Any other event name from this widget is ignored.
                    EVENT_UNLOAD_WIDGET -> finish()
                }
            }
        }

    }

    override fun unload() {
        // Listeners are removed before the widget is unloaded, so no events or analytics reach the
        // activity while the widget is being torn down.
        WidgetEventDelegate.getInstance().removeListener(this)
        AppShellManager.getInstance(this).unloadWidget(contactUsWidget)
        AnalyticsDelegate.getInstance().removeListener(this)

        contactUsWidget = null
    }

    override fun getWidgetId(): String = widgetId.orEmpty()

    override fun getWidgetVersion(): String = widgetVersion.orEmpty()

    /**
     * Returns the map's toString text, or an empty string when there is no map.
     */
    override fun getInitialWidgetProps(): String = initialProperties?.toString().orEmpty()

    override fun preLoad() {
        /*Not Needed*/
    }

    override fun onDestroy() {
        // unload runs before super.onDestroy, while the activity is still valid as the context for
        // AppShellManager.
        unload()
        super.onDestroy()
    }

    override fun trackEvent(
        eventName: String?,
        eventType: Map<String, Any>?,
        eventData: Map<String, Any>?,
    ) {
        eventName?.let {
            eventType?.let {
                // Only a type map with action "viewed" and object "content" updates pageName from
                // its "screen" entry; for example, {action=viewed, object=content, screen=Home}
                // sets pageName to "Home".
                if(it.containsKey("action") && it["action"] == "viewed" && it["object"] == "content") {
                    it["screen"]?.let { name ->
                        pageName = name as String
                    }
                }
            }
            // Sent for every non-null eventName whether or not pageName changed, with eventType as
            // the payload and eventData not passed on.
            Segment.getInstance().sendTrackEvent(this, eventType)
        }
    }

    override fun trackEvent(eventName: String?, eventType: Map<String, Any>?) {
        eventName?.let {
            // Forwards the type map only when the event has a name, and does not touch pageName.
            Segment.getInstance().sendTrackEvent(this, eventType)
        }
    }

    override fun trackEvent(eventName: String?) {
        eventName?.let {
            // This overload sends the event name itself rather than a map.
            Segment.getInstance().sendTrackEvent(this, it)
        }
    }

    override fun track(event: StandardEvent, widgetinfo: Map<String, Any>?) {
        // The StandardEvent is not forwarded; only the widget info map reaches Segment, and it is
        // sent even when null.
        Segment.getInstance().sendTrackEvent(this, widgetinfo)
    }
}
