package com.intuit.spc.authorization.ui.passcode.fragments

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType

/**
 * A labelled switch for one FIDO authenticator type, which is fixed from XML. It reports user
 * toggles through the two callbacks.
 */
class FidoSwitchView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    // a lot of times this views usage changes based on whether or not authorization client exists.
    // gonna play it safe and eliminate the event listeners/authClient related things if necessary
    // that way we don't have to worry about whether or not the view is in a stale state
    var onAuthenticatorEnabled: (FidoAuthenticatorType) -> Unit = {}
    var onAuthenticatorDisabled: (FidoAuthenticatorType) -> Unit = {}

    private val authenticatorType: FidoAuthenticatorType
    // this is may be useful for a stagnant, pre-settings fragment that locks down user interaction when fidoRegistration is processing
    var isTouchable: Boolean = true

    /**
     * When not touchable, every touch is intercepted here, so the switch inside never receives it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isTouchable) {
             super.onInterceptTouchEvent(event)
        } else {
            true
        }
    }

    init {
        View.inflate(context, R.layout.view_fido_switch, this)

        // grab the attributes set by XML
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FidoSwitchView)
        val authenticator = attributes.getInt(R.styleable.FidoSwitchView_authenticator, -1)

        // -1 is the default when the attribute is missing, so this view must declare an
        // authenticator in XML or construction throws.
        if (authenticator != -1) {
            // the enum name and the index it has in the enum file need to correllate
            authenticatorType = FidoAuthenticatorType.values()[authenticator]
        } else {
            throw Exception("Invalid authenticator type")
        }

        val fidoSwitch = findViewById<Switch>(R.id.fidoSwitch)

        // Note: if android:text is set in XML this will get overwritten
        fidoSwitch.text = attributes.getString(R.styleable.FidoSwitchView_text)

        // The TypedArray is recycled only after all attributes are read; it must not be read after
        // this.
        attributes.recycle()
    }


    // this method must be called once the AuthorizationClient is available, or when an update occurs.
    // this needs to be able to be called 'configure' multiple times in case instantiation of views
    // need to happen at times where authClient doesn't exist, or upon changing state where views
    // need to change. (e.g. after fingerprint registration, other views should maybe become available)
    fun configure(authClient: AuthorizationClient) {

        // Each call replaces the listener, so it always compares against the most recently passed
        // client.
        if (isAuthenticatorSupported(authClient)) {
            // if the user has no reason to think this view exists, they wont notice when its gone
            findViewById<LinearLayout>(R.id.containerLayout).visibility = View.VISIBLE

            findViewById<Switch>(R.id.fidoSwitch).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked == isAuthenticatorEnabled(authClient)) {
                    return@setOnCheckedChangeListener
                }
                broadcastAuthenticatorSettingChangeStarted(authClient, isChecked)

                when(isChecked) {
                    true -> onAuthenticatorEnabled.invoke(authenticatorType)
                    else -> onAuthenticatorDisabled.invoke(authenticatorType)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.containerLayout).visibility = View.GONE

            // The listener is removed first, and the disable callback is called directly, so no
            // click metric is sent for this forced disable.
            findViewById<Switch>(R.id.fidoSwitch).setOnCheckedChangeListener(null)
            if (findViewById<Switch>(R.id.fidoSwitch).isChecked) {
                // towards the 'disabled' side since its not supported
                this.onAuthenticatorDisabled.invoke(authenticatorType)
            }
        }
    }

    private fun isAuthenticatorSupported(authClient: AuthorizationClient) =
            when (authenticatorType) {
                FidoAuthenticatorType.FINGERPRINT -> authClient.isFingerprintPossible
                FidoAuthenticatorType.SCREEN_LOCK -> SecuritySettingsFragment.isScreenLockSupported
                FidoAuthenticatorType.UNKNOWN -> false
            }

    private fun isAuthenticatorEnabled(authClient: AuthorizationClient) =
            when (authenticatorType) {
                FidoAuthenticatorType.FINGERPRINT -> authClient.isFingerprintLockingEnabled
                FidoAuthenticatorType.SCREEN_LOCK -> authClient.isScreenLockingEnabled
                FidoAuthenticatorType.UNKNOWN -> false
            }

    private fun broadcastAuthenticatorSettingChangeStarted(authClient: AuthorizationClient, isEnabled: Boolean){
        MetricsEventBroadcaster.broadcastEvent(
            "click",
            mapOf(
                "event.screen_id" to "Application Lock Settings",
                "event.properties.ui_element.id" to getMetricsElementId(),
                "event.event_category" to "dom",
                "event.properties.mode" to if(isEnabled) getMetricsModeEnableStart() else getMetricsModeDisableStart()
            ),
            authClient.offeringId,
            UserIdPseudonym.getUserIdPseudonym(authClient as AuthorizationClientInternal)
        )
    }


    private fun getMetricsElementId(): String {
        return when (authenticatorType) {
            FidoAuthenticatorType.FINGERPRINT -> "Fingerprint"
            FidoAuthenticatorType.SCREEN_LOCK -> "ScreenLock"
            FidoAuthenticatorType.UNKNOWN -> "Unknown"
        }

    }

    private fun getMetricsModeEnableStart(): String{
        return when (authenticatorType) {
            FidoAuthenticatorType.FINGERPRINT -> "Fingerprint Enable Start"
            FidoAuthenticatorType.SCREEN_LOCK -> "ScreenLock Enable Start"
            FidoAuthenticatorType.UNKNOWN -> "Unknown"
        }
    }

    private fun getMetricsModeDisableStart():String {
        return when (authenticatorType) {
            FidoAuthenticatorType.FINGERPRINT -> "Fingerprint Disable Start"
            FidoAuthenticatorType.SCREEN_LOCK -> "ScreenLock Disable Start"
            FidoAuthenticatorType.UNKNOWN -> "Unknown"
        }
    }

    // this may be called at any point where the authClient isn't available,
    // or they wish to preemptivley update the switches to a known state
    fun sync(authClient: AuthorizationClient) {
        // Setting isChecked fires the configured listener, which returns at once because the value
        // equals the current state.
        findViewById<Switch>(R.id.fidoSwitch).isChecked = isAuthenticatorEnabled(authClient)
    }
}
