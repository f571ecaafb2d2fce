/*
 * Carries a sticky's title, subtitle and optional logo URL for display.
 */
package com.lorlemex.core.brokenAccounts.ui.model

data class StickyModel(val stickyTitle: String, val stickySubtitle: String, val logoURL: String?) :
    BaseBrokenAccountModel()
