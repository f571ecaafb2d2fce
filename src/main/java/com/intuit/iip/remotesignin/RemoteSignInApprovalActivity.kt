package com.intuit.iip.remotesignin

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.common.provideViewModel
import com.intuit.iip.common.requireJsonExtra
import com.intuit.iip.common.requireStringExtra
import com.intuit.iip.remotesignin.RemoteSignInApprovalViewModel.ProgressState
import com.intuit.iip.remotesignin.service.approveRemoteSignIn
import com.intuit.iip.remotesignin.service.denyRemoteSignIn
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.databinding.AuthclientActivityRemoteSignInApprovalBinding
import com.intuit.spc.authorization.ui.common.ShakeDetector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Shows a remote sign in request and lets the user approve or deny it.
 */
internal class RemoteSignInApprovalActivity : AppCompatActivity() {
    /**
     * Intent extra keys under which a caller supplies the remote sign-in request; each one backs a
     * required-extra delegate below.
     */
    companion object {
        const val KEY_SOURCE_APP = "sourceApp"
        const val KEY_POLLING_REFERENCE = "pollingReference"
        const val KEY_DEVICE_TOKEN = "deviceToken"
        const val KEY_EXPIRE_TIME = "expireTime"
        const val KEY_INTUIT_TRANSACTION_ID = "intuitTid"
        const val KEY_CONTEXT = "context"
        const val KEY_CLAIMS = "claims"
        const val KEY_CONSENT_DISPLAY = "consentDisplay"

        /**
         * Lists all eight keys declared above in one collection.
         */
        val requiredFields = listOf(
            KEY_SOURCE_APP, KEY_POLLING_REFERENCE, KEY_DEVICE_TOKEN,
            KEY_INTUIT_TRANSACTION_ID, KEY_EXPIRE_TIME, KEY_CONTEXT,
            KEY_CLAIMS, KEY_CONSENT_DISPLAY,
        )
    }

    /**
     * Null until onCreate inflates the layout; read it only through viewBinding.
     */
    private var _viewBinding: AuthclientActivityRemoteSignInApprovalBinding? = null
    /**
     * Throws if read before onCreate sets the backing field, so any listener or observer that
     * touches views must be registered after inflation.
     */
    private val viewBinding get() = _viewBinding!!

    internal val authClient by defaultAuthClient()

    /**
     * Each of these values is read from the launching intent on first access through the
     * required-extra delegates.
     */
    private val sourceApp by requireStringExtra(KEY_SOURCE_APP)
    private val pollingReference by requireStringExtra(KEY_POLLING_REFERENCE)
    private val deviceToken by requireStringExtra(KEY_DEVICE_TOKEN)
    private val intuitTid by requireStringExtra(KEY_INTUIT_TRANSACTION_ID)
    internal val expireTime by requireStringExtra(KEY_EXPIRE_TIME)
    private val context by requireStringExtra(KEY_CONTEXT)
    private val claims by requireStringExtra(KEY_CLAIMS)
    /**
     * Unlike the plain string extras, this one is decoded from JSON into a ConsentDisplay whose
     * templateParameters fill the screen.
     */
    private val consentDisplay by requireJsonExtra<ConsentDisplay>(KEY_CONSENT_DISPLAY)

    /**
     * The factory parses expireTime as a UTC timestamp with milliseconds and a literal Z, then
     * builds the view model around an API object that sends approve or deny calls for this
     * pollingReference.
     */
    internal val viewModel by provideViewModel {
        val expireTimeMs = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(expireTime)
        RemoteSignInApprovalViewModel(
            object : RemoteSignInApprovalApi {
                // Both API calls share the auth client's internal HTTP client and differ only in
                // which service function they call with the polling reference.
                override suspend fun approve() {
                    approveRemoteSignIn(authClient.httpClientInternal, pollingReference)
                }

                override suspend fun deny() {
                    denyRemoteSignIn(authClient.httpClientInternal, pollingReference)
                }
            },
            metricsContext,
            expireTimeMs?.time ?: 0L,
            pollingReference,
        )
    }

    /**
     * Lazy, so the view model factory can read it even though it is declared later.
     */
    internal val metricsContext: MetricsContext by lazy {
        MetricsContext("push_authorization", authClient.offeringId)
    }

    internal val dialogWrapper by lazy {
        DialogWrapper(this)
    }

    private val shakeDetector: ShakeDetector by lazy {
        ShakeDetector(this, 15.0, 1500, 500)
    }

    /**
     * Order matters: the layout is inflated before the shake listener and the observers, because
     * all of them touch viewBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays when the
        // auth client asks for it.
        if (authClient.isWindowManagerFlagSecure)
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        _viewBinding = AuthclientActivityRemoteSignInApprovalBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Shaking the device reveals the technical details of the request
        shakeDetector.setShakeListener {
            viewBinding.apply {
                authclientRemoteSignInIpAddressLabel.visibility = View.VISIBLE
                authclientRemoteSignInUserAgentLabel.visibility = View.VISIBLE
                authclientRemoteSignInIpAddressTextview.visibility = View.VISIBLE
                authclientRemoteSignInUserAgentTextview.visibility = View.VISIBLE
                authclientRemoteSignInDeviceNameLabel.visibility = View.VISIBLE
                authclientRemoteSignInDeviceNameTextview.visibility = View.VISIBLE
            }
        }

        // Registering the detector as a lifecycle observer ties its sensor listening to this
        // activity's lifecycle, and the listener is already set by then.
        lifecycle.addObserver(shakeDetector)

        viewBinding.apply {
            authclientRemoteSignInApprovalSubtitleTextview.text = getString(
                R.string.authclient_remote_sign_in_approval_subtitle,
                sourceApp,
            )
            // A null or blank username falls back to the unknown string.
            authclientRemoteSignInApprovalAccountTextview.text = consentDisplay.templateParameters.username.takeUnless { it.isNullOrBlank() }
                ?: getString(R.string.authclient_remote_sign_in_unknown)

            val region = consentDisplay.templateParameters.region
            val city = consentDisplay.templateParameters.city
            // Both city and region must be present, and they fill the template with city first. If
            // either is null the unknown string is shown; blank values are not checked here.
            authclientRemoteSignInApprovalLocationTextview.text =
                if (region != null && city != null)
                    getString(R.string.authclient_remote_sign_in_location, city, region)
                else
                    getString(R.string.authclient_remote_sign_in_unknown)

            val initTime = consentDisplay.templateParameters.initTime
            // A missing initTime uses the current moment, so the text is a span relative to now
            // rather than an error.
            authclientRemoteSignInApprovalDateTextview.text = DateUtils.getRelativeTimeSpanString(
                initTime?.time ?: Calendar.getInstance().time.time,
            )

            // The buttons only forward to the view model, which drives progressState and so
            // enables or disables them.
            authclientRemoteSignInApprovalApproveLayout.setOnClickListener {
                viewModel.approve()
            }

            authclientRemoteSignInApprovalDenyLayout.setOnClickListener {
                viewModel.deny()
            }

            // These detail fields use the unknown string only for null values, not for blank ones.
            authclientRemoteSignInIpAddressTextview.text = consentDisplay.templateParameters.ipAddress
                ?: getString(R.string.authclient_remote_sign_in_unknown)
            authclientRemoteSignInUserAgentTextview.text = consentDisplay.templateParameters.userAgent
                ?: getString(R.string.authclient_remote_sign_in_unknown)
            authclientRemoteSignInDeviceNameTextview.text = consentDisplay.templateParameters.deviceName
                ?: getString(R.string.authclient_remote_sign_in_unknown)
        }

        viewModel.apply {
            progressState.observe(this@RemoteSignInApprovalActivity) { progressState ->
                viewBinding.apply {
                    // Both buttons are clickable only while no request is running, so a second tap
                    // cannot send approve and deny at the same time.
                    authclientRemoteSignInApprovalApproveLayout.isEnabled = progressState == ProgressState.None
                    authclientRemoteSignInApprovalDenyLayout.isEnabled = progressState == ProgressState.None
                }
                // Only the button being processed swaps its icon for a spinner; the other keeps
                // its icon but stays disabled.
                when (progressState) {
                    ProgressState.Approving ->
                        viewBinding.apply {
                            authclientRemoteSignInApprovalApproveProgressbar.visibility = View.VISIBLE
                            authclientRemoteSignInApprovalDenyProgressbar.visibility = View.GONE
                            authclientRemoteSignInApprovalApproveImageview.visibility = View.GONE
                            authclientRemoteSignInApprovalDenyImageview.visibility = View.VISIBLE
                        }
                    ProgressState.Denying ->
                        viewBinding.apply {
                            authclientRemoteSignInApprovalApproveProgressbar.visibility = View.GONE
                            authclientRemoteSignInApprovalDenyProgressbar.visibility = View.VISIBLE
                            authclientRemoteSignInApprovalApproveImageview.visibility = View.VISIBLE
                            authclientRemoteSignInApprovalDenyImageview.visibility = View.GONE
                        }
                    // A null state is drawn the same as None, so the screen starts idle before the
                    // view model emits anything.
                    ProgressState.None, null ->
                        viewBinding.apply {
                            authclientRemoteSignInApprovalApproveProgressbar.visibility = View.GONE
                            authclientRemoteSignInApprovalDenyProgressbar.visibility = View.GONE
                            authclientRemoteSignInApprovalApproveImageview.visibility = View.VISIBLE
                            authclientRemoteSignInApprovalDenyImageview.visibility = View.VISIBLE
                        }
                }
            }

            // Null errors are ignored. Otherwise a cancelable dialog shows the exception's
            // localized message, and its action is tied back to the view model.
            error.observe(this@RemoteSignInApprovalActivity) { e ->
                e?.let {
                    dialogWrapper.showCancelableDialog(
                        getString(R.string.authclient_remote_sign_in_approval_error_title),
                        it.localizedMessage,
                        ErrorDialogAction(viewModel),
                    )
                }
            }

            // Deny-reason display and expiry handling are delegated to separate observer classes
            // that receive this activity.
            isShowingDenyReason.observe(this@RemoteSignInApprovalActivity, DenyReasonObserver(this@RemoteSignInApprovalActivity))

            approvalCompleted.observe(this@RemoteSignInApprovalActivity) {
                // Any completion emission finishes the activity and also removes its task from
                // recents.
                finishAndRemoveTask()
            }

            expire.observe(this@RemoteSignInApprovalActivity, ExpireObserver(this@RemoteSignInApprovalActivity))
        }
    }
}
