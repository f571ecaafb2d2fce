/*
 * Each property looks up one container of the collection layout by id under the receiver view,
 * anew on every read and without caching, so code that touches a container often may hold it in a
 * local.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.collection.view

import android.view.View
import com.intuit.player.android.cg.assets.R
import android.widget.FrameLayout
import android.widget.LinearLayout

// The accessors kotlin-android-extensions generates for the views of layout/collection.xml.
inline val View.collection_actions_container: LinearLayout
    get() = findViewById(R.id.collection_actions_container)

inline val View.collection_additional_info_container: FrameLayout
    get() = findViewById(R.id.collection_additional_info_container)

inline val View.collection_label_container: FrameLayout
    get() = findViewById(R.id.collection_label_container)

inline val View.collection_result_text_container: FrameLayout
    get() = findViewById(R.id.collection_result_text_container)

/**
 * The values and actions containers are LinearLayouts; the other three are FrameLayouts.
 */
inline val View.collection_values_container: LinearLayout
    get() = findViewById(R.id.collection_values_container)
