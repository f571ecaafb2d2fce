/*
 * Builds a manual test screen whose checkboxes set options and whose buttons launch the library's
 * offer, marketplace, pre-qualification, premium, congrats, generic-flow and mortgage screens. The
 * checkbox listeners write local variables or global provider flags, and the button handlers read
 * them when clicked. Test preferences and premium config are loaded first, because the premium
 * buttons are wired only when that config holds the no-ads feature. The login button starts
 * sign-in, initializes the presentation layer and reveals the offer launch layout, while the cache
 * buttons clear stored offers and insights.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.BuildConfig
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.OfferType
import com.intuit.beyond.library.common.repositories.InsightsProvider
import com.intuit.beyond.library.common.repositories.OffersProvider
import com.intuit.beyond.library.noAds.views.viewutils.NoAdsTakeover
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils
import com.intuit.beyond.library.testingHelpers.OffersPresentationTest
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.premium.activities.UpsellActivity
import com.lorlemex.premium.views.viewutils.PremiumViewUtils
import com.lorlemex.util.getTAG
import timber.log.Timber

class MainActivityTest : AppCompatActivity() {

    /**
     * File name handed to the pre-qualification and marketplace screens as their style config.
     */
    private var styleConfigFileName = "MintStyleConfig.json"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_test)

        // Both loads must happen before the feature lookup further down, which otherwise finds
        // nothing and leaves the premium buttons without handlers.
        MintSharedPreferences.initializeForTest(this, emptyMap())
        PremiumCaaSConfig.loadConfigForTesting(this)

        // The non-null assertion throws during onCreate if the layout lacks this view.
        val prodCheckbox = findViewById<CheckBox>(R.id.isProdCheckbox)!!
        // Checked selects PROD, unchecked E2E; the safe cast makes the toggle a no-op when the app
        // is not the test application class.
        prodCheckbox.setOnCheckedChangeListener { _, isChecked ->
            (application as? OffersPresentationTest)?.setEnvironment(if(isChecked) IdentityEnvironment.PROD else IdentityEnvironment.E2E)
        }

        val mockNetworkCallsCheckbox = findViewById<CheckBox>(R.id.mockNetworkCallsCheckbox)
        // One toggle drives the mock flag of both providers, so offers and insights always switch
        // together.
        mockNetworkCallsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            OffersProvider.shouldUseMockResponses = isChecked
            InsightsProvider.shouldUseMockResponses = isChecked
        }

        // Kotlin captures these local vars by reference, so the click lambdas below read the
        // latest value. Each stays false until its checkbox changes, whatever the box's initial
        // state.
        var isRegisteredForCs = false
        val apporvalOddsCheckbox = findViewById<CheckBox>(R.id.approvalOddsCheckbox)!!
        apporvalOddsCheckbox.setOnCheckedChangeListener { _, isChecked -> isRegisteredForCs = isChecked }

        var shouldShowSpacing = false
        val spacingCheckbox = findViewById<CheckBox>(R.id.spacingCheckbox)!!
        spacingCheckbox.setOnCheckedChangeListener { _, isChecked -> shouldShowSpacing = isChecked }

        var shouldShowViewResetButton = false
        val resetViewCheckbox = findViewById<CheckBox>(R.id.resetViewsCheckbox)!!
        resetViewCheckbox.setOnCheckedChangeListener { _, isChecked -> shouldShowViewResetButton = isChecked }

        var loadNoOffers = false
        val noOffersCheckbox = findViewById<CheckBox>(R.id.loadNoOffersCheckbox)!!
        noOffersCheckbox.setOnCheckedChangeListener { _, isChecked -> loadNoOffers = isChecked }

        // Each handler goes through the instrumentation wrapper, which also installs the listener
        // on the button.
        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_cs_button)) {
            OffersActivity().startActivity(this, OfferType.CREDIT_SCORE_OFFER_TYPE, false, false, 0, spacing = shouldShowSpacing, shouldShowRefreshCallToActionOnNullForNetWorkOrErrorCase = shouldShowViewResetButton)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_cash_back_button)) {
            // Same launch as the credit score button except for the fourth and fifth positional
            // arguments.
            OffersActivity().startActivity(this, OfferType.CREDIT_SCORE_OFFER_TYPE, false, true, 12345, spacing = shouldShowSpacing, shouldShowRefreshCallToActionOnNullForNetWorkOrErrorCase = shouldShowViewResetButton)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_suggested_offer)) {
            OffersActivity().startActivity(this, OfferType.SUGGESTED_OFFER_TYPE, false, false, 0, spacing = shouldShowSpacing, shouldShowRefreshCallToActionOnNullForNetWorkOrErrorCase = shouldShowViewResetButton)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_inline_button)) {
            InlineOfferActivity().startActivity(this, loadNoOffers)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_prequal)) {
            // Reads the mock checkbox's state directly at click time rather than through a
            // captured variable.
            PreQualActivity().startActivity(this, styleConfigFileName, mockNetworkCallsCheckbox?.isChecked == true)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_marketplace)) {
            // Passes the approval-odds toggle as the registration flag, plus the shared style file
            // and no-offers toggle.
            MarketplaceActivity().startActivity(this, isRegisteredForCs, styleConfigFileName, loadNoOffers)
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_generic_flows_activity)) {
            GenericFlowActivity.startActivity(this, GenericFlowActivity.getNoAdsScreenMap)
        }

        val premiumLaunch = findViewById<Button>(R.id.start_premium_upsell_activity)
        val premiumTakeOverLaunch = findViewById<Button>(R.id.start_premium_ads_free_takeover_activity)
        val congratsLaunch = findViewById<Button>(R.id.start_congrats_activity)
        val premiumCongratsLaunch = findViewById<Button>(R.id.start_premium_congrats_activity)
        val congratsFeedbackLaunch = findViewById<Button>(R.id.start_congrats_feedback_activity)
        val premiumCongratsFeedbackLaunch = findViewById<Button>(R.id.start_premium_congrats_feedback_activity)

        // Registered outside the feature lookup, so the takeover button works even when the no-ads
        // feature is missing.
        InstrumentationCallbacks.setOnClickListenerCalled(premiumTakeOverLaunch) {
            NoAdsTakeover().startTakeOver(this)
        }

        // When no feature has the no-ads name, all five buttons inside this block keep no click
        // handler.
        PremiumCaaSConfig.findFeatureById(PremiumFeatureID.noAds.name)?.let { noAds ->
            InstrumentationCallbacks.setOnClickListenerCalled(premiumLaunch) {
                UpsellActivity.startActivity(this, noAds.upsell, noAds.skuId)
            }

            // Congrats CTA listener that only logs; shared by the premium congrats launch.
            val listener = View.OnClickListener {
                Timber.tag(getTAG()).i("Congrats CTA selected")
            }

            InstrumentationCallbacks.setOnClickListenerCalled(congratsLaunch) {
                // Uses none of the feature's data, yet is still wired only when the feature is
                // found.
                PremiumViewUtils.startCongratsActivity(this, "com.lorlemex.premium.tier_one", true)
            }

            InstrumentationCallbacks.setOnClickListenerCalled(premiumCongratsLaunch) {
                CongratsActivity.startActivity(this, noAds.congrats.title, noAds.congrats.description, noAds.congrats.cta, listener, theme = com.lorlemex.shared.R.style.CongratsScreenTheme_Premium)
            }

            // Feedback callback that logs the text it receives; shared by both feedback launches.
            val callback: (String) -> Unit = { feedback: String ->
                Timber.tag(getTAG()).i("Congrats CTA selected with feedback: $feedback")
            }

            InstrumentationCallbacks.setOnClickListenerCalled(congratsFeedbackLaunch) {
                // The two feedback launches differ only in their label text and theme.
                CongratsActivity.startActivityWithFeedbackBar(this, noAds.congrats.title, noAds.congrats.description, "Congrats Feedback Testing",
                        feedbackCallBack = callback, theme = com.lorlemex.shared.R.style.CongratsScreenTheme)
            }

            InstrumentationCallbacks.setOnClickListenerCalled(premiumCongratsFeedbackLaunch) {
                CongratsActivity.startActivityWithFeedbackBar(this, noAds.congrats.title, noAds.congrats.description, "Premium Congrats Feedback Testing",
                        feedbackCallBack = callback, theme = com.lorlemex.shared.R.style.CongratsScreenTheme_Premium)
            }
        }

        // Sign-in is only requested here; initialization and config loading run right after, in
        // the same click, without waiting for a sign-in result.
        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.login_button)) {
            login()
            (application as? OffersPresentationTest)?.also {
                OffersPresentation.initialize(this)
                PremiumCaaSConfig.loadConfig(this)
            }
            // Shown regardless of the application type or how sign-in ends.
            findViewById<LinearLayout>(R.id.offer_start_layout)?.visibility = View.VISIBLE
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.clear_cache_button)) {
            OffersPresentation.clearOffersTableData()
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.clear_insight_cache_button)) {
            OffersPresentation.clearInsightsTableData()
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.clear_all_cache_button)) {
            // Clears all offer data, then re-initializes so later launches start from an empty
            // store.
            OffersPresentation.clearOffersData(this)
            (application as? OffersPresentationTest)?.also {
                OffersPresentation.initialize(this)
            }
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<Button>(R.id.start_mortgage)) {
            // Fresh purchase and flow IDs are created on every mortgage launch, before the schema
            // load and the activity start.
            MortgageUtils.createNewPurchaseFlowId()
            MortgageUtils.createNewFlowId()

            // Lazy local delegate, evaluated once when the schema load reads it. BUILD_TYPE is
            // compared to "release" ignoring case, so only release builds get the production
            // schema; every other type gets the preprod one.
            val purchaseSchemaUrl: String by lazy {
                if ("release".equals(BuildConfig.BUILD_TYPE, true)) {
                    "https://apps.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
                } else {
                    "https://apps-preprod.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
                }
            }
            // Loads the eventing schema under this name before the mortgage screen starts.
            AndroidEventingManager.getInstance().loadSchema(purchaseSchemaUrl, "ql_mortgage_purchase_eventing")
            // Mock mode follows the mock checkbox's state at the moment of the click.
            MortgageActivity().startActivity(this,  mockNetworkCallsCheckbox?.isChecked == true)
        }
    }

    /**
     * When the app is not the test application class the client is null and both client calls are
     * skipped, though the config is still built.
     */
    private fun login() {
        val authorizationClient = (application as? OffersPresentationTest)?.authorizationClient
        authorizationClient?.setDisplayBackIcon(true)
        val signInConfiguration = SignInConfiguration()
        signInConfiguration.displaySignUpOption = true
        prepareBusinessSpecificsSignInConfiguration(signInConfiguration)
        authorizationClient?.startAuthorizationClientActivity(applicationContext, signInConfiguration)
    }

    /**
     * Fills in the terms-of-service and privacy-statement links shown by the sign-in screen.
     */
    private fun prepareBusinessSpecificsSignInConfiguration(signInConfiguration: SignInConfiguration) {
        signInConfiguration.licenseAgreementUrl = "https://legal.example/c1/Terms_Of_Service.html"
        signInConfiguration.privacyStatementUrl = "https://legal.example/small-business/privacy/index.jsp"
    }
}
