/*
 * Holds a name, a reflected function and a flag saying whether context should be used.
 */
package com.intuit.beyond.library.qlmortgage.common.models.fuego

import kotlin.reflect.KFunction

class ExpressionData(name: String, function: KFunction<Any>, shouldUseContext: Boolean = false) {
    var name: String = name
    var function: KFunction<Any> = function
    var shouldUseContext: Boolean = shouldUseContext
}
