/*
 * Hosts the bulk update screen by adding a BulkUpdateFragment to the landing container and
 * reporting an event when the activity is destroyed.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment
import com.lorlemex.core.databinding.BulkUpdateActivityBinding
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class BulkUpdateActivity : Hilt_BulkUpdateActivity() {
    private lateinit var dataBinding: BulkUpdateActivityBinding
    @Inject
    lateinit var reporter: IReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.bulk_update_activity)
        // On recreation the fragment manager restores the fragment it had, so adding another here
        // would stack a duplicate.
        if (savedInstanceState != null) return
        val bulkUpdateFragment = BulkUpdateFragment()
        // The launch intent's extras become the fragment arguments, or null when there are none.
        bulkUpdateFragment.arguments = intent?.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.landing_container, bulkUpdateFragment, "bulk_update_fragment")
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        reporter.reportEvent(Event("bulkUpdateFlowClosed"))
    }
}
