package com.intuit.iip.common

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.TestingConfiguration
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.iip.common.util.AppSignatureHelper

/**
 * Shows the alert and progress dialogs of a screen that has only a [Context] at hand (activities
 * and fragments of the iip screens). One progress dialog is shown at a time.
 */
class DialogWrapper(private val context: Context) {

    private var progressDialog: Dialog? = null

    /**
     * A dialog with a title, a message and an OK button; [onClose] runs however it closes.
     */
    @JvmOverloads
    fun showCancelableDialog(title: String?, message: String?, onClose: (() -> Unit)? = null) {
        getDialogBuilder(title, message ?: context.getString(R.string.default_error))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onClose?.invoke() }
            .create()
            .show()
    }

    /**
     * A dialog the user must answer with one of its two buttons.
     */
    fun showDialog(
        title: String?,
        message: String?,
        positiveButton: String,
        negativeButton: String,
        onPositiveButton: () -> Unit,
        onNegativeButton: () -> Unit
    ) {
        getDialogBuilder(title, message)
            .setPositiveButton(positiveButton) { _, _ -> onPositiveButton() }
            .setNegativeButton(negativeButton) { _, _ -> onNegativeButton() }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * The error of a FIDO registration or authentication. A challenge token the server refuses
     * means FIDO is not enabled for this app; with the testing option
     * [TestingConfiguration.displayKeyHashOnFidoError] set, the message then names the app's
     * signature hashes.
     */
    fun showFidoErrorDialog(throwable: Throwable, testingConfiguration: TestingConfiguration?, onClose: () -> Unit) {
        val challengeTokenInvalid = throwable is IdentityServerException &&
            throwable.identityServerErrorType == IdentityServerException.IdentityServerErrorType.CHALLENGE_TOKEN_INVALID
        val message = when {
            challengeTokenInvalid && testingConfiguration?.displayKeyHashOnFidoError == true ->
                context.getString(
                    R.string.sorry_it_looks_like_this_feature_is_not_enabled_for_this_app,
                    AppSignatureHelper(context).appSignatures.joinToString()
                )
            challengeTokenInvalid -> context.getString(R.string.sorry_this_feature_cannot_be_enabled_at_this_time)
            else -> throwable.localizedMessage
        }
        showCancelableDialog(context.getString(R.string.default_error), message, onClose)
    }

    fun getDialogBuilder(title: String?, message: String?): AlertDialog.Builder =
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(true)

    /**
     * Shows a progress dialog with [messageResId], closing any that is already shown.
     */
    @JvmOverloads
    fun showProgressDialog(@StringRes messageResId: Int = R.string.please_wait) {
        dismissProgressDialog()
        try {
            progressDialog = AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setCancelable(false)
                .create()
                .also { it.show() }
        } catch (e: Exception) {
            // The window may be gone already (the screen is finishing)
            Logger.getInstance().log(e)
        }
    }

    fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
        progressDialog = null
    }

    /**
     * Shows the progress dialog while [inProgress] is true.
     */
    fun showProgressWhen(owner: LifecycleOwner, inProgress: LiveData<Boolean>) {
        inProgress.observe(owner) { isInProgress ->
            if (isInProgress == true) showProgressDialog() else dismissProgressDialog()
        }
    }
}
