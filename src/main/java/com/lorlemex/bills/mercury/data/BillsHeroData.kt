/*
 * Bundles the due amount, paid amount, progress and a data-state flag as observable fields that
 * bound views can watch.
 */
package com.lorlemex.bills.mercury.data

import androidx.databinding.ObservableField

data class BillsHeroData(
  var dueAmount: ObservableField<String> = ObservableField(),
  var paidAmount: ObservableField<String> = ObservableField(),
  var progress: ObservableField<Int> = ObservableField(),
  var isDataState: ObservableField<Boolean> = ObservableField()
)
