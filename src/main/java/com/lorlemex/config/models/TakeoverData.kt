/*
 * Priority and cooldown may be null; hideForPaidUsers defaults false, sessionDelay zero.
 */
package com.lorlemex.config.models

data class TakeoverData(
    var priority: Int? = null,
    var cooldown: Int? = null,
    var hideForPaidUsers: Boolean = false,
    var sessionDelay: Int = 0
)
