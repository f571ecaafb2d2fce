/*
 * Groups data-binding observables for a view: a data-state flag, styled spending and earning
 * texts, their integer progress values, and a cash-flow string.
 */
package com.lorlemex.core.cashflow.mercury.binding

import android.text.Spanned
import androidx.databinding.ObservableField

/**
 * Each field defaults to an empty ObservableField, so get() returns null until a value is set.
 */
data class HeroData(
    var isDataState: ObservableField<Boolean> = ObservableField(),
    var monthlySpending: ObservableField<Spanned> = ObservableField(),
    var monthlyEarning: ObservableField<Spanned> = ObservableField(),
    var monthlySpendingProgress: ObservableField<Int> = ObservableField(),
    var monthlyEarningProgress: ObservableField<Int> = ObservableField(),
    var monthlyCashFlow: ObservableField<String> = ObservableField()
)
