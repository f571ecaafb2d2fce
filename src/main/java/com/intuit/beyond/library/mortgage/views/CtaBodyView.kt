/*
 * Inflates a layout with a title, a label and a button, and fills them from a CtaAsset.
 * setupCtaView must run before setupCtaAction, because only setupCtaView looks up the button. If
 * setupCtaAction runs first, its listener is dropped by the null-safe call.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.CtaAsset
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView

/**
 * View showing a call-to-action title, label and button.
 */

class CtaBodyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setupCtaView runs.
     */
    private var ctaButton: AppCompatButton? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.mortgage_cta_button, this, true)
    }

    fun setupCtaView(ctaAsset: CtaAsset) {
        val ctaTitle = findViewById<PreQualTextView>(R.id.cta_title)
        val ctaLabel = findViewById<PreQualTextView>(R.id.cta_label)
        ctaButton = findViewById(R.id.cta_button)

        // Title and label are formatted from their own assets, each with its own style.
        MortgageUtils.applyAssetFormatting(ctaTitle, ctaAsset.title?.asset, R.style.MortgageCtaTitle)
        MortgageUtils.applyAssetFormatting(ctaLabel, ctaAsset.label?.asset, R.style.MortgageCtaLabel)

        //set CTA
        ctaButton?.text = ctaAsset.action?.asset?.label?.asset?.value
    }

    fun setupCtaAction(onClick: View.OnClickListener) {
        // Does nothing if setupCtaView has not yet assigned the button.
        ctaButton?.setOnClickListener(onClick)
    }
}
