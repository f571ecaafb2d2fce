/*
 * Finds the note's label, action button, icon frame and conditional container by id under the
 * receiver view, with ids from the beyond library's R class and a new search on every read.
 */
package kotlinx.android.synthetic.main.qlmortgage_note.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R

// The accessors kotlin-android-extensions generates for the views of layout/qlmortgage_note.xml.
inline val View.label: TextView
    get() = findViewById(R.id.label)

inline val View.note_action: Button
    get() = findViewById(R.id.note_action)

inline val View.note_icon: FrameLayout
    get() = findViewById(R.id.note_icon)

inline val View.purchase_conditional_view_container: ConstraintLayout
    get() = findViewById(R.id.purchase_conditional_view_container)
