/*
 * Test host activity that picks one of two screens from boolean intent extras. One is a sign-in
 * screen whose button starts the authorization flow through the testing application's client. The
 * other is a container showing OverviewGoalCardFragment. When neither extra is set, no layout is
 * set.
 */
package com.intuit.goals.common.presentation.testhelper

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import com.intuit.goals.R
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment
import com.intuit.goals.common.testing.ITestingApplication
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TestHomeActivity : Hilt_TestHomeActivity() {

    private var testingSignInBroadcastReceiver = TestingSignInBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val instanceIntent = intent

        val isLoginMode = instanceIntent.getBooleanExtra(SIGN_IN_MODE, false)
        val isGoalCardMode = instanceIntent.getBooleanExtra(GOAL_CARD_MODE, false)

        // Sign-in mode is checked first, so it wins when both extras are true.
        if (isLoginMode) {
            setContentView(R.layout.activity_test)
            findViewById<Button>(R.id.sign_in_button)?.run {
                setOnClickListener {
                    login()
                }
            }
        } else if (isGoalCardMode) {
            setContentView(R.layout.activity_single_fragment)
            // Adds the fragment only when the container is empty; after recreation the fragment
            // manager has already restored it, and adding it again would stack a second copy.
            if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {

                // Our fragment for the view we're working on
                val fragment: Fragment = OverviewGoalCardFragment().also {
                    it.arguments = Bundle().apply { putBoolean("isAutomator", true) }
                }

                // Add the fragment dynamically
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
            }
        }
    }

    private fun login() {
        // Requires the application to implement ITestingApplication; otherwise this cast throws
        // ClassCastException.
        val application: ITestingApplication = application as ITestingApplication
        val authorizationClient = application.authorizationClient

        application.apply {
            // Clearing before adding leaves the test receiver as the only sign-in receiver, even
            // when login runs several times.
            clearSignInReceivers()
            addSignInReceiver(testingSignInBroadcastReceiver)
        }

        // authorizationClient may be null, in which case both the back-icon setting and the
        // activity start are skipped.
        authorizationClient?.setDisplayBackIcon(true)
        val signInConfiguration = SignInConfiguration().apply {
            displaySignUpOption = true
        }
        // The legal links are attached before the configuration is passed to the authorization
        // activity.
        prepareBusinessSpecificsSignInConfiguration(signInConfiguration)
        authorizationClient?.startAuthorizationClientActivity(applicationContext, signInConfiguration)
    }

    private fun prepareBusinessSpecificsSignInConfiguration(signInConfiguration: SignInConfiguration) {
        signInConfiguration.apply {
            licenseAgreementUrl = "https://legal.example/c1/Terms_Of_Service.html"
            privacyStatementUrl = "https://legal.example/privacy/index.jsp"
        }
    }

    companion object {
        const val SIGN_IN_MODE = "sign in"
        const val GOAL_CARD_MODE = "goal card"
    }
}
