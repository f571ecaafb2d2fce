package com.intuit.beyond.library.prequal.models

/**
 * Both parts are optional and default to null.
 */
data class Tip(var text: Text? = null,
               var imageSources: List<ImageSource>? = null)
