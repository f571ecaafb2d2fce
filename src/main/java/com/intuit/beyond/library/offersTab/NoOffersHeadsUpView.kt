/*
 * Shows a prequal form's tip as a heads-up. The form constructor inflates the data-bound layout
 * into this view and binds the tip text. When there is tip text, it also passes that text and the
 * tip's images to the HeadsUp child.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderBinding
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.views.field.HeadsUp

class NoOffersHeadsUpView @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Generated once per class, so every instance shares this id, and a lookup by it finds
         * only the first one in a hierarchy.
         */
        val vId = View.generateViewId()

    }

    constructor(context: Context, form: Form?) : this(context) {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.prequal_no_offer_heads_up_view_holder, this, true
        ) as PrequalNoOfferHeadsUpViewHolderBinding
        val headsUp = binding.root.findViewById<HeadsUp>(R.id.headsUp_view)
        // A null form, tip or text binds null and skips the HeadsUp setup below.
        binding.headsUpText = form?.tip?.text?.value
        form?.tip?.text?.let { tipText ->
            headsUp.setUpHeadsUpView(form.tip?.imageSources, tipText)
        }
        id = vId
    }

}
