/*
 * Builds a card from a description string and an optional image source. The second constructor
 * inflates the info card layout into this view, wraps the description in a Text and passes both to
 * setUpCard. The three-argument constructor inflates nothing.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.base.InfoCardBase

class InfoCard : InfoCardBase {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, descriptionText: String?, imageSource: ImageSource?) : this(context, null, 0) {
        LayoutInflater.from(context).inflate(R.layout.info_card_redesign, this)
        setUpCard(imageSource, Text(descriptionText))
    }
}
