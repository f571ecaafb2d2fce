/*
 * Hosts the refund moment flow. It copies the launching intent's extras into an argument bundle,
 * adds the loading fragment to the container on first creation, and then draws a transparent
 * status bar over a gradient window background.
 */
package com.lorlemex.refundMoment.views.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lorlemex.refundMoment.views.fragments.RefundMomentLoadingFragment
import com.lorlemex.refundTracker.BuildConfig
import com.lorlemex.refundTracker.R

class RefundMomentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.IdsIntuitTheme)
        setContentView(R.layout.activity_refund_moment)

        // The automator flag is only passed on outside release builds
        val isReleaseBuild = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
        val bundle = Bundle()
        if (!isReleaseBuild) {
            bundle.putBoolean(IS_AUTOMATOR, intent.getBooleanExtra(IS_AUTOMATOR, false))
        }
        val extras = intent.extras
        extras?.let {
            // If the intent carries no amount, getInt returns 0, and the loading fragment then
            // fetches the latest transaction instead of celebrating.
            bundle.putInt(REFUND_AMOUNT, extras.getInt(REFUND_AMOUNT))
        }

        // Adding only when there is no saved state keeps a second fragment from stacking on
        // recreation, because the fragment manager restores the existing one.
        if (savedInstanceState == null && findViewById<View>(R.id.fragment_container) != null) {
            val fragment = RefundMomentLoadingFragment()
            fragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
        setStatusBar()
    }

    private fun setStatusBar() {
        // This flag is needed for the statusBarColor below to take effect; the transparent bar
        // lets the gradient background show through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.refund_tracker_gradient))
    }

    companion object {
        /**
         * These keys are shared by the intent extras and the fragment arguments.
         */
        const val REFUND_AMOUNT = "refund_amount"
        const val IS_AUTOMATOR = "isAutomator"
    }
}
