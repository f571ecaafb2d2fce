/*
 * Serializable option data: its label, whether it starts selected, and the data binding path and
 * value.
 */
package com.intuit.beyond.library.mortgage.objects

import java.io.Serializable

data class Choice(
        var labelText: String? = null,
        var isSelectedByDefault:Boolean = false,
        var dataBindingPath: String? = null,
        var dataBindingValue: Any? = null)  : Serializable
