/*
 * Adds no fields to NameDoubleAmountTuple; it is a separate type only.
 */
package com.lorlemex.stories.monthlyInsights.model

class MerchantWithTransactionAmount : NameDoubleAmountTuple()
