/*
 * Hosts an insights web widget inside a hydrated web-view activity and turns the widget's
 * callbacks into native navigation and analytics. getInitialWidgetProps reads the insightType
 * extra and passes it to the widget, and the widget later reports which screen it shows through
 * log, which records screenName. The close button, back press and widget actions then read
 * screenName and insightType to report engagement, and either open a deep link or return to the
 * overview screen, finishing this activity each time. PerformanceLogger timers started in onCreate
 * are closed in load and when the details screen is reported.
 */
package com.lorlemex.core.insight

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.service.Log
import com.lorlemex.appshell.core.AppShellManager
import com.lorlemex.appshell.ext.PerformanceLogger
import com.lorlemex.core.R
import com.lorlemex.core.appshell.AppShellHydratedWebViewActivity
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.ApplicationContext
import org.json.JSONObject

class InsightActivity : AppShellHydratedWebViewActivity() {

    /**
     * Set by log when the widget reports a screen, or defaulted by goToOverview; null or empty
     * means no screen has been reported yet.
     */
    internal var screenName: String? = null
    /**
     * Filled from the launching intent in getInitialWidgetProps and attached to the page,
     * engagement and report events sent from this activity.
     */
    internal var insightType: String? = null

    override fun getWidgetId(): String = "cg-mint-insights-ui/insights"
    override fun getWidgetVersion(): String = "1.0.0"
    override fun getInitialWidgetProps(): String {
        // Example: the extra "spending" gives {"insightType":"spending", "platform":"android"},
        // while a missing extra is concatenated as the text null.
        insightType = intent.getStringExtra("insightType")
        return "{\"insightType\":\"" + insightType + "\", \"platform\":\"android\"}"
    }

    override fun preLoad() {
        updateStatusBarColor()
    }

    override fun load() {
        // Closes the createInsight timer opened in onCreate, so it measures the time from creation
        // until load.
        PerformanceLogger.end(this, "createInsight")
        super.load()
        findViewById<ImageButton>(R.id.closeX).visibility = View.VISIBLE
        // The close button leaves through the same path as back press, tagged with its own origin
        // label.
        findViewById<ImageButton>(R.id.closeX)
            .setOnClickListener { goToOverview("insights_details_dismiss") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createInsight ends in load, and createInsightToLoadWidgetContent ends when the widget
        // logs SET_INSIGHT_DETAILS.
        PerformanceLogger.start(this, "createInsight")
        PerformanceLogger.start(this, "createInsightToLoadWidgetContent")
        super.onCreate(savedInstanceState)
    }


    /**
     * Of the trackEvent overloads, this is the one that forwards to app analytics, and it drops
     * context; the cast throws ClassCastException if the application object is not an
     * ApplicationContext.
     */
    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        (applicationContext as ApplicationContext).intuitAnalytics.trackEvent(eventName, eventData)
    }

    override fun track(event: StandardEvent, context: Map<String, Any>?) {
        // Standard events go through the forwarding overload, using only the event name.
        trackEvent(event.name, null, context)
    }

    override fun trackEvent(eventName: String?) {
    }


    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?) {
    }

    override fun flush() {
    }

    override fun log(logLevel: LogLevelType?, message: String?, additionalInfo: Map<String, Any>?) {
        // The widget signals screen changes through log messages, and any other message is
        // ignored. Both known messages record screenName before tracking, and CTA and close
        // handling later read it.
        when (message) {
            "SET_INSIGHT_DETAILS" -> {
                screenName = "insight_details"
                SegmentInOnePlace.trackPageEvent(this, screenName, screenName, "insights", insightType)
                Reporter.getInstance(this)
                    .reportEvent(
                        Event("InsightDisplayed")
                            .addProp("screenName", insightType)
                            .addProp("type", screenName)
                            .addProp("source", intent.getStringExtra("origin"))
                    )
                // check the page loading time
                PerformanceLogger.end(this, "loadWidgetContent")
                // check the page createInsightPage to LoadWidget time
                PerformanceLogger.end(this, "createInsightToLoadWidgetContent")
            }
            "SHOW_SNAG_SCREEN" -> {
                screenName = "snag_screen"
                SegmentInOnePlace.trackPageEvent(this, screenName, screenName, "insights", insightType)
                Reporter.getInstance(this)
                    .reportEvent(
                        Event("InsightDisplayed")
                            .addProp("screenName", insightType)
                            .addProp("type", screenName)
                            .addProp("source", intent.getStringExtra("origin"))
                    )
            }
        }
    }

    override fun logMultipleThrowables(logLevel: LogLevelType?, throwables: MutableList<Throwable>?, additionalInfo: Map<String, Any>?) {
    }

    override fun registerWidgetDestinationAlias(widgetId: String?, assetAlias: String?) {
    }

    override fun unregisterWidgetDestinationAlias(widgetId: String?) {
    }

    override fun registerAppDestinationAlias(assetAlias: String?) {
    }

    override fun unregisterAppDestinationAlias() {
    }

    override fun handleEvent(eventName: String?, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        Log.d(AppShellManager.TAG, "eventName=" + eventName)
    }

    override fun doAction(action: String?, data: Map<String, Any>?, context: Map<String, Any>?, callback: ICompletionCallback<Any>?) {
        // Actions other than these two are ignored, and callback is not called on either path.
        when (action) {
            "ON_CTA_CLICK" -> {
                // getNavigation falls back to the overview authority when the data carries no
                // deepLink.
                val deepLinkObj = getNavigation(data)
                val uiObjectDetail = getValueFromKey(data, "ctaText")

                SegmentInOnePlace.trackContentEngaged(
                    this,
                    screenName ?: "",
                    "insights",
                    "button", uiObjectDetail ?: "", insightType ?: ""
                )
                trackPageSegment(deepLinkObj)
                Reporter.getInstance(this)
                    .reportEvent(
                        Event("InsightTriggered")
                            .addProp("screenName", insightType)
                            .addProp("type", screenName)
                            .addProp("origin",uiObjectDetail)
                            .addProp("destination",deepLinkObj.authority)
                    )
                // The parent extra tells the opened screen which insight screen it came from;
                // finish removes this activity, so back from the target does not return here.
                val intent = Intent(Intent.ACTION_VIEW, deepLinkObj)
                intent.putExtra("parent", screenName)
                startActivity(intent)
                finish()
            }
            "CLOSE_WINDOW" -> {
                // Missing data or a missing ctaText yields an empty origin label.
                val uiObjectDetail = getValueFromKey(data, "ctaText") ?: ""
                goToOverview(uiObjectDetail)
            }
        }
    }

    /**
     * Example: deepLink "bills" builds <scheme>://bills?source=localInsightToNative, and an absent
     * or empty deepLink gives the authority overview. The lazy value is computed once, at the
     * return.
     */
    private fun getNavigation(data: Map<String, Any>?): Uri {
        val overview = "overview"
        val deepLinkObj by lazy {
            var deepLink = getValueFromKey(data, "deepLink")
            if (deepLink.isNullOrEmpty())
                deepLink = overview
            Uri.Builder()
                .scheme(CoreDelegate.getInstance().uriScheme)
                .authority(deepLink)
                .appendQueryParameter("source", "localInsightToNative").build()
        }
        return deepLinkObj
    }

    /**
     * status is set only when no screen was reported, so analytics can tell a dismissal that
     * happened before the widget finished loading. screenName is then defaulted to
     * insight_details, so the report and the parent extra carry a screen name.
     */
    fun goToOverview(uiObjectDetail: String) {
        var status:String? = null
        if (screenName.isNullOrEmpty()) {
            status = "page not loaded completely"
            screenName = "insight_details"
            SegmentInOnePlace.trackContentEngaged(
                this, "insights", screenName ?: "",
                status, "button", uiObjectDetail, null, insightType ?: ""
            )
        } else
            SegmentInOnePlace.trackContentEngaged(
                this,
                screenName ?: "",
                "insights",
                "button", uiObjectDetail, insightType ?: ""
            )

        Reporter.getInstance(this)
            .reportEvent(
                Event("InsightTriggered")
                    .addProp("screenName", insightType)
                    .addProp("type", screenName)
                    .addProp("origin",uiObjectDetail)
                    .addProp("destination","overview")
                    .addProp("status",status)
            )

        // The target class name is looked up from ApplicationMode for the Overview feature instead
        // of naming a fixed class.
        val nativeAppIntent = Intent()
        nativeAppIntent.setClassName(
            activity,
            ApplicationMode.getInstance(this).getByFeature("Overview")
        )
        nativeAppIntent.putExtra("parent",screenName)
        startActivity(nativeAppIntent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        goToOverview("back")
    }

    /**
     * The widget sends its payload as a JSON string under the "data" key. Example: data = {"data":
     * "{\"ctaText\":\"View\"}"} with key ctaText returns View. A missing key returns the empty
     * string from optString, and malformed JSON makes JSONObject throw JSONException.
     */
    private fun getValueFromKey(data: Map<String, Any>?, key: String): String? {
        val detailDataString = data?.get("data")?.toString()
        if (detailDataString.isNullOrEmpty()) {
            return null
        }
        val jsonObject = JSONObject(detailDataString)
        return jsonObject.optString(key)
    }

    fun updateStatusBarColor() {
        val window = activity.window
        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)


        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status icons, exists only from API 23,
        // so older versions get a different color and no light flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = activity.resources.getColor(com.lorlemex.shared.R.color.gray7)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = activity.resources.getColor(com.lorlemex.shared.R.color.gray2)
        }
    }

    private fun trackPageSegment(uri: Uri) {
        val pageName = createLocalMappingForPageNavigationSegment(uri)

        // These three page names are not sent as page events here. credit-score, transactions,
        // bills and bills/suggestions all map to them.
        if (pageName != "credit_score" && pageName != "all_transactions" && pageName != "all_bills")
            SegmentInOnePlace.trackPageEvent(
                this,
                screenName ?: "",
                pageName,
                pageName
            )
    }

    // Maps a deep link authority to the page name used for Segment tracking
    private fun createLocalMappingForPageNavigationSegment(uri: Uri): String {
        val base = "overview"
        val deep_link = uri.authority ?: return base
        // The prefix check catches any credit card offer path, so offers/creditcard/123 maps to
        // offers. A null authority or an unlisted one falls back to overview.
        if (deep_link.startsWith("offers/creditcard/")) return "offers"
        return when (deep_link) {
            "addFI" -> {
                "fi_search"
            }

            "fis" -> {
                "settings"
            }

            "settings" -> {
                "settings"
            }

            "overview" -> {
                "overview"
            }

            "transactions" -> {
                "all_transactions"
            }

            "bills" -> {
                "all_bills"
            }

            "budgets/new", "budgets" -> {
                "budgets"
            }

            "accounts" -> {
                "accounts"
            }

            "cash-flow" -> {
                "category"
            }

            "bills/suggestions" -> {
                "all_bills"
            }

            "alerts" -> {
                "alerts"
            }

            "offers/savings" -> {
                "offers"
            }

            "credit-score" -> {
                "credit_score"
            }

            "offers/creditcard/*" -> {
                "offers"
            }

            else -> base
        }
    }
}
