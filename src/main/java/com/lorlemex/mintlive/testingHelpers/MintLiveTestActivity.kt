/*
 * Debug screen that sets up preferences with a single countryCode entry and loads two config
 * objects, then wires every checkbox and the landing-status spinner to a matching MockUtils
 * setter, so each toggle updates mock state at once. Buttons open the landing screen or the task
 * tracker, start the sign-in flow through the application's authorization client, or reset
 * everything. Reset first puts each control back to its default, which fires listeners for any
 * control that changes, and then calls MockUtils.clearMocks and clears
 * CustomerJourneyDataBridgeImpl.
 */
package com.lorlemex.mintlive.testingHelpers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.config.modules.MintLiveCaasConfig
import com.lorlemex.config.modules.MintLiveSharedCaasConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridgeImpl
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.frontdoor.data.model.LandingStatus
import com.nordeLio.ApplicationContext
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MintLiveTestActivity : Hilt_MintLiveTestActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every findViewById below looks inside this layout, so it must be set first or the
        // listener setup fails on missing views.
        setContentView(R.layout.mint_live_demo_activity_main)

        // Prepare test preferences and load the Mint Live configs
        val context = this@MintLiveTestActivity
        MintSharedPreferences.initializeForTest(context, mutableMapOf("countryCode" to "1"))
        MintLiveCaasConfig.loadConfig(this@MintLiveTestActivity)
        MintLiveSharedCaasConfig.loadConfig(this@MintLiveTestActivity)

        // The checkbox references are kept so the clear button can uncheck them later.
        val habitsCheckbox = findViewById<CheckBox>(R.id.mint_live_mock_habits).apply {
            setOnCheckedChangeListener { _, isChecked -> MockUtils.setHabitsMockEnabled(isChecked) }
        }

        val mintLiveSvcCheckBox = findViewById<CheckBox>(R.id.mock_mint_live_svc).apply {
            setOnCheckedChangeListener { _, isChecked -> MockUtils.setMintLiveMockEnabled(isChecked) }
        }

        // Entries are the enum constant names in declaration order, so a spinner position maps
        // straight back through values()[position], e.g. position 0 is the first constant, which
        // reset reselects.
        val landingStatusAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, LandingStatus.values().map { it.name }).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        val landingStatus = findViewById<Spinner>(R.id.landing_status)

        landingStatus.adapter = landingStatusAdapter
        landingStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                MockUtils.setLandingStatus(LandingStatus.values()[position])

            // Nothing is sent to MockUtils here, so the last chosen landing status stays in
            // effect.
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        val newCustomerCheckbox = findViewById<CheckBox>(R.id.mint_live_is_new_customer).apply {
            setOnCheckedChangeListener { _, isChecked -> MockUtils.setNewCustomer(isChecked) }
        }

        val waitListOnCheckbox = findViewById<CheckBox>(R.id.mint_live_waitlist_on).apply {
            setOnCheckedChangeListener { _, isChecked -> MockUtils.setWaitlistOn(isChecked) }
        }

        val errorStateCheckbox = findViewById<CheckBox>(R.id.mint_live_error_state).apply {
            setOnCheckedChangeListener { _, isChecked -> MockUtils.setIsErrorState(isChecked) }
        }

        // The intent carries only an explicit class target and no extras.
        findViewById<Button>(R.id.mint_live_start_frontdoor_button).setOnClickListener {
            val intent = Intent()
            intent.setClass(this@MintLiveTestActivity, MintLiveLandingActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.mint_live_test_tasks_button).setOnClickListener {
            val intent = Intent()
            intent.setClass(this@MintLiveTestActivity, MintLiveTestTaskTrackerActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.login_button).setOnClickListener { login() }

        findViewById<Button>(R.id.clear_mocks).setOnClickListener {
            // Unchecking before clearMocks means listener calls from changed boxes run first, and
            // clearMocks has the final say over mock state.
            habitsCheckbox.isChecked = false
            landingStatus.setSelection(0)
            newCustomerCheckbox.isChecked = false
            waitListOnCheckbox.isChecked = false
            mintLiveSvcCheckBox.isChecked = false
            errorStateCheckbox.isChecked = false
            MockUtils.clearMocks()
            CustomerJourneyDataBridgeImpl.clearData()
        }
    }

    private fun login() {
        // The cast throws if the application is not an ApplicationContext, and a null
        // authorizationClient makes login do nothing.
        val authorizationClient = (application as ApplicationContext).authorizationClient

        authorizationClient?.setDisplayBackIcon(true)

        var signInConfig = SignInConfiguration()

        signInConfig.displaySignUpOption = true
        // Must run before the configuration is handed to the client, because it fills in the
        // agreement and privacy pages shown at sign-in.
        prepareBusinessSpecificsSignInConfiguration(signInConfig)

        // The application context is passed rather than this activity.
        authorizationClient?.startAuthorizationClientActivity(
            applicationContext,
            signInConfig
        )
    }

    /**
     * Mutates the given configuration in place and returns nothing.
     */
    private fun prepareBusinessSpecificsSignInConfiguration(signInConfiguration: SignInConfiguration) {
        signInConfiguration.licenseAgreementUrl = "https://legal.example/c1/Terms_Of_Service.html"
        signInConfiguration.privacyStatementUrl =
            "https://privacy.example/small-business/privacy/index.jsp"
    }
}
