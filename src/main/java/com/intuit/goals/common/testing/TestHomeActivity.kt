/*
 * Test-only launcher screen whose intent extras choose one of two layouts. One is a sign-in button
 * that starts the authorization flow, and the other is a single-fragment host for the Mercury goal
 * overview. Before sign-in starts, this activity's broadcast receiver is swapped in and the
 * application's AuthorizationClient is configured.
 */
package com.intuit.goals.common.testing

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.common.presentation.testhelper.TestingSignInBroadcastReceiver

import com.intuit.goals.overview.views.fragments.mercury.MercuryOverviewGoalFragment
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TestHomeActivity : Hilt_TestHomeActivity() {
    /**
     * One receiver instance lives for the activity's lifetime and is registered again on every
     * sign-in tap.
     */
    private var testingSignInBroadcastReceiver = TestingSignInBroadcastReceiver()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signIn = intent.getBooleanExtra(SIGN_IN_MODE, false)
        val goals = intent.getBooleanExtra(GOAL_CARD_MODE, false)
        // Sign-in mode is checked first, so an intent that sets both extras shows only the sign-in
        // screen; with neither set, no layout is inflated.
        when {
            signIn -> {
                setContentView(R.layout.activity_test)
                val signInButton = findViewById<Button>(R.id.sign_in_button)
                if (null != signInButton) {
                    InstrumentationCallbacks.setOnClickListenerCalled(
                        signInButton,
                        View.OnClickListener { login() })
                }
            }

            goals -> {
                setContentView(R.layout.activity_single_fragment)
                val fragmentManager = supportFragmentManager
                // Skipping when the container already holds a fragment keeps a restored fragment
                // from being duplicated after the activity is recreated.
                if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                    val fragment = MercuryOverviewGoalFragment()
                    val arguments = Bundle()
                    arguments.putBoolean(
                        "isAutomator", true
                    )
                    fragment.arguments = arguments
                    fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit()
                }
            }
        }
    }

    private fun login() {
        // The cast throws ClassCastException if the application does not implement
        // ITestingApplication, so this screen works only under the testing application.
        val testingApplicationContext: ITestingApplication =
            this.application as ITestingApplication
        // Clearing comes before adding, so receivers left from earlier taps are dropped before
        // this one is registered.
        testingApplicationContext.clearSignInReceivers();
        testingApplicationContext.addSignInReceiver(
            testingSignInBroadcastReceiver
        )
        val authorizationClient = testingApplicationContext.authorizationClient
        authorizationClient.setDisplayBackIcon(true)
        val configuration = SignInConfiguration()
        configuration.displaySignUpOption = false
        configuration.enableOneIntuitAccountExperience(true)
        configuration.applicationDisplayName = "Ledgerly"
        configuration.licenseAgreementUrl = "https://app.example/terms"
        configuration.privacyStatementUrl = "https://app.example/privacy"
        authorizationClient.startAuthorizationClientActivity(applicationContext, configuration)
    }

    companion object {
        const val SIGN_IN_MODE = "sign in"
        const val GOAL_CARD_MODE = "goal card"
    }
}
