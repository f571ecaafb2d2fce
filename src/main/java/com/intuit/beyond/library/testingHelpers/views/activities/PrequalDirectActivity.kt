/*
 * Hosts the personal-loan workflow directly. startActivity packs four mock flags into a bundle.
 * onCreate reads them back and passes them, together with the scroll view and the
 * R.id.prequal_start id, to OffersPresentation.openPersonalLoanWorkflow. The keys written in
 * startActivity and read in onCreate must stay identical, or the flags quietly default to false.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView

class PrequalDirectActivity: AppCompatActivity() {
    fun startActivity(context: AppCompatActivity, shouldUseMocks: Boolean=false, shouldUseNoOfferMocks: Boolean = false, shouldUseWorkflow2Mocks:Boolean = false, shouldUseRedesignMocks:Boolean = false) {
        val args = Bundle()
        args.putBoolean("shouldUseMocks", shouldUseMocks)
        args.putBoolean("shouldUseNoOfferMocks", shouldUseNoOfferMocks)
        args.putBoolean("shouldUseWorkflow2Mocks", shouldUseWorkflow2Mocks)
        args.putBoolean("shouldUseRedesignMocks", shouldUseRedesignMocks)
        val intent = Intent(context, this.javaClass)
        intent.putExtras(args)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pq_direct)
        // Each flag falls back to false when the intent has no extras or no such key, so launching
        // without startActivity runs with every mock off.
        val shouldUseMocks = this.intent?.extras?.getBoolean("shouldUseMocks") ?: false
        val shouldUseNoOfferMocks = this.intent?.extras?.getBoolean("shouldUseNoOfferMocks") ?: false
        val shouldUseWorkflow2Mocks = this.intent?.extras?.getBoolean("shouldUseWorkflow2Mocks") ?: false
        val shouldUseRedesignMocks = this.intent?.extras?.getBoolean("shouldUseRedesignMocks") ?: false
        val scrollView = findViewById<VisibilityScrollView>(R.id.scrollView)
        // Named arguments bind the last two flags by parameter name rather than by position.
        OffersPresentation.openPersonalLoanWorkflow(this, scrollView, R.id.prequal_start, shouldUseMocks, shouldUseNoOfferMocks, shouldUseWorkflow2Mocks = shouldUseWorkflow2Mocks, shouldUseRedesignMocks = shouldUseRedesignMocks)
    }
}
