package com.intuit.spc.authorization.ui.signout

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.iip.common.filterNotNull
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientIntegration
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.ui.common.ProgressDialogFragment
import java.util.EnumMap

/**
 * The background task fragment for performing an asynchronous sign-out operation.
 */
open class SignOutAsyncBackgroundTaskFragment : Fragment(), SignOutCompletionHandler {

    /**
     * toString returns this text, and that text is the cause value sent with the sign_out metric.
     */
    enum class SignoutCause(private val text: String) {
        API_CALL("App called API"),
        APP_PIN_FAILURE("App PIN Unlock Failed"),
        APP_FINGERPRINT_FAILURE("App Fingerprint Unlock Failed"),
        APP_SCREEN_LOCK_FAILURE("App Screen Unlock Failed");

        override fun toString(): String {return text}

    }

    /**
     * Lifecycle hook called on initial creation of the fragment, and on recreation after being
     * destroyed by the OS/system.
     *
     * @see Fragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance survives configuration changes, so the sign-out started below runs
        // once and its completion reaches this same fragment.
        retainInstance = true
        // Sign-out is never started without an attached activity.
        val activity = activity ?: return

        // Throws if the integration supplies no default client.
        val client = getDefaultAuthorizationClient(activity)!!

        client._signOutAsyncInternal(this)
    }

    /**
     * @see SignOutCompletionHandler.onSignOutCompleted
     */
    override fun onSignOutCompleted(error: Throwable?) {

        // When the fragment is detached at completion, nothing is reported: no dismissal, no
        // metric and no broadcast.
        val context = activity ?: return


        // The dialog is closed first, so it goes away even if the metric broadcast below throws.
        dismissProgressDialog()
        val eventAttributes: MutableMap<MetricsAttributeName, String?> =
            EnumMap(MetricsAttributeName::class.java)
        eventAttributes[MetricsAttributeName.EVENT_CATEGORY] = "api"
        if (error is NetworkCommunicationException) {
            eventAttributes[MetricsAttributeName.SERVER_STATUS_CODE] =
                error.httpStatusCode.toString()
        }
        // Optional sign-out cause supplied as a fragment argument.
        if (arguments != null) {
            // A missing cause argument yields null here, and filterNotNull drops it. The stored
            // value is the enum's readable text from toString.
            eventAttributes[MetricsAttributeName.EVENT_CAUSE] =
                requireArguments().getSerializable(ARG_SIGNOUT_CAUSE)?.toString()
        }

        val filteredEventAttributes =
            eventAttributes.filterNotNull()

        MetricsEventBroadcaster.broadcastEvent("sign_out", filteredEventAttributes, getDefaultAuthorizationClient(context)!!.offeringId)
        val customMetricsBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        // LocalBroadcastManager delivers only to receivers registered in this process.
        val customMetricsIntent = Intent("ACTION_SIGN_OUT_COMPLETED")
        customMetricsBroadcastManager.sendBroadcast(customMetricsIntent)
    }

    /**
     * Display a progress dialog during the asynchronous sign-out operation.
     *
     * @param messageStrResourceId The string resource ID of the message to display to the user in
     * the progress dialog.
     */
    fun displayProgressDialog(@StringRes messageStrResourceId: Int) {
        val progress =
            ProgressDialogFragment.newInstance(-1, messageStrResourceId)
        progress.setTargetFragment(this, 0)
        progress.show(parentFragmentManager,
            "SignOutAsyncBackgroundTaskProgressDialog"
        )
    }

    /**
     * Dismiss an existing progress dialog previously displayed during the asynchronous sign-out
     * operation.
     */
    fun dismissProgressDialog() {
        // With no dialog shown, the lookup gives null and !! throws, so a missing dialog only logs
        // a warning.
        try {
            val progress =
                parentFragmentManager.findFragmentByTag(
                    "SignOutAsyncBackgroundTaskProgressDialog"
                ) as ProgressDialogFragment?
            progress!!.dismiss()
        }catch(exception: Exception) {
            Logger.getInstance()
                .logWarn(
                    "Exception in SignOutAsyncBackgroundTaskFragment\$dismissProgressDialog()" + exception
                )
        }
    }

    /**
     * @return The default authorization client for the application.
     */
    private fun getDefaultAuthorizationClient(
        activity: FragmentActivity
        ): AuthorizationClient? {
        // The host application must implement AuthorizationClientIntegration. Otherwise this
        // throws a ClassCastException naming the application class.
        if (activity.application !is AuthorizationClientIntegration) {
            throw ClassCastException(
                requireActivity().application.javaClass.name
                        + " must implement "
                        + AuthorizationClientIntegration::class.java.name
                        + " in order to use this built-in fragment."
            )
        }
        return (requireActivity().application as AuthorizationClientIntegration)
            .defaultAuthorizationClient
    }

    companion object {
        /**
         * An optional argument to the fragment specifying the signout cause for analytics.
         */
        const val ARG_SIGNOUT_CAUSE =
            "ARG_SIGNOUT_CAUSE"
    }
}
