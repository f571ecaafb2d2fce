/*
 * A dialog for choosing a month and year for a savings goal. It opens on the year and month passed
 * in its navigation arguments, with the day held at 1. Set writes the picker's month and year into
 * the savings view model, then goes to the savings goal date screen. Cancel goes to the same
 * screen without saving. Both buttons navigate only while this dialog is still the current
 * destination.
 */
package com.intuit.goals.savings.views.fragments.mercury

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.navGraphViewModels
import com.intuit.goals.R
import com.intuit.goals.viewmodels.SavingsGoalViewModel
import java.util.Calendar

class MercuryDatePickerFragment : DialogFragment() {

    lateinit var monthPicker: DatePicker
    lateinit var cal: Calendar
    val args: MercuryDatePickerFragmentArgs by navArgs()
    /**
     * Scoped to the savingsGoalCreationNavigation graph, so the other destinations in that graph
     * share this instance and can read the date stored here.
     */
    private val savingsModel: SavingsGoalViewModel by navGraphViewModels(R.id.savingsGoalCreationNavigation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mint_goals_savings_date_picker_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        monthPicker = view.findViewById <DatePicker> (R.id.savingsDatePicker)

        // Day of month is held at 1 so that shorter months keep their place. args.month goes
        // straight into Calendar.MONTH, so it must be zero-based (0 = January).
        cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.YEAR, args.year)
        cal.set(Calendar.MONTH, args.month)

        // Calendar is lenient, so out-of-range arguments roll over before reaching the picker:
        // month 12 with year 2023 reads back as month 0 of 2024.
        monthPicker.init(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ){_, year, month, _ ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
        }

        // Hide the day spinner so that only month and year can be picked
        val dayId = Resources.getSystem().getIdentifier("day", "id", "android")
        // getIdentifier returns 0 when the platform has no "day" id, and then the day field stays
        // visible.
        if (dayId != 0) {
            val dayPicker = monthPicker.findViewById<View>(dayId)
            dayPicker.visibility = View.GONE
        }

        view.findViewById<Button>(R.id.set_btn).setOnClickListener {
            // Month is passed before year. It comes from DatePicker, so it is zero-based.
            savingsModel.setDate(monthPicker.month, monthPicker.year)
            // The destination check keeps a repeated tap, made after navigation has left this
            // dialog, from running the action again.
            findNavController().currentDestination?.let { dest ->
                if(dest.id == R.id.datePickerFragment) {
                    val directions =
                        MercuryDatePickerFragmentDirections.actionDatePickerFragmentToSavingsGoalDateFragment()
                    findNavController().navigate(directions)
                }
            }
        }
        // Cancel leaves the view model's date as it was.
        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener{
            findNavController().currentDestination?.let { dest ->
                if(dest.id == R.id.datePickerFragment) {
                    val directions =
                        MercuryDatePickerFragmentDirections.actionDatePickerFragmentToSavingsGoalDateFragment()
                    findNavController().navigate(directions)
                }
            }
        }
    }
}
