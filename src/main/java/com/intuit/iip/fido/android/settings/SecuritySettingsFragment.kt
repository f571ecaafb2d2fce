/*
 * Builds the application lock settings screen, with a biometric switch, a screen lock switch and a
 * lock duration spinner, all backed by the auth client's stored settings. Flipping a switch
 * disables both switches and adds a registration or deregistration child fragment.
 * onAttachFragment observes that child's completion event; on completion the child is removed, the
 * switches are re-enabled and re-synced from the client, and a metric may be sent. The view
 * model's settingChangeInProgress and completedBiometric flags carry state across recreation, and
 * onResume reads them to decide whether to resync the switches and whether to prompt for
 * biometrics.
 */
package com.intuit.iip.fido.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.android.dereg.FidoDeregFragment
import com.intuit.iip.fido.android.reg.FidoRegFragment
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.biometric.BiometricType
import com.intuit.spc.authorization.biometric.defaultBiometricType
import com.intuit.spc.authorization.biometric.supportedBiometricTypes
import com.intuit.spc.authorization.biometric.isBiometricAuthSupported
import com.intuit.spc.authorization.databinding.FragmentSecuritySettingsBinding
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger

class SecuritySettingsFragment : Fragment() {

    /**
     * The binding is nullable because the view can be destroyed while the fragment lives on; it is
     * set in onViewCreated and cleared in onDestroyView.
     */
    private var _viewBinding: FragmentSecuritySettingsBinding? = null

    /**
     * Throws if read outside the window between onViewCreated and onDestroyView, so listeners and
     * updates must only run while the view exists.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Scoped to this fragment, so its flags survive configuration changes.
     */
    internal val viewModel by viewModels<SecuritySettingsViewModel>()

    private val authClient by defaultAuthClient()

    /**
     * requireContext throws if this is first touched while the fragment is not attached.
     */
    internal val dialogWrapper: DialogWrapper by lazy {
        DialogWrapper(requireContext())
    }

    /**
     * Built on first use, which is normally the screen loaded broadcast in onCreate, and reused
     * for every later tap and API event.
     */
    private val metricsContext by lazy {
        MetricsContext(
                MetricsScreenId.APPLICATION_LOCK_SETTINGS.value,
                authClient.getOfferingId(),
                mapOf(MetricsAttributeName.FIDO to "true")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored fragment has a non-null bundle, so the screen loaded event is sent only once,
        // not again after rotation.
        if (savedInstanceState == null) { // first creation
            metricsContext.broadcastScreenLoaded(
                    mapOf(MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES
                            to context.supportedBiometricTypes))
        }

        // Observed against the fragment's lifecycle rather than the view's, so the observer
        // outlives view recreation.
        viewModel.errorMessage.observe(this, ErrorMessageObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Not attached to the container here; the binding is attached in onViewCreated.
        return inflater.inflate(R.layout.fragment_security_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentSecuritySettingsBinding.bind(view)
        // The spinner needs the binding, so it can only be set up after the binding is assigned.
        configureLockDurationSpinner()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    /**
     * The client's maximum is in minutes and is converted to seconds for the filter, so a maximum
     * of 5 minutes keeps the options whose duration is at most 300 seconds.
     */
    private fun configureLockDurationSpinner() {
        // only the options within the client's maximum lock duration are offered
        val durationArray = resources.getStringArray(R.array.lock_duration_options)

        // adapt the lock duration array into an adapter for the spinner
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_security_settings,
                R.id.spinnerItemTextView,
                filterLockDurationOptions(durationArray,
                        authClient.getMaxLockDurationMinutesInternal() * 60))

        // additional configuration to ensure spinner is values/state is set
        viewBinding.lockDurationSpinner.adapter = adapter
        viewBinding.lockDurationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                Logger.getInstance().logDebug("viewBinding.lockDurationSpinner::onItemSelected(pos=${pos}, id=$id)")
                // The position is used directly as a LockDuration ordinal, so the adapter's list
                // must line up with LockDuration.values() starting at index 0.
                authClient.setLockDurationInternal(AuthorizationClientInternal.LockDuration.values()[pos])
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                Logger.getInstance().logDebug("viewBinding.lockDurationSpinner::onNothingSelected")
                // An empty selection is stored as IMMEDIATE rather than leaving the old value.
                authClient.setLockDurationInternal(AuthorizationClientInternal.LockDuration.IMMEDIATE)
            }
        }
        // Always keep the second index for the default spinner selection
        if (adapter.count > 1) {
            // The listener is already attached, so this default selection can be reported to it
            // and written to the client as well.
            viewBinding.lockDurationSpinner.setSelection(1)
        }
    }

    override fun onResume() {
        super.onResume()

        // While a child fragment is still registering or deregistering, resyncing would overwrite
        // the pending switch position, so it is skipped until completion.
        if (!viewModel.settingChangeInProgress) {
            updateSwitchStates()
        }

        // Listeners from an earlier resume are replaced here; the resync above does not start a
        // flow because each listener returns early when the switch already matches the client.
        configureBiometricSwitch()
        configureScreenLockSwitch()
        updateLockDurationSpinner()

        // Once the user has passed the prompt, the view model flag keeps later resumes and
        // rotations from prompting again.
        if (!viewModel.completedBiometric) {
            promptForLocalBiometricIfAvailable()
        }
    }

    /**
     * Prompts the user for biometric authentication when it is supported.
     * Cancelling the prompt navigates back; other errors are reported as an error message.
     */
    private fun promptForLocalBiometricIfAvailable() {
        if (requireContext().isBiometricAuthSupported()) {
            var biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
                    object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(errorCode: Int,
                                errString: CharSequence) {
                            // Cancel, the negative button and a system cancel all leave the
                            // screen; any other error is posted to errorMessage, which onCreate
                            // observes.
                            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                                || errorCode == BiometricPrompt.ERROR_CANCELED
                                || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                                activity?.onBackPressed()
                            } else {
                                viewModel.errorMessage.value = errString.toString()
                            }
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            // Set on the view model so the flag survives recreation of the
                            // fragment.
                            viewModel.completedBiometric = true
                        }

                        // A single unrecognized attempt is left to the prompt and is not treated
                        // as an error.
                        override fun onAuthenticationFailed() {
                        }
                    })

            // The Cancel button's press comes back as ERROR_NEGATIVE_BUTTON, which the callback
            // above treats as leaving the screen.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.authenticate_to_continue))
                    .setNegativeButtonText(getString(android.R.string.cancel))
                    .setConfirmationRequired(false)
                    .build()

            biometricPrompt.authenticate(promptInfo)
        }
    }

    private fun configureBiometricSwitch() {
        // hide the biometric switch if not supported
        if (requireContext().isBiometricAuthSupported()) {
            viewBinding.biometricSwitch.visibility = View.VISIBLE

            // need to update the text to relate to the provide method of biometric
            viewBinding.biometricSwitch.setText(
                    when (requireContext().defaultBiometricType) {
                        BiometricType.FACE -> R.string.face_unlock
                        BiometricType.FINGERPRINT -> R.string.fingerprint
                        else -> R.string.biometric_unlock
                    })

            viewBinding.biometricSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    // Programmatic changes from updateSwitchStates land here with a matching value
                    // and are ignored, so only a real change starts a flow.
                    if (isChecked == authClient.isBiometricLockingEnabledInternal()) {
                        // nothing needs to happen... already set
                        return
                    }

                    metricsContext.broadcastTap("Biometric",
                            mapOf(MetricsAttributeName.BIOMETRIC_AUTH_SUGGESTION_EVALUATION_MODE
                                    to (if (isChecked) "Biometric Enable Start" else "Biometric Disable Start"),
                                    MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES
                                            to context.supportedBiometricTypes))

                    onSwitchStateChanged(FidoAuthenticatorType.BIOMETRIC, isChecked)
                }
            })
        } else {
            viewBinding.biometricSwitch.visibility = View.GONE
            // Clearing the listener keeps the hidden switch from starting a flow if it is set
            // programmatically.
            viewBinding.biometricSwitch.setOnCheckedChangeListener(null)
        }
    }

    private fun configureScreenLockSwitch() {
        viewBinding.screenLockSwitch.visibility = View.VISIBLE
        viewBinding.screenLockSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                // Same guard as the biometric switch: a value equal to the client's state is a
                // resync, not a user change.
                if (isChecked == authClient.isScreenLockingEnabledInternal()) {
                    return // nothing to do
                }

                metricsContext.broadcastTap("ScreenLock",
                        mapOf(MetricsAttributeName.BIOMETRIC_AUTH_SUGGESTION_EVALUATION_MODE
                                to (if (isChecked) "ScreenLock Enable Start" else "ScreenLock Disable Start")))

                onSwitchStateChanged(FidoAuthenticatorType.SCREEN_LOCK, isChecked)
            }
        })
    }

    /**
     * Marks the change in progress and locks both switches until observeComplete calls
     * enableAndUpdateView; turning on registers and turning off deregisters.
     */
    private fun onSwitchStateChanged(authenticatorType: FidoAuthenticatorType, isChecked: Boolean) {
        viewModel.settingChangeInProgress = true
        setSwitchesEnabled(false)
        val dialog: Fragment = if (isChecked) {
            FidoRegFragment.newInstance(authenticatorType)
        } else {
            FidoDeregFragment.newInstance(authenticatorType)
        }

        // add as child fragment so it can be removed upon completion
        childFragmentManager.beginTransaction().add(dialog, null).commit()
    }

    private fun setSwitchesEnabled(isTouchable: Boolean) {
        viewBinding.biometricSwitch.isEnabled = isTouchable
        viewBinding.screenLockSwitch.isEnabled = isTouchable
    }

    private fun updateSwitchStates() {
        // Setting isChecked fires the switch listeners, which return early because the values now
        // match the client.
        viewBinding.biometricSwitch.isChecked = authClient.isBiometricLockingEnabledInternal()
        viewBinding.screenLockSwitch.isChecked = authClient.isScreenLockingEnabledInternal()
    }

    private fun updateLockDurationSpinner() {
        val isLockingEnabled =
                authClient.isBiometricLockingEnabledInternal() || authClient.isScreenLockingEnabledInternal()

        // A maximum of 1 minute hides the row, as does having neither lock enabled.
        if (authClient.getMaxLockDurationMinutesInternal() < 2 || !isLockingEnabled) {
            // hide the lock duration setting when locking is disabled or the maximum is under 2 minutes
            viewBinding.lockDurationSettingLayout.visibility = View.GONE
        } else {
            // fall back to the first entry when the stored duration is not in the filtered list
            val lockDuration = authClient.getLockDurationInternal().ordinal
            // For example, a stored ordinal of 4 with only 3 filtered options selects position 0.
            viewBinding.lockDurationSpinner.setSelection(if (lockDuration >= viewBinding.lockDurationSpinner.count) 0 else lockDuration)
            viewBinding.lockDurationSettingLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Fido child fragment completion handling
     */

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Called for each child attached here, including those added by onSwitchStateChanged, so
        // both flow types get their completion observed.
        if (childFragment is FidoRegFragment) {
            observeComplete(childFragment.viewModel.fidoCompleted, childFragment)
        } else if (childFragment is FidoDeregFragment) {
            observeComplete(childFragment.viewModel.fidoCompleted, childFragment)
        }
    }

    private fun observeComplete(result: LiveEvent<FidoResult>, fragment: Fragment) {
        // The FidoResult value is not read; the outcome is taken from the client's state in the
        // steps below.
        result.observe(this, object : Observer<FidoResult> {
            override fun onChanged(value: FidoResult) {
                // Removing the child first lets enableAndUpdateView and the metric read the client
                // state the flow has just written.
                childFragmentManager.beginTransaction().remove(fragment).commit()
                enableAndUpdateView()
                broadcastApplicationLockSettingsResult(fragment)
            }
        })
    }

    private fun broadcastApplicationLockSettingsResult(fragment: Fragment) {
        // Only registrations are reported, and only when the client now shows that lock as
        // enabled; deregistrations and failed registrations send nothing.
        if (fragment is FidoRegFragment) {
            when(fragment.authenticatorType) {
                FidoAuthenticatorType.BIOMETRIC -> {
                    if (authClient.isBiometricLockingEnabledInternal()) {
                        metricsContext.broadcastApiEvent(MetricsEventName.BIOMETRIC_REGISTRATION_COMPLETED)
                    }
                }
                FidoAuthenticatorType.SCREEN_LOCK -> {
                    if (authClient.isScreenLockingEnabledInternal()) {
                        metricsContext.broadcastApiEvent(MetricsEventName.SCREEN_LOCK_REGISTRATION_COMPLETED)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Undoes the locking done in onSwitchStateChanged, then resyncs the switches and the duration
     * row from the client.
     */
    private fun enableAndUpdateView() {
        viewModel.settingChangeInProgress = false
        setSwitchesEnabled(true)
        updateSwitchStates() // need to sync the view with the updated value
        updateLockDurationSpinner()
    }

    companion object {

        /**
         * Curried so a single max value yields a predicate for the sequence filter; IMMEDIATE and
         * any duration ordered before it are always kept, while others need toSeconds within the
         * max, so with a max of 300 an option of 900 seconds is dropped.
         */
        private val lockDurationFilter: (Int) -> (Pair<AuthorizationClientInternal.LockDuration, String>) -> Boolean = { maxLockDurationSeconds ->
            { entry ->
                val (lockValue, _) = entry
                ((lockValue <= AuthorizationClientInternal.LockDuration.IMMEDIATE) || lockValue.toSeconds() <= maxLockDurationSeconds)
            }
        }

        /**
         * Drops the enum and keeps only the display string for the adapter.
         */
        private val lockDurationLabel: (Pair<AuthorizationClientInternal.LockDuration, String>) -> String = { entry ->
            entry.second
        }

        /**
         * Pairs the lock duration options with the lock duration values and keeps those within
         * the maximum lock duration; a negative maximum leaves only the first option.
         */
        private fun filterLockDurationOptions(options: Array<String>, maxLockDurationSeconds: Int): List<String> {
            // zip stops at the shorter of the enum values and the string array, so extra entries
            // on either side are ignored.
            return if (maxLockDurationSeconds >= 0) {
                AuthorizationClientInternal.LockDuration.values().zip(options)
                        .asSequence()
                        .filter(lockDurationFilter(maxLockDurationSeconds))
                        .map(lockDurationLabel)
                        .toList()
            } else {
                // A negative maximum, such as -1 minutes becoming -60 seconds, leaves only the
                // first label; options.first() throws if the array is empty.
                listOf(options.first())
            }
        }
    }
}
