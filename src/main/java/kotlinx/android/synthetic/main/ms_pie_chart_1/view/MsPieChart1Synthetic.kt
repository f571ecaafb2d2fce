/*
 * Finds the pie card's chart, button and two selection texts by id under the receiver view on each
 * read.
 */
package kotlinx.android.synthetic.main.ms_pie_chart_1.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorlemex.core.R
import com.lorlemex.core.comp.PieChart

// The accessors kotlin-android-extensions generates for the views of layout/ms_pie_chart_1.xml.
inline val View.piePrimaryButton: Button
    get() = findViewById(R.id.piePrimaryButton)

/**
 * The app's own com.lorlemex.core.comp PieChart, not the MPAndroidChart class.
 */
inline val View.piechart: PieChart
    get() = findViewById(R.id.piechart)

inline val View.selectedAmount: TextView
    get() = findViewById(R.id.selectedAmount)

inline val View.selectedCategory: TextView
    get() = findViewById(R.id.selectedCategory)
