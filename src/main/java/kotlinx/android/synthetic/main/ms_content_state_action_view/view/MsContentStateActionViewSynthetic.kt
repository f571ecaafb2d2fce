package kotlinx.android.synthetic.main.ms_content_state_action_view.view

import android.view.View
import android.widget.Button
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/ms_content_state_action_view.xml.
inline val View.primaryButton: Button
    get() = findViewById(R.id.primaryButton)
