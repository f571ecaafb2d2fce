/*
 * Supplies a switch-style filter control by overriding the base class's layout resource, and adds
 * a constructor that configures the view from a FilterControl. The programmatic constructor first
 * runs the plain view constructor. It then stores the container and the non-matching-offers flag,
 * and only after that calls initViews.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.FilterControlContainerBase
import com.intuit.beyond.library.prequal.views.field.FilterControlSwitchFieldBase

class FilterControlSwitchField: FilterControlSwitchFieldBase {
    override val switchFilterControllerLayout = R.layout.switch_filter_controller_redesign

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle)

    constructor(context: Context, control: FilterControl, filterControlContainer: FilterControlContainerBase,
                 disableSwitch: Boolean, onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener, displayNonMatchingOffers: Boolean? = false
    ) : this(context, null, 0) {

        // Both fields are set before initViews, so they are already in place when it runs;
        // displayNonMatchingOffers defaults to false but also accepts null.
        this.filterControlContainer = filterControlContainer
        this.displayNonMatchingOffers = displayNonMatchingOffers
        initViews(context, control, disableSwitch, onFilterControlSwitchChangeListener)
    }
}
