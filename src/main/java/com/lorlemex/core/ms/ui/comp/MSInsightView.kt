/*
 * Inflates ms_insight_data_state_view into this layout and fills its icon, type label, title and
 * subtitle from an InsightDto once, in init; clicks anywhere on the card go to the given listener,
 * and setType can later replace the type label.
 */
package com.lorlemex.core.ms.ui.comp

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.lorlemex.core.R
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.data.dto.InsightDto

class MSInsightView(
    context: Context?,
    private val icon: Int, private val insight: InsightDto?, private val listener: View.OnClickListener
) : RelativeLayout(context) {

    init {
        inflate(context, R.layout.ms_insight_data_state_view, this)

        findViewById<ImageView>(R.id.dataStateIcon).apply {
            setImageResource(icon)
        }.also {
            findViewById<TextView>(R.id.dataStateType).apply {
                // A null insight or insightType reaches the mapper as the text "null", from
                // Kotlin's toString on a null receiver.
                text = MSFactory.cardNameMapper(insight?.insightType.toString())
            }
            findViewById<TextView>(R.id.dataStateTitle).apply {
                text = insight?.title
            }.also {
                // A blank or missing subtitle frees a third line for the title.
                if (insight?.subtitle.isNullOrBlank())
                    findViewById<TextView>(R.id.dataStateTitle).maxLines = 3
                else
                    findViewById<TextView>(R.id.dataStateTitle).maxLines = 2
                // Here it is the title view; uniform auto-size picks 20, 21 or 22 sp, whichever
                // fits within maxLines.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    it, 20, 22, 1, TypedValue.COMPLEX_UNIT_SP
                )
            }
            findViewById<TextView>(R.id.dataStateSubtitle).apply {
                text = insight?.subtitle
            }.also {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    it, 12, 14, 1, TypedValue.COMPLEX_UNIT_SP
                )
            }
        }
        setOnClickListener(listener)
    }

    fun setType(type: String) {
        findViewById<TextView>(R.id.dataStateType).apply {
            text = type
        }
    }
}
