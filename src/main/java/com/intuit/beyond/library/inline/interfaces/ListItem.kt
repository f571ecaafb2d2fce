/*
 * Lets list items expose an Int view type through one read-only property.
 */
package com.intuit.beyond.library.inline.interfaces

interface ListItem {
    val viewType: Int
}
