/*
 * Hosts the mortgage player flow. startActivity packs page, mock-file and refinance options into
 * intent extras, and onCreate reads them back to configure the first MortgagePlayerFragment.
 * Before the base class's creation runs, configureAppshell attaches the app shell's sandbox and
 * wraps its context delegate. Back presses go first to a BackPressHandler fragment; when it
 * declines, the press is swallowed and a one-second timer starts, so a second press inside that
 * window falls through to the default handling. The toolbar view found in onCreate is later given
 * elevated or flat state animators by addShadowToToolbar.
 */
package com.intuit.beyond.library.qlmortgage.common.views.activities

import android.animation.AnimatorInflater
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.intuit.appshellwidgetinterface.sandbox.SandboxSource
import com.intuit.appshellwidgetinterface.widget.BaseNativeActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.qlmortgage.common.interfaces.BackPressHandler
import com.intuit.beyond.library.qlmortgage.common.views.fragments.MortgagePlayerFragment
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.util.BaseViewContextDelegate
import com.lorlemex.util.safeLet

import timber.log.Timber

class QLMortgageActivity : BaseNativeActivity() {

    /**
     * True only during the one-second window after the handler declines a back press. The timer or
     * onPause clears it.
     */
    private var clickedOnce = false

    private var purchaseProgressBar: LinearLayout? = null

    private var backPressHandler: BackPressHandler? = null

    /**
     * Uses a single one-second interval. Only onFinish does any work, resetting the flag once the
     * window closes.
     */
    private val doubleClickTimer = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            clickedOnce = false
        }

    }

    companion object

    /**
     * The extra keys must match the ones read in onCreate. The intent targets this instance's
     * runtime class, and because the companion object is empty, this method is called on an
     * instance.
     */
    fun startActivity(
        context: AppCompatActivity,
        pageToOpen: String? = null,
        mockFileName: String? = null,
        shouldUseMockFiles: Boolean = false,
        isRefinanceTesting: Boolean = false
    ) {
        val bundle = Bundle()
        bundle.putString("pageToOpen", pageToOpen)
        bundle.putString("mockFilenameWithPath", mockFileName)
        bundle.putBoolean("shouldUseMocks", shouldUseMockFiles)
        bundle.putBoolean("isRefinanceTesting", isRefinanceTesting)

        val launchActivityIntent = Intent(context, javaClass).apply {
            putExtras(bundle)
        }
        context.startActivity(launchActivityIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the sandbox and its context delegate are set before the
        // base activity's creation code runs.
        configureAppshell()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_flow)
        // Takes the first fragment present once the layout is set. It is null when there is no
        // fragment or the fragment does not implement BackPressHandler, and then every back press
        // goes straight to the default handling.
        backPressHandler = (supportFragmentManager.fragments.getOrNull(0) as? BackPressHandler)
        val mockFilenameWithPath = intent?.extras?.getString("mockFilenameWithPath")
        val shouldUseMocks = intent?.extras?.getBoolean("shouldUseMocks") ?: false
        val pageToOpen = intent?.extras?.getString("pageToOpen")
        val isRefinance = intent?.extras?.getBoolean("isRefinanceTesting")
        // Any other value, including null, leaves the view model's pageToOpen unchanged. first()
        // throws if no MortgagePlayerFragment is attached.
        if (pageToOpen == "purchase" || pageToOpen == "refinance") {
            val playerFragment = supportFragmentManager.fragments.filterIsInstance<MortgagePlayerFragment>().first()
            playerFragment.playerViewModel.pageToOpen = pageToOpen
        }
        safeLet(shouldUseMocks, mockFilenameWithPath) { shouldUseMocksLet, mockFilenameLet ->
            if (shouldUseMocksLet) {
                val playerFragment =
                    supportFragmentManager.fragments.filterIsInstance<MortgagePlayerFragment>().first()
                // isRefinance is null when the intent has no extras, and comparing with true
                // treats that as false. topicFlow is assigned before the mock flow starts.
                if (isRefinance == true)
                    playerFragment.playerViewModel.topicFlow = "home_loan_refinance_full"
                playerFragment.startFlowWithMockFile(mockFilenameLet)
            }
        }
        with(OfferLayoutUtils) { this@QLMortgageActivity.setStatusBarColorDarkIcons() }
        purchaseProgressBar = findViewById(R.id.screen_nav_toolbar) as LinearLayout
    }

    private fun configureAppshell() {
        Timber.i("QLMortgageActivity onCreate")
        val appShell = AppShell.getInstance()
        val appSandbox = appShell.appSandbox
        if (appSandbox != null) {
            sandbox = AppSandbox(appSandbox)
        }
        sandbox?.setSource(SandboxSource.WIDGET)
        // The local copy lets the compiler smart-cast the mutable sandbox property to non-null.
        val sandboxTmp = sandbox
        if (sandboxTmp != null) {
            // Skips a null delegate and one that is already a BaseViewContextDelegate, so calling
            // this again does not wrap the delegate twice.
            if (sandboxTmp.getContextDelegate() != null && sandboxTmp.getContextDelegate() !is BaseViewContextDelegate) {
                sandboxTmp.setContextDelegate(BaseViewContextDelegate(sandboxTmp.getContextDelegate(), mWidgetInfo))
            }
        }
    }

    /**
     * Overriding this method to catch on Back Button click
     */
    override fun onBackPressed() {
        // Whenever clicked or pressed twice this condition will not execute for the second time
        if (!clickedOnce && backPressHandler != null && backPressHandler?.handleOnBackPressed() == false) {
            // Example: the handler declines at 0s, so the press is swallowed and the timer starts.
            // A second press at 0.5s reaches super.onBackPressed, and a press at 1.2s asks the
            // handler again. When the handler returns true, the else branch still calls super.
            clickedOnce = true
            doubleClickTimer.start()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Leaving the screen partway through the window means the next back press after returning
     * consults the handler again.
     */
    override fun onPause() {
        super.onPause()
        // Cancelling skips onFinish, so clickedOnce is cleared here instead.
        doubleClickTimer.cancel()
        clickedOnce = false
    }

    fun addShadowToToolbar(applyElevation: Boolean, animate: Boolean) {
        // When animate is false the call changes nothing, whatever applyElevation is. Before
        // onCreate the toolbar is null, so both branches do nothing.
        if (animate) {
            if (applyElevation) {
                purchaseProgressBar?.stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(
                        this,
                        R.animator.appbar_elevated_animator
                    )
            } else {
                purchaseProgressBar?.stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(
                        this,
                        R.animator.appbar_unelevated_animator
                    )
            }
        }
    }
}
