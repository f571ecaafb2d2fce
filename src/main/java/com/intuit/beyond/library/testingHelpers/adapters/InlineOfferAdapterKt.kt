/*
 * View-type codes and the fixed offer row index for the test adapter.
 */
@file:JvmName("InlineOfferAdapterKt")

package com.intuit.beyond.library.testingHelpers.adapters

const val LIST_ITEM = 0
const val OFFER_LIST_ITEM = 1

const val offerPosition = 4
