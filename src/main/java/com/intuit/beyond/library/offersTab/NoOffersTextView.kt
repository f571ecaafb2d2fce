/*
 * Inflates the data-bound no-offer layout into this view and binds the form's header title and
 * subtitle; with a null form, nothing is bound.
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
import com.intuit.beyond.library.databinding.PrequalNoOfferTextViewHolderBinding
import com.intuit.beyond.library.prequal.models.Form

/**
 *  [LinearLayout] showing the form's header title and subtitle when no offer is available.
 */
class NoOffersTextView @JvmOverloads constructor(

        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr){

    /**
     * Generated once per class, so all instances carry the same id.
     */
    companion object { val vId = View.generateViewId() }

    constructor(context: Context, form: Form?) : this(context){
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
                R.layout.prequal_no_offer_text_view_holder, this, true) as PrequalNoOfferTextViewHolderBinding
        // A non-null form whose header, title or subtitle is missing binds null for that field.
        if (form != null) {
            binding.headerTitle = form.header?.title?.value
            binding.headerSubtitle = form.header?.subTitle?.value
        }
        id = vId
    }

}
