package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorlemex.budgets.databinding.MintCustomDialogBinding

/**
 * A custom progress bar dialog.
 */
class ProgressDialog : DialogFragment() {

    private lateinit var binding: MintCustomDialogBinding

    /** callback for loading listener */
    private var fetcherListener: IFetcherListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fires each time the dialog is built, before its view is inflated.
        fetcherListener?.beginFetching()

        // Not cancelable unless the arguments hold EXTRA_CANCELABLE set to true.
        isCancelable = arguments?.getBoolean(EXTRA_CANCELABLE, false) == true

        binding = MintCustomDialogBinding.inflate(LayoutInflater.from(context))
        val alertDialog = AlertDialog.Builder(requireActivity()).setView(binding.root).create()
        binding.cpPbar.isIndeterminate = true
        binding.cpTitle.text = arguments?.getString(EXTRA_MESSAGE, "")

        // Transparent, so only the custom layout's own background shows.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return alertDialog
    }

    override fun dismiss() {
        super.dismiss()
        // Runs only when dismiss() itself is called, after the dismissal has started.
        fetcherListener?.doneFetching()
    }

    /**
     * Registers the listener notified when fetching begins and ends.
     * @param listener the loading listener
     **/
    @VisibleForTesting
    fun registerOnCallBack(listener: IFetcherListener) {
        fetcherListener = listener
    }

    interface IFetcherListener {
        /** callback triggered when the dialog is created */
        fun beginFetching()

        /** callback triggered when the dismiss is called */
        fun doneFetching()
    }

    companion object {
        const val EXTRA_MESSAGE = "message"        // dialog message to display
        const val EXTRA_CANCELABLE = "isCancel"     // True if dialog cancellable. Default = False
    }
}
