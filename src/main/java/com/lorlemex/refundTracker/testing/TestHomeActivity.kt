/*
 * Shows a test screen whose sign-in button starts authorization for the feature named by the
 * FEATURE_IN_TEST extra. On each tap, the shared TestingApplication instance has its sign-in
 * receivers cleared and gets the receiver for that feature. Then the authorization client's
 * sign-in activity is launched with a fixed configuration. Registering the receiver before that
 * launch is the order this class keeps.
 */
package com.lorlemex.refundTracker.testing

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.testing.receivers.RefundMomentTestingSignInBroadcastReceiver
import com.lorlemex.refundTracker.testing.receivers.RefundTrackerTestingSignInBroadcastReceiver

/**
 * [TestHomeActivity] signs in for the feature under test, given by the [FEATURE_IN_TEST] extra.
 * Use [TestActivity] to bring up this activity.
 */
class TestHomeActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key for the feature in test
         */
        const val FEATURE_IN_TEST = "feature"
    }

    /**
     * These are the values expected in the FEATURE_IN_TEST extra. They come back from
     * getSerializableExtra as Any?, so login compares them with equals against these constants.
     */
    enum class FeatureList {
        REFUND_MOMENT,
        REFUND_TRACKER,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        // The extra is read when the button is tapped, not in onCreate, so it comes from the
        // intent the activity holds at that moment.
        findViewById<Button>(R.id.sign_in_button)?.let { button ->
            button.setOnClickListener {
                login(intent.getSerializableExtra(FEATURE_IN_TEST))
            }
        }
    }

    /**
     * Start the sign-in process for [featureType]. The sign-in receiver for [featureType] is
     * registered before the authorization activity is started.
     */
    private fun login(featureType: Any?) {
        TestingApplication.getInstance().clearSignInReceivers()
        // A missing extra, or any value other than these two, adds no receiver, yet the sign-in
        // below still starts.
        if (featureType == FeatureList.REFUND_MOMENT) {
            TestingApplication.getInstance()
                .addSignInReceiver(RefundMomentTestingSignInBroadcastReceiver())
        } else if (featureType == FeatureList.REFUND_TRACKER) {
            TestingApplication.getInstance()
                .addSignInReceiver(RefundTrackerTestingSignInBroadcastReceiver())
        }

        // When the application returns no authorization client, a tap only clears the receivers
        // and launches nothing.
        TestingApplication.getInstance().getAuthorizationClient()?.let { authorizationClient ->
            authorizationClient.setDisplayBackIcon(true)
            val signInConfiguration = SignInConfiguration()
            signInConfiguration.setDisplaySignUpOption(false)
            signInConfiguration.enableOneIntuitAccountExperience(true)
            signInConfiguration.setApplicationDisplayName("Ledgerly")
            signInConfiguration.setLicenseAgreementUrl("https://www.ledgerly.example/terms")
            signInConfiguration.setPrivacyStatementUrl("https://www.ledgerly.example/privacy")
            authorizationClient.startAuthorizationClientActivity(
                applicationContext,
                signInConfiguration
            )
        }
    }
}
