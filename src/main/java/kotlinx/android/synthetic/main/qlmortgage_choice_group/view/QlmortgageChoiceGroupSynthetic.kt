/*
 * Finds the parts of the mortgage choice group by id under the receiver, with ids from the beyond
 * library's R class, looked up again at each read.
 */
package kotlinx.android.synthetic.main.qlmortgage_choice_group.view

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.beyond.library.R

// The accessors kotlin-android-extensions generates for the views of layout/qlmortgage_choice_group.xml.
inline val View.choice_additional_info: FrameLayout
    get() = findViewById(R.id.choice_additional_info)

/**
 * A LinearLayout here, unlike the RadioGroup of the same name in the choice package.
 */
inline val View.choice_choices: LinearLayout
    get() = findViewById(R.id.choice_choices)

inline val View.choice_label: FrameLayout
    get() = findViewById(R.id.choice_label)

inline val View.choice_result_text: FrameLayout
    get() = findViewById(R.id.choice_result_text)

inline val View.choice_validation: FrameLayout
    get() = findViewById(R.id.choice_validation)
