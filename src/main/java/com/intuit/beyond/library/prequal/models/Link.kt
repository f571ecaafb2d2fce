package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * A link the service hands out: where it goes (href), its relation and the operation to use.
 */
data class Link(
    var rel: String? = null,
    var href: String? = null,
    var operation: String? = null
) : Serializable
