/*
 * Feeds a RecyclerView of monthly card settings. Position 0 is a header and each later position is
 * a checkbox row bound to the view-model item at position − 1. The adapter observes the settings
 * view model through java.util.Observer and rebinds the whole list on each notification. A row
 * writes its checkbox state back to its item view model and reports a Mixpanel event. Touching the
 * row's button starts a drag through the ItemTouchHelper, which must first be supplied through
 * setItemTouchHelperCallback or the touch does nothing.
 */
package com.lorlemex.core.thisMonth

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter
import java.util.Observable
import java.util.Observer

class ThisMonthSettingsAdapter(private val viewModel: ThisMonthSettingsViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Observer {

    /**
     * Null until setItemTouchHelperCallback is called; until then startDrag is skipped.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    init {
        viewModel.addObserver(this)
    }

    override fun update(observable: Observable, o: Any) {
        // Rebinds every row whatever changed, since the notification argument is ignored.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only HEADER or CONTENT, so the error layout appears only when
        // some other view type is passed in.
        return when (viewType) {
            HEADER ->
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.mint_this_month_settings_header,
                        parent, false
                    )
                )
            CONTENT ->
                ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.mint_this_month_settings_item,
                        parent, false
                    )
                )
            else ->
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.mint_this_month_settings_error,
                        parent, false
                    )
                )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With 3 items the count is 4, and position 2 binds items[1]; with no items only the
        // header is shown.
        if (position > 0 && viewModel.getItems().isEmpty().not()) {
            (holder as? ViewHolder)?.bind(viewModel.getItems()[position - 1])
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the header row at position 0.
        return viewModel.getItems().size + 1
    }

    fun setItemTouchHelperCallback(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER else CONTENT
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
        var checkBox: CheckBox? = null
        var textView: TextView? = null
        var button: View? = null
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            itemTouchHelper?.startDrag(this)
            // startDrag runs for every touch event the button receives, and returning true
            // consumes the event.
            return true
        }

        var viewModel: ThisMonthSettingsItemViewModel? = null

        init {
            // These casts throw if the layout lacks a checkbox or label view of the expected type.
            checkBox = itemView.findViewById<View>(R.id.checkbox) as CheckBox
            textView = itemView.findViewById<View>(R.id.label) as TextView
            button = itemView.findViewById(R.id.button)
        }

        fun bind(viewModel: ThisMonthSettingsItemViewModel) {
            this.viewModel = viewModel
            // The listener is detached before isChecked is set, so binding a recycled row does not
            // fire onCheckedChanged, write stale state or report an event.
            checkBox?.setOnCheckedChangeListener(null)
            checkBox?.isChecked = viewModel.isSubscribed()
            checkBox?.isEnabled = viewModel.isConfigurable
            textView?.text = viewModel.getName()
            checkBox?.setOnCheckedChangeListener(this)
            // Non-configurable rows get a dimmed button at alpha 0.3.
            button?.alpha = if (viewModel.isConfigurable) 1.0f else 0.3f
            button?.setOnTouchListener(this)
        }

        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            // The state is saved before reporting, so a failed report is only logged and the
            // subscription change stays.
            viewModel?.setSubscribed(isChecked)
            try {
                val mixpanelEvent = MixpanelEvent("This month configuration subscribe")
                mixpanelEvent.addProp("plugin id", viewModel?.getId())
                mixpanelEvent.addProp("subscribed", isChecked.toString())
                mixpanelEvent.addProp("source", "settings")
                Reporter.getInstance(itemView.context).reportEvent(mixpanelEvent)
            } catch (ex: Exception) {
                Log.e(ThisMonthSettingsAdapter::class.java.simpleName, ex)
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These values match what getItemViewType returns for the header and content rows.
         */
        const val HEADER = 0
        const val CONTENT = 1
    }
}
