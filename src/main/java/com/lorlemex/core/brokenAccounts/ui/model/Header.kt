/*
 * Immutable header text with two packed ARGB colour ints for a section header.
 */
package com.lorlemex.core.brokenAccounts.ui.model

import androidx.annotation.ColorInt

data class Header(val headerText: String,
                  @ColorInt val headerColor: Int,
                  @ColorInt val headerBackgroundColor: Int)
