/*
 * Pairs text with image sources; both are nullable and the class is Serializable.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class Tip(var text: Text? = null,
               var imageSources: List<ImageSource>? = null) : Serializable
