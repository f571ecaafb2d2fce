package com.intuit.iip.common.util.extensions

/**
 * Underscores are dropped and the next char is uppercased. Other chars are kept as they are, so
 * "user_name" becomes "userName", "_id" becomes "id" and "User_x" becomes "UserX".
 */
internal fun String.toLowerCamelCase(): String = this.fold(Pair("", false)) { acc, c ->
    when {
        // if the char is _, set the flag
        c == '_' -> Pair(acc.first, true)
        // if the flag is set, upper case the char, unless it starts the result, and reset the flag.
        acc.second -> Pair("${acc.first}${if (acc.first.isEmpty()) c.lowercaseChar() else c.uppercaseChar()}", false)
        // otherwise append the char as is.
        else -> Pair("${acc.first}$c", false)
    }
}.first
