/*
 * Finds the date, amount, name and status texts and the divider of one zero-state bill row by id
 * under the receiver, searching again on every read.
 */
package kotlinx.android.synthetic.main.overview_upcoming_bills_zero_list_item_mercury.view

import android.view.View
import android.widget.TextView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of
// layout/overview_upcoming_bills_zero_list_item_mercury.xml, read from its root view.
inline val View.upcomingBillsDayView: TextView
    get() = findViewById(R.id.upcomingBillsDayView)

inline val View.upcomingBillsMonthView: TextView
    get() = findViewById(R.id.upcomingBillsMonthView)

inline val View.upcomingBillsAmountView: TextView
    get() = findViewById(R.id.upcomingBillsAmountView)

inline val View.upcomingBillsNameView: TextView
    get() = findViewById(R.id.upcomingBillsNameView)

inline val View.upcomingBillStatusView: TextView
    get() = findViewById(R.id.upcomingBillStatusView)

/**
 * Typed as plain View, so only View methods are reachable without a cast.
 */
inline val View.divider: View
    get() = findViewById(R.id.divider)
