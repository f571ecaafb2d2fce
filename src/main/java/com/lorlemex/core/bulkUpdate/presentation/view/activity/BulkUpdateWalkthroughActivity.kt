/*
 * Hosts the bulk update walkthrough. It reuses the bulk update layout, colours the status bar
 * black and adds a BulkUpdateWalkthroughFragment to the landing container on first creation. When
 * the activity is destroyed it reports a closed event.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.activity

import android.os.Bundle
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateWalkthroughFragment
import com.lorlemex.core.databinding.BulkUpdateActivityBinding
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class BulkUpdateWalkthroughActivity : Hilt_BulkUpdateWalkthroughActivity() {

    private lateinit var dataBinding: BulkUpdateActivityBinding
    @Inject
    lateinit var reporter: IReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.bulk_update_activity)
        // The window has to draw the system bar backgrounds, or the status bar colour set on the
        // next line has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        // A fragment restored from saved state is already attached, so a new one is added only on
        // first creation.
        if (savedInstanceState != null) return
        val bulkUpdateWalkthroughFragment = BulkUpdateWalkthroughFragment()
        bulkUpdateWalkthroughFragment.arguments = intent?.extras
        // Unlike BulkUpdateActivity, this adds the fragment with no tag, so it cannot be looked up
        // by tag later.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
            .add(R.id.landing_container, bulkUpdateWalkthroughFragment)
        fragmentTransaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        reporter.reportEvent(Event("bulkUpdateWalkthroughClosed"))
    }
}
