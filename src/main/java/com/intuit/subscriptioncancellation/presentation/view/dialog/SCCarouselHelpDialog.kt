/*
 * Shows a wide dialog built from the sc_carousel_help_dialog layout; once super.onCreate has run,
 * its cta text view is wired so that a tap simply dismisses the dialog.
 */
package com.intuit.subscriptioncancellation.presentation.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.intuit.billnegotiation.R
import com.intuit.mint.designsystem.dialog.AbstractMintWideDialog

class SCCarouselHelpDialog(context: Context) : AbstractMintWideDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.sc_carousel_help_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dismissButton = findViewById<TextView>(R.id.cta)
        dismissButton.setOnClickListener { this.dismiss() }
    }
}
