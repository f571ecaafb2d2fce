/*
 * Hosts a full screen try-again view as a dialog fragment, inflated through view binding, with an
 * optional title and subtitle replacing the layout's text. The listener hears when the view is
 * ready and when try-again is tapped. It also hears when the user leaves through the back key or
 * the dismiss icon, since both go through dismissDialog. The try-again tap dismisses without
 * sending the dismissed callback.
 */
package com.intuit.mint.designsystem.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.FragmentTryAgainDialogBinding

/**
 * Full screen dialog fragment offering a try-again action.
 * The back key dismisses it and notifies the listener.
 */
open class TryAgainFullScreenDialogFragment constructor(
    private val listener: ITryAgainErrorDialogFragmentListener,
    private val title: String? = null,
    private val subTitle: String? = null
) : DialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle runs afterwards.
     */
    private lateinit var binding: FragmentTryAgainDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTryAgainDialogBinding.inflate(inflater, container, false)
        // When the fragment is shown as a dialog, the dialog is created before onCreateView.
        // Otherwise the safe call skips this step.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key, so the default cancel does not also run.
                dismissDialog()
                return@setOnKeyListener true
            }
            false
        }

        return dialog
    }

    override fun getTheme(): Int {
        // defaultTryAgain theme
        return R.style.TryAgainDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener.onTryAgainDialogLoaded()

        title?.let {
            binding.title.text = it
        }

        subTitle?.let {
            binding.subtitle.text = it
        }

        binding.dismissIcon.setOnClickListener {
            dismissDialog()
        }

        binding.tryAgain.setOnClickListener {
            // retry goes here
            listener.onTryAgainCtaClicked()
            //dismiss the dialog
            dismiss()
        }
    }

    /**
     * Requests dismissal before notifying the listener.
     */
    private fun dismissDialog() {
        dismiss()
        listener.onTryAgainDialogDismissed()
    }

}
