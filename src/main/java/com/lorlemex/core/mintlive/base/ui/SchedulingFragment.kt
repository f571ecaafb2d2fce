/*
 * Lets the user pick an appointment slot. The slots arrive as a JSON argument and are grouped by
 * day and month into slotsDateMap. A DatePicker is bounded by the first and last grouped slots,
 * and a three-column grid shows the slots for the day being picked. Tapping a slot stores it in
 * selectedSlot and turns the continue button on or off. Continue hands the slot to the target
 * fragment's SlotSelectedListener and then removes this fragment. Back and the menu item also go
 * through removeFragment, which calls cancelSlotSelection on the listener before removing.
 */
package com.lorlemex.core.mintlive.base.ui

import android.content.res.Resources
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import androidx.recyclerview.widget.GridLayoutManager
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlSchedulingFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.helper.SlotsAdapter
import com.lorlemex.data.live.model.appointments.Slot
import com.lorlemex.data.live.model.appointments.SlotsResponse
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.DataUtils
import java.util.Calendar

class SchedulingFragment : BaseFragment<MlSchedulingFragmentBinding>() {

    /**
     * Implemented by the target fragment. onSlotSelected runs on continue, cancelSlotSelection
     * runs on every removeFragment call, and getSlotType supplies the slot property of the
     * selection event.
     */
    interface SlotSelectedListener {
        fun onSlotSelected(slot: Slot)
        fun cancelSlotSelection()
        fun getSlotType(): String
    }

    private val NUM_SLOT_COLUMNS = 3
    /**
     * Written only by the adapter's click callback; null there also disables the continue button.
     */
    private var selectedSlot: Slot? = null 
  
    private var slotChangedListener: SlotSelectedListener? = null;
    /**
     * Key is (day of month, zero-based Calendar.MONTH) with no year, so a slot starting 5 March
     * goes under (5, 2). Slots on the same day and month in different years share one list.
     */
    private var slotsDateMap = mutableMapOf<Pair<Int, Int>, MutableList<Slot>>()

    override fun getScreenKey() = MintLive.SCHEDULING
     
    override fun getTitle() = R.string.ml_scheduling_title

    /**
     * An expression-bodied when with no else branch, so every Reporter.Type value needs its own
     * branch for this to compile.
     */
    override fun getTrackingName(type: Reporter.Type)  =  when(type)  {
                                                               Reporter.Type.SPLUNK -> "mint_live_scheduling_screen"
                                                               Reporter.Type.SEGMENT -> "mint_live_calendar_screen"
                                                           }

    override fun getLayoutId() = R.layout.ml_scheduling_fragment

    override fun trackOnForwardNavigation() {
        // The forward page event goes from the parent argument to this screen.
        SegmentInOnePlace.trackPageEvent(activity, arguments?.getString("parent"), getTrackingName(Reporter.Type.SEGMENT), arguments?.getString("scope_area"))
    }

    override fun trackOnBackNavigation() {
        // The back event swaps the order, going from this screen to the parent, and also records a
        // go_back engagement.
        SegmentInOnePlace.trackPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT), arguments?.getString("parent"), arguments?.getString("scope_area"))
        SegmentInOnePlace.trackContentEngaged(activity, getTrackingName(Reporter.Type.SEGMENT), arguments?.getString("scope_area") ?: "", "button", "go_back")
    }

    override fun isMenuEnabled() = true

    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(false)
        // The safe cast leaves the listener null when there is no target fragment or it does not
        // implement the interface; every listener call then does nothing.
        slotChangedListener = this.targetFragment as? SlotSelectedListener
        
        val slotResponse = arguments?.getString("slots")
        val selectedDate = arguments?.getString("selectedDateGmt")
        val selectedSlotId = arguments?.getString("slotId")
        val slotsResponse = GsonFactory.getInstance().fromJson(slotResponse, SlotsResponse::class.java)         
        // Views and the continue handler are set up only when the slot list is non-empty and both
        // selectedDateGmt and slotId are present; otherwise the screen gets only the display event
        // below.
        slotsResponse?.slots?.takeIf {it.isNotEmpty() }?.let {
            selectedDate?.let() {
                selectedSlotId?.let() {
                    populateSlots(slotsResponse.slots as List<Slot>)
                    initializeViews(selectedDate, selectedSlotId)
                    dataBinding?.continueButton?.setOnClickListener {
                        // Clicks do nothing until the selected slot has both an id and a start
                        // date.
                        selectedSlot?.takeIf { it.appointmentSlotID != null && it.startDate != null }
                                    ?.apply {
                                        // The slot's start date text becomes the engagement label.
                                        val slotDateGmt = this.startDate.toString()
                                        slotChangedListener?.onSlotSelected(this)
                                        SegmentInOnePlace.trackContentEngaged(activity, getTrackingName(Reporter.Type.SEGMENT), arguments?.getString("scope_area") ?: "", "button", slotDateGmt)
                                        MintLive.instance.reportEvent(
                                                                        context, Event("MintLiveSlotSelected")
                                                                                        .addProp("slot", slotChangedListener?.getSlotType()),
                                                                        pageExperience
                                                                    )
                                        removeFragment()
                                    }
                    }                   
                }
            }
        }

        // Reported on every initialize, whether or not slots were set up.
        MintLive.instance.reportEvent(
            context, Event("MintLiveSchedulingDisplayed"),
            pageExperience
        )
    }

    /**
     * The listener is told about the cancellation first, even when the fragment is no longer
     * added. This also happens on the continue path, right after onSlotSelected.
     */
    private fun removeFragment() {
        slotChangedListener?.cancelSlotSelection()
        // The transaction is built only while the fragment is added to a manager.
        if (isAdded){             
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    } 

    override fun onBackPressed(){
        MintLive.instance.reportEvent(
            context, Event("MintLiveSlotSelectionCancelled"),
            pageExperience
        )
        removeFragment()        
    }  
    
    /**
     * Every menu item dismisses the screen, and returning true consumes it whatever its id.
     */
    override fun onOptionsItemSelected(item :MenuItem) :Boolean{
        SegmentInOnePlace.trackContentEngaged(activity, getTrackingName(Reporter.Type.SEGMENT), arguments?.getString("scope_area") ?: "", "button", "mint_live_calendar_dismiss")
        removeFragment()        
        return true
    }

    /**
     * Does nothing before the binding exists.
     */
    private fun enableSubmitButton(enable: Boolean) {
        dataBinding?.apply {
            continueButton?.let {
                it.isEnabled = enable
            }
        }
    }

    private fun populateSlots(availableSlots: List<Slot>) {
        // Slots whose start date dateToCalendar cannot convert are dropped. Each list keeps the
        // input order, and the map keeps keys in order of first appearance, so the first and last
        // entries follow the input order rather than the earliest and latest dates.
        availableSlots.forEach { slot ->
            DataUtils.dateToCalendar(slot.startDate)
            ?.let {
                val key = Pair(it.get(Calendar.DAY_OF_MONTH), it.get(Calendar.MONTH))
                //Keyed on date and month. This allows us to do date check during scheduling.
                if(slotsDateMap[key] == null) {
                    slotsDateMap[key] = mutableListOf<Slot>()
                }
                slotsDateMap?.get(key)
                    ?.apply {
                        this.add(slot)
                    }
            }
        }
    }

    private fun initializeViews(selectedDateGmt: String, selectedSlotId: String) {
        // The picker's start date comes from the first slot of the first key. If that date does
        // not convert, none of the picker, grid or label setup below runs.
        DataUtils.dateToCalendar(slotsDateMap.values?.firstOrNull()
            ?.firstOrNull()
            ?.startDate)
                    ?.let { calendar ->
                        val slotsRecyclerView = dataBinding?.slotsRecyclerView
                        with(calendar) {
                                // monthOfYear is zero-based like Calendar.MONTH, so the lookup
                                // matches the map key. A day with no slots passes null, and the
                                // null selected id means no slot is preselected after a change.
                                val datePickerListener =
                                            DatePicker.OnDateChangedListener { _, _, monthOfYear, dayOfMonth ->
                                                (slotsRecyclerView?.adapter as? SlotsAdapter)?.setSlots(slotsDateMap[Pair(dayOfMonth, monthOfYear)],null)
                                                (slotsRecyclerView?.adapter as? SlotsAdapter)?.notifyDataSetChanged()                                
                                            }

                            dataBinding?.apply {
                                scheduleDatePicker?.apply {
                                    init(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), datePickerListener)
                                }
                            }

                            // Do not show day picker header
                            val daySpinner = dataBinding?.scheduleDatePicker?.findViewById<View>(Resources.getSystem().getIdentifier("date_picker_header", "id", "android"))
                            daySpinner?.visibility = View.GONE
                            //Set picker bounds using slots
                            dataBinding?.scheduleDatePicker?.minDate = timeInMillis
                       }

                    // maxDate comes from the last slot of the last key in insertion order.
                    DataUtils.dateToCalendar(slotsDateMap.values?.lastOrNull()
                                        ?.lastOrNull()
                                        ?.startDate)
                                            ?.apply {                                                
                                                dataBinding?.apply {
                                                    scheduleDatePicker?.apply {
                                                        maxDate = timeInMillis
                                                    }
                                                }
                                            }


                    // Moves the picker to the preselected date, then builds the grid and fills it
                    // with that day's slots, passing selectedSlotId.
                    DataUtils.dateToCalendar(selectedDateGmt)
                        .let {
                            with(it) {
                                dataBinding?.apply {
                                    scheduleDatePicker?.updateDate(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
                                    slotsRecyclerView?.apply {
                                        // NUM_SLOT_COLUMNS makes a three-column grid.
                                        layoutManager = GridLayoutManager(activity, NUM_SLOT_COLUMNS)
                                        adapter = SlotsAdapter(
                                                                object : SlotsAdapter.IListItemClickListener {
                                                                    // A null slot clears the selection and disables
                                                                    // continue.
                                                                    override fun onSlotSelected(slot: Slot?) {
                                                                        selectedSlot = slot
                                                                        enableSubmitButton(slot != null)
                                                                    }
                                                                }
                                                            )
                                    }
                                }
                                (slotsRecyclerView?.adapter as SlotsAdapter).setSlots(slotsDateMap[Pair(get(Calendar.DAY_OF_MONTH), get(Calendar.MONTH))],selectedSlotId)
                            }
                           
                            // Button and heading text come from the screens configuration for
                            // SCHEDULING. A missing entry leaves both texts null.
                            val pageInfo = MintLive.instance.screens?.get(MintLive.SCHEDULING)
                             
                            dataBinding?.apply {
                                continueButton?.apply {
                                    text = pageInfo?.optString(MintLive.BUTTON_LABEL)
                                }
                                slotsLabel?.apply {
                                    text = pageInfo?.optString(MintLive.TITLE)
                                }
                            }
                    
                        }
            }
    }
}
