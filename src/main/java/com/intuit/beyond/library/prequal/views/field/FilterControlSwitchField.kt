/*
 * Shows a labelled switch for one filter control, with its initial checked state supplied by the
 * caller. When displayNonMatchingOffers is true the switch is made unclickable and gets no
 * listener. Otherwise, each toggle shows or hides the container's histogram and then passes the
 * new state to the change listener. The constructor stores the container and the flag before
 * building the views, because initViews reads both.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.filter.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.FilterControlContainer

/**
 * Custom [LinearLayout] to represent "Switch" to pre-qualified offers using user input.
 *
 */

class FilterControlSwitchField : LinearLayout {

    private var switchText: TextView? = null
    private var switchButton: SwitchCompat? = null
    /**
     * Only true disables the switch; null behaves like false.
     */
    private var displayNonMatchingOffers: Boolean? = false
    private var filterControlContainer: FilterControlContainer? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle)

    constructor(
        context: Context,
        control: FilterControl,
        filterControlContainer: FilterControlContainer,
        isSwitchOn: Boolean,
        onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener,
        displayNonMatchingOffers: Boolean? = false
    ) : this(context, attributeSet = null) {
        this.filterControlContainer = filterControlContainer
        // Must be assigned before initViews, which checks this flag to decide whether to wire the
        // listener.
        this.displayNonMatchingOffers = displayNonMatchingOffers
        initViews(context, control, isSwitchOn, onFilterControlSwitchChangeListener)
    }

    /**
     * init views
     */
    private fun initViews(context: Context, control: FilterControl, isSwitchOn: Boolean, onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener) {

         LayoutInflater.from(context).inflate(
            R.layout.switch_filter_controller, this, true
        )

        switchText = findViewById(R.id.switch_text)
        switchButton = findViewById(R.id.switch_button)
        switchText?.text = control.label
        // The checked state is set before any listener is attached, so the initial value does not
        // fire onSwitchChanged.
        switchButton?.isChecked = isSwitchOn

        if (displayNonMatchingOffers == true) {
            switchButton?.isClickable = false
        } else {
            switchButton?.isClickable = true
            // The histogram is updated before the listener is told, so the listener sees the
            // container already changed.
            switchButton?.setOnCheckedChangeListener { _, activated->
                if (activated) {
                    filterControlContainer?.showHistogram()
                } else {
                    filterControlContainer?.hideHistogram()
                }
                onFilterControlSwitchChangeListener.onSwitchChanged(activated)
            }
        }
    }
}
