/*
 * Shows appointment slots as chips labelled with their formatted start time and keeps at most one
 * selected. The selection is held twice: by slot id in selectedSlotId, which survives a new list,
 * and by row in checkedPosition, which is used to redraw the old chip. The listener hears of every
 * change, with the slot or with null when nothing is selected.
 */
package com.lorlemex.core.mintlive.base.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.data.live.model.appointments.Slot
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.util.DataUtils

class SlotsAdapter(val listener: IListItemClickListener) : RecyclerView.Adapter<SlotsAdapter.SlotViewHolder>() {
    private var slots: List<Slot>? = null
    /**
     * -1 means no row is selected.
     */
    var checkedPosition = -1
    private var selectedSlotId: String? = null
    /**
     * Only stores the list and refreshes no rows. A null id clears the selection at once. A
     * non-null id is applied when the matching row binds.
     */
    fun setSlots(slots: List<Slot>?, selectedSlotId: String?) {
        this.slots = slots
        this.selectedSlotId = selectedSlotId
        if (selectedSlotId == null) {
            listener.onSlotSelected(null)
            checkedPosition = -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.chip, parent, false)
        return SlotViewHolder(v)
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return if (slots != null) slots!!.size else 0
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val slot = if (slots != null) slots!![position] else null
        if (slot != null) holder.onBind(slot, position)
    }

    fun interface IListItemClickListener {
        fun onSlotSelected(slot: Slot?)
    }

    inner class SlotViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(slot: Slot, position: Int) {
            val chip = view.findViewById<Chip>(R.id.chip)
            chip.text = DataUtils.getFormattedTime(slot.startDate, MintFormatUtils.getTimeFormat(view.context, true))
            // Holders are recycled, so a chip checked for an earlier slot is unchecked first.
            // Otherwise it would still look selected.
            if (view.findViewById<Chip>(R.id.chip).isChecked) view.findViewById<Chip>(R.id.chip).isChecked = false
            // The listener hears of the selected slot again each time its row rebinds, not only on
            // a click.
            if (selectedSlotId == slot.appointmentSlotID) {
                view.findViewById<Chip>(R.id.chip).isChecked = true
                checkedPosition = position
                listener.onSlotSelected(slot)
            }
            // Example: row 2 is checked and row 5 is tapped. Row 2 is redrawn, and because its id
            // no longer matches selectedSlotId it binds unchecked, while checkedPosition becomes
            // 5. Tapping row 5 again clears both fields and reports null.
            view.findViewById<Chip>(R.id.chip).setOnClickListener {
                Log.d(MintLive.TAG, "chip clicked, appointmentId = " + slot.appointmentSlotID + ", startdate: " + slot.startDate)
                if (checkedPosition != adapterPosition) {
                    notifyItemChanged(checkedPosition)
                    checkedPosition = adapterPosition
                    selectedSlotId = slot.appointmentSlotID
                    listener.onSlotSelected(slot)
                } else {
                    checkedPosition = -1
                    selectedSlotId = null
                    listener.onSlotSelected(null)
                }
            }
        }
    }
}
