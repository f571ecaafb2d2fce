/*
 * A debug screen that lets a tester turn mocking on or off, pick a mock outcome, sign in or out,
 * open the spotlights screen, and wipe cached or stored data. onCreate seeds test preferences and
 * config, then wires each control to MoneySpotlightsMockUtil, the application's authorization
 * client, the repository or the data layer. Background work runs in the activity's own coroutine
 * scope on the main dispatcher, and that scope is cancelled in onDestroy.
 */
package com.intuit.moneyspotlights.presentation.testingHelper

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.annotation.IdRes
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppShell
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.repository.MoneySpotlightsRepository
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.config.modules.ADVCaasConfig
import com.lorlemex.data.util.MintSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoneySpotlightsTestingActivity : Hilt_MoneySpotlightsTestingActivity(), CoroutineScope {
    @Inject
    lateinit var repo: MoneySpotlightsRepository

    /**
     * SupervisorJob means one failing child coroutine does not cancel the scope or the other
     * launches started from this screen.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.money_spotlights_test_activity)

        // Runs before any listener is attached, so the preferences and config are in place before
        // the first button action.
        MintSharedPreferences.initializeForTest(this, mutableMapOf<String, Any>("countryCode" to "1"))
        ADVCaasConfig.loadConfigForTesting(this)
        val useMocksCheckBox = findViewById<CheckBox>(R.id.use_mocks_checkbox)
        val mockStateRadioGroup = findViewById<RadioGroup>(R.id.mock_state_radio_group)

        useMocksCheckBox.setOnCheckedChangeListener { _, isChecked ->
            MoneySpotlightsMockUtil.setUseMocks(isChecked)
            mockStateRadioGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Reapplies the checked radio button on each toggle, so the mock state matches the UI.
            // When nothing is checked, the id is -1 and the state stays unchanged.
            setMockState(mockStateRadioGroup.checkedRadioButtonId)
        }
        mockStateRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            setMockState(checkedId)
        }

        findViewById<Button>(R.id.login_button).setOnClickListener { this.login() }

        findViewById<Button>(R.id.start_main_activity).setOnClickListener { MoneySpotlightsActivity.startActivity(this) }

        // clearStorage only launches a coroutine, so signOut can run before the data layer is
        // actually wiped.
        findViewById<Button>(R.id.logout).setOnClickListener {
            clearStorage()
            logout()
        }

        findViewById<Button>(R.id.clearLocalCache).setOnClickListener {
            // Launched in the activity scope, so the clear is cancelled if the activity is
            // destroyed before it finishes.
            launch {
                repo.clearCache()
            }
        }

        findViewById<Button>(R.id.clearDataLayerStorage).setOnClickListener { clearStorage() }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    private fun setMockState(@IdRes currentState: Int) {
        if (currentState == R.id.mock_success) {
            MoneySpotlightsMockUtil.setMockState(MoneySpotlightsMockUtil.MockState.SUCCESS)
        } else if (currentState == R.id.mock_success_with_null_data) {
            MoneySpotlightsMockUtil.setMockState(MoneySpotlightsMockUtil.MockState.NULL_DATA)
        } else if (currentState == R.id.mock_empty) {
            MoneySpotlightsMockUtil.setMockState(MoneySpotlightsMockUtil.MockState.EMPTY)
        } else if (currentState == R.id.mock_error) {
            MoneySpotlightsMockUtil.setMockState(MoneySpotlightsMockUtil.MockState.ERROR)
        }
    }

    private fun login() {
        // The cast throws if the app runs under any other Application. A null authorizationClient
        // makes sign-in silently do nothing.
        val app = application as MoneySpotlightsMockApplication
        val authorizationClient = app.authorizationClient
        authorizationClient?.setDisplayBackIcon(true)
        val signInConfiguration = SignInConfiguration()
        signInConfiguration.displaySignUpOption = true
        prepareBusinessSpecificsSignInConfiguration(signInConfiguration)
        authorizationClient?.startAuthorizationClientActivity(this.applicationContext, signInConfiguration)
    }

    private fun logout() {
        val app = application as MoneySpotlightsMockApplication
        val authorizationClient = app.authorizationClient
        authorizationClient?.signOut()
    }

    private fun clearStorage() {
        launch {
            // Reaches the data layer through the AppShell sandbox. The cast throws inside the
            // coroutine if another type comes back.
            val appshellApp = AppShell.getInstance()
            val sandbox = appshellApp.appSandbox
            val dataLayer = sandbox.dataLayerDelegate.getDataLayer() as DataLayer
            dataLayer.clearAllStorage()
        }
    }

    private fun prepareBusinessSpecificsSignInConfiguration(
        signInConfiguration: SignInConfiguration
    ) {
        signInConfiguration.licenseAgreementUrl = "https://legal.example/c1/Terms_Of_Service.html"
        signInConfiguration.privacyStatementUrl = "https://legal.example/small-business/privacy/index.jsp"
    }
}
