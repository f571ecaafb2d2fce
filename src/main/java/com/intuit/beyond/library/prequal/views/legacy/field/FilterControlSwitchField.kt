/*
 * Gives the switch-style filter control a concrete layout resource and builds it from a
 * FilterControl. The data constructor first runs the plain view constructor, then stores the
 * container and the non-matching-offers flag, and only then calls the base class's initViews with
 * the control, the disable flag and the change listener.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.FilterControlContainerBase
import com.intuit.beyond.library.prequal.views.field.FilterControlSwitchFieldBase

class FilterControlSwitchField : FilterControlSwitchFieldBase {

    override val switchFilterControllerLayout: Int = R.layout.switch_filter_controller

    constructor(context: Context,
                control: FilterControl,
                filterControlContainer: FilterControlContainerBase,
                disableSwitch: Boolean,
                onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener,
                displayNonMatchingOffers: Boolean? = false)
        : this(context) {
        // These are assigned before initViews runs, so any use of them during setup sees the given
        // values and not the fields' defaults.
        this.filterControlContainer = filterControlContainer
        this.displayNonMatchingOffers = displayNonMatchingOffers
        initViews(context, control, disableSwitch, onFilterControlSwitchChangeListener)
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle)
}
