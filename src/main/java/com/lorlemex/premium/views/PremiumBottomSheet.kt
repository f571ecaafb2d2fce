package com.lorlemex.premium.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.lorlemex.shared.R

/**
 * Shows an optional image, title, subtitle and CTA. Each field left null hides its view, and
 * newInstance is the only place that sets them.
 */
class PremiumBottomSheet : BaseMintBottomSheet() {

    /**
     * Assigned only once the dialog is shown and the sheet view is found, so collapse() must not
     * run before that.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    @DrawableRes
    private var bottomSheetImage: Int? = null
    private var bottomSheetTitle: String? = null
    private var bottomSheetSubtitle: String? = null
    private var bottomSheetCtaText: String? = null
    private var bottomSheetCtaClick: ((View) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(
            @DrawableRes image: Int,
            title: String,
            subtitle: String,
            ctaText: String,
            onCtaClick: (View) -> Unit,
            onDismiss: () -> Unit
        ) = PremiumBottomSheet().apply {
            bottomSheetImage = image
            bottomSheetTitle = title
            bottomSheetSubtitle = subtitle
            bottomSheetCtaText = ctaText
            bottomSheetCtaClick = onCtaClick
            this.onDismiss = onDismiss
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assumes the base class builds a BottomSheetDialog; any other dialog type throws here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // when the dialog is shown, expand the bottom sheet immediately
        dialog.setOnShowListener {dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            // The behavior lives on the sheet container inside the dialog, not on the inflated
            // layout, so it is looked up after show.
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Opens fully at once instead of stopping at the peek height.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflate custom layout
        val view = inflater.inflate(R.layout.premium_bottom_sheet, container, false)

        // bottom sheet hero image
        val mercuryImageIV = view.findViewById<AppCompatImageView>(R.id.mercury_bottom_sheet_image)
        // if we don't have an image, don't wast a ui slot and delete the view
        if (bottomSheetImage != null) {
            mercuryImageIV.setImageResource(bottomSheetImage!!)
        } else {
            mercuryImageIV.visibility = View.GONE
        }

        val titleTV = view.findViewById<TextView>(R.id.mercury_bottom_sheet_title)
        // if we don't have an title, don't wast a ui slot and delete the view
        if (bottomSheetTitle != null) {
            titleTV.text = bottomSheetTitle
        } else {
            titleTV.visibility = View.GONE
        }

        val subtitleTV = view.findViewById<TextView>(R.id.mercury_bottom_sheet_subtitle)
        // if we don't have an subtitle, don't wast a ui slot and delete the view
        if (bottomSheetSubtitle != null) {
            subtitleTV.text = bottomSheetSubtitle
        } else {
            subtitleTV.visibility = View.GONE
        }

        val ctaButton = view.findViewById<Button>(R.id.mercury_bottom_sheet_primary_cta)
        // if we don't have an CTA, don't wast a ui slot and delete the view
        if (bottomSheetCtaText != null) {
            ctaButton.text = bottomSheetCtaText
            // The caller's callback runs before the sheet hides, so it still sees the sheet on
            // screen.
            ctaButton.setOnClickListener {
                // fire callback
                bottomSheetCtaClick?.invoke(it)

                // hide the sheet to dismiss it
                collapse()
            }
        } else {
            ctaButton.visibility = View.GONE
        }

        return view
    }

    override fun collapse() {
        // Hiding the sheet lets the bottom sheet dialog close itself, which then reaches onDismiss
        // below.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Base teardown runs first, then the caller is told.
        super.onDismiss(dialog)
        // delegate "expand/dismiss" to the parent
        onDismiss?.invoke()
    }
}
