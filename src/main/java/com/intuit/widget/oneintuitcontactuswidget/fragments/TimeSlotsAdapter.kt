/*
 * Shows time strings as buttons in a RecyclerView and passes taps to a FindAnotherTimeFragment.
 * Each bind styles a button as primary when its text equals the fragment's localTime and as
 * secondary otherwise. A tap reports the time and its index, then redraws all rows; updateSlots
 * swaps the list and redraws the same way.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.uicomponents.IDSButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

class TimeSlotsAdapter(
    var timeSlots: ArrayList<String>, val listener: FindAnotherTimeFragment
) :
    RecyclerView.Adapter<TimeSlotsAdapter.ViewHolder?>() {
    interface TimeSlotsClickListener {
        fun onTimeSlotClick(indexOfTime: Int, time: String)
    }

    private var isSelected = false

    private var selectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.oicuw_recycler_button, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val time: String = timeSlots[position]
        holder.timeSlotButton.text = time
        isSelected = selectedPosition == position
        // The cast requires the layout's timeSlotButton to be an IDSButton; any other Button
        // throws ClassCastException here.
        val button = holder.timeSlotButton as IDSButton

        // Highlight the time slot that is currently chosen
        if (listener.localTime == time) {
            button.findViewById<IDSButton>(R.id.timeSlotButton)
                .type = IDSButtonInterface.ButtonType.primaryButton
        } else {
            button.findViewById<IDSButton>(R.id.timeSlotButton)
                .type = IDSButtonInterface.ButtonType.secondaryButtonBranded
        }

        InstrumentationCallbacks.setOnClickListenerCalled(holder.timeSlotButton, object : View.OnClickListener {
            override fun onClick(view: View?) {
                val selectedTime = (view as IDSButton).text
                selectedPosition = holder.getBindingAdapterPosition()
                // The index is looked up by text, so with duplicate times the first match is
                // reported.
                listener.onTimeSlotClick(timeSlots.indexOf(selectedTime as String), selectedTime.toString())
                // Rebinding all rows restyles every button, clearing the old highlight if
                // localTime changed.
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return timeSlots.size
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val timeSlotButton: Button

        init {
            timeSlotButton = itemView.findViewById<Button>(R.id.timeSlotButton)
        }
    }

    fun updateSlots(newSlots: ArrayList<String>) {
        // The list is held by reference, not copied, so the caller's later edits to it reach the
        // adapter.
        timeSlots = newSlots
        notifyDataSetChanged()
    }
}
