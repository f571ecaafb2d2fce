/*
 * Non-cancelable alert dialog fragment that shows an error message, an optional title and a single
 * action button whose label depends on the error code, all read from its arguments bundle. Tapping
 * the button runs the edit listener, if one was set, and then dismisses the dialog. Every
 * dismissal is reported to the dismiss listener before the base class handles it.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetErrorDialogBinding
import com.lorlemex.budgets.ftu.common.IEditClickListener

internal class MintBudgetErrorDialog : DialogFragment() {

    private lateinit var binding: MintBudgetErrorDialogBinding
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var onEditListener: IEditClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = MintBudgetErrorDialogBinding.inflate(LayoutInflater.from(context))
        // Back presses and outside touches cannot close it, so the button is the only way out.
        isCancelable = false
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)
        val dialog = builder.create()
        // Transparent window so no default window background is drawn behind the inflated layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.txtErrorMessage.text = arguments?.getString(ERROR_MESSAGE, "")
        val errorTitle = arguments?.getString(ERROR_TITLE, null)
        // Missing arguments give a null code and a missing key gives -1, and in both cases the
        // button reads try again.
        val errorCode = arguments?.getInt(ERROR_CODE, -1)
        // Without a title the layout's default title text stays.
        if (errorTitle != null) {
            binding.txtErrorTitle.text = errorTitle
        }
        // A 400 response means the entered amount was rejected, so offer editing instead of retrying
        if (errorCode == 400) {
            binding.txtTryAgain.text = getString(R.string.mint_budget_edit_amount_title)
        } else {
            binding.txtTryAgain.text = getString(R.string.try_again)
        }
        setUpListeners()
        return dialog
    }

    private fun setUpListeners() {
        binding.txtTryAgain.setOnClickListener {
            onEditListener?.performEditAction()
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

    fun setEditListener(onEditListener: IEditClickListener?) {
        // A null argument keeps any listener set earlier instead of clearing it.
        if (onEditListener != null) {
            this.onEditListener = onEditListener
        }
    }

    companion object {
        const val ERROR_MESSAGE = "error_Message"
        const val ERROR_TITLE = "error_Title"
        const val ERROR_CODE = "error_Code"
    }
}
