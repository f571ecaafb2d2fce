package com.intuit.spc.authorization.ui.common

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.intuit.spc.authorization.R

internal class ProgressDialogFragment : DialogFragment() {

    companion object {

        /**
         * Creates a [ProgressDialogFragment] with the provided parameters.
         *
         * Use this method to instantiated a ProgressDialogFragment providing the required
         * parameters.
         *
         * @param title String resource for the dialog title/heading.
         * @param message String resource for the dialog message text.
         * @return A configured instance of [ProgressDialogFragment].
         */
        fun newInstance(@StringRes title: Int, @StringRes message: Int): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    // Passing -1 leaves the key out of the arguments, so the dialog shows no title
                    // or no message.
                    if (title != -1) putInt(ARG_TITLE_RES_ID, title)
                    if (message != -1) putInt(ARG_MESSAGE_RES_ID, message)
                }
            }
        }

        private const val ARG_TITLE_RES_ID = "TITLE_RES_ID"
        private const val ARG_MESSAGE_RES_ID = "MESSAGE_RES_ID"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The root is null because the AlertDialog supplies the parent for this view.
        val v = requireActivity().layoutInflater.inflate(R.layout.dialog_progress, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(v)

        getStringResource(ARG_TITLE_RES_ID)?.let {
            builder.setTitle(it)
        }

        getStringResource(ARG_MESSAGE_RES_ID)?.let {
            val message = v.findViewById<TextView>(R.id.message)
            message.setText(it)
        }

        // Both the back button and outside touches are blocked, so only code can dismiss the
        // dialog.
        isCancelable = false
        return builder.create().apply { setCanceledOnTouchOutside(false) }
    }

    /**
     * A missing key makes getInt return 0, and 0 is never a valid resource id, so both map to
     * null. Passing 0 as a resource therefore also shows nothing.
     */
    @StringRes
    private fun getStringResource(key: String): Int? = arguments?.getInt(key)
        .takeIf { it != 0 }
}
