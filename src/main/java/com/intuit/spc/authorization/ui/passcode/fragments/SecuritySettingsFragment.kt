package com.intuit.spc.authorization.ui.passcode.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.handshake.DeregistrationCompletionHandler
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.ui.async.LiveEvent
import com.intuit.spc.authorization.ui.fingerprint.LocalFingerprintDialogFragment
import com.intuit.spc.authorization.ui.passcode.FidoRegistrationChallengeFragment
import com.intuit.spc.authorization.util.FidoUtil

internal open class SecuritySettingsFragment
    : FidoRegistrationChallengeFragment(),
        DeregistrationCompletionHandler, LocalFingerprintDialogFragment.FingerprintAuthenticationCallback {

    companion object {

        /**
         * True only above API 19.
         */
        val isScreenLockSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
    }

    override val allowAlternate = false

    override val alternateMessageId = 0

    private var rootView: ViewGroup? = null

    private var localFingerprintDialog: LocalFingerprintDialogFragment? = null

    private var isSettingChangeInProgress = false

    // The lock duration setting is only offered when the client allows at least 2 minutes.
    private val shouldShowLockDurationSpinner: Boolean
        get() = authorizationClient!!.maxLockDurationMinutes >= 2

    /**
     * Collection of all [FidoSwitchView] instances within this fragment.
     */
    private val fidoSwitchViews: Sequence<FidoSwitchView>
        get() {
            // Needs rootView, so it must not be read before onCreateView. Only direct children of the
            // root are found, not nested ones.
            val root = rootView!!
            return (0 until root.childCount).asSequence()
                .map { root.getChildAt(it) }
                .filterIsInstance<FidoSwitchView>()
        }

    /**
     * A [LiveEvent] which is triggered when fingerprint authentication fails.
     */
    private val failLiveEvent = LiveEvent<Unit>()

    /**
     * Prompt the user to authenticate via fingerprint if possible.
     *
     * @param savedInstanceState The [Bundle] passed from the system.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
         * Prompt for Local Fingerprint Authentication if possible
         */
        if (savedInstanceState == null) {
            if (authorizationClient!!.isFingerprintPossible) {
                promptForFingerprintLocal()
            }
        }

        /*
         * Handle fingerprint authentication failure
         */
        failLiveEvent.observe(this, Observer {
            // A failed or canceled fingerprint check closes the screen. Posting through the
            // LiveEvent means the back press only happens while this fragment is at least started.
            activity?.onBackPressed()
        })
    }

    /**
     * Prompt the user to authenticate via the [LocalFingerprintDialogFragment].
     */
    private fun promptForFingerprintLocal() {
        val message = R.string.fingerprint_description_confirm
        val guarded = true

        localFingerprintDialog = LocalFingerprintDialogFragment.newInstance(message, guarded)
        localFingerprintDialog!!.show(childFragmentManager, TAG)
    }

    /**
     * Log the fingerprint locking state upon successful fingerprint authentication
     * and release the dialog.
     */
    override fun onFingerprintAuthenticationSuccess() {
        Logger.getInstance().logInfo("onFingerprintAuthenticationSuccess: fingerprint is ${if (authorizationClient?.isFingerprintLockingEnabled == true) "enabled" else "disabled"}")
        localFingerprintDialog = null
    }

    /**
     * Trigger failure handling when
     * fingerprint authentication is canceled by the user.
     */
    override fun onFingerprintAuthenticationCanceled() {
        onFingerprintAuthenticationFailure()
    }

    /**
     * Trigger failure handling when fingerprint authentication has failed.
     */
    override fun onFingerprintAuthenticationFailure() {
        Logger.getInstance().logInfo("onFingerprintAuthenticationFailure: fingerprint is ${if (authorizationClient?.isFingerprintLockingEnabled == true) "enabled" else "disabled"}")
        localFingerprintDialog = null
        failLiveEvent.postValue(Unit)
    }

    /**
     * Cancel the loading of any existing [LocalFingerprintDialogFragment].
     */
    override fun onPause() {
        super.onPause()
        // Pausing cancels an open fingerprint dialog rather than leaving it running in the
        // background.
        localFingerprintDialog?.onCancel()
    }

    /**
     * Sets the root view of this fragment to be the inflated layout [R.layout.fragment_security_settings].
     *
     * @param inflater The [LayoutInflater] used to inflate the view.
     * @param container The [ViewGroup] container which is the parent view that the fragment UI is attached to.
     * @param savedInstanceState The previously saved state of this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_security_settings, container, false) as ViewGroup
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureUnsupportedTextView()
        configureLockDurationSpinner()
    }

    /**
     * Make [R.id.unsupportedTextView] visible if lock screen support is not available.
     */
    private fun configureUnsupportedTextView() {
        // The notice appears only when neither screen lock nor fingerprint can be used.
        if (!isScreenLockSupported && !authorizationClient!!.isFingerprintPossible) {
            val unsupportedTextView = view!!.findViewById<TextView>(R.id.unsupportedTextView)
            unsupportedTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Configure the [Spinner] list used for setting the [AuthorizationClient.getLockDuration].
     */
    private fun configureLockDurationSpinner() {
        // The limit is passed in seconds; a maximum of 5 minutes becomes 300, and options longer
        // than that are dropped.
        val filteredOptions = FidoUtil.filterLockDurationOptions(resources.getStringArray(R.array.lock_duration_options), authorizationClient!!.maxLockDurationMinutes * 60)
        val adapter = ArrayAdapter(activity!!, R.layout.spinner_security_settings, R.id.spinnerItemTextView, filteredOptions)
        view!!.findViewById<Spinner>(R.id.lockDurationSpinner).adapter = adapter

        view!!.findViewById<Spinner>(R.id.lockDurationSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, i: Long) {
                Logger.getInstance().logDebug("lockDurationSpinner::onItemSelected(pos=$position, id=$i)")
                // The spinner position is used directly as a LockDuration ordinal, so the option
                // strings must stay in enum order, and filtering may only drop options from the
                // end.
                authorizationClient?.lockDuration = AuthorizationClientInternal.LockDuration.values()[position]
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
                Logger.getInstance().logDebug("lockDurationSpinner::onNothingSelected")
                // With no selection, the lock duration falls back to IMMEDIATE.
                authorizationClient?.lockDuration = AuthorizationClientInternal.LockDuration.IMMEDIATE
            }
        }

        // Defaults to the second option when there is more than one. onResume then selects the
        // stored duration if the setting is shown.
        if (adapter.count > 1) {
            view!!.findViewById<Spinner>(R.id.lockDurationSpinner).setSelection(1)
        }
    }

    /**
     * Attempts to deregister the given [FidoAuthenticatorType].
     *
     * The result is reported back to this fragment as the [DeregistrationCompletionHandler].
     *
     * @param fidoAuthenticatorType Which authenticator to deregister.
     */
    private fun fidoDeregistrationAsync(fidoAuthenticatorType: FidoAuthenticatorType) {
        authorizationClient!!.fidoDeregistrationAsync(activity, fidoAuthenticatorType, this)
    }

    override fun onResume() {
        super.onResume()

        MetricsEventBroadcaster.broadcastEvent(
            "pageView",
            mapOf<String, Any>(
                "event.screen_id" to "Application Lock Settings",
                "event.event_category" to "page",
                "event.properties.fido" to "true"
            ),
            authorizationClient?.offeringId,
            authorizationClient?.let {
                // Assumes the client is an AuthorizationClientInternal; any other implementation
                // throws ClassCastException here.
                UserIdPseudonym.getUserIdPseudonym(it as AuthorizationClientInternal)
            }
        )

        // Listeners are attached again on every resume, before any sync.
        configureFidoSwitchViews()

        // While a registration or deregistration is pending, the switches are not synced. This
        // keeps a resume from resetting the switch the user just flipped before the result
        // arrives.
        if (!isSettingChangeInProgress) {
            syncFidoSwitchViews()
        }

        updateLockDurationSpinner()
    }

    /**
     * Configure the [fidoSwitchViews].
     */
    private fun configureFidoSwitchViews() {
        authorizationClient?.let { client ->
            fidoSwitchViews.forEach {
                it.configure(client)
                it.onAuthenticatorEnabled = { authenticator ->
                    isSettingChangeInProgress = true
                    // Switches stay untouchable until a completion callback runs, so only one
                    // authenticator change can be pending at a time.
                    setFidoSwitchViewsTouchable(false)
                    fidoRegistrationAsync(authenticator)
                }
                it.onAuthenticatorDisabled = { authenticator ->
                    isSettingChangeInProgress = true
                    setFidoSwitchViewsTouchable(false)
                    fidoDeregistrationAsync(authenticator)
                }
            }
        }
    }

    /**
     * Refresh the [fidoSwitchViews] states.
     */
    private fun syncFidoSwitchViews() {
        authorizationClient?.let { client ->
            fidoSwitchViews.forEach {
                it.sync(client)
            }
        }
    }

    /**
     * Set whether the [fidoSwitchViews] are touchable.
     */
    private fun setFidoSwitchViewsTouchable(isTouchable: Boolean) {
        fidoSwitchViews.forEach {
            it.isTouchable = isTouchable
        }
    }

    /**
     * Show or hide and update the lock duration setting.
     */
    private fun updateLockDurationSpinner() {
        authorizationClient?.let { client ->
            val isFidoAuthenticatorEnabled =
                client.isFingerprintLockingEnabled || client.isScreenLockingEnabled

            // The setting is shown only when it is allowed, a fingerprint or screen lock is
            // enabled, and lock timeout is on. Otherwise the whole row is hidden.
            if (shouldShowLockDurationSpinner && isFidoAuthenticatorEnabled && client.isLockTimeoutEnabled) {
                val lockDuration = client.lockDuration.ordinal

                // A stored ordinal beyond the filtered option count falls back to position 0,
                // because the longer options were filtered out.
                view!!.findViewById<Spinner>(R.id.lockDurationSpinner).setSelection(
                    if (lockDuration >= view!!.findViewById<Spinner>(R.id.lockDurationSpinner).count) 0 else lockDuration
                )
                view!!.findViewById<LinearLayout>(R.id.lockDurationSettingLayout).visibility = LinearLayout.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id.lockDurationSettingLayout).visibility = LinearLayout.GONE
            }
        }
    }

    /**
     * Notifies the handler when an authenticator has unregistered successfully.
     *
     * @param authenticatorType Which authenticator was deregistered.
     */
    override fun deregistrationCompleted(authenticatorType: FidoAuthenticatorType) {
        enableAndUpdateView()
    }

    /**
     * Notifies the handler when an authenticator has unregistered in failure.
     * @param ex The issue that occurred.
     * @param authenticatorType Which authenticator failed to unregister.
     */
    override fun deregistrationFailed(ex: Exception, authenticatorType: FidoAuthenticatorType) {
        enableAndUpdateView()
    }

    /**
     * Notifies the handler when the user cancels the authenticator deregistration.
     */
    override fun deregistrationCancelled() {
        enableAndUpdateView()
    }

    /**
     * Handle enabling and setting the view as appropriate.
     */
    override fun onRegistrationSuccess() {
        enableAndUpdateView()
    }

    /**
     * Handle enabling and setting the view as appropriate.
     */
    override fun onRegistrationFailure() {
        enableAndUpdateView()
    }

    /**
     * Handle enabling the view as appropriate.
     */
    private fun enableAndUpdateView() {
        // Every registration and deregistration outcome ends here. Clearing the flag lets later
        // resumes sync the switches again, and the switches become touchable again.
        isSettingChangeInProgress = false
        setFidoSwitchViewsTouchable(true)
        syncFidoSwitchViews()
        updateLockDurationSpinner()
    }

    override fun onAttach(context: Context) {
        // A ClassCastException raised while attaching is ignored.
        try {
            super.onAttach(context)
        } catch (ex: ClassCastException) {
        }
    }

    /*
     * Unused Fingerprint Authentication Callbacks
     */
    override fun onFingerprintAuthenticationUseAlternate() {

    }
}
