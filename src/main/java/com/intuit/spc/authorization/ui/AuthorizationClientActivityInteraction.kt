package com.intuit.spc.authorization.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.ui.common.AlertDialogFragment

/**
 * What the library's fragments ask of the activity that hosts them
 * ([com.intuit.spc.authorization.AuthorizationClientActivity]): the client, navigation between
 * screens, dialogs, broadcasts and ending the flow.
 */
interface AuthorizationClientActivityInteraction {

    /** The client the flow runs for. */
    val authorizationClient: AuthorizationClient

    /** The client the flow runs for; the name the older screens use. */
    val defaultAuthorizationClient: AuthorizationClient
        get() = authorizationClient

    val licenseUrl: String

    val privacyUrl: String

    val backButtonView: View

    /** Shows [fragment] in place of the current screen. */
    fun pushFragmentOntoStack(fragment: Fragment?, shouldAddToBackStack: Boolean, allowStateLoss: Boolean)

    fun pushFragmentOntoStack(fragment: Fragment?, shouldAddToBackStack: Boolean) =
        pushFragmentOntoStack(fragment, shouldAddToBackStack, false)

    fun pushFragmentOntoStack(fragment: Fragment?) = pushFragmentOntoStack(fragment, true, false)

    fun dismissKeyboard()

    /** Sends [intent] to the app's local receivers. */
    fun sendLocalBroadcast(intent: Intent)

    /** The flow is over; [callingFragment] is the screen that ended it. */
    fun activityShouldFinish(callingFragment: Fragment?)

    /** Leaves the flow without a result. */
    fun bailout()

    /** Goes back to the sign-in screen with [message]. */
    fun signInAgain(message: String, isError: Boolean)

    fun signInAgain(message: String, isError: Boolean, shouldClearUsername: Boolean)

    fun scrollToTop(isAnimated: Boolean)

    fun scrollToBottom(isAnimated: Boolean)

    fun scrollToYPosition(y: Int, isAnimated: Boolean)

    fun signUpInUpdateMode(skipFidoSuggestionPrompt: Boolean?)

    /**
     * Shows an [AlertDialogFragment] with [alertDialogFragmentArguments]; its button clicks go to
     * [fragmentPresentingAlertDialog].
     */
    fun <T> presentAlertDialog(
        alertDialogFragmentArguments: Bundle,
        fragmentPresentingAlertDialog: T?,
        alertDialogFragmentTag: String?
    ) where T : Fragment, T : AlertDialogFragment.OnClickListener

    /** Closes the alert dialog shown under [alertDialogFragmentTag], then runs [onDismiss]. */
    fun dismissAlertDialog(alertDialogFragmentTag: String?, onDismiss: () -> Unit)
}
