/*
 * Base fragment with helpers for one progress dialog, held in a field and shown in the child
 * fragment manager, plus alert dialogs built from a shared builder. Dialogs are only shown while a
 * context or activity exists; otherwise the calls do nothing.
 */
package com.intuit.spc.authorization.ui.async

import android.content.DialogInterface

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.FragmentWithConfig
import com.intuit.spc.authorization.ui.common.ProgressDialogFragment

import android.os.Parcelable

abstract class AsyncTaskFragment<T : Parcelable> : FragmentWithConfig<T>() {

    companion object {}

    private var progressDialogFragment: ProgressDialogFragment? = null

    protected fun showProgressDialog(@StringRes messageResId: Int = R.string.please_wait) {
        // Dismissing first keeps only the latest dialog referenced by the field.
        dismissProgressDialog()

        try {
            activity?.let {
                // show progress dialog
                progressDialogFragment = ProgressDialogFragment.newInstance(-1, messageResId)

                progressDialogFragment?.show(childFragmentManager, "FidoChallengeFragmentProgressDialogFragment")
            }
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

    fun dismissProgressDialog() {
        try {
            // Allowing state loss lets this run after the state is saved without throwing.
            progressDialogFragment?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

    fun showCancelableDialog(title: String?, message: String?, onDismiss : (() -> Unit)? = null) {
        getDialogBuilder(
            title = title,
            message = message ?: getString(R.string.default_error)
        )?.setPositiveButton(
            android.R.string.ok
        ) { dialog, _ -> dialog.dismiss() }?.setOnDismissListener {
            // The builder is cancelable, so this also runs when the dialog is cancelled with the
            // back button, not just on OK.
            onDismiss?.invoke()
        }?.create()?.show()
    }

    fun showNonCancelableDialogWithTwoButtons(
        title: String,
        message: String?,
        @StringRes positiveButtonLabelResId: Int,
        @StringRes negativeButtonLabelResId: Int,
        onPositiveButtonPressed: ((DialogInterface) -> Unit)? = null,
        onNegativeButtonPressed: ((DialogInterface) -> Unit)? = null
    ) {
        getDialogBuilder(
            title = title,
            message = message ?: getString(R.string.default_error)
        )?.run {
            setPositiveButton(
                positiveButtonLabelResId
            ) { dialog, _ -> onPositiveButtonPressed?.invoke(dialog) }

            setNegativeButton(
                negativeButtonLabelResId
            ) { dialog, _ -> onNegativeButtonPressed?.invoke(dialog) }

            // Overrides the builder's cancelable default so only the two buttons close the dialog.
            setCancelable(false)

            create()
            show()
        }
    }

    protected fun getDialogBuilder(title: String?, message: String): AlertDialog.Builder? {
        // Returns null when detached, which the callers' safe calls turn into no dialog.
        return context?.let {
            AlertDialog.Builder(it).setTitle(title).setMessage(message).setCancelable(true)
        }
    }
}
