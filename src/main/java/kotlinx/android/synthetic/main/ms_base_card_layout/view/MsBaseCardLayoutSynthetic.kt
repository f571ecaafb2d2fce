/*
 * Looks up the base card's holders, state containers and texts by id under the receiver view at
 * each read; the declared types, LinearLayout, RelativeLayout or TextView, must match the views
 * the layout puts under those ids.
 */
package kotlinx.android.synthetic.main.ms_base_card_layout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/ms_base_card_layout.xml.
inline val View.actionHolder: LinearLayout
    get() = findViewById(R.id.actionHolder)

inline val View.contentHolder: RelativeLayout
    get() = findViewById(R.id.contentHolder)

inline val View.contentState: LinearLayout
    get() = findViewById(R.id.contentState)

inline val View.contentTitle: TextView
    get() = findViewById(R.id.contentTitle)

inline val View.insightState: RelativeLayout
    get() = findViewById(R.id.insightState)

inline val View.secondaryContent: TextView
    get() = findViewById(R.id.secondaryContent)
