/*
 * Hosts a manual test screen for the subscription-cancellation features. On create it seeds
 * preferences and the test configs, binds the layout, then wires each button to one action: a
 * login flow, a timed premium loader, one of two try-again dialogs, or a launch of a cancellation
 * screen. The activity is also the try-again dialogs' listener, so their callbacks come back here
 * as toasts.
 */
package com.intuit.subscriptioncancellation.testingHelpers

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockApplication
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.databinding.ActivitySubscriptionCancellationTestingBinding
import com.intuit.billnegotiation.testingHelpers.BillersFragmentsType
import com.intuit.mint.designsystem.dialog.LottieDialogFragment
import com.intuit.mint.designsystem.dialogfragment.ITryAgainErrorDialogFragmentListener
import com.intuit.mint.designsystem.dialogfragment.PremiumTryAgainFullScreenDialogFragment
import com.intuit.mint.designsystem.dialogfragment.TryAgainFullScreenDialogFragment
import com.intuit.shared.model.Biller
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.data.util.MintSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Hilt injection into this activity needs both this annotation and the generated base class it
 * extends.
 */
@AndroidEntryPoint
class SubscriptionCancellationTestingActivity : Hilt_SubscriptionCancellationTestingActivity(), ITryAgainErrorDialogFragmentListener {

    /**
     * Holds the last loader shown. The timed coroutine reads this field only when its delay ends,
     * so a second tap before then makes the first coroutine dismiss the newer dialog.
     */
    private var lottieDialogFragment: LottieDialogFragment? = null
    lateinit var binding: ActivitySubscriptionCancellationTestingBinding  // This is your binding instance
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds preferences in test mode with country code "US", then loads both configs from
        // their test sources, all before any button can open a screen.
        MintSharedPreferences.initializeForTest(this, mutableMapOf<String, Any>("countryCode" to "US"))
        BillNegotiationCaasConfig.loadConfigForTesting(this)
        PremiumCaaSConfig.loadConfigForTesting(this)
        // Inflates the layout through data binding. This must run before the listener lines below,
        // which read the lateinit binding and would throw if it were unset.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_subscription_cancellation_testing
        )
        binding.loginButton.setOnClickListener { login() }
        binding.premiunLoadingDialog.setOnClickListener { showPremiumLoadingDialog() }
        // Passing this activity as the listener routes the dialog's events to the toast callbacks
        // at the end of the class; the second argument is only the fragment tag.
        binding.showTryAgain.setOnClickListener { TryAgainFullScreenDialogFragment(this).show(supportFragmentManager, "") }
        binding.showPremiumTryAgain.setOnClickListener { PremiumTryAgainFullScreenDialogFragment(this).show(supportFragmentManager, "") }
        // Opens the form with a biller that has only its id set, to 123.
        binding.startFormScreen.setOnClickListener { SubscriptionCancellationFormActivity.startActivity(this, Biller(id = 123)) }
        binding.billersCarousel.setOnClickListener { SubscriptionCancellationTestHostActivity.startActivity(this, BillersFragmentsType.BILLERS_CAROUSEL) }
        binding.billersCarousel.setOnClickListener { SubscriptionCancellationTestHostActivity.startActivity(this, BillersFragmentsType.BILLERS_CAROUSEL) }
        binding.billersList.setOnClickListener {
            // An explicit intent with no extras starts the list screen directly.
            val intent = Intent().setClass(this, SubscriptionCancellationActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Shows a full-screen loader with plum styling, then schedules its own dismissal on the
     * activity's lifecycle scope.
     */
    private fun showPremiumLoadingDialog() {
        lottieDialogFragment = LottieDialogFragment(
            resourceId = R.raw.premium_loader_lottie,
            backgroundResourceId = R.drawable.premium_plum_darkening_gradient,
            backgroundColorResId = R.color.mercury_plum_03,
            title = ""
        ).apply { show(supportFragmentManager, "") }
        // Dismiss the loader after a fixed delay
        lifecycleScope.launch {
            // After 4000 ms the loader closes. The coroutine is cancelled if the activity is
            // destroyed first. dismissAllowingStateLoss avoids the exception a plain dismiss
            // throws once state has been saved.
            delay(4000L)
            lottieDialogFragment?.dismissAllowingStateLoss()
        }
    }

    private fun login() {
        // The cast throws if the application is not MoneySpotlightsMockApplication; a
        // null client skips the back-icon and start calls.
        val authorizationClient = (application as MoneySpotlightsMockApplication).authorizationClient
        authorizationClient?.setDisplayBackIcon(true)
        val signInConfiguration = SignInConfiguration()
        // The helper on the next line sets this back to false, so the configuration reaches the
        // client with the sign-up option off.
        signInConfiguration.displaySignUpOption = true
        prepareBusinessSpecificsSignInConfiguration(signInConfiguration)
        authorizationClient?.startAuthorizationClientActivity(applicationContext, signInConfiguration)
    }

    /**
     * Changes the caller's configuration object in place. It must run before the client is
     * started, because that call reads the configuration as it stands then.
     */
    private fun prepareBusinessSpecificsSignInConfiguration(signInConfiguration: SignInConfiguration) {
        signInConfiguration.displaySignUpOption = false
        signInConfiguration.enableOneIntuitAccountExperience(true)
        signInConfiguration.applicationDisplayName = "Mint"
        signInConfiguration.licenseAgreementUrl = "https://www.app.example/terms"
        signInConfiguration.privacyStatementUrl = "https://www.app.example/privacy"
    }

    /**
     * All three callbacks only show short toasts, so a tester can see which dialog event fired.
     */
    override fun onTryAgainCtaClicked() {
        Toast.makeText(this, "Try again CTA clicked", Toast.LENGTH_SHORT).show()
    }

    override fun onTryAgainDialogDismissed() {
        Toast.makeText(this, "Try again dialog dismissed", Toast.LENGTH_SHORT).show()
    }

    override fun onTryAgainDialogLoaded() {
        Toast.makeText(this, "Try again dialog shown", Toast.LENGTH_SHORT).show()
    }
}
