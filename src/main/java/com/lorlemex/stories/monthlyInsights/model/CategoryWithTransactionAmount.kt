/*
 * Adds no fields; only names NameDoubleAmountTuple's name and amount as a distinct type.
 */
package com.lorlemex.stories.monthlyInsights.model

class CategoryWithTransactionAmount : NameDoubleAmountTuple()
