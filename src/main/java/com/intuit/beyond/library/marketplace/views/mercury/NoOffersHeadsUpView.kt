/*
 * Inflates the mercury heads-up layout into this LinearLayout through data binding and passes the
 * form tip's text value to the binding. It configures the HeadsUp child with the tip's image
 * sources and text only when that text is non-null. With a null form or tip, the binding just
 * receives null and the HeadsUp is left as inflated.
 */
package com.intuit.beyond.library.marketplace.views.mercury

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderMercuryBinding
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.views.mercury.field.HeadsUp

class NoOffersHeadsUpView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {

    companion object {
        /**
         * A single generated id for the class, shared by all instances rather than made unique per
         * view.
         */
        val vId = View.generateViewId()
    }

    constructor(context: Context, form: Form?) : this(context, null as AttributeSet?) {

        val binding = DataBindingUtil.inflate<PrequalNoOfferHeadsUpViewHolderMercuryBinding>(
                LayoutInflater.from(context),
                R.layout.prequal_no_offer_heads_up_view_holder_mercury, this, true)

        val headsUp = binding.root.findViewById<HeadsUp>(R.id.headsUp_view)
        val headsUpText = form?.tip?.text?.value
        binding.headsUpText = headsUpText
        if (form?.tip?.text != null) headsUp.setUpHeadsUpView(form.tip?.imageSources, form.tip?.text!!)

        // Every instance built from a form gets this same shared id.
        id = vId
    }
}
