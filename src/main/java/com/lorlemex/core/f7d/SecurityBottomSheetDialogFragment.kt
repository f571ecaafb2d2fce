/*
 * Shows a bottom sheet dialog whose content is inflated from a layout, opens it fully expanded,
 * and sends analytics events through BeaconingManager. One event goes out when the dialog is
 * built, one each time the sheet reaches the expanded or hidden state, and one when the right
 * footer icon is tapped, which then opens a URL from a string resource. All setup happens in
 * onCreateDialog, and the behavior lookup works only after setContentView has placed the root view
 * inside the sheet's container.
 */
package com.lorlemex.core.f7d

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R

class SecurityBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var rootView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Inflated with no parent, so the dialog's sheet container becomes its parent in the next
        // step.
        rootView = View.inflate(context, R.layout.f7d_security_bottom_sheet_dialog_fragment, null)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView?.let { dialog.setContentView(it, params) }
        (rootView?.parent as? View)?.let {
            BottomSheetBehavior.from(it).apply {
                // Hideable lets a swipe dismiss the sheet, which is what produces STATE_HIDDEN
                // below.
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Every other state, such as dragging, settling or collapsed, sends
                        // nothing; once the fragment is detached, context is null and no event is
                        // sent.
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> context?.let { context ->
                                BeaconingManager.filterEvent(context, "Features.FTU.Engagements.f7d_fdp_security_open_drawer")
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> context?.let { context ->
                                BeaconingManager.filterEvent(context, "Features.FTU.Engagements.f7d_fdp_security_drawer_dismissed")
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        // also receives the found icon or null, and a null icon simply gets no click listener.
        rootView?.let { it.findViewById<ImageView>(R.id.footer_icon_right) }.also {
            it?.setOnClickListener {
                context?.let {
                    BeaconingManager.filterEvent(it, "Features.FTU.Engagements.f7d_fdp_security_drawer_open_link")
                }
                // Leaves the choice of app for the URL to the system's ACTION_VIEW resolution.
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(getString(R.string.f7d_security_truste_url))
                })
            }
        }

        // Sent each time onCreateDialog runs, so a recreated dialog reports the screen again.
        context?.let {
            BeaconingManager.filterEvent(it, "Features.FTU.Screens.f7d_fdp_security_drawer")
        }
        return dialog
    }

    companion object {
        fun newInstance() = SecurityBottomSheetDialogFragment()
    }
}
