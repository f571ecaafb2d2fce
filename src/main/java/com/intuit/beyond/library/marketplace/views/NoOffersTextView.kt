/*
 * Wraps a data-bound "no offers" layout filled from a Form's header title and subtitle, and gives
 * the view a shared generated id.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.PrequalNoOfferTextViewHolderBinding
import com.intuit.beyond.library.prequal.models.Form

class NoOffersTextView @JvmOverloads constructor(
        context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Generated once, when the companion object is first initialized, so every instance shares
         * this id.
         */
        val vId: Int = View.generateViewId()
    }

    constructor(context : Context, form : Form?) : this(context) {
        DataBindingUtil.inflate<PrequalNoOfferTextViewHolderBinding>(
                LayoutInflater.from(context), R.layout.prequal_no_offer_text_view_holder,
                this, true
        ).apply {
            form?.run {
                headerTitle = header?.title?.value
                headerSubtitle = header?.subTitle?.value
            }
        }
        id = vId
    }
}
