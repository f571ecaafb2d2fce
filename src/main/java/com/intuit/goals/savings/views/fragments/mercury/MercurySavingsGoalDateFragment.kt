/*
 * Shows the savings-goal date screen: it fills a shared layout with a calendar image, date texts
 * and an inflated date field, keeps the chosen month and year in `cal`, and stores them in the
 * shared view model when the user continues. The field starts at the current month and year.
 * Observers on the view model then copy any stored date back into `cal` and the field. Tapping the
 * field opens the date picker with `cal`'s month and year, and the continue button moves on to
 * provider selection.
 */
package com.intuit.goals.savings.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import com.intuit.goals.R
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.SavingsGoalViewModel
import java.util.Calendar
import java.util.Locale

/**
 * A Fragment for user to set the Savings date.
 */
class MercurySavingsGoalDateFragment : Fragment(R.layout.mint_goals_savings_create_goal) {
    /**
     * Scoped to the savingsGoalCreationNavigation graph, so every destination in that graph that
     * asks for it this way gets the same instance and its saved date.
     */
    private val savingsModel :SavingsGoalViewModel by navGraphViewModels(R.id.savingsGoalCreationNavigation)

    /**
     * Set in onViewCreated, so the click handlers and observers that read it must run only after
     * the view is created.
     */
    lateinit var cal: Calendar
    lateinit var dateInput: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so system back moves up the nav graph instead of
        // leaving the activity while this fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val backButton = view.findViewById<ImageView>(R.id.back_btn)
        backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        val closeButton = view.findViewById<ImageView>(R.id.close_btn)
        closeButton.setOnClickListener {
            activity?.finish()
        }

        val nextButton = view.findViewById<Button>(R.id.continue_btn)
        nextButton.isEnabled = true

        nextButton.setOnClickListener {
            // Calendar.MONTH is zero-based, so January is stored as 0.
            savingsModel.setDate(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR))

            // Navigates only while this fragment is the current destination, because running the
            // action from another destination, such as after a quick second tap, would throw.
            when(findNavController().currentDestination?.id) {
                R.id.savingsGoalDateFragment -> {
                    val action = MercurySavingsGoalDateFragmentDirections.actionSavingsGoalDateFragmentToProviderSelectFragment2()
                    findNavController().navigate(action)
                }
            }
        }

        view.findViewById<ImageView>(R.id.savings_image).setImageResource(R.drawable.ic_calendar)

        val savingsTitle = view.findViewById<TextView>(R.id.saving_title).also {
            it.text = context?.getString(R.string.savings_date_title)
        }

        val savingsDesc = view.findViewById<TextView>(R.id.saving_description).also {
            it.text = context?.getString(R.string.savings_date_subtitle)
        }

        val container = view.findViewById<LinearLayout>(R.id.savings_input)
        GoalsUtil.setContent(container, R.layout.mint_goals_savings_date_input,activity)
        dateInput = container.findViewById(
            R.id.user_date_input
        )

        // Date input to text field, defaulting to the current month and year
        cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)

        // Uses English long month names whatever the device locale, followed by a comma and the
        // four-digit year.
        dateInput.text =
            cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + ", " + year

        savingsModel.getDisplayDate()
        // Each emitted date also registers month and year observers that write the stored values
        // into `cal`; the `!!` throws if either value is null.
        savingsModel.savingsDate.observe(viewLifecycleOwner) { date: String ->
            savingsModel.savingsMonth.observe(viewLifecycleOwner) { month: Int? ->
                cal.set(Calendar.MONTH, month!!)
            }
            savingsModel.savingsYear.observe(viewLifecycleOwner) { year: Int? ->
                cal.set(Calendar.YEAR, year!!)
            }
            dateInput.text = date
        }

        dateInput.setOnClickListener {
            when (findNavController().currentDestination?.id) {
                R.id.savingsGoalDateFragment -> {
                    // Sends the zero-based month and the year now held in `cal`, so the picker
                    // opens on the date shown.
                    val action = MercurySavingsGoalDateFragmentDirections.actionSavingsGoalDateFragmentToDatePickerFragment(cal.get(Calendar.MONTH), cal.get(
                            Calendar.YEAR))
                    findNavController().navigate(action)
                }
            }
        }
    }
}
