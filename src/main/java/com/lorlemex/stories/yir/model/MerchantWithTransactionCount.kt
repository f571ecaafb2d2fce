/*
 * Concrete NameCountTuple subtype with no added members, used as the element type of the merchant
 * ranked list.
 */
package com.lorlemex.stories.yir.model

class MerchantWithTransactionCount : NameCountTuple()
