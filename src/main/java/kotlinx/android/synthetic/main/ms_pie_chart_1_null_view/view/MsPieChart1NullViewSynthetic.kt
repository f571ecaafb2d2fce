package kotlinx.android.synthetic.main.ms_pie_chart_1_null_view.view

import android.view.View
import android.widget.ImageView
import com.lorlemex.core.R

// The accessors kotlin-android-extensions generates for the views of layout/ms_pie_chart_1_null_view.xml.
inline val View.nullStateImage: ImageView
    get() = findViewById(R.id.nullStateImage)
