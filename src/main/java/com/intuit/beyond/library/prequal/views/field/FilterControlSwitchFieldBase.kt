/*
 * Base class for a labelled on/off switch row; each subclass supplies the layout resource.
 * initViews inflates that layout into this view, shows the control's label and takes the starting
 * checked state from displayNonMatchingOffers. Unless the switch is disabled, each toggle shows or
 * hides the histogram in filterControlContainer and then notifies the listener passed in.
 * displayNonMatchingOffers must be set before initViews, while filterControlContainer is read only
 * when a toggle happens.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.FilterControlContainerBase

@Suppress("LeakingThis")
abstract class FilterControlSwitchFieldBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Nullable; because of the == true check, null counts as unchecked.
     */
    protected var displayNonMatchingOffers: Boolean? = false
    protected var filterControlContainer: FilterControlContainerBase? = null
    private var switchText: TextView? = null
    private var switchButton: SwitchCompat? = null

    /**
     * The inflated layout is expected to hold views with the ids switch_text and switch_button; if
     * one is missing, its safe calls below do nothing.
     */
    abstract val switchFilterControllerLayout: Int

    protected fun initViews(
        context: Context,
        control: FilterControl,
        disableSwitch: Boolean = false,
        onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener
    ) {
        LayoutInflater.from(context).inflate(switchFilterControllerLayout, this, true)
        switchText = findViewById(R.id.switch_text)
        switchButton = findViewById(R.id.switch_button)
        switchText?.text = control.label
        // Runs before any listener is attached, so setting the starting state calls neither the
        // histogram nor the listener.
        switchButton?.isChecked = displayNonMatchingOffers == true
        if (disableSwitch) {
            // When disabled, the switch is not clickable and gets no change listener.
            switchButton?.isClickable = false
        } else {
            switchButton?.isClickable = true
            switchButton?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    filterControlContainer?.showHistogram()
                } else {
                    filterControlContainer?.hideHistogram()
                }
                // Called after the histogram update, even when filterControlContainer is null.
                onFilterControlSwitchChangeListener.onSwitchChanged(isChecked)
            }
        }
    }
}
