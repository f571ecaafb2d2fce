/*
 * Callback for reporting a dismissed carousel item, its index and an optional content count.
 */
package com.intuit.beyond.library.carousel.interfaces

import com.intuit.beyond.library.common.models.UserContent

interface OnDismiss {
    fun onDismiss(dismissedContent: UserContent, totalContents: Int?, index: Int)
}
