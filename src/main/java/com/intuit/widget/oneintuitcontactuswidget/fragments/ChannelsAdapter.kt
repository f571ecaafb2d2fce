/*
 * Binds a list of Channel rows into a RecyclerView. Each row gets its name, description, button
 * text and icon from the fragment's data bridge, and taps are passed to the fragment's event
 * callback. A row shows either a launch button or an existing-appointment banner, depending on the
 * channel's connection data. If the channel's hours of operation show it is closed right now, the
 * button is hidden and the next open hours appear in a badge instead. The Context taken in
 * onCreateViewHolder is later used by setupExistingAppointmentView, so a holder must be created
 * before any row is bound.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.widget.oneintuitcontactuswidget.constants.ChannelType
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.HourOfOfficeDays
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ChannelInfo

import java.util.Calendar

import org.threeten.bp.LocalDate

class ChannelsAdapter(val channels: List<Channel>,
                      val listener: ChannelSelectionFragment):
        RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>(){

    /**
     * Set from the parent each time a holder is created; reading it before the first
     * onCreateViewHolder throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /* ====================================================================== */
    // MARK: - RecyclerView Adapter
    /* ====================================================================== */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.oicuw_channel_selection_list_item_layout, parent, false)
        context = parent.context
        return ChannelViewHolder(view)
    }

    override fun getItemCount() = channels.count()

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures the channel at this position; if the callback is null, a tap does nothing.
        holder.channelButton.setOnClickListener { _ ->
            listener.channelSelectionFragmentEventCallback?.channelButtonTapped(channel)
        }

        holder.existingAppointment.setOnClickListener { _ ->
            listener.channelSelectionFragmentEventCallback?.viewExistingAppointment(channel)
        }

        val connectionData = channel.metaData?.connectionData
        // Connection data marks an existing appointment, so the launch button is replaced by the
        // appointment banner.
        if (connectionData != null) {
            holder.channelButton.visibility = View.GONE
            setupExistingAppointmentView(holder, connectionData, channel.type)
        } else {
            // Both visibilities are set explicitly because a recycled holder may still carry the
            // previous row's state.
            holder.channelButton.visibility = View.VISIBLE
            holder.existingAppointment.visibility = View.GONE
        }

        val bridge = listener.channelSelectionFragmentDataBridge

        val channelInfo: ChannelInfo? = bridge?.getChannelInfo(channel.type)

        if(channelInfo != null) {
            holder.channelName.text = channelInfo.name
            holder.channelDescription.text = channelInfo.description
            holder.channelButton.text = channelInfo.btnText
            holder.channelIcon.setImageResource(channelInfo.icon)
            // The availability badge and clock are hidden by default here; the closed-hours check
            // below turns them back on.
            holder.channelAvailableBackground.visibility = View.GONE
            holder.channelClockIcon.visibility = View.GONE
        }

        // Check if we are closed, if so provide our next availability instead of the button
        val futureHours = getNextAvailableOpenHoursIfClosed(channel)
        // A non-null result means the channel is closed, so the next opening replaces the button
        // even on rows that show an appointment; the hours are formatted in the channel's own
        // timezone.
        if (futureHours != null) {
            holder.channelButton.visibility = View.GONE
            holder.channelAvailableInfo.text =
                channel.hoo?.let { CustomDateFormatter.getNextAvailableHours(futureHours, it.timezone) }
            holder.channelAvailableBackground.visibility = View.VISIBLE
            holder.channelClockIcon.visibility = View.VISIBLE
        }
    }

    /**
     * ViewHolder class for use in the RecyclerView adapter
     */
    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * View lookups happen once per holder rather than on every bind.
         */
        val channelName: TextView = itemView.findViewById(R.id.textChannelName)
        val channelDescription: TextView = itemView.findViewById(R.id.textChannelDescription)
        val channelButton: Button = itemView.findViewById(R.id.btnChannelLaunch)
        val channelIcon: ImageView = itemView.findViewById(R.id.imgChannelIcon)
        var existingAppointment: ConstraintLayout = itemView.findViewById(R.id.existingAppointmentView)
        var channelAvailableInfo: TextView = itemView.findViewById(R.id.next_available)
        var channelAvailableBackground: ConstraintLayout = itemView.findViewById(R.id.rectangle_8)
        var channelClockIcon: ImageView = itemView.findViewById(R.id.waiting_clock)
    }

    // check if closed and return the next hours of operations based on current day
    private fun getNextAvailableOpenHoursIfClosed(channel: Channel): HourOfOfficeDays? {
        val days = channel.hoo?.days

            // These keys match the ISO numbering of LocalDate.dayOfWeek.value, Monday 1 through
            // Sunday 7; a day name not in the map gets a null sort key.
            val daysOfWeek = mutableMapOf("MONDAY" to 1,
                    "TUESDAY" to 2,
                    "WEDNESDAY" to 3,
                    "THURSDAY" to 4,
                    "FRIDAY" to 5,
                    "SATURDAY" to 6,
                    "SUNDAY" to 7)

            val sortedDays = days?.sortedBy { daysOfWeek[it.day] }

            // With no listed days the channel is treated as open and no badge is shown.
            if (sortedDays == null || sortedDays.isEmpty()) return null
            val availableDaysValues = sortedDays.mapNotNull { daysOfWeek[it.day] }
            val currentDay = LocalDate.now().dayOfWeek.value
            val currentDayIndex = availableDaysValues.indexOf(currentDay)

            // If today is not listed, this picks the smallest later weekday or wraps to the first
            // listed day. With Mon, Wed, Fri listed, Thursday (4) gives Friday and Saturday (6)
            // gives Monday.
            if (currentDayIndex == -1) {
                // check when is the nearest upcoming available day
                val nextAvailableDay = availableDaysValues.filter { it > currentDay }.sorted().getOrNull(0)
                return if (nextAvailableDay != null) sortedDays[availableDaysValues.indexOf(nextAvailableDay)] else sortedDays[0]
            }

            // Check if we are currently open
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val currentMinute = Calendar.getInstance().get(Calendar.MINUTE)

            val hoursForCurrentDay = sortedDays[currentDayIndex]

            // Determine the start and end hours of business for today
            val startTimeArray: List<String> = hoursForCurrentDay.open.split(":")
            val endTimeArray: List<String> = hoursForCurrentDay.close.split(":")

            val startHour = startTimeArray[0].toInt()
            val startMinute = startTimeArray[1].toInt()

            val endHour = endTimeArray[0].toInt()
            val endMinutes = endTimeArray[1].toInt()

            // With open "09:00" and close "17:30": at 08:45 today's hours are returned. At 17:31
            // the next listed day is returned, and the modulo wraps from the last listed day to
            // the first. At exactly 17:30 the channel still counts as open, because the check is a
            // strict greater-than.
            if (currentHour < startHour || (currentHour == startHour && currentMinute < startMinute)) {
                // Current time is before the start hour of business for the day
                return hoursForCurrentDay
            } else if (currentHour > endHour || (currentHour == endHour && currentMinute > endMinutes)) {
                // Current time is after the end hour of business for the day
                return sortedDays[(currentDayIndex + 1) % sortedDays.size]
            }

        // Reached only when the current time falls between opening and closing, inclusive, meaning
        // the channel is open.
        return null
    }

    /**
     * Colors the banner and chooses its text by comparing the channel type string with ChannelType
     * enum names. Scheduling shows the appointment date, callback shows a queue message, and any
     * other type gets empty text.
     */
    fun setupExistingAppointmentView(
        holder: ChannelViewHolder,
        existingAppointment: ConnectionPayload,
        channelName: String
    ) {

        // The pattern yields text such as "March 5 at 02:30 PM" followed by a zone name.
        val formattedDate = CustomDateFormatter.getFormattedDateAndTime(
            existingAppointment.appointmentDate, "MMMM d' at' hh:mm a zz")

        val color = ContextCompat.getColor(context, R.color.oicuw_existing_appointment_background)
        holder.existingAppointment.setBackgroundColor(color)
            if (channelName == ChannelType.scheduling.name) {
            (holder.existingAppointment.findViewById<AppCompatTextView>(R.id.existingAppointmentText)).text =
                "Coming up $formattedDate"
        } else if (channelName == ChannelType.callback.name) {
                (holder.existingAppointment.findViewById<AppCompatTextView>(R.id.existingAppointmentText)).text =
                    "You're next in line"
        } else {
                (holder.existingAppointment.findViewById<AppCompatTextView>(R.id.existingAppointmentText)).text = ""
            }
        }
}
