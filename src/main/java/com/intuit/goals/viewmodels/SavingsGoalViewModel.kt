/*
 * Holds a savings goal's name, amount, month and year as LiveData, and formats the month and year
 * into savingsDate. Call setDate before getDisplayDate; otherwise the current month and year are
 * shown.
 */
package com.intuit.goals.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Calendar
import java.util.Locale

class SavingsGoalViewModel : ViewModel() {

    val savingsGoalName = MutableLiveData<String>()
    val savingsGoalAmount = MutableLiveData<Int>()
    val savingsMonth = MutableLiveData<Int>()
    val savingsYear = MutableLiveData<Int>()
    val savingsDate = MutableLiveData<String>()

    /**
     * These setters use setValue, so they must be called on the main thread.
     */
    fun setDate(month: Int, year: Int) {
        savingsMonth.value = month
        savingsYear.value = year
    }

    fun setGoalAmount(amount: Int) {
        savingsGoalAmount.value = amount
    }

    fun setGoalName(name: String) {
        savingsGoalName.value = name
    }

    fun getDisplayDate() {
        val instance = Calendar.getInstance()
        // The day is set to 1 first so that changing the month cannot roll over, for example from
        // the 31st into a shorter month. Months are zero-based, so month 0 gives January.
        instance.set(Calendar.DAY_OF_MONTH, 1)
        savingsMonth.value?.let { instance.set(Calendar.MONTH, it) }
        savingsYear.value?.let { instance.set(Calendar.YEAR, it) }
        val displayDate = "${instance.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)}, ${
            instance.get(
                Calendar.YEAR
            )
        }"
        savingsDate.value = displayDate
    }
}
