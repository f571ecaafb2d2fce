/*
 * Shows the React Native app registered under "upcoming-bills" through the shared base fragment.
 */
package com.lorlemex.core.account.react

import com.lorlemex.core.account.ReactNativeBillsFragment

class UpcomingBillsFragment : ReactNativeBillsFragment() {
    override val appKey: String
        get() = "upcoming-bills"
}
