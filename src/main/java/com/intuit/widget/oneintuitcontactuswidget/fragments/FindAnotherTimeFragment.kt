/*
 * Lets the user pick a different appointment date and time from the slots that the data bridge
 * publishes. When the bridge's availableSlots list arrives, the observer builds a date-to-slots
 * map, sets up the calendar and calls updateCalendarView. updateCalendarView fills the date/time
 * text and sorts the chosen day's slots into morning, afternoon and evening lists, which the tabs
 * show in a horizontal list. Picking a date selects the first slot of that day, and tapping a time
 * selects the matching slot; both push the slot to the bridge through setSlot. The continue and
 * close buttons notify the event callback and then dismiss the dialog.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.tabs.TabLayout
import com.intuit.uicomponents.IDSBaseDesignData
import com.intuit.uicomponents.IDSButton
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter
import com.prolificinteractive.materialcalendarview.CalendarDay

import java.text.SimpleDateFormat

import org.threeten.bp.LocalDate

/**
 * The bridge is optional. Without it the observer never runs, so the map stays null, the calendar
 * gets no disabled days and every count shows 0.
 */
class FindAnotherTimeFragment(var createScheduleFragmentDataBridge: CreateScheduleFragmentDataBridge? = null) : DialogFragment(),
    OnCalendarDateSelectedListener, TimeSlotsAdapter.TimeSlotsClickListener {
    
    lateinit var calendar: CalendarWrapper
    var localDate: LocalDate? = null
    /**
     * Holds the available slots keyed by calendar day. It is rebuilt on each availableSlots update
     * and read by every lookup below.
     */
    var mapOfTimesSlotsByDate: Map<LocalDate, List<Slot>>?= null
    var listOfAvailableSlots:List<Slot>? = null
    /**
     * Snapshot of the bridge's selected slot, taken when a new list arrives. It is used to restore
     * the highlighted time when the date was not picked by a tap.
     */
    var selectedSlot: Slot? = null
    var localTime: String? = null
    var findAnotherTimeFragmentEventCallback: FindAnotherTimeFragmentEventCallback? = null
    lateinit var timeSlotsAdapter: TimeSlotsAdapter
    lateinit var timeOfDayTab: TabLayout
    /**
     * These three buckets hold formatted time strings for the current day.
     * populateSelectedDateSlots replaces all three, and the adapter shows one of them depending on
     * the selected tab.
     */
    var slotsInMorning = arrayListOf<String>()
    var slotsInAfternoon = arrayListOf<String>()
    var slotsInEvening = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.oicuw_find_another_time_fragment_layout,container,false)
        val continueButton = view.findViewById<View>(R.id.findAnotherTimeScreenContinueButton) as? IDSButton
        val dismissButton = view.findViewById<View>(R.id.findAnotherTimeDismissButton) as? ImageButton
        // At creation localDate and the map are usually still null, so the count starts at 0 until
        // the observer or a date tap refreshes it.
        val numberOfAvailableTimeSlots = view.findViewById<TextView?>(R.id.findAnotherTimeAvailableAppointmentSlotsTextView)

        //initalize
        numberOfAvailableTimeSlots?.text = getString(R.string.oicuw_findAnotherTimeNofAppointmentsText,localDate?.let {
            mapOfTimesSlotsByDate?.get(it)
        }?.size ?: 0)

        // Runs again on every new slot list and rebuilds all derived state. The map must be built
        // before the calendar is configured, because disabled days and the display range come from
        // it.
        createScheduleFragmentDataBridge?.availableSlots?.observe(viewLifecycleOwner){list ->
            listOfAvailableSlots = list
            selectedSlot = createScheduleFragmentDataBridge?.selectedSlot?.value
            mapOfTimesSlotsByDate = listOfAvailableSlots?.let {
                createScheduleFragmentDataBridge?.timeSlotsByDate(it)
            }
            // setting the localDate to the date on which the previous time block was selected
            localDate = selectedSlot?.let {
                val date = it.startDate
                CustomDateFormatter.getFormattedDate(date)
            }
            calendar = view.findViewById<CalendarWrapper>(R.id.findAnotherTimeCalendarWrapper)
            calendar.setInitialSelectedDate(localDate)
            mapOfTimesSlotsByDate?.let { calendar.setDisabledDays(it) }
            // The display range ends at the latest date that has slots, but never before today.
            // Rebuilding it with LocalDate.of gives the same year, month and day.
            val finalDate = findDateOfLastAvailableSlot()
            calendar.setDisplayRange(LocalDate.of(finalDate.year,finalDate.month,finalDate.dayOfMonth))
            // Passing false keeps the previously selected slot instead of jumping to the first
            // slot of the day.
            updateCalendarView(localDate, view, false)
        }



        // The theme colour is only looked up while attached to an activity; otherwise the tab
        // indicator keeps its default colour.
        val themeColor = activity?.let { IDSBaseDesignData.getThemedColor(it, R.attr.ids_ProductColor) }
        timeOfDayTab = view.findViewById<TabLayout>(R.id.findAnotherTimeTab)

        if (themeColor != null) {
            timeOfDayTab.setSelectedTabIndicatorColor(themeColor)
        }
        val timeSlotsRecyclerView = view.findViewById<RecyclerView?>(R.id.findAnotherTimeScreenRecyclerView)
        timeSlotsRecyclerView?.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        timeSlotsAdapter = TimeSlotsAdapter(arrayListOf(),this)
        timeSlotsRecyclerView?.adapter = timeSlotsAdapter

        // Tab positions 0, 1 and 2 map to the morning, afternoon and evening buckets.
        // onTimeSlotClick uses the same order to compute its offset.
        timeOfDayTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    when (tab.position) {
                        0 -> timeSlotsAdapter.updateSlots(slotsInMorning)
                        1 -> timeSlotsAdapter.updateSlots(slotsInAfternoon)
                        2 -> timeSlotsAdapter.updateSlots(slotsInEvening)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Do nothing
            }
        })

        if (continueButton != null) {
            // The chosen slot has already been pushed to the bridge by setSlot, so continue only
            // notifies the callback and closes the dialog.
            InstrumentationCallbacks.setOnClickListenerCalled(continueButton,object :View.OnClickListener{
                override fun onClick(clickedView: View?) {
                    findAnotherTimeFragmentEventCallback?.continueButtonTapped()
                    dismiss()
                }
            })
        }
        if (dismissButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(dismissButton,object :View.OnClickListener{
                override fun onClick(clickedView: View?) {
                    findAnotherTimeFragmentEventCallback?.closeButtonTapped()
                    dismiss()
                }
            })
        }

        return view
    }

    /**
     * Scans every date key, starting from today, so dates in the past never win. Example: keys of
     * today minus 1 and today plus 5 give today plus 5. An empty or null map gives today.
     */
    private fun findDateOfLastAvailableSlot(): LocalDate {
        var maxDate: LocalDate? = LocalDate.now()
        if (mapOfTimesSlotsByDate != null) {
            for (entry in mapOfTimesSlotsByDate!!.entries) {
            val currentDate = entry.key
            if (currentDate.isAfter(maxDate)) {
                maxDate = currentDate
            }
        }}
        return maxDate!!
    }


    /**
     * With dateSelected true (a user tap), the first slot of the day becomes the shown time and
     * the bridge's slot. With false, only a slot whose start equals selectedSlot's start is shown;
     * if none matches, the text and localTime are left as they were.
     */
    fun updateCalendarView(localDate: LocalDate?, view: View?, dateSelected:Boolean){

        val selectedDateTimeTextView = view?.findViewById<TextView>(R.id.findAnotherTimeAvailableDateTimeTextView)
        val numberOfAvailableTimeSlots = view?.findViewById<TextView?>(R.id.findAnotherTimeAvailableAppointmentSlotsTextView)
        // update slots available count per day
        val numberOfSlotsOfTheDay = localDate?.let {
            mapOfTimesSlotsByDate?.get(it)
        }?.size ?: 0
        numberOfAvailableTimeSlots?.text = getString(R.string.oicuw_findAnotherTimeNofAppointmentsText, numberOfSlotsOfTheDay)

        // update date & time according to slots
        if (dateSelected) {
           selectedDateTimeTextView?.text = localDate?.let {
               mapOfTimesSlotsByDate?.get(it)
            }?.get(0)?.let { CustomDateFormatter.getFormattedDateAndTimeWithYear(it.startDate) }
            localTime = localDate?.let { mapOfTimesSlotsByDate?.get(it)?.get(0) }?.startDate?.let { CustomDateFormatter.getFormattedTime(it) }
            createScheduleFragmentDataBridge?.setSlot(localDate?.let {
                mapOfTimesSlotsByDate?.get(
                    it
                )
            }?.get(0))
        }else{
            val activeTimeBlock = selectedSlot?.startDate

            for (time in localDate?.let { mapOfTimesSlotsByDate?.get(it) } ?: emptyList()){
                if (time.startDate == activeTimeBlock){
                    if (selectedDateTimeTextView != null) {
                        selectedDateTimeTextView.text =  CustomDateFormatter.getFormattedDateAndTimeWithYear(activeTimeBlock!!)
                    }
                    localTime = CustomDateFormatter.getFormattedTime(activeTimeBlock!!)
                }
            }
        }

        // The buckets are rebuilt before the tab reset so that the morning list shown is the new
        // day's list.
        populateSelectedDateSlots(numberOfSlotsOfTheDay,localDate,mapOfTimesSlotsByDate)

        // tab selection has to manually done
        timeOfDayTab.getTabAt(0)?.select()
        // An explicit update is needed because selecting an already selected tab fires
        // onTabReselected, which does nothing, so the list would otherwise keep the old day's
        // slots.
        timeSlotsAdapter.updateSlots(slotsInMorning)
    }

    //Populating morning,afternoon and evening slots
    fun populateSelectedDateSlots(numberOfAvailableTimeSlots: Int?, formattedDate: LocalDate?, mapOfTimesSlotsByDate: Map<LocalDate, List<Slot>>?){
        val slotsOfTheDay = numberOfAvailableTimeSlots?.let { ArrayList<String>(it) }

        val slots = mapOfTimesSlotsByDate?.get(formattedDate)
        val morningSlots = ArrayList<String>()
        val afternoonSlots = ArrayList<String>()
        val eveningSlots = ArrayList<String>()

        slots?.forEach { slot ->
            val date = slot.startDate
            val formattedTime = CustomDateFormatter.getFormattedTime(date)

            // Converts the 12-hour text to a 24-hour hour.minute number. For example, "2:30 PM"
            // becomes "14.30", which is 14.3 and goes to afternoon. If the text does not match
            // "h:mm a", parse throws a ParseException.
            val inputFormat = SimpleDateFormat("h:mm a")
            val outputFormat = SimpleDateFormat("HH.mm")
            val parsedTime = inputFormat.parse(formattedTime)
            val outputText = outputFormat.format(parsedTime)

            val finalFormat = outputText.toFloatOrNull()

            slotsOfTheDay?.add(formattedTime)
            if (finalFormat != null) {
                // Ranges: below 12 is morning, 12 up to but not including 19 is afternoon, and 19
                // or later is evening. For example, 7:15 PM becomes 19.15 and goes to evening.
                when {
                    finalFormat < 12 -> {
                        morningSlots.add(formattedTime)
                    }
                    finalFormat >= 12 && finalFormat < 19 -> {
                        afternoonSlots.add(formattedTime)
                    }
                    else -> {
                        eveningSlots.add(formattedTime)
                    }
                }
            }
        }
        // The lists are replaced, not appended to, so slots from a previous day never carry over.
        // Callers must push the new list to the adapter.
        slotsInMorning = morningSlots
        slotsInAfternoon = afternoonSlots
        slotsInEvening = eveningSlots
    }

    /**
     * Runs after onCreateView. It registers this fragment for date taps and applies whatever
     * localDate and map exist at that moment; the observer reapplies both once slots arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        calendar = view.findViewById(R.id.findAnotherTimeCalendarWrapper)


        calendar.onDateSelectedListener = this
        calendar.setInitialSelectedDate(localDate)
        mapOfTimesSlotsByDate?.let { calendar.setDisabledDays(it) }

    }

    /**
     * A calendar tap stores the day and refreshes with dateSelected true, which makes its first
     * slot the current choice.
     */
    override fun onDateSelected(widget: CalendarWrapper, date: CalendarDay, selected: Boolean) {
       localDate = date.date
        updateCalendarView(localDate,view,true)
    }


    /**
     * indexOfTime is relative to the visible tab, and the offset turns it into an index into the
     * day's full list. For example, with 3 morning and 2 afternoon slots, tapping index 1 on the
     * afternoon tab selects entry 4. This holds when the day's list is ordered morning, then
     * afternoon, then evening, as the buckets are.
     */
    override fun onTimeSlotClick(indexOfTime:Int,time: String) {
        // Update the text view to show the selected time slot
        val offset = when (timeOfDayTab.selectedTabPosition) {
            1 -> slotsInMorning.size
            2 -> slotsInMorning.size + slotsInAfternoon.size
            else -> 0
        }
        requireView().findViewById<AppCompatTextView>(R.id.findAnotherTimeAvailableDateTimeTextView)
            .text = localDate?.let {
                mapOfTimesSlotsByDate?.get(it)
        }?.get(offset + indexOfTime)?.startDate?.let { CustomDateFormatter.getFormattedDateAndTimeWithYear(it) }
        createScheduleFragmentDataBridge?.setSlot(localDate?.let {
            mapOfTimesSlotsByDate?.get(
                it
            )
        }?.get(offset+indexOfTime))
       // localTime takes the string the adapter displayed rather than reformatting the slot's
       // start.
       localTime = time
    }

    /**
     * Shows a fixed message with a single OK button that only closes the alert. It uses the
     * context passed in rather than the fragment's own context.
     */
    fun showCFOUpdateFailure(context: Context){
        AlertDialog.Builder(context).apply {
            setMessage("This appointment is no longer available.")
            setPositiveButton(context.resources.getString(R.string.oicuw_okButton_text)) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }
}
