/*
 * Holds the card-selection limit as a compile-time constant.
 */
@file:JvmName("CardSelectionUtilKt")

package com.intuit.beyond.library.marketplace.utils

const val maximumCardSelectionCapacity = 5
