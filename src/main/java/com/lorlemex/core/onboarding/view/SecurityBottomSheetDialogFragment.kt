/*
 * Presents a security information bottom sheet that opens fully expanded and can be swiped away.
 * It sends beacon events when it is created, expanded or hidden, and when its footer link is
 * tapped. onCreateDialog inflates the layout and sets it as the dialog content. It then configures
 * the BottomSheetBehavior of the container the dialog wraps it in, wires the footer icon to open a
 * URL from string resources through a view intent, and finally sends the screen event.
 */
package com.lorlemex.core.onboarding.view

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

    companion object {
        fun newInstance(): SecurityBottomSheetDialogFragment {
            return SecurityBottomSheetDialogFragment()
        }
    }

    /**
     * Kept as a field so the content view and its parent can be reached after inflation; it is
     * replaced on each onCreateDialog.
     */
    private var rootView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        rootView =
                View.inflate(context, R.layout.onboarding_security_bottom_sheet_dialog_fragment, null)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView?.apply {
            dialog.setContentView(this,
                    params
            )
        }

        (rootView?.parent as? View)?.let {
            // The behavior belongs to the rootView's parent, which exists only after
            // setContentView above; if that parent is not a View, this block is skipped and no
            // expand or hide events are sent.
            BottomSheetBehavior.from<View>(it).apply {
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Other states, such as dragging or collapsed, send nothing, and the
                        // expanded event repeats each time the sheet returns to expanded.
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                context?.apply {
                                    BeaconingManager.filterEvent(
                                        this,
                                        "Features.FTU.Engagements.f7d_fdp_security_open_drawer"
                                    )
                                }
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                context?.apply {
                                    BeaconingManager.filterEvent(
                                        this,
                                        "Features.FTU.Engagements.f7d_fdp_security_drawer_dismissed"
                                    )
                                }
                            }
                        }
                    }
                })
            }
        }

        rootView?.findViewById<ImageView>(R.id.footer_icon_right)?.apply {
            setOnClickListener {
                this@SecurityBottomSheetDialogFragment.context?.apply {
                    BeaconingManager.filterEvent(
                        this,
                        "Features.FTU.Engagements.f7d_fdp_security_drawer_open_link"
                    )
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.f7d_security_truste_url))
                startActivity(intent)
            }
        }

        // Sent on each dialog creation, independent of the sheet's state callbacks.
        context?.apply {
            BeaconingManager.filterEvent(
                this,
                "Features.FTU.Screens.f7d_fdp_security_drawer"
            )
        }

        return dialog
    }
}
