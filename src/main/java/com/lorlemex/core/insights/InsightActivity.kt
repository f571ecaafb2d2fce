/*
 * Hosts a fixed web widget that shows an insight, seeding it with the intent's insightType and
 * reacting to what the widget sends back. The widget drives the screen through two channels:
 * doAction closes it or follows a CTA deep link, and log messages mark which screen is showing and
 * trigger "viewed" analytics. Shared state is small: insightType is filled when the initial props
 * are built, and screenName is set by those log messages or defaulted on close. Performance timers
 * start in onCreate and end in load and when details are shown. Closing either finishes the
 * activity or, when it is the task root, opens the overview feature instead.
 */
package com.lorlemex.core.insights

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.appshell.AppShellWebViewActivity
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.data.util.App
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.ApplicationContext
import org.json.JSONObject

class InsightActivity() : AppShellWebViewActivity() {
    /**
     * Null until baseWidgetProps is first read; then sent as screen_object_state and in Reporter
     * events.
     */
    internal var insightType: String? = null
    /**
     * Null until the widget logs SHOW_SNAG_SCREEN or SET_INSIGHT_DETAILS, or until close supplies
     * a default.
     */
    internal var screenName: String? = null
    override fun preLoad() {
        updateStatusBarColor()
    }

    /**
     * Ends the createInsight timer begun in onCreate, then shows the close button. Its taps pass
     * "dismiss|close", which close tracks as an icon rather than a goto button.
     */
    public override fun load() {
        PerformanceLogger.end(this, "createInsight")
        super.load()
        val closeButton: ImageButton = findViewById<ImageButton>(R.id.closeX)
        closeButton.setVisibility(View.VISIBLE)
        InstrumentationCallbacks.setOnClickListenerCalled(
            findViewById<View?>(R.id.closeX),
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    close("dismiss|close")
                }
            })
    }

    /**
     * Both timers start before super.onCreate so the measurement includes base-class setup; the
     * second one ends only when the widget logs SET_INSIGHT_DETAILS.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PerformanceLogger.start(this, "createInsight")
        PerformanceLogger.start(this, "createInsightToLoadWidgetContent")
        super.onCreate(savedInstanceState)
    }

    override fun getWidgetId(): String {
        return "cg-mint-insights-ui/insights"
    }

    override fun getWidgetVersion(): String {
        return "1.0.0"
    }

    /**
     * With insightType "budget" this yields {"insightType":"budget","platform":"android"}; a
     * missing extra is templated as the text "null" inside the quotes.
     */
    override fun getInitialWidgetProps(): String = "{" + baseWidgetProps + "}"

    /**
     * Empty string when the extra is absent; reported as previous_page.
     */
    private val previousScreen: String
        get() = getIntent().getStringExtra("previousScreen")
            ?: ""

    private val scopeArea: String?
        get() {
            return intent.getStringExtra("scope_area")
        }

    /**
     * Reading this getter also assigns insightType, so insightType stays null until
     * getInitialWidgetProps has run.
     */
    private val baseWidgetProps: String
        get() {
            insightType = intent.getStringExtra("insightType")
            return "\"insightType\":\"$insightType\",\"platform\":\"android\""
        }

    override fun track(event: StandardEvent, context: Map<String?, Any?>?) {
        Log.d(AppShellManager.TAG, "eventName=" + event.name + ", context=" + context)
    }

    override fun handleEvent(eventName: String?, eventData: Map<String?, Any?>?, context: Map<String?, Any?>?) {
        Log.d(AppShellManager.TAG, "eventName=$eventName")
    }

    /**
     * Only two actions are handled; any other action, including null, does nothing and the
     * callback is never invoked.
     */
    override fun doAction(action: String?, data: Map<String?, Any>?, context: Map<String?, Any>?, callback: ICompletionCallback<Any>?) {
        when (action) {
            "CLOSE_WINDOW" -> close(getValueFromKey(data, "ctaText"))
            "ON_CTA_CLICK" -> {
                val uri = getNavigation(data)
                val uiObjectDetail = getValueFromKey(data, "ctaText")
                // ui_object_detail prefixes the CTA text, so "See budget" becomes "goto|See
                // budget" and a null text becomes "goto|null".
                SegmentInOnePlace.trackEventWithMapProperties(
                    App.getInstance(), mutableMapOf<String, Any?>(
                        "scope_area" to scopeArea,
                        "screen" to (screenName ?: ""),
                        "action" to "engaged",
                        "object" to "content",
                        "ui_action" to "engaged",
                        "ui_object" to "button",
                        "ui_object_detail" to String.format("goto|%s", uiObjectDetail),
                        "screen_object_state" to insightType,
                    )
                )

                // Some destinations are deliberately not page-tracked; see trackPageSegment.
                trackPageSegment(uri)

                Reporter.getInstance(this)
                    .reportEvent(
                        Event("insightTriggered")
                            .addProp("screenName", insightType)
                            .addProp("type", screenName)
                            .addProp("origin", uiObjectDetail)
                            .addProp("destination", uri.authority)
                    )

                // The deep link is opened with parent and scope_area extras, and finish removes
                // this screen so back does not return to the insight.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.putExtra("parent", screenName)
                intent.putExtra("scope_area", scopeArea)

                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * These two overloads ignore their input; only the three-argument form forwards anything.
     */
    override fun trackEvent(eventName: String?) {
    }

    override fun trackEvent(eventName: String?, eventData: Map<String?, Any?>?) {
    }

    /**
     * Forwards name and data to the app analytics but drops context; the cast throws
     * ClassCastException if the application context is not ApplicationContext.
     */
    override fun trackEvent(
        eventName: String?, eventData: Map<String?, Any?>?,
        context: Map<String?, Any?>?,
    ) {
        (getApplicationContext() as ApplicationContext).intuitAnalytics.trackEvent(eventName, eventData)
    }

    private fun close(ctaText: String?) {
        // Ensures the close event always carries a screen name even if the widget never reported
        // one.
        if (screenName.isNullOrEmpty()) {
            screenName = "mintsight_details"
        }
        var uiObjectDetail = ctaText
        var uiObject = "button"

        // The close icon keeps its text with ui_object "icon"; any other text, such as "back", is
        // reported as "goto|back" with ui_object "button".
        if ("dismiss|close" == ctaText) {
            uiObject = "icon"
        } else {
            uiObjectDetail = String.format("goto|%s", ctaText)
        }
        SegmentInOnePlace.trackEventWithMapProperties(
            App.getInstance(), mutableMapOf<String, Any?>(
                "scope_area" to scopeArea,
                "screen" to (screenName ?: ""),
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "screen_object_state" to insightType,
            )
        )
        // A task-root activity has nothing beneath it, so finishing alone would end the task; the
        // overview is opened in its place.
        if (isTaskRoot) {
            // Receives the raw ctaText, not the goto-prefixed detail.
            goToOverview(ctaText)
        } else {
            finish()
        }
    }

    private fun goToOverview(uiObjectDetail: String?) {
        Reporter.getInstance(this)
            .reportEvent(
                Event("insightTriggered")
                    .addProp("screenName", insightType)
                    .addProp("type", screenName)
                    .addProp("origin", uiObjectDetail)
                    .addProp("destination", "overview")
                    .addProp("status", "page not loaded completely")
            )


        // The target class name comes from ApplicationMode's "Overview" feature mapping, with
        // screenName passed as parent.
        val activity = Intent()
        activity.setClassName(
            getActivity(),
            ApplicationMode.getInstance(this).getByFeature("Overview")
        )
        activity.putExtra("parent", screenName)
        startActivity(activity)
        finish()
    }

    /**
     * A deepLink "budgets" gives <scheme>://budgets?source=localInsightToNative; a missing or
     * empty deepLink, including the "" that optString returns for an absent key, goes to overview.
     */
    private fun getNavigation(data: Map<String?, Any?>?): Uri {
        val deepLink = getValueFromKey(data, "deepLink")

        val destination = if (deepLink.isNullOrEmpty()) "overview" else deepLink

        val builder = Uri.Builder()
        return builder
            .scheme(CoreDelegate.getInstance().getUriScheme())
            .authority(destination)
            .appendQueryParameter("source", "localInsightToNative")
            .build()
    }

    override fun registerAppDestinationAlias(assetAlias: String?) {
    }

    override fun registerWidgetDestinationAlias(widgetId: String?, assetAlias: String?) {
    }

    override fun unregisterAppDestinationAlias() {
    }

    override fun unregisterWidgetDestinationAlias(widgetId: String?) {
    }

    /**
     * super runs first, then close records the "back" tap and, for a task root, opens the
     * overview.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        close("back")
    }

    /**
     * The widget reports screen state through log message text; only these two messages are acted
     * on, and each sets screenName before any analytics call uses it.
     */
    override fun log(logLevel: LogLevelType?, message: String?, additionalInfo: Map<String?, Any?>?) {
        when (message) {
            "SHOW_SNAG_SCREEN" -> {
                screenName = "snag_screen"

                SegmentInOnePlace.trackEventWithMapProperties(
                    App.getInstance(), mutableMapOf<String, Any?>(
                        "scope_area" to scopeArea,
                        "screen" to screenName,
                        "action" to "viewed",
                        "object" to "content",
                        "ui_action" to "viewed",
                        "ui_object" to "screen",
                        "previous_page" to previousScreen,
                        "screen_object_state" to insightType
                    )
                )

                Reporter.getInstance(this)
                    .reportEvent(
                        Event("insightDisplayed").addProp("screenName", insightType)
                            .addProp("type", screenName).addProp("source", this.source)
                    )
            }

            "SET_INSIGHT_DETAILS" -> {
                // Sets screenName before reporting, so both the Reporter event and the Segment
                // event carry the details screen.
                screenName = "mintsight_details"
                Reporter.getInstance(this)
                    .reportEvent(
                        Event("insightDisplayed").addProp("screenName", insightType)
                            .addProp("type", screenName).addProp("source", this.source)
                    )

                SegmentInOnePlace.trackEventWithMapProperties(
                    App.getInstance(), mutableMapOf<String, Any?>(
                        "scope_area" to scopeArea,
                        "screen" to screenName,
                        "action" to "viewed",
                        "object" to "content",
                        "ui_action" to "viewed",
                        "ui_object" to "screen",
                        "previous_page" to previousScreen,
                        "screen_object_state" to insightType
                    )
                )

                // createInsightToLoadWidgetContent pairs with the start in onCreate, timing
                // creation through widget content display.
                PerformanceLogger.end(this, "loadWidgetContent")
                PerformanceLogger.end(this, "createInsightToLoadWidgetContent")
            }
        }
    }

    override fun flush() {
    }

    public override fun logMultipleThrowables(
        logLevel: LogLevelType?,
        throwables: List<Throwable?>?,
        additionalInfo: Map<String?, Any?>?,
    ) {
    }

    /**
     * Taken from the "origin" extra and sent as the Reporter source.
     */
    private val source: String?
        get() {
            return intent.getStringExtra("origin")
        }

    /**
     * The value is expected as a JSON string under the "data" key: for
     * {"data":"{\"ctaText\":\"View\"}"} and key ctaText this returns "View". It returns null when
     * that entry is missing or empty, "" when the key is absent, and the JSONObject constructor
     * throws JSONException on non-JSON text.
     */
    private fun getValueFromKey(data: Map<String?, Any?>?, key: String): String? {
        val dataStr = data?.get("data")?.toString()
        if (dataStr.isNullOrEmpty()) {
            return null
        }
        val dataObj = JSONObject(dataStr)
        return dataObj.optString(key)
    }

    /**
     * Drawing system bar backgrounds and clearing translucency lets setStatusBarColor take effect.
     * The light-status-bar flag gives dark icons on the gray bar, and assigning systemUiVisibility
     * replaces any other flags set there.
     */
    fun updateStatusBarColor() {
        val window = getActivity().getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(
            (getActivity().getResources().getColor(com.lorlemex.shared.R.color.gray7))
        )

        val decor = window.decorView
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Destinations that map to credit_score, all_transactions or all_bills return before a page
     * event is sent; every other mapping is tracked under screenName.
     */
    private fun trackPageSegment(uri: Uri) {
        val analyticsPageName = createLocalMappingForPageNavigationSegment(uri)

        if ("credit_score" == analyticsPageName
            || "all_transactions" == analyticsPageName
            || "all_bills" == analyticsPageName
        ) {
            return
        }

        SegmentInOnePlace.trackPageEvent(
            this,
            screenName ?: "",
            analyticsPageName,
            analyticsPageName
        )
    }

    /**
     * Maps a deep-link authority to an analytics page name, e.g. "credit-score" gives
     * "credit_score" and "bills/suggestions" gives "all_bills", both then skipped by
     * trackPageSegment. A null or unknown authority gives "overview".
     */
    private fun createLocalMappingForPageNavigationSegment(uri: Uri): String {
        val host = uri.authority ?: return "overview"
        // The when below compares exact strings, so credit card offer paths are caught by this
        // prefix test first.
        if (host.startsWith("offers/creditcard/")) {
            return "offers"
        }

        return when (host) {
            "accounts" -> "accounts"
            "alerts" -> "alerts"
            "offers/savings" -> "offers"
            "offers/creditcard/*" -> "offers"
            "bills/suggestions" -> "all_bills"
            "fis" -> "settings"
            "addFI" -> "fi_search"
            "bills" -> "all_bills"
            "budgets", "budgets/new" -> "budgets"
            "overview" -> "overview"
            "cash-flow" -> "category"
            "settings" -> "settings"
            "transactions" -> "all_transactions"
            "credit-score" -> "credit_score"
            else -> "overview"
        }
    }
}
