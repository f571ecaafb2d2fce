/*
 * Starts a prequalification flow for one partner. startActivity bundles the partner, workflow and
 * click ids with the mock flags. onCreate reads them back and drives PreQualController in a fixed
 * order: set up the instance with this activity, the ids and R.id.prequal_start, set its mocks,
 * then ask for the next fragment.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.repositories.PreQualController

class PrequalStartFlow: AppCompatActivity() {
    fun startActivity(context: AppCompatActivity, partnerId: String, workflowId: String, clickId: String, shouldUseMocks: Boolean = false, shouldUseNoOfferMocks: Boolean = false, shouldUseRedesignMocks:Boolean = false) {
        val args = Bundle()
        args.putString("partnerId", partnerId)
        args.putString("workflowId", workflowId)
        args.putString("clickId", clickId)
        args.putBoolean("shouldUseMocks", shouldUseMocks)
        args.putBoolean("shouldUseNoOfferMocks", shouldUseNoOfferMocks)
        args.putBoolean("shouldUseRedesignMocks", shouldUseRedesignMocks)
        val intent = Intent(context, this.javaClass)
        intent.putExtras(args)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prequal_start_activity)
        // These string extras are nullable and reach setInstance as null when absent.
        val partnerId = this.intent?.extras?.getString("partnerId")
        val workflowId = this.intent?.extras?.getString("workflowId")
        val clickId = this.intent?.extras?.getString("clickId")
        // Boolean flags default to false when the extras or their keys are missing.
        val shouldUseMocks = this.intent?.extras?.getBoolean("shouldUseMocks") ?: false
        val shouldUseNoOfferMocks = this.intent?.extras?.getBoolean("shouldUseNoOfferMocks") ?: false
        val shouldUseRedesignMocks = this.intent?.extras?.getBoolean("shouldUseRedesignMocks") ?: false

        PreQualController.setInstance(this, workflowId, partnerId, clickId, R.id.prequal_start)
        PreQualController.getInstance().setMocksEnabled(shouldUseMocks, shouldUseNoOfferMocks, shouldUseMocks, shouldUseRedesignMocks)
        PreQualController.getInstance().getNextFragment()
    }
}
