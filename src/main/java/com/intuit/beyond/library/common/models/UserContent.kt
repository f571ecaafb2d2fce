/*
 * Abstract serializable content where subclasses supply a view-tracked flag and an optional
 * vertical.
 */
package com.intuit.beyond.library.common.models

import com.intuit.beyond.library.carousel.models.OfferVertical
import java.io.Serializable

abstract class UserContent : Serializable {
    abstract var hasViewBeenTracked: Boolean
    abstract var vertical: OfferVertical?

}
