/*
 * Wraps a data-bound header layout that displays one string and gives the view a shared generated
 * id.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.TvHeaderHolderBinding

class OfferTvHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Created once per class load, so all instances carry the same id.
         */
        val vId: Int = View.generateViewId()
    }

    constructor(context: Context, headerString: String) : this(context) {
        DataBindingUtil.inflate<TvHeaderHolderBinding>(
            LayoutInflater.from(context), R.layout.tv_header_holder,
            this, true
        ).apply {
            offersHeader = headerString
        }
        id= vId
    }

}
