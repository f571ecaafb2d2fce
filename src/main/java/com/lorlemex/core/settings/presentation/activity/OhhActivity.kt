/*
 * Shows a web page inside a HydratedWebView, with a loading indicator, an error screen with a
 * retry button, and a close button. onCreate sets up the view model observers, the click listeners
 * and the web view, then asks the view model for a URL. The hydratedUrl observer loads that URL.
 * Web view callbacks report events and push success or failure back into the view model, whose
 * LiveData observers choose which of the container, indicator and error screen is visible. The
 * isPageLoaded and hasLoadError flags keep an early error and a later finish from overriding each
 * other.
 */
package com.lorlemex.core.settings.presentation.activity

import android.app.Activity
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.intuitappshelllib.hydration.HydratedWebView
import com.intuit.intuitappshelllib.hydration.ShellWebView
import com.intuit.nativeplayerassets.utils.legacyassets.SafeClickListener
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.databinding.OhhLayoutBinding
import com.lorlemex.core.settings.presentation.viewmodel.OhhViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.shared.appshell.core.AppShellManager
import com.nordeLio.Util.BottomNavigatorHelper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class OhhActivity : Hilt_OhhActivity() {

    @Inject
    lateinit var reporter: IReporter

    private val ohhViewModel: OhhViewModel by viewModels()
    private lateinit var binding: OhhLayoutBinding
    private lateinit var webView: HydratedWebView
    private var isPageLoaded = false
    private var hasLoadError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This shared flag stays true from here until onDestroy, so bottom navigation is hidden
        // for this activity's whole life.
        BottomNavigatorHelper.isBottomNavigationHidden = true
        binding = OhhLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateStatusBarColor()
        // LiveData delivers values only after the activity starts, which happens after onCreate
        // returns, so webView from setupWebShell exists before the hydratedUrl observer uses it.
        setUpViewModelListeners()
        initViewListeners()
        setupWebShell()
        load()
    }

    /**
     * This only asks for the URL; the loadUrl call happens in the hydratedUrl observer.
     */
    private fun load() = ohhViewModel.getHydrateUrl()

     @Inject
     lateinit var appShellManager: AppShellManager

    private fun setupWebShell() {
        createWebView()
        webView.setShellWebViewEventListener(object :
            ShellWebView.ShellWebViewEventListener {
            // Returning false lets the web view load every navigation itself.
            override fun shouldOverrideUrlLoading(url: String?): Boolean {
                return false
            }

            override fun onPageFinished(url: String?) {
                Log.d(TAG, "onPageFinished")
                reporter.reportEvent(Event(OHH_PAGE_FINISHED))
                // After an error, a later finish leaves the error screen up; for example, an HTTP
                // 500 followed by onPageFinished keeps the container hidden.
                if (hasLoadError) return
                ohhViewModel.updateLoaded(true);
                isPageLoaded = true
            }

            override fun onHttpError(code: Int, error: String?, url: String?) {
                Log.d(TAG, "onHttpError")
                reporter.reportEvent(Event(OHH_HTTP_ERROR).apply { addProp(REASON,"StatusCode $code : Error $error : URL $url") })
                // An error that comes after the page finished, such as a failed subresource, is
                // only reported and does not replace the shown page.
                if (!isPageLoaded) {
                    hasLoadError = true
                    ohhViewModel.onOhhLaunchFailed()
                }
            }

            override fun onErrors(code: Int, error: String?, url: String?) {
                reporter.reportEvent(Event(OHH_PAGE_ERROR).apply { addProp(REASON,"StatusCode $code : Error $error : URL $url") })
                Log.d(TAG, "onErrors")
                if (!isPageLoaded) {
                    hasLoadError = true
                    ohhViewModel.onOhhLaunchFailed()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                reporter.reportEvent(Event(OHH_PAGE_STARTED))
                Log.d(TAG, "onPageStarted")
            }
        })
    }

    private fun createWebView() {
        val context = MutableContextWrapper(this)
        webView = HydratedWebView(context)
        webView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.container.addView(webView)
    }

    private fun initViewListeners() {
        // Retry shows the indicator at once; the rest of the reset runs when the view model's
        // retry LiveData turns true.
        InstrumentationCallbacks.setOnClickListenerCalled(binding.ctaButton, SafeClickListener {
            showIndicator()
            ohhViewModel.retry()
        })

        InstrumentationCallbacks.setOnClickListenerCalled(binding.closeX, SafeClickListener {
            close()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        BottomNavigatorHelper.isBottomNavigationHidden = false
    }

    private fun setUpViewModelListeners() {
        ohhViewModel.ohhErrorStatus.observe(this) { ohhError ->
            if (ohhError) {
                handleOhhError()
                // Resetting the flag makes a value that is delivered again false, so one failure
                // does not show the error screen twice.
                ohhViewModel.clearFailure()
            }
        }

        ohhViewModel.loaded.observe(this) { ohhLoadStatus ->
            if (ohhLoadStatus) {
                handleOHHLoad()
                // The flag is reset for the same reason, so a value delivered again does not
                // re-run the load handling.
                ohhViewModel.updateLoaded(false)
            }
        }

        ohhViewModel.hydratedUrl.observe(this) { ohhUrl ->
            if (ohhUrl != null) {
                webView.apply {
                    InstrumentationCallbacks.loadUrlCalled(this)
                    loadUrl(ohhUrl)
                }
                // Clearing to null keeps the same URL from loading again when the value is
                // delivered anew.
                ohhViewModel.clearHydratedUrl()
            }
        }

       // The retry flag is cleared inside handleRetry through resetRetryData, so each true value
       // triggers one reload.
       ohhViewModel.retry.observe(this) { ohhRetryStatus ->
            if (ohhRetryStatus) {
                handleRetry()
            }
        }
    }

    private fun showContainer() {
        binding.container.visibility = View.VISIBLE
    }

    private fun hideContainer() {
        binding.container.visibility = View.GONE
    }

    private fun handleOHHLoad() {
        showContainer()
        hideIndicator()
        hideErrorScreen()
    }

    private fun handleOhhError() {
        showErrorScreen()
        hideIndicator()
        hideContainer()
    }

    private fun handleRetry() {
        hideErrorScreen()
        resetRetryData()
        // hasLoadError must be false before load runs, or the next onPageFinished would be ignored
        // and the page would never show.
        hasLoadError = false
        showIndicator()
        load()
    }

    private fun resetRetryData() {
        ohhViewModel.clearRetry()
    }

    private fun close() = finish()

    private fun updateStatusBarColor() {
        // Drawing system bar backgrounds and clearing translucency are needed for statusBarColor
        // to take effect.
        window.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.statusBarColor = ContextCompat.getColor(this, R.color.gray2)
        }
    }

    private fun hideIndicator() = with(binding) { indicatorContainer.visibility = View.GONE }
    private fun showIndicator() = with(binding) { indicatorContainer.visibility = View.VISIBLE }
    private fun showErrorScreen() = with(binding) { errorStateView.visibility = View.VISIBLE }
    private fun hideErrorScreen() = with(binding) { errorStateView.visibility = View.GONE }

    /**
     * Removes two items from the inherited action bar menu; a null menu is skipped.
     */
    override fun adjustActionBarMenu(menu: Menu?) {
        menu?.removeItem(R.id.menu_newtxn)
        menu?.removeItem(R.id.menu_add_account)
    }

    override fun applyMercuryTheme() = false
    override fun applyV4Theme() = true

    companion object {
        /**
         * Callers start this screen with the returned Intent.
         */
        fun getCreationIntent(activity: Activity?) = Intent(activity, OhhActivity::class.java)
        /**
         * These event names are sent through reporter; the REASON property holds the status code,
         * error text and URL of a failure.
         */
        const val OHH_PAGE_STARTED =  "mint_to_ohh_PAGE_STARTED"
        const val OHH_PAGE_FINISHED = "mint_to_ohh_PAGE_FINISHED"
        const val OHH_PAGE_ERROR = "mint_to_ohh_PAGE_ERROR"
        const val OHH_HTTP_ERROR = "mint_to_ohh_HTTP_ERROR"
        const val REASON = "Reason"
        val TAG: String = OhhActivity::class.java.simpleName
    }
}
