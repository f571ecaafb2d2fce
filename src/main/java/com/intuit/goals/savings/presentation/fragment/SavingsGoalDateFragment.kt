/*
 * Runs the savings-goal creation step where the user picks a target month and year. The screen
 * first shows the current month, and a Calendar holds the month and year that the continue button
 * and the date picker use. On continue, the SavingsGoalViewModel shared across the
 * savingsGoalCreationNavigation graph receives the values; its setDate result either moves on to
 * provider selection or shows a past-date dialog. Tapping the date opens a picker seeded from the
 * Calendar. The view model's LiveData then writes the chosen month and year back into the Calendar
 * and the text. onViewCreated sets cal and dateInput, and every click handler reads them
 * afterwards.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class SavingsGoalDateFragment :
    Hilt_SavingsGoalDateFragment(R.layout.mint_goals_savings_create_goal) {

    /**
     * The view model is scoped to the navigation graph, so other destinations in that graph read
     * and write the same savings state as this screen.
     */
    private val savingsModel: SavingsGoalViewModel by hiltNavGraphViewModels(R.id.savingsGoalCreationNavigation)
    lateinit var dateInput: TextView
    /**
     * The value starts at the current time and then follows the view model's savingsMonth and
     * savingsYear.
     */
    lateinit var cal: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this ties the callback to the fragment's lifecycle, so it stops handling back
        // presses once the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val backBtn = view.findViewById<ImageView>(R.id.back_btn)
        InstrumentationCallbacks.setOnClickListenerCalled(
            backBtn as View?,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findNavController().navigateUp()
                }
            }
        )

        val closeBtn = view.findViewById<ImageView>(R.id.close_btn)
        InstrumentationCallbacks.setOnClickListenerCalled(
            closeBtn as View?,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Close ends the whole host activity and leaves the flow, unlike back, which
                    // returns one destination.
                    activity?.finish()
                }
            }
        )

        val nextPageBtn = view.findViewById<Button>(R.id.continue_btn)
        nextPageBtn.isEnabled = true
        InstrumentationCallbacks.setOnClickListenerCalled(
            nextPageBtn as View?,
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Calendar.MONTH is zero-based, so January is passed as 0 and December as 11.
                    // The boolean that setDate returns chooses between navigating forward and
                    // showing the dialog.
                    val dateChanged = savingsModel.setDate(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR))
                    if(dateChanged) {
                        // A fast second tap can arrive after navigation has left this destination,
                        // and navigating with this action from there would throw, so the tap is
                        // ignored unless this screen is current.
                        if (findNavController().currentDestination?.id == R.id.savingsGoalDateFragment) {
                            val action = SavingsGoalDateFragmentDirections.actionSavingsGoalDateFragmentToProviderSelectFragment2(
                                savingsModel.savingsIntent.value ?: GoalIntent.SOMETHING_ELSE)
                            findNavController().navigate(action)
                        }
                    } else {
                        val dialog = MintDialog(v.context,
                            R.string.this_date_is_in_the_past_header,
                            R.string.this_date_is_in_the_past_body,
                            R.string.ok, null)
                        // Only the primary button acts, and it just closes the dialog, leaving the
                        // user on this screen to choose another date.
                        dialog.setActionListener(object: IDialogListener {
                            override fun onPrimaryCtaAction() {
                                dialog.dismiss()
                            }
                            override fun onSecondaryCtaAction() {}
                            override fun onDismiss() {}
                        })
                        dialog.show()
                    }
                }
            }
        )

        val imageView = view.findViewById<ImageView>(R.id.savings_image)
        imageView.setImageResource(R.drawable.ic_calendar)

        val titleText = view.findViewById<TextView>(R.id.saving_title)
        titleText.text = getContext()?.getString(R.string.savings_date_title)

        val subHeader = view.findViewById<TextView>(R.id.saving_description)
        subHeader.text = getContext()?.getString(R.string.savings_date_subtitle)

        val inputView = view.findViewById<LinearLayout>(R.id.savings_input)
        GoalsUtil.setContent(inputView, R.layout.mint_goals_savings_date_input, activity)

        dateInput = inputView.findViewById(R.id.user_date_input)
        cal = Calendar.getInstance()
        val currentYear = cal.get(Calendar.YEAR)
        // Locale.ENGLISH gives an English month name whatever the device locale, so the text
        // reads, for example, "March, " followed by the year.
        val currentMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)

        val monthYearText = "$currentMonth, $currentYear"
        dateInput.text = monthYearText

        savingsModel.getDisplayDate()
        // Inside each savingsDate update, the month and year observers copy the view model's
        // values into cal, so continue and the picker use the chosen date rather than today's.
        savingsModel.savingsDate.observe(viewLifecycleOwner) { date ->
            savingsModel.savingsMonth.observe(viewLifecycleOwner) { month ->
                cal.set(Calendar.MONTH, month)
            }
            savingsModel.savingsYear.observe(viewLifecycleOwner) { year ->
                cal.set(Calendar.YEAR, year)
            }
            dateInput.text = date
        }

        InstrumentationCallbacks.setOnClickListenerCalled(
            dateInput as View?,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // This guard has the same purpose as on continue: a repeated tap after leaving
                    // this destination must not fire the action again.
                    if (findNavController().currentDestination?.id == R.id.savingsGoalDateFragment) {
                        val action = SavingsGoalDateFragmentDirections.actionSavingsGoalDateFragmentToDatePickerFragment(
                            cal.get(Calendar.MONTH), cal.get(Calendar.YEAR))
                        findNavController().navigate(action)
                    }
                }
            }
        )
    }
}
