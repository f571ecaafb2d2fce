package com.intuit.beyond.library.testingHelpers.adapters

import com.intuit.beyond.library.inline.interfaces.ListItem

/**
 * List entry whose view type is simply its mutable offerType field.
 */
class ListObject(var offerType: Int) : ListItem {
    override val viewType: Int
        get() = offerType
}
