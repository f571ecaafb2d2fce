/*
 * Serves as a testing screen that launches prequalification flows. Each partner button picks a
 * workflow id for the current identity environment and opens PrequalStartFlow. The unlock-loan
 * button opens PrequalDirectActivity with mock flags. Three checkboxes write to local vars that
 * the click lambdas read at click time. The styling file name and the mock flag arrive as intent
 * extras written by startActivity.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.testingHelpers.models.PartnerData
import com.intuit.spc.authorization.dto.IdentityEnvironment

class PreQualActivity: AppCompatActivity() {
    companion object

    /**
     * Targets this class explicitly, and the extra keys written here must match the ones onCreate
     * reads back.
     */
    fun startActivity(context: AppCompatActivity, stylingFileName: String? =null, shouldUseMocks: Boolean = false) {
        val intent = Intent(context, this.javaClass)
        intent.putExtra("stylingFileName", stylingFileName)
        intent.putExtra("shouldUseMocks", shouldUseMocks)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testing)

        // This var is captured by both the checkbox listener and the unlock-loan lambda, so the
        // value used is whatever the box holds when the button is clicked.
        var shouldUseNoOfferMocks = false

        findViewById<CheckBox>(R.id.pl_noOffer_PQ_Checkbox).setOnCheckedChangeListener { _, isChecked ->
            shouldUseNoOfferMocks = isChecked
        }

        var shouldUseWorkflow2Mocks = false

        findViewById<CheckBox>(R.id.pl_workflow2_checkbox).setOnCheckedChangeListener { _, isChecked ->
            shouldUseWorkflow2Mocks = isChecked
        }

        var shouldUseRedesignMocks = false

        findViewById<CheckBox>(R.id.pl_redesign_checkbox).setOnCheckedChangeListener { _, isChecked ->
            shouldUseRedesignMocks = isChecked
        }

        // When no styling name was supplied, null is passed through to loadStyleConfig unchanged.
        val stylingFileName = this.intent?.extras?.getString("stylingFileName")
        OffersPresentation.loadStyleConfig(this, stylingFileName)
        // Falls back to false when the intent has no extras or no such key.
        val shouldUseMocks = this.intent?.extras?.getBoolean("shouldUseMocks") ?: false
        findViewById<Button>(R.id.spp_marcus).setOnClickListener {
            onPartnerFlowClick(PartnerData.MARCUS_MINT)
        }

        findViewById<Button>(R.id.spp_sofi).setOnClickListener {
            onPartnerFlowClick(PartnerData.SOFI)
        }
        findViewById<Button>(R.id.spp_ql).setOnClickListener {
            onPartnerFlowClick(PartnerData.QUICKEN_LOANS)
        }
        findViewById<Button>(R.id.spp_hd).setOnClickListener {
            onPartnerFlowClick(PartnerData.HONEST_DOLLAR)
        }
        findViewById<Button>(R.id.spp_upgrade).setOnClickListener {
            onPartnerFlowClick(PartnerData.UPGRADE)
        }
        // Only AMEX forwards shouldUseMocks, so the other partners run with the default false.
        findViewById<Button>(R.id.spp_amex).setOnClickListener {
            onPartnerFlowClick(PartnerData.AMEX, shouldUseMocks)
        }
        findViewById<Button>(R.id.unlock_loan).setOnClickListener {
            PrequalDirectActivity().startActivity(this, shouldUseMocks, shouldUseNoOfferMocks, shouldUseWorkflow2Mocks, shouldUseRedesignMocks)
        }
    }

    /**
     * Uses workflowIdProd only when the environment is PROD, and any other value, including null,
     * selects workflowIdE2E.
     */
    private fun onPartnerFlowClick(partnerData: PartnerData, shouldUseMocks: Boolean = false, shouldUseNoOfferMocks: Boolean = false, shouldUseRedesignMocks: Boolean = false) {
        val environment: IdentityEnvironment? = ContextUtils.getEnvironment(this)
        val workflowId = when (environment) {
            IdentityEnvironment.PROD -> partnerData.workflowIdProd
            else -> partnerData.workflowIdE2E
        }

        // The same literal click id is sent for every partner.
        val clickId = "SM-MjEzNzgyMzA6YjkyOGJjM2UtMjM2ZS00OThlLWEzZWEtMDFkYzQ4MDM3ZDhh"

        PrequalStartFlow().startActivity(this, partnerData.partnerId, workflowId, clickId, shouldUseMocks, shouldUseNoOfferMocks, shouldUseRedesignMocks)
    }

}
