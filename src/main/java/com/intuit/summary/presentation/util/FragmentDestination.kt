/*
 * Lists the fragment targets that a navigation handler can be asked to open.
 */
package com.intuit.summary.presentation.util

enum class FragmentDestination {
    HERO_DETAILS
}
