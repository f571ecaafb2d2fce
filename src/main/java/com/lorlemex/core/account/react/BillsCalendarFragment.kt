/*
 * Shows the React Native app registered under "bills-calendar" through the shared base fragment.
 */
package com.lorlemex.core.account.react

import com.lorlemex.core.account.ReactNativeBillsFragment

class BillsCalendarFragment : ReactNativeBillsFragment() {
    override val appKey: String
        get() = "bills-calendar"
}
