package com.intuit.beyond.library.carousel

import android.view.View
import com.intuit.beyond.library.objects.UserContent

/**
 * Data that represents the status of a carousel's (individual offer vertical) view.
 *
 * vertical - the offer vertical (Credit cards, loans, savings accounts, etc) will never be null
 * userContent - the content for that vertical; null until it has been set.
 * view - the view for that vertical; null until it has been set.
 */
data class CarouselOfferViewData(
    var vertical: OfferVertical,
    var userContent: UserContent? = null,
    var view: View? = null
)
