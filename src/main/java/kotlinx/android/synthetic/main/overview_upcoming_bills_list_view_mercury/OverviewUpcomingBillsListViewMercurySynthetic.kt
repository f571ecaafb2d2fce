/*
 * Reaches the upcoming bills container, empty-state icon, list and zero list through
 * requireView(), which throws IllegalStateException while the fragment has no view; a fresh lookup
 * runs on every read.
 */
package kotlinx.android.synthetic.main.overview_upcoming_bills_list_view_mercury

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of
// layout/overview_upcoming_bills_list_view_mercury.xml, read from a fragment.
inline val Fragment.upcomingBillsContainer: LinearLayout
    get() = requireView().findViewById(R.id.upcomingBillsContainer)

inline val Fragment.upcomingBillsNoBillIcon: ImageView
    get() = requireView().findViewById(R.id.upcomingBillsNoBillIcon)

/**
 * A RecyclerView, so its rows come from whatever adapter a caller sets.
 */
inline val Fragment.upcomingBillsListView: RecyclerView
    get() = requireView().findViewById(R.id.upcomingBillsListView)

inline val Fragment.zeroListView: LinearLayout
    get() = requireView().findViewById(R.id.zeroListView)
