/*
 * Pairs two optional strings, type and name, both null unless set.
 */
package com.intuit.storieslib.model

data class Logo(
        var type : String? = null,
        var name : String? = null
)
