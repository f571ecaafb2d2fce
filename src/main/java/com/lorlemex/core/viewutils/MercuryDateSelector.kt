/*
 * Opens a Material calendar date picker preset to a transaction's date and, when the user
 * confirms, hands the picked date in milliseconds to a listener supplied by the caller.
 */
package com.lorlemex.core.viewutils

import android.content.Context

import com.google.android.material.datepicker.MaterialDatePicker
import com.lorlemex.core.R
import com.lorlemex.core.txn.TxnDetailListener
import com.lorlemex.data.util.DateUtils

import java.util.Calendar
import java.util.Date

class MercuryDateSelector {

    interface OnClickDateListener {
        fun setDateToTransaction(dateInMillis: Long)
    }

    fun initiateDatePickerDialog(
        context: Context,
        txnDetailListener: TxnDetailListener,
        onClickDateListener: OnClickDateListener,
        time: Date
    ) {
        val builder = setupDateSelectorBuilder(context, time)
        val datePicker = builder.build()
        // The picker's own toString serves as its fragment tag.
        datePicker.show(txnDetailListener.fragmentManager, datePicker.toString())
        // Adding the listener after show is enough because it only fires on confirm; cancelling or
        // dismissing never reaches setDateToTransaction.
        datePicker.addOnPositiveButtonClickListener { selectedDateInMs ->
            onClickDateListener.setDateToTransaction(selectedDateInMs)
        }
    }

    private fun setupDateSelectorBuilder(
        context: Context,
        time: Date
    ): MaterialDatePicker.Builder<Long> {
        val cal = Calendar.getInstance()
        cal.time = time
        return MaterialDatePicker.Builder.datePicker()
            .setSelection(DateUtils.convertDateToUTCFormat(cal.timeInMillis).timeInMillis)
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setTitleText(context.getString(R.string.transaction_date_dialog_title))
            .setTheme(R.style.MintMercuryCalendar)

    }
}
