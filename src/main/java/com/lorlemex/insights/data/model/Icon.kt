/*
 * Holds one optional android string that stays null unless set.
 */
package com.lorlemex.insights.data.model

data class Icon(
    var android: String? = null
)
