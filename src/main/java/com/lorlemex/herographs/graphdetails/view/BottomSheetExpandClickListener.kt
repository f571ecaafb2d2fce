/*
 * Expands the bottom sheet fully whenever the view it is attached to is clicked, whatever its
 * current state.
 */
package com.lorlemex.herographs.graphdetails.view

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetExpandClickListener(private val bottomSheetBehavior: BottomSheetBehavior<*>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
