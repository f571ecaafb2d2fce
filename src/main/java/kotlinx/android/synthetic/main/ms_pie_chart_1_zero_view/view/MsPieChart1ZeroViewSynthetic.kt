/*
 * Finds the zero state's message, image and two misc texts by id under the receiver view, each
 * read doing a fresh search, with the result typed as the declared TextView or ImageView.
 */
package kotlinx.android.synthetic.main.ms_pie_chart_1_zero_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/ms_pie_chart_1_zero_view.xml.
inline val View.zeroStateContentMsg: TextView
    get() = findViewById(R.id.zeroStateContentMsg)

inline val View.zeroStateMiscImg: ImageView
    get() = findViewById(R.id.zeroStateMiscImg)

inline val View.zeroStateMiscText1: TextView
    get() = findViewById(R.id.zeroStateMiscText1)

inline val View.zeroStateMiscText2: TextView
    get() = findViewById(R.id.zeroStateMiscText2)
