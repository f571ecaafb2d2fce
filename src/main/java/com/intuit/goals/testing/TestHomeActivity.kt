/*
 * Test screen whose content depends on boolean intent extras: sign-in mode shows a button that
 * starts the authorization client's sign-in activity, while goal-card mode hosts an
 * OverviewGoalFragment. Sign-in mode is checked first, so it wins when both extras are true, and
 * with neither extra no layout is set.
 */
package com.intuit.goals.testing

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.intuit.goals.R
import com.intuit.goals.debt.entry.OverviewGoalFragment
import com.intuit.spc.authorization.ui.signin.SignInConfiguration

class TestHomeActivity : AppCompatActivity() {

    /**
     * Registered with the application on each login, after the application's sign-in receivers
     * have been cleared, so repeated taps do not stack registrations.
     */
    private var testingSignInBroadcastReceiver = TestingSignInBroadcastReceiver()

    companion object {
        const val GOAL_CARD_MODE = "goal card"
        const val SIGN_IN_MODE = "sign in"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signInMode = intent.getBooleanExtra(SIGN_IN_MODE, false)
        val goalCardMode = intent.getBooleanExtra(GOAL_CARD_MODE, false)

        if (signInMode) {
            setContentView(R.layout.activity_test)
            findViewById<Button>(R.id.sign_in_button)?.setOnClickListener {
                login()
            }
        } else if (goalCardMode) {
            setContentView(R.layout.activity_single_fragment)
            val fm = supportFragmentManager
            var fragment = fm.findFragmentById(R.id.fragment_container)
            // Skips adding when the fragment manager has already restored a fragment into the
            // container on recreation, which avoids a duplicate.
            if (fragment == null) {
                fragment = OverviewGoalFragment()
                val args = Bundle()
                args.putBoolean("isAutomator", true)
                fragment.arguments = args;
                fm.beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit()
            }
        }
    }

    private fun login() {
        TestingApplication.getInstance().let {
            it.clearSignInReceivers()
            it.addSignInReceiver(testingSignInBroadcastReceiver)
            // These calls are null-safe: with no authorization client, login still registers the
            // receiver but starts no sign-in activity.
            it.authorizationClient?.setDisplayBackIcon(true)

            SignInConfiguration().apply {
                displaySignUpOption = false
                enableOneIntuitAccountExperience(true)
                applicationDisplayName = "Mint"
                licenseAgreementUrl = "https://www.app.example/terms"
                privacyStatementUrl = "https://www.app.example/privacy"
            }.let { signInConfiguration ->
                it.authorizationClient?.startAuthorizationClientActivity(applicationContext, signInConfiguration)
            }
        }
    }
}
