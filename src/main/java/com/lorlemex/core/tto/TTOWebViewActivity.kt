/*
 * Hosts a widget web experience. Creation finishes at once when the view model reports the feature
 * disabled; otherwise it shows the layout and subscribes to the view model's live data. The
 * preLoad override initialises the view model and colours the status bar, and load launches the
 * experience. When a widget is published, its HydratedWebView fills the container. An error opens
 * TTOErrorDialog; its try-again goes through the view model's retry data to handleRetry, which
 * loads again, while any other dismissal finishes the activity. Most widget host callbacks only
 * log or do nothing.
 */
package com.lorlemex.core.tto

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.intuitappshelllib.hydration.HydratedWebView
import com.intuit.service.Log
import com.lorlemex.core.databinding.TtoLayoutBinding
import com.lorlemex.core.overview.mercury.ttohooks.TTOViewModel
import com.lorlemex.shared.R
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class TTOWebViewActivity : Hilt_TTOWebViewActivity() {
    private lateinit var binding: TtoLayoutBinding
    private val ttoViewModel: TTOViewModel by viewModels()
    private var errorDialog: TTOErrorDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = TtoLayoutBinding.inflate(layoutInflater)
        binding.closeX.isVisible = true
        binding.closeX.setOnClickListener {
            close()
        }
        super.onCreate(savedInstanceState)
        // A disabled feature finishes before content is set or any observer is registered.
        if (!isTToFeatureEnabled()) {
            finish()
            return
        }

        setContentView(binding.root)

        setUpViewModelListeners()
    }

    private fun setUpViewModelListeners() {
        // Every observer is tied to this activity's lifecycle, so none of them fire after it is
        // destroyed.
        ttoViewModel.closeExperience.observe(
            this,
            Observer {
                close()
            },
        )

        // Only a true status opens the error path; false is ignored.
        ttoViewModel.ttoErrorStatus.observe(
            this,
            Observer { errorOccurred: Boolean ->
                if (errorOccurred) {
                    handleTTOError()
                }
            },
        )

        // A null widget is skipped, so nothing is attached until a real one arrives.
        ttoViewModel.iWidget.observe(
            this,
            Observer { widget: IWidget? ->
                widget?.let { onWidgetCreated(it) }
            },
        )

        ttoViewModel.retry.observe(
            this,
            Observer {
                if (it) handleRetry()
            },
        )

        ttoViewModel.externalBrowserUri.observe(
            this,
            Observer { uri: Uri? ->
                if (uri != null) {
                    openUriInExternalBrowser(uri)
                    // Cleared after launching; the observer acts only on non-null values.
                    ttoViewModel.clearUri()
                    close()
                }
            },
        )
    }

    /**
     * NEW_TASK starts the browser in its own task. The resolve query first checks that some
     * activity handles the intent, because startActivity throws ActivityNotFoundException when
     * none does.
     */
    private fun openUriInExternalBrowser(uri: Uri) {
        val intent =
            Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        val flags = PackageManager.MATCH_DEFAULT_ONLY
        val resInfos =
            packageManager.queryIntentActivities(
                intent,
                flags,
            )

        // When nothing resolves this only logs, and the observer still clears the uri and closes
        // the activity.
        if (resInfos.isNotEmpty()) {
            Log.d(getTAG(), "Launching external web browser")
            startActivity(intent)
        } else {
            Log.d(getTAG(), "External web browser not found")
        }
    }

    /**
     * Only a HydratedWebView view is attached. Any other view type is skipped, but the loading
     * indicator is hidden either way.
     */
    private fun onWidgetCreated(widget: IWidget) {
        (widget.getView() as? HydratedWebView)?.let {
            it.setContext(this)
            hideTransitionView()
            // Match-parent params make the web view fill the container.
            it.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                )
            binding.container.addView(it)
        }
        hideIndicator()
    }

    private fun isTToFeatureEnabled(): Boolean {
        return ttoViewModel.isTToFeatureEnabled()
    }

    override fun preLoad() {
        ttoViewModel.init()
        updateStatusBarColor()
    }

    override fun load() {
        ttoViewModel.launchTToExperience()
    }

    @MainThread
    private fun handleTTOError() {
        // Switches from the transition view to the container before showing the dialog.
        hideTransitionView()
        showErrorDialog()
    }

    @MainThread
    private fun handleRetry() {
        // The dialog reference is cleared first because showErrorDialog does nothing while it is
        // set; without this, a later error would show no dialog.
        resetRetryData()
        showIndicator()
        load()
    }

    private fun resetRetryData() {
        errorDialog = null
        ttoViewModel.clearRetry()
    }

    @MainThread
    private fun showErrorDialog() {
        // Allows one dialog per reference. After a non-retry dismissal the reference stays set,
        // but that path finishes the activity.
        if (errorDialog == null) {
            errorDialog =
                TTOErrorDialog().apply {
                    setDismissListener(
                        object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface?) {
                                // Reached on cancel or any dismissal other than try-again, since
                                // try-again clears this listener first.
                                close()
                            }
                        },
                    )
                    setRetryListener(
                        object : TryAgainListener {
                            override fun onRetry() {
                                // Retry goes through the view model, whose retry data calls
                                // handleRetry via the observer.
                                ttoViewModel.retry()
                            }
                        },
                    )
                }
            // The loading indicator is hidden so it does not show behind the dialog.
            hideIndicator()
            errorDialog?.show(supportFragmentManager, getTAG())
        }
    }

    private fun hideTransitionView() {
        binding.transitionView.visibility = View.GONE
        binding.container.visibility = View.VISIBLE
    }

    fun hideIndicator() {
        binding.indicatorContainer.visibility = View.GONE
    }

    private fun showIndicator() {
        binding.indicatorContainer.visibility = View.VISIBLE
    }

    /**
     * Clears view model state and detaches the web view that onWidgetCreated added.
     */
    override fun unload() {
        ttoViewModel.clear()
        binding.container.removeAllViews()
    }

    /**
     * Only this overload reaches analytics, and it drops the context map. The application object
     * must be an ApplicationContext, or the cast throws ClassCastException.
     */
    override fun trackEvent(
        eventName: String?,
        eventData: Map<String?, Any?>?,
        context: Map<String?, Any?>?,
    ) {
        (applicationContext as ApplicationContext).intuitAnalytics.trackEvent(eventName, eventData)
    }

    override fun trackEvent(
        eventName: String?,
        eventData: Map<String, Any>?,
    ) {
    }

    override fun trackEvent(eventName: String?) {
        // do nothing
    }

    override fun track(
        event: StandardEvent,
        context: Map<String, Any>?,
    ) {
        Log.d(getTAG(), "eventName=${event.name}, context=$context")
    }

    override fun handleEvent(
        eventName: String?,
        eventData: Map<String, Any>?,
        context: Map<String, Any>?,
    ) {
        Log.d(getTAG(), "eventName=$eventName")
    }

    override fun flush() {
    }

    override fun log(
        logLevel: LogLevelType?,
        message: String?,
        additionalInfo: Map<String?, Any?>?,
    ) {
        // do nothing
    }

    override fun logMultipleThrowables(
        logLevel: LogLevelType?,
        throwables: MutableList<Throwable>?,
        additionalInfo: MutableMap<String?, Any?>?,
    ) {
        // do nothing
    }

    override fun getInitialWidgetProps(): String = ""

    override fun getWidgetId(): String {
        return "tto-start/hello"
    }

    override fun getWidgetVersion(): String {
        return "1.0.0"
    }

    override fun registerAppDestinationAlias(assetAlias: String?) {
        // do nothing
    }

    override fun registerWidgetDestinationAlias(
        widgetId: String?,
        assetAlias: String?,
    ) {
        // do nothing
    }

    override fun unregisterAppDestinationAlias() {
        // do nothing
    }

    override fun unregisterWidgetDestinationAlias(widgetId: String?) {
        // do nothing
    }

    override fun onWidgetFailed() {
        // do nothing
    }

    override fun doAction(
        action: String?,
        data: Map<String, Any>?,
        context: Map<String, Any>?,
        callback: ICompletionCallback<Any>?,
    ) {
        Log.d(getTAG(), "action=$action")
        // Only CLOSE_WINDOW is acted on; the callback is not invoked here for any action.
        when (action) {
            "CLOSE_WINDOW" -> close()
            else -> {}
        }
    }

    private fun close() {
        finish()
    }

    private fun updateStatusBarColor() {
        window.run {
            // Setting statusBarColor only takes effect when the window draws system bar
            // backgrounds and translucent status is off.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = ContextCompat.getColor(this@TTOWebViewActivity, R.color.gray2)
        }
    }
}
