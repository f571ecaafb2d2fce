/*
 * Shows a month-and-year picker as a destination in the savings goal creation graph. It seeds a
 * DatePicker from the month and year navigation arguments and hides the day spinner. Set passes
 * the picker's month and year to the view model shared across that graph, then goes to the savings
 * goal date screen. Cancel goes to the same screen without writing anything.
 */
package com.intuit.goals.savings.presentation.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.intuit.goals.R
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class MonthYearDatePicker : Hilt_MonthYearDatePicker() {

    lateinit var monthPicker: DatePicker
    /**
     * Working calendar seeded from the arguments; the change listener keeps its year and month
     * current, but Set reads the picker itself.
     */
    lateinit var cal: Calendar

    val args: MonthYearDatePickerArgs by navArgs()
    /**
     * Scoped to the savingsGoalCreationNavigation graph, so other destinations in that graph that
     * use this view model see the date written here.
     */
    private val savingsModel: SavingsGoalViewModel by hiltNavGraphViewModels(R.id.savingsGoalCreationNavigation)

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.mint_goals_savings_date_picker_dialog, container, false)
    }


    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        monthPicker = view.findViewById(R.id.savingsDatePicker) as DatePicker
        cal = Calendar.getInstance()
        // Pin the day so that switching to a shorter month does not roll over into the next one
        cal[Calendar.DAY_OF_MONTH] = 1
        // Example: if today were the 31st and args.month were 1, February 31 would resolve to
        // early March; with day 1 it stays in February.
        cal[Calendar.YEAR] = args.year
        cal[Calendar.MONTH] = args.month
        // Reading back normalizes the fields, so an out-of-range month such as 12 reaches the
        // picker as January of the next year.
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]

        monthPicker.init(year, month, day) { view, yr, monthOfYear, dayOfMonth ->

            cal[Calendar.YEAR] = yr
            cal[Calendar.MONTH] = monthOfYear

        }

        // Hide the system day spinner so only month and year can be picked
        val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android")
        // getIdentifier returns 0 when the platform has no such resource, and the day field then
        // stays visible.
        if (daySpinnerId != 0) {
            val daySpinner: View = monthPicker.findViewById(daySpinnerId)
            daySpinner.visibility = View.GONE
        }

        view.findViewById<Button>(R.id.set_btn).setOnClickListener {
            // Month comes first and is zero-based, as DatePicker reports it.
            savingsModel.setDate(
                monthPicker.month,
                monthPicker.year
            )

            // Navigating only while still on this destination stops a repeated tap from issuing
            // the action from whichever screen is current by then.
            if(findNavController().currentDestination?.id == R.id.datePickerFragment)
                findNavController().navigate(MonthYearDatePickerDirections.actionDatePickerFragmentToSavingsGoalDateFragment())

        }
        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            if(findNavController().currentDestination?.id == R.id.datePickerFragment)
                findNavController().navigate(MonthYearDatePickerDirections.actionDatePickerFragmentToSavingsGoalDateFragment())
        }
    }
}
