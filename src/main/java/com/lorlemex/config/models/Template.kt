/*
 * Holds a template's type, text and order; all nullable, default null.
 */
package com.lorlemex.config.models

data class Template(var type:String? = null, var template:String? = null, var order:Long? = null)
