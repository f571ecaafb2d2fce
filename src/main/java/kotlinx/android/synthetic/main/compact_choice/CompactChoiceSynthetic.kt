/*
 * Properties on View that find each part of the compact choice layout by id under the receiver,
 * repeating the search at every read; the view found must be an instance of the declared class.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.compact_choice

import android.view.View
import com.intuit.player.android.cg.assets.R
import android.widget.FrameLayout
import com.intuit.player.android.cg.assets.choice.ValidatedSpinner

// The accessors kotlin-android-extensions generates for the views of layout/compact_choice.xml.
inline val View.compact_choice_additional_info: FrameLayout
    get() = findViewById(R.id.compact_choice_additional_info)

inline val View.compact_choice_choice_detail: FrameLayout
    get() = findViewById(R.id.compact_choice_choice_detail)

/**
 * The choices are held in the assets module's own ValidatedSpinner, not a platform Spinner.
 */
inline val View.compact_choice_choices: ValidatedSpinner
    get() = findViewById(R.id.compact_choice_choices)

inline val View.compact_choice_label: FrameLayout
    get() = findViewById(R.id.compact_choice_label)

inline val View.compact_choice_result_text: FrameLayout
    get() = findViewById(R.id.compact_choice_result_text)

inline val View.compact_choice_validation: FrameLayout
    get() = findViewById(R.id.compact_choice_validation)
