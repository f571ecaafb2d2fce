/*
 * Links one piece of user content and its vertical to the card view the carousel adapter shows.
 */
package com.intuit.beyond.library.carousel.models

import android.view.View

import com.intuit.beyond.library.common.models.UserContent

data class CarouselOfferViewData(
    var vertical: OfferVertical,
    var userContent: UserContent,
    var view: View? = null
)
