/*
 * Finds the insight zero state's button, icon, title and subtitle by id under the receiver view,
 * searching the tree again on each read, and types each result as its declared widget class.
 */
package kotlinx.android.synthetic.main.ms_insight_zero_state_view.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/ms_insight_zero_state_view.xml.
inline val View.zeroStateButton: Button
    get() = findViewById(R.id.zeroStateButton)

inline val View.zeroStateIcon: ImageView
    get() = findViewById(R.id.zeroStateIcon)

inline val View.zeroStateSubtitle: TextView
    get() = findViewById(R.id.zeroStateSubtitle)

inline val View.zeroStateTitle: TextView
    get() = findViewById(R.id.zeroStateTitle)
