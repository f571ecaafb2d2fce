/*
 * Hosts the refund tracker screens. On first creation it puts a loading fragment or a details
 * fragment into the container, choosing by the "isDeeplinkPath" intent extra. It then paints the
 * window with a gradient behind a transparent status bar. initializeToolbar either shows a titled
 * toolbar with a back icon or clears the title. It looks views up in the layout set in onCreate,
 * so it only works after onCreate has run.
 */
package com.lorlemex.refundTracker.views.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.views.fragments.RefundTrackerDetailsFragment
import com.lorlemex.refundTracker.views.fragments.RefundTrackerLoadingFragment

/**
 * Hosts the refund tracker experiences
 * Responsible for deciding which fragment to load on launch
 */
class RefundTrackerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_tracker)
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // again here would stack a second copy. A layout without the container skips fragment
        // setup entirely.
        if (savedInstanceState == null && findViewById<View>(R.id.fragment_container) != null) {
            // A missing extra counts as false, so a plain launch opens the details fragment.
            val fragment: Fragment = if (intent.getBooleanExtra("isDeeplinkPath", false)) {
                RefundTrackerLoadingFragment()
            } else {
                RefundTrackerDetailsFragment()
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment)
            transaction.commit()
        }

        // Runs on every creation, restored or not, because each new activity instance gets its own
        // window.
        setStatusBar()
    }

    /**
     * Accepts a boolean to determine if the action bar should be shown
     *
     * @param showToolBarWithTitle to determine if the action bar should be shown
     */
    fun initializeToolbar(showToolBarWithTitle: Boolean) {
        if (showToolBarWithTitle) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.title = resources.getString(R.string.refund_tracker_title)
            val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
            // Raises the app bar above its sibling views so it draws on top where it overlaps the
            // fragment container.
            appBarLayout.bringToFront()
            setToolbar()
        } else {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            // Only the title is cleared; an icon and background set by an earlier true call stay
            // on the toolbar.
            toolbar.title = null
        }
    }

    private fun setStatusBar() {
        // The status bar color only takes effect with this flag set; transparent lets the gradient
        // window background show through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val window = window
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.refund_tracker_gradient
            )
        )
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = ContextCompat.getDrawable(
            this,
            R.drawable.ic_refund_tracker_toolbar_left_icon
        )
        toolbar.setBackgroundResource(R.drawable.refund_tracker_gradient)
        // The toolbar's back icon behaves the same as the system back action.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
