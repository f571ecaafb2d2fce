/*
 * Dialog fragment that shows a title and a link-capable message in a custom layout with a close
 * button. Callers must call setTitle and setMessage before the dialog is created, since
 * onCreateDialog reads both lateinit fields and throws if either is unset.
 */
package com.lorlemex.minttotax.view

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.lorlemex.minttotax.databinding.TakeoverDialogBinding

class TakeoverDialog : DialogFragment() {

    private lateinit var title: String
    private lateinit var message: Spanned

    private lateinit var binding: TakeoverDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Allows back press and outside taps to dismiss the dialog.
        isCancelable = true
        binding = TakeoverDialogBinding.inflate(LayoutInflater.from(context))
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.apply {
            setView(binding.root)
        }

        val dialog = builder.create()
        dialog.apply {
            binding.dialogTitle.text = this@TakeoverDialog.title
            binding.dialogMessage.text = this@TakeoverDialog.message
            binding.dialogMessage.isClickable = true
            // Clickable plus LinkMovementMethod let URL spans in the Spanned message open on tap.
            binding.dialogMessage.movementMethod = LinkMovementMethod.getInstance()

            binding.close.setOnClickListener {
                // Dismissing through the fragment, not the dialog, also removes the fragment from
                // its manager.
                this@TakeoverDialog.dismiss()
            }
        }

        return dialog
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: Spanned) {
        this.message = message
    }
}
