/*
 * Finds the texts, edit field, counters and primary button of the open-ended intent screen by id
 * under the receiver, on every read.
 */
package kotlinx.android.synthetic.main.ftu_open_ended_intent_fragment.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/ftu_open_ended_intent_fragment.xml.
inline val View.errorView: TextView
    get() = findViewById(R.id.errorView)

inline val View.ftuEditCounter: TextView
    get() = findViewById(R.id.ftuEditCounter)

inline val View.ftuEditMaxCounter: TextView
    get() = findViewById(R.id.ftuEditMaxCounter)

inline val View.ftuIntentSelectedIntentEdit: EditText
    get() = findViewById(R.id.ftuIntentSelectedIntentEdit)

/**
 * The same id from the same R class as primaryButton in two other packages, so all three find the
 * same Button when read from the same view.
 */
inline val View.primaryButton: Button
    get() = findViewById(R.id.primaryButton)

inline val View.subtitleView: TextView
    get() = findViewById(R.id.subtitleView)

inline val View.titleView: TextView
    get() = findViewById(R.id.titleView)
