/*
 * Bottom sheet dialog that hosts a fragment chosen by a subclass and opens fully expanded.
 * onCreateDialog registers a show listener that finds the sheet view, stores its behavior, expands
 * it and applies expandedOffset. onCreateView inflates a container layout and puts the fragment
 * into it. collapse then hides the sheet through the stored behavior, so it works only after the
 * dialog has been shown.
 */
package com.intuit.mint.designsystem.mintbottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.intuit.mint.designsystem.R

abstract class FragmentBottomSheet : BaseMintBottomSheet() {
    /**
     * Assigned only when the dialog is shown and the sheet view is found; calling collapse before
     * that throws, since a lateinit property is still uninitialized.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Gap in pixels kept above the expanded sheet; subclasses may override it, and it is read when
     * the dialog is shown.
     */
    open val expandedOffset = 200

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.findViewById<View>(
                R.id.design_bottom_sheet
            )

            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                //disable collapse
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                //handle the offset if more space is needed at the top of the bottomsheet
                bottomSheetBehavior.expandedOffset = expandedOffset
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.fragment_bottomsheet_layout, container, false)

        // replace removes any fragment already in the container, and the commit runs
        // asynchronously, after this method returns.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment, null)
            .commit()

        return view
    }

    /**
     * Hide the bottomsheet no matter what the current state is
     */
    override fun collapse() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Read on each onCreateView, so a getter that builds a new instance yields a new child
     * fragment each time.
     */
    abstract val fragment: Fragment
}
