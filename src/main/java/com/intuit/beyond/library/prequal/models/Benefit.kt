/*
 * Serializable model with four required, non-null String fields, including order and aprType.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class Benefit(
    var title: String,
    var text: String,
    var order: String,
    var aprType: String
) : Serializable
