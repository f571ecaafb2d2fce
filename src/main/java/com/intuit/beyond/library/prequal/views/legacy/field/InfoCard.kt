/*
 * Shows a card with an image and a description. The content constructor inflates info_card into
 * this view, attaching it because a root is given. It then passes the image source and the
 * description, wrapped in Text, to the base class's setUpCard.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.base.InfoCardBase

class InfoCard constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : InfoCardBase(context, attrs, defStyleAttr) {

    constructor(context: Context, descriptionText: String?, imageSource: ImageSource?) : this(context) {
        LayoutInflater.from(context).inflate(R.layout.info_card, this)
        setUpCard(imageSource, Text(descriptionText))
    }

}
