package com.lorlemex.core.txn.mercury.ui.views

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MintNotesDialogMercuryBinding
import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.core.txn.TxnDetailListener
import com.lorlemex.core.txn.mercury.viewmodel.TxnNotesViewModel
import com.lorlemex.core.txn.tracking.TxnSegmentTracker
import com.lorlemex.core.util.TxnViewModelFactory

private const val USER_NOTE = "user_note"

/**
 * The listener is handed to the view model factory; the view model reports note changes through
 * it. A sheet the system re-creates is given none and uses that of the screen it is shown in.
 */
open class NotesBottomSheetDialogFragment(listener: OnTxnChangedListener? = null) :
    BottomSheetDialogFragment() {

    val dataListener: OnTxnChangedListener by lazy {
        listener ?: (requireParentFragment() as TxnDetailListener).onTxnChangedListener
    }

    var notesViewModel: TxnNotesViewModel? = null

    private var binding: MintNotesDialogMercuryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.mint_notes_dialog_mercury,
            container, false)
        binding?.setHandler(this)

        // Null while not attached to an activity; later uses are null-safe, so the dialog then
        // shows no stored notes. A view model kept across re-creation reports to this screen.
        notesViewModel = activity?.let {
            ViewModelProvider(this,
                TxnViewModelFactory(dataListener)).get(TxnNotesViewModel::class.java)
                .also { viewModel -> viewModel.dataListner = dataListener }
        }

        // The saved draft is kept aside so the observer below writes it back into the field once,
        // leaving the view model's stored notes untouched.
        var userNote: String? = null
        savedInstanceState?.let { bundle ->
            userNote = bundle.getString(USER_NOTE)
        }

        // Each emitted value replaces whatever is currently typed in the field; the first one is
        // replaced by the saved draft when there is one.
        notesViewModel?.notes?.observe(this) { newNotes ->
            binding?.txnEditNote?.text = Editable.Factory.getInstance().newEditable(userNote ?: newNotes)
            userNote = null
        }

        // Sets the initial state before the watcher exists; after that, every keystroke
        // re-evaluates it.
        updateDoneButtonState()

        binding?.txnEditNote?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateDoneButtonState()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Resizes the window for the keyboard so the note field and buttons stay visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetNotesDialogStyle)
    }

    fun updateDoneButtonState() {
        val currentText = binding?.txnEditNote?.text.toString()
        // Done is enabled only when the text differs from the stored notes. It is also enabled
        // when there is no view model, since null never equals the text.
        binding?.done?.isEnabled = notesViewModel?.notes?.value != currentText
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            dialog.apply {
                // Opens fully expanded instead of at the peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    public override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Saves the field text rather than the view model value, so unsaved edits survive
        // recreation.
        state.putString(USER_NOTE, binding?.txnEditNote?.text.toString())
    }

    fun updateNotes(notes: String) {
        notesViewModel?.updateNotesToTransaction(notes)
        TxnSegmentTracker.trackNoteSaved(context, arguments?.getString("parent"))
        // Dismisses only after the update and tracking calls return.
        dismiss()
    }

    fun cancel() {
        dismiss()
    }
}
