/*
 * Holds a request's context and data maps, both null until set.
 */
package com.intuit.f7d.ftu.data.model

class FTURequest {
    var context: Map<String, @JvmSuppressWildcards Any>? = null
    var data: Map<String, Any>? = null
}
