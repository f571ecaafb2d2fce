/*
 * Each property finds a view under the receiver by its id in the cg assets R class, searching
 * again on every read; the found view must be of the declared type.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.choice

import android.view.View
import com.intuit.player.android.cg.assets.R
import android.widget.FrameLayout
import android.widget.RadioGroup

// The accessors kotlin-android-extensions generates for the views of layout/choice.xml.
inline val View.choice_additional_info: FrameLayout
    get() = findViewById(R.id.choice_additional_info)

/**
 * A RadioGroup here, while qlmortgage_choice_group declares the same name as a LinearLayout.
 */
inline val View.choice_choices: RadioGroup
    get() = findViewById(R.id.choice_choices)

inline val View.choice_label: FrameLayout
    get() = findViewById(R.id.choice_label)

inline val View.choice_result_text: FrameLayout
    get() = findViewById(R.id.choice_result_text)

inline val View.choice_validation: FrameLayout
    get() = findViewById(R.id.choice_validation)
