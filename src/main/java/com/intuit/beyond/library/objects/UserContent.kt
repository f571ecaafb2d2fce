/*
 * Serializable base class whose subclasses must supply a nullable, mutable OfferVertical.
 */
package com.intuit.beyond.library.objects

import com.intuit.beyond.library.carousel.OfferVertical
import java.io.Serializable

abstract class UserContent : Serializable {
    abstract var vertical: OfferVertical?
}
