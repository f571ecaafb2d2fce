/*
 * Ties a fragment's view to its screen navigation icons and to two LiveData streams, showing at
 * most one progress dialog and one error dialog on the parent fragment manager. Construction wires
 * everything: the left and right navigation icons go to onBack and onClose, and observers on the
 * error and loading streams drive the dialogs for as long as the fragment's view lifecycle lasts.
 * An error first dismisses any progress dialog and then shows the error dialog, whose dismissal
 * posts null back to the error stream. The host calls onDestroy to dismiss whatever dialogs are
 * still open.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.ftu.common.IEditClickListener
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo
import com.lorlemex.util.TAG

/**
 * A helper class that centralizes handling of the global [ScreenNavigation] events such as back
 * button and close button, and also handles dialogs that can be displayed on fragment startup such
 * as progress indicator dialog, errors dialog, etc...
 */
internal class FragmentHelper(
    screenNavigation: ScreenNavigation?,
    progress: LiveData<TaskInfo>?,
    private val error: MutableLiveData<ErrorInfo>?,
    private val fragment: Fragment,
    private val onCloseClicked: () -> Unit,
    private val logger: ILogger
) {
    /**
     * Both dialog references also serve as "is showing" flags; each goes back to null when its
     * dialog is dismissed or fails to show.
     */
    private var progressDialog: DialogFragment? = null
    private var errorDialog: MintBudgetErrorDialog? = null
    private var editListener: IEditClickListener? = null
    /**
     * One-shot guards that are only ever set to true, so repeated taps forward back and close at
     * most once for the life of this helper.
     */
    private var backNavigationHandled = false
    private var closeHandled = false

    init {
        screenNavigation?.setLeftIconOnClickListener(View.OnClickListener { onBack() })
        screenNavigation?.setRightIconOnClickListener(View.OnClickListener { onClose() })
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so the
        // helper must be built between onCreateView and onDestroyView, and the observers stop with
        // that view lifecycle.
        error?.let { setupErrorListener(it, fragment.viewLifecycleOwner) }
        progress?.let { setupProgressListener(it, fragment.viewLifecycleOwner) }
    }

    private fun setupErrorListener(
        error: MutableLiveData<ErrorInfo>,
        lifecycleOwner: LifecycleOwner
    ) {
        // Null values are ignored, because the error dialog's dismiss listener posts null to clear
        // the stream and that null arrives here too.
        error.observe(lifecycleOwner, Observer { errorInfo ->
            errorInfo?.let {
                closeProgressDialog()
                showErrorDialog(it)
            }
        })
    }

    private fun setupProgressListener(
        progress: LiveData<TaskInfo>,
        lifecycleOwner: LifecycleOwner
    ) {
        progress.observe(lifecycleOwner, Observer { taskInfo: TaskInfo ->
            handleLoading(taskInfo)
        })
    }

    private fun handleLoading(taskInfo: TaskInfo) {
        val loading = taskInfo.loading
        val message = taskInfo.name
        if (loading) {
            try {
                val bundle = Bundle()
                bundle.putString("message", message)
                bundle.putBoolean("isCancel", false)
                // A dialog already shown stays up: showing it again would add it twice.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog()
                    progressDialog?.let {
                        it.arguments = bundle
                        // show commits a fragment transaction, which can throw
                        // IllegalStateException, for example after the fragment manager has saved
                        // its state; the catch logs it and clears the reference so the next
                        // loading event can try again.
                        it.show(fragment.parentFragmentManager, TAG)
                    }
                }
            } catch (e: IllegalStateException) {
                logger.i(
                    TAG,
                    "Unable to display progress dialog " + e.message
                )
                progressDialog = null
            }
        } else {
            closeProgressDialog()
        }
    }

    /**
     * Does nothing when no progress dialog is tracked; otherwise the reference is cleared in
     * finally even if dismiss throws, so a later loading event creates a fresh dialog.
     */
    private fun closeProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog?.dismiss()
                logger.d(TAG, "Closing progress dialog")
            } catch (ise: IllegalStateException) {
                logger.i(TAG, ise.message.toString())
            } finally {
                progressDialog = null
            }
        }
    }

    /**
     * Only the first call reaches the activity's back handling; with a null activity the flag is
     * still set, so later taps do nothing.
     */
    fun onBack() {
        if (!backNavigationHandled) {
            logger.i(TAG, "Handling fragment back navigation")
            backNavigationHandled = true
            fragment.activity?.onBackPressed()
        }
    }

    fun onDestroy() {
        closeAllDialogs()
    }

    private fun closeAllDialogs() {
        logger.i(
            TAG,
            "Closing any pending dialogs on fragment view destroyed"
        )
        closeErrorDialog()
        closeProgressDialog()
    }

    private fun closeErrorDialog() {
        try {
            // The dismiss listener set in showErrorDialog also runs for this dismissal, so closing
            // on destroy posts null to the error stream as well.
            errorDialog?.dismiss()
        } catch (ise: IllegalStateException) {
            logger.d(TAG, "Error in closing error dialog", ise)
        } finally {
            errorDialog = null
        }
    }

    private fun showErrorDialog(errorInfo: ErrorInfo) {
        // Only one error dialog at a time: errors that arrive while one is showing are not
        // displayed.
        if (errorDialog == null) {
            try {
                val bundle = Bundle()
                bundle.putString(MintBudgetErrorDialog.ERROR_MESSAGE, errorInfo.message)
                bundle.putString(MintBudgetErrorDialog.ERROR_TITLE, errorInfo.title)
                bundle.putInt(MintBudgetErrorDialog.ERROR_CODE, errorInfo.errCode)
                errorDialog = MintBudgetErrorDialog()
                errorDialog?.apply {
                    // Clearing the stream keeps LiveData from handing the same error to a new
                    // observer, such as after the view is recreated, and resetting the reference
                    // lets the next error show.
                    setDismissListener(DialogInterface.OnDismissListener {
                        errorDialog = null
                        error?.postValue(null)
                    })
                    // Passes the listener held at this moment; a null listener leaves the dialog's
                    // button with no edit action.
                    setEditListener(editListener)
                    arguments = bundle
                    // Qualified so the tag comes from the helper rather than from the dialog,
                    // which is the receiver inside apply.
                    show(fragment.parentFragmentManager, this@FragmentHelper.TAG)
                    logger.d(this@FragmentHelper.TAG, "Error dialog created")
                }
            } catch (e: IllegalStateException) {
                errorDialog = null
                logger.i(
                    TAG,
                    "Unable to display error dialog " + e.message
                )
            }
        }
    }

    private fun onClose() {
        if (!closeHandled) {
            closeHandled = true
            onCloseClicked()
        }
    }

    /**
     * A dialog already on screen keeps the listener it got when it was created, so set this before
     * the error arrives.
     */
    fun setEditListener(listener: IEditClickListener) {
        editListener = listener
    }
}
