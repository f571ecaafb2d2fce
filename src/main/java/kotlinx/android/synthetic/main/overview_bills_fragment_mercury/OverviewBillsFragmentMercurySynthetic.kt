/*
 * Each property reaches one view of the bills card through requireView(). Reading it before the
 * fragment's view is created, or after it is destroyed, throws IllegalStateException rather than
 * returning null. Each read also searches the view tree again.
 */
package kotlinx.android.synthetic.main.overview_bills_fragment_mercury

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of
// layout/overview_bills_fragment_mercury.xml, read from a fragment.
inline val Fragment.title: TextView
    get() = requireView().findViewById(R.id.title)

inline val Fragment.subtitleView: TextView
    get() = requireView().findViewById(R.id.subtitleView)

inline val Fragment.netAmountView: TextView
    get() = requireView().findViewById(R.id.netAmountView)

inline val Fragment.primaryAction: TextView
    get() = requireView().findViewById(R.id.primaryAction)

inline val Fragment.viewNow: TextView
    get() = requireView().findViewById(R.id.viewNow)

/**
 * Typed as plain View, so callers get click and visibility handling without a cast to the real
 * widget.
 */
inline val Fragment.switchStateButton: View
    get() = requireView().findViewById(R.id.switchStateButton)

inline val Fragment.switchStateIcon: ImageView
    get() = requireView().findViewById(R.id.switchStateIcon)

inline val Fragment.rootAction: View
    get() = requireView().findViewById(R.id.rootAction)

inline val Fragment.rootActionNull: View
    get() = requireView().findViewById(R.id.rootActionNull)
