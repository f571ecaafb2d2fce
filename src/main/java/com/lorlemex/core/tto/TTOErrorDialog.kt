/*
 * Shows a cancelable error dialog with a transparent window around its inflated layout, whose
 * try-again text calls the retry listener and then dismisses it. Any dismissal reaches onDismiss,
 * which forwards to the dismiss listener. Try-again clears that listener first, so only the retry
 * path continues.
 */
package com.lorlemex.core.tto

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorlemex.core.databinding.TtoErrorDialogBinding

internal class TTOErrorDialog : DialogFragment() {

    private lateinit var binding: TtoErrorDialogBinding
    private var onTryAgainListener: TryAgainListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = TtoErrorDialogBinding.inflate(LayoutInflater.from(context))
        isCancelable = true

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)

        val alertDialog = builder.create()
        // Replacing the window background with a transparent drawable keeps the default dialog
        // background from showing behind the layout.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setUpListeners()
        return alertDialog
    }

    private fun setUpListeners() {
        binding.txtTryAgain.setOnClickListener {
            onTryAgainListener?.onRetry()
            // Cleared before dismiss() so onDismiss skips it. A host that closes itself on
            // dismissal would otherwise close during a retry.
            dismissListener = null
            dismiss()
        }
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    /**
     * A null argument is ignored and leaves any earlier listener in place.
     */
    fun setRetryListener(listener: TryAgainListener?) {
        listener?.let {
            onTryAgainListener = listener
        }
    }
}
