/*
 * Offers to turn on biometric sign-in after a sign-up or sign-in and then sends the user on to the
 * next step. onCreate records a screen-load metric with a stored load count and marks the
 * suggestion as shown. onViewCreated sets the text and icon for the device's default biometric
 * type and wires the buttons. The main button adds a FidoRegFragment as a child, and
 * onAttachFragment watches its result: success sets a lock duration and calls finish, while
 * failure or cancel removes the child. In required-minimal mode the secondary and back buttons
 * lead to user update; otherwise both call finish.
 */
package com.intuit.iip.fido.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.intuit.iip.common.serializableArg
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.android.reg.FidoRegFragment
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.biometric.BiometricType
import com.intuit.spc.authorization.biometric.defaultBiometricType
import com.intuit.spc.authorization.biometric.supportedBiometricTypes
import com.intuit.spc.authorization.databinding.FragmentChallengeSuggestFidoBinding
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject
import kotlin.jvm.JvmStatic

class FidoSuggestBiometricFragment : BaseAuthorizationClientActivityFragment() {

    /**
     * Read from the "ARG_FLOW_TYPE" argument. finish compares it with SIGN_UP, so any other value
     * takes the signed-in path.
     */
    private val flowType by serializableArg<BaseFlowConfiguration.FlowType>("ARG_FLOW_TYPE")
    private val signUpInfoObject: SignUpSignInInfoObject? by serializableArg<SignUpSignInInfoObject>("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT")

    /**
     * Built lazily, so authorizationClient is first read when a metric is sent, not when the
     * fragment is constructed. Every event from this screen carries the FIDO = "true" attribute.
     */
    private val metricsContext by lazy {
        MetricsContext(
            MetricsScreenId.SUGGEST_BIOMETRIC.value, authorizationClient.offeringId, mapOf(
                MetricsAttributeName.FIDO to "true"
            )
        )
    }

    /**
     * True only when the testing flag is set and the sign-up flow type is minimal. A null info
     * object or a null flow type gives false. It is computed once per fragment instance and then
     * drives the secondary button text, its action and the back button.
     */
    private val isRequiredForMinimal by lazy {
        val requireFidoBiometricForMinimal =
            authorizationClient.testingConfiguration.requireFidoBiometricForMinimalSignUp

        requireFidoBiometricForMinimal &&
        signUpInfoObject?.signUpFlowType?.isMinimal == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when the fragment is restored from saved state, so recreation does not send a
        // second load event or raise the stored count again.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded(
                mapOf(
                    MetricsAttributeName.VIEW_LOAD_COUNT to determineNumberOfTimesThisViewWasLoaded().toString(),
                    MetricsAttributeName.MINIMAL to (signUpInfoObject?.signUpFlowType?.isMinimal == true).toString(),
                    MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES to
                        context.supportedBiometricTypes
                )
            )

            // The flag is written asynchronously and onCreate does not wait for it.
            authorizationClient.secureDataInternal.transactionAsync {
                fidoBiometricSuggestionShown = true
            }
        }
    }

    /**
     * Keeps a per-screen counter in the host activity's private preferences, raises it by one and
     * returns it. For example, a stored 2 becomes 3, and 3 is both saved and returned. With no
     * activity attached, nothing is stored and the method returns 0.
     */
    private fun determineNumberOfTimesThisViewWasLoaded(): Int {

        val key = "${MetricsScreenId.SUGGEST_BIOMETRIC.value} Load Count"
        val sharedPrefs = activity?.getPreferences(Context.MODE_PRIVATE)

        sharedPrefs?.let {
            val currentCount = sharedPrefs.getInt(key, 0) + 1

            with(sharedPrefs.edit()) {
                putInt(key, currentCount)
                // commit writes synchronously, so the saved value matches the count reported in
                // the metric.
                commit()
            }

            return currentCount
        }

        return 0
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Only FidoRegFragment children are observed, and the observer is bound to this fragment's
        // lifecycle.
        when (childFragment) {
            is FidoRegFragment -> childFragment.viewModel.fidoCompleted
                .observe(this, Observer {
                    when (it) {
                        is FidoResult.Success -> {
                            // A maximum lock duration below 2 minutes, such as 1, selects
                            // IMMEDIATE. A value of 2 or more selects TWO_MINUTES.
                            authorizationClient.setLockDurationInternal(
                                if (authorizationClient.maxLockDurationMinutesInternal < 2) {
                                    AuthorizationClientInternal.LockDuration.IMMEDIATE
                                } else {
                                    AuthorizationClientInternal.LockDuration.TWO_MINUTES
                                }
                            )
                            finish()
                        }
                        is FidoResult.Failure -> {
                            metricsContext.broadcastError(
                                MetricsEventName.BIOMETRIC_REGISTRATION_ERROR,
                                MetricsEventBroadcaster.getErrorDomain(javaClass.`package`),
                                it.throwable
                            )
                            // Removing the child brings the user back to this screen, where they
                            // can try again or take the secondary option.
                            childFragmentManager.beginTransaction()
                                .remove(childFragment)
                                .commit()
                        }
                        is FidoResult.Cancel -> childFragmentManager.beginTransaction()
                            .remove(childFragment)
                            .commit()
                    }
                })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_challenge_suggest_fido, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentChallengeSuggestFidoBinding.bind(view)

        // Fingerprint and face each get their own text. UNKNOWN uses generic wording with the
        // fingerprint icon.
        when (requireContext().defaultBiometricType) {
            BiometricType.FINGERPRINT -> {
                binding.protectTheAppTextView.setText(R.string.allow_sign_in_with_fingerprint)
                binding.useBiometricButton.setText(R.string.use_fingerprint)
                binding.inactivityTextView.setText(R.string.we_will_require_your_fingerprint)
                binding.biometricIcon.setImageResource(R.drawable.ic_fingerprint)
            }
            BiometricType.FACE -> {

                binding.protectTheAppTextView.setText(R.string.allow_sign_in_with_face)
                binding.useBiometricButton.setText(R.string.use_face)
                binding.inactivityTextView.setText(R.string.we_will_require_your_face)
                binding.biometricIcon.setImageResource(R.drawable.ic_face_unlock)
            }
            BiometricType.UNKNOWN -> {
                binding.protectTheAppTextView.setText(R.string.allow_sign_in_with_biometric)
                binding.useBiometricButton.setText(R.string.use_biometric)
                binding.inactivityTextView.setText(R.string.we_will_require_your_biometric)
                binding.biometricIcon.setImageResource(R.drawable.ic_fingerprint)
            }
        }

        binding.useBiometricButton.setOnClickListener {
            metricsContext.broadcastTap(
                "Use Biometric Button",
                mapOf(
                    MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES to
                        context.supportedBiometricTypes,
                    MetricsAttributeName.MINIMAL to signUpInfoObject?.signUpFlowType?.isMinimal.toString()
                )
            )
            // The child is added without a container view or tag. Its result reaches this screen
            // only through the observer set up in onAttachFragment.
            childFragmentManager.beginTransaction()
                .add(FidoRegFragment.newInstance(FidoAuthenticatorType.BIOMETRIC), null)
                .commit()
        }

        configureSecondaryButton(binding)

        // This uses the same below-2-minute threshold as the success branch, where the lock
        // becomes IMMEDIATE, so the inactivity notice is hidden. INVISIBLE still keeps its space
        // in the layout.
        if (authorizationClient.maxLockDurationMinutesInternal < 2) {
            binding.inactivityTextView.visibility = View.INVISIBLE
        }
    }

    private fun configureSecondaryButton(viewBinding: FragmentChallengeSuggestFidoBinding) {
        // In required-minimal mode the label offers the alternative sign-up route instead of
        // "maybe later".
        viewBinding.maybeLaterTextView.text = if (isRequiredForMinimal) {
            getString(R.string.fido_registration_suggestion_prompt_progressive_profile_secondary_button_text)
        } else {
            getString(R.string.maybe_later)
        }

        viewBinding.maybeLaterTextView.setOnClickListener {
            // The flag is checked again at tap time. Because it is lazy, the value is the same one
            // used for the label.
            if (isRequiredForMinimal) {
                metricsContext.broadcastTap("Use Email and Password Instead Button")
                // Leaves this screen for user update instead of completing the flow.
                CommonUtil.proceedToUserUpdate(
                    authorizationClientActivityInteraction,
                    true
                )
            } else {
                metricsContext.broadcastTap("Maybe Later Button")
                finish()
            }
        }
    }

    /**
     * In required-minimal mode, back opens a confirmation dialog. Yes goes to user update, and the
     * negative button only closes the dialog, so the user stays here. Otherwise back completes the
     * flow the same way as skipping.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        if (isRequiredForMinimal) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.want_to_use_email_password_instead)
                .setPositiveButton(R.string.yes) { _, _ ->
                    metricsContext.broadcastTap("Use Email and Password Instead Button")
                    CommonUtil.proceedToUserUpdate(
                        authorizationClientActivityInteraction,
                        true
                    )
                }
                .setNegativeButton(
                    when (requireContext().defaultBiometricType) {
                        // The negative button label matches the biometric type shown on screen.
                        BiometricType.FINGERPRINT -> R.string.continue_with_fingerprint
                        BiometricType.FACE -> R.string.continue_with_face_unlock
                        BiometricType.UNKNOWN -> R.string.continue_with_biometric_unlock
                    }
                ) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            finish()
        }
    }

    /**
     * Reads username and scopes at call time. SIGN_UP calls proceedToSignedUp with the sign-up
     * info object, and every other flow type calls proceedToSignedIn without it.
     */
    private fun finish() {
        val username = authorizationClient.username
        val scopes = authorizationClient.scopes
        if (flowType == BaseFlowConfiguration.FlowType.SIGN_UP) {
            CommonUtil.proceedToSignedUp(
                username,
                scopes,
                signUpInfoObject,
                authorizationClientActivityInteraction,
                this
            )
        } else {
            CommonUtil.proceedToSignedIn(
                username,
                scopes,
                authorizationClientActivityInteraction,
                this
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FidoSuggestBiometricFragment {
            return FidoSuggestBiometricFragment()
        }

        @JvmStatic
        fun newInstance(
            flowType: BaseFlowConfiguration.FlowType,
            signUpInfoObject: SignUpSignInInfoObject
        ): FidoSuggestBiometricFragment {
            // These argument keys must match the keys read by the serializableArg delegates at the
            // top of the class.
            val fragment = FidoSuggestBiometricFragment()
            val args = Bundle()
            args.putSerializable("ARG_FLOW_TYPE", flowType)
            args.putSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT", signUpInfoObject)
            fragment.arguments = args
            return fragment
        }
    }
}
