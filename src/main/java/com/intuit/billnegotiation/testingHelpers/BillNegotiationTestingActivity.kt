/*
 * A debug screen whose buttons each open one bill-negotiation screen on its own. onCreate first
 * seeds the test preferences with countryCode "1" and loads the test config. Both run before any
 * button can be tapped, so every screen launched later reads that state. The buttons open the
 * takeover in two forms, the form, payments, the carousel host, a congrats screen and a
 * network-error dialog. Login goes through the authorization client held by the application.
 */
package com.intuit.billnegotiation.testingHelpers

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockApplication
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity
import com.intuit.billnegotiation.views.activities.PaymentsActivity
import com.intuit.billnegotiation.views.activities.TakeoverActivity
import com.intuit.billnegotiation.views.fragments.NetworkErrorFragment
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillNegotiationTestingActivity : Hilt_BillNegotiationTestingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below; without this layout they find no buttons,
        // and setOnClickListener fails with a NullPointerException.
        setContentView(R.layout.bill_negotiation_testing_activity)
        MintSharedPreferences.initializeForTest(this,
            mutableMapOf<String, Any>("countryCode" to "1"))
        // The congrats button reads its texts from the response this test config provides.
        BillNegotiationCaasConfig.loadConfigForTesting(this)
        findViewById<Button>(R.id.login_button).setOnClickListener {
            login()
        }
        findViewById<Button>(R.id.start_takeover).setOnClickListener {
            // The second argument is false here and true for the condensed button below; that is
            // the only difference between the two launches.
            TakeoverActivity.startActivity(this,false)
        }
        findViewById<Button>(R.id.start_takeover_condensed).setOnClickListener {
            TakeoverActivity.startActivity(this,true)
        }
        findViewById<Button>(R.id.start_nativeplayer).setOnClickListener {
            // An explicit intent, started from this Activity, so it needs no
            // FLAG_ACTIVITY_NEW_TASK.
            val nativePlayer = Intent()
            nativePlayer.setClass(applicationContext, BillNegotiationFormActivity::class.java)
            startActivity(nativePlayer)
        }
        findViewById<Button>(R.id.start_payments).setOnClickListener {
            val nativePlayer = Intent()
            nativePlayer.setClass(applicationContext, PaymentsActivity::class.java)
            startActivity(nativePlayer)
        }

        findViewById<Button>(R.id.billers_carousel).setOnClickListener {
            // The host receives the enum's name as an extra and chooses its fragment from it.
            BillNegotiationTestsHostActivity.startActivity(this, BillersFragmentsType.BILLERS_CAROUSEL)
        }

        findViewById<Button>(R.id.bn_congrats_screen).setOnClickListener {
            // negotiation may be null. Each text then falls back to a string resource: a null
            // negotiation or a null congratsTitleText gives R.string.bn_congrats_screen_title.
            val negotiation = BillNegotiationCaasConfig.response.negotiation

            // Closing the congrats screen acts as a back press on that screen's Activity.
            val dismissCallback: (Activity) -> Unit = { act ->
                act.onBackPressed()
            }

            val titleText = negotiation?.congratsTitleText ?: getString(R.string.bn_congrats_screen_title)

            val detailText = negotiation?.congratsSubTitleText ?: getString(R.string.bn_congrats_screen_subtitle)

            // Unlike the title and description, the feedback bar text always comes from resources.
            val feedbackText = getString(R.string.bn_congrats_screen_feedback)

            CongratsActivity.startActivityWithFeedbackBar(
                context = this,
                title = titleText,
                description = detailText,
                feedBackBarTitle = feedbackText,
                onDismiss = dismissCallback,
                theme = R.style.CongratsScreenTheme
            )

        }

        findViewById<Button>(R.id.bn_error_screen).setOnClickListener {
            val dismissCallback: (Activity) -> Unit = { act ->
                act.onBackPressed()
            }
            // Uses the fixed message "test" and shows the dialog on this Activity's
            // supportFragmentManager.
            NetworkErrorFragment.newInstance("test", onDismiss = dismissCallback)
                .show(supportFragmentManager, NetworkErrorFragment.getTAG())
        }
    }

    /**
     * Builds the sign-in settings, with a back icon and a sign-up option, and asks the
     * application's authorization client to open the page.
     */
    private fun login() {
        // The cast throws ClassCastException unless the app runs as
        // MoneySpotlightsMockApplication. A null client skips both calls, so no sign-in page
        // opens.
        val authorizationClient = (application as MoneySpotlightsMockApplication).authorizationClient
        authorizationClient?.setDisplayBackIcon(true)

        // A new configuration on each tap, so settings from earlier taps don't carry over.
        val signInConfiguration = SignInConfiguration()
        signInConfiguration.displaySignUpOption = true

        // Sets the terms of service and privacy statement links shown on sign in
        prepareBusinessSpecificsSignInConfiguration(signInConfiguration)

        // Launch the Sign In Page
        authorizationClient?.startAuthorizationClientActivity(applicationContext, signInConfiguration)
    }

    /**
     * Sets two fixed addresses on the passed configuration, changing it in place rather than
     * returning a copy.
     */
    private fun prepareBusinessSpecificsSignInConfiguration(signInConfiguration : SignInConfiguration) {
        val TOS_AGREEMENT_URL_STRING = "https://legal.example/terms_of_service.html"
        val PRIVACY_STATEMENT_URL_STRING = "https://legal.example/privacy/index.jsp"
        signInConfiguration.licenseAgreementUrl = (TOS_AGREEMENT_URL_STRING)
        signInConfiguration.privacyStatementUrl = (PRIVACY_STATEMENT_URL_STRING)
    }

}
