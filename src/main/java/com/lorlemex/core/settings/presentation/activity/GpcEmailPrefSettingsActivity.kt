/*
 * Shows a web widget for email preference settings inside the app's navigation wrapper, with
 * GpcViewModel doing the loading. onCreate sets the layout, subscribes to three view model
 * LiveData streams and wires the retry button. load asks the view model to launch the widget. The
 * result comes back either as iWidget, whose web view goes into the container, or as
 * gpcErrorStatus, which shows the error view. The retry stream hides the error, clears the flag,
 * shows the spinner and loads again, while the IContainer callbacks log events, forward analytics
 * or close the screen.
 */
package com.lorlemex.core.settings.presentation.activity

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.intuitappshelllib.hydration.HydratedWebView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.settings.presentation.viewmodel.GpcViewModel
import com.lorlemex.util.TAG
import com.nordeLio.ApplicationContext
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.Util.BottomNavigatorHelper
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GpcEmailPrefSettingsActivity : Hilt_GpcEmailPrefSettingsActivity(), IContainer {

    private val gpcViewModel by viewModels<GpcViewModel>()

    override fun applyMercuryTheme(): Boolean = false
    override fun applyV4Theme(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This flag is global, so onDestroy must set it back to false or other screens would keep
        // their bottom navigation hidden.
        BottomNavigatorHelper.isBottomNavigationHidden = true
        // The layout must be in place before initViewListners, which looks up cta_button in it.
        NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.gpc_layout)
        setUpViewModelListeners()
        initViewListners()
        title = getString(R.string.pref_email_preference)
    }
    private fun initViewListners() {
        // The button only signals the view model; the reload itself runs in handleRetry once the
        // retry stream emits true.
        findViewById<Button>(R.id.cta_button).setOnClickListener { gpcViewModel.retry() }
    }

    override fun onDestroy() {
        super.onDestroy()
        BottomNavigatorHelper.isBottomNavigationHidden = false
    }

    private fun setUpViewModelListeners() {

        // These observers are bound to this activity's lifecycle, and a false value does nothing.
        gpcViewModel.gpcErrorStatus.observe(this) {
            if (it) handleGpcError()
        }
        // A null widget is ignored, so the spinner stays until an error or a widget arrives.
        gpcViewModel.iWidget.observe(this) { widget ->
            widget?.let { onWidgetCreated(it) }
        }
        gpcViewModel.retry.observe(this) {
            if (it) handleRetry()
        }
    }

    /**
     * Only a HydratedWebView is attached, but the spinner is hidden in every case.
     */
    private fun onWidgetCreated(widget: IWidget) {
        val view = widget.getView()
        (view as? HydratedWebView)?.let { webView ->
            webView.setContext(this)
            hideTransitionView()

            // The web view fills the container in both directions.
            webView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            val container = findViewById<LinearLayout>(R.id.container)
            container.addView(webView)
        }
        hideIndicator()
    }

    override fun preLoad() {
        updateStatusBarColor()
    }

    private fun hideTransitionView() {
        val container = findViewById<LinearLayout>(R.id.container)
        container.visibility = View.VISIBLE
    }

    /**
     * The result arrives asynchronously through iWidget or gpcErrorStatus, not as a return value.
     */
    override fun load() {
        gpcViewModel.launchGpcExperience()
    }

    private fun handleGpcError() {
        hideTransitionView()
        showErrorDialog()
    }

    /**
     * The steps run in this order: hide the error view, clear the retry flag so a re-delivered
     * true does not loop, show the spinner, then load.
     */
    private fun handleRetry() {
        hideErrorScreen()
        resetRetryData()
        showIndicator()
        load()
    }

    private fun resetRetryData() {
        gpcViewModel.clearRetry()
    }

    /**
     * This shows the inline error view rather than a dialog, and it also makes the container
     * visible.
     */
    private fun showErrorDialog() {
        showErrorScreen()
        hideIndicator()
        hideTransitionView()
    }

    override fun flush() {}

    /**
     * Removing all views leaves the container empty, so a later load does not stack a second web
     * view.
     */
    override fun unload() {
        gpcViewModel.clear()
        val container = findViewById<LinearLayout>(R.id.container)
        container.removeAllViews()
    }

    override fun track(event: StandardEvent, context: MutableMap<String, Any>?) {
        Log.d(TAG, "eventName=${event.name}, context=$context")
    }

    override fun handleEvent(
        eventName: String?,
        eventData: MutableMap<String, Any>?,
        context: MutableMap<String, Any>?
    ) {
        Log.d(TAG, "eventName=${eventName}")
    }

    override fun doAction(
        action: String?,
        data: MutableMap<String, Any>?,
        context: MutableMap<String, Any>?,
        callback: ICompletionCallback<Any>?
    ) {
        Log.d(TAG, "action=${action}")
        // Only CLOSE_WINDOW is acted on, by finishing the activity; every other action is only
        // logged.
        when (action) {
            "CLOSE_WINDOW" -> close()
        }
    }

    private fun close() {
        finish()
    }

    override fun getInitialWidgetProps(): String = ""
    override fun getWidgetId(): String = "gpc-consent-plugin/communications"
    override fun getWidgetVersion(): String = "1.0.0"
    override fun registerAppDestinationAlias(assetAlias: String?) {}
    override fun registerWidgetDestinationAlias(widgetName: String?, assetAlias: String?) {}
    override fun trackEvent(eventName: String?) {}
    override fun trackEvent(eventName: String?, eventData: MutableMap<String, Any>?) {}
    override fun unregisterAppDestinationAlias() {}
    override fun unregisterWidgetDestinationAlias(widgetName: String?) {}
    override fun log(logLevel: LogLevelType?, message: String?, additionalInfo: MutableMap<String, Any>?) {}
    override fun logMultipleThrowables(
        logLevel: LogLevelType?,
        throwables: MutableList<Throwable>?,
        additionalInfo: MutableMap<String, Any>?
    ) {}

    override fun onWidgetFailed() {}

    /**
     * Drawing system bar backgrounds and clearing translucent status are needed for the colour set
     * on the status bar to show.
     */
    private fun updateStatusBarColor() {
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray2))
    }

    /**
     * This is the only trackEvent overload that reports anything: it passes the name and data to
     * app analytics and drops context. If applicationContext is not an ApplicationContext, the
     * cast throws.
     */
    override fun trackEvent(
        eventName: String?,
        eventData: MutableMap<String, Any>?, context: MutableMap<String, Any>?
    ) {
        (applicationContext as ApplicationContext).intuitAnalytics.trackEvent(eventName, eventData)
    }

    private fun hideIndicator() {
        val indicatorContainer = findViewById<ConstraintLayout>(R.id.indicator_container)
        indicatorContainer.visibility = View.GONE
    }

    private fun showIndicator() {
        val indicatorContainer = findViewById<ConstraintLayout>(R.id.indicator_container)
        indicatorContainer.visibility = View.VISIBLE
    }

    private fun showErrorScreen() {
        val indicatorContainer = findViewById<LinearLayout>(R.id.errorStateView)
        indicatorContainer.visibility = View.VISIBLE
    }

    private fun hideErrorScreen() {
        val indicatorContainer = findViewById<LinearLayout>(R.id.errorStateView)
        indicatorContainer.visibility = View.GONE
    }

    /**
     * The two items are removed only when a menu is passed; a null menu is skipped.
     */
    override fun adjustActionBarMenu(menu: Menu?) {
        menu?.removeItem(R.id.menu_newtxn)
        menu?.removeItem(R.id.menu_add_account)
    }
}
