/*
 * Inflates the list layout, puts the rendered label into the label container, and adds one row per
 * value to the values container. Each row inflates list_row, copies a marker into list_type and
 * adds the rendered item. The marker is a number for ordered, a check image for complete and a
 * bullet for default, each built as a spanned string.
 */
package com.intuit.player.android.cg.assets.list

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannedString
import android.text.style.BulletSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans

import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.list.ListType.complete
import com.intuit.player.android.cg.assets.list.ListType.default
import com.intuit.player.android.cg.assets.list.ListType.ordered
import com.intuit.player.android.extensions.into

class ListView(context: Context) : FrameLayout(context) {
    init { inflate(context, R.layout.list, this) }

    fun hydrate(listAsset: ListAsset) {
        listAsset.label?.render().into(findViewById<FrameLayout>(R.id.list_label_container))
        // The index counts every value, including those whose asset is null and so produce no row.
        // If the second of three values is null, the third row shows "3.".
        listAsset.values.mapIndexed{ index, (role, asset) ->
            asset?.let { createRow(role, listTypeView(index, role), it.render()) }
        }.into(findViewById<LinearLayout>(R.id.list_values_container))
    }

    private fun listTypeView(index: Int, role: ListType): TextView =
        TextView(context).apply {
            text = when (role) {
                ordered -> numberedText(index)
                complete -> greenCheckMarkText()
                default -> bulletPointText()
            }
        }

    private fun createRow(role: ListType, listType: TextView, listItem: View): View =
        LayoutInflater.from(context).inflate(R.layout.list_row, findViewById<ConstraintLayout>(R.id.list), false)
            .apply {
                findViewById<TextView>(R.id.list_type).apply { text = listType.text }
                when (role) {
                    // Complete rows pad the check 14 px from the top, and the other roles indent
                    // 20 px from the left.
                    complete -> findViewById<TextView>(R.id.list_type).setPadding(0, 14, 0, 0)
                    ordered, default -> findViewById<TextView>(R.id.list_type).setPadding(20, 0, 0, 0)
                }
                findViewById<FrameLayout>(R.id.list_item).addView(listItem)
            }

    private fun numberedText(index: Int): SpannedString =
        buildSpannedString {
            inSpans(LeadingMarginSpan.Standard(0, 45)) {
                // Index 0 gives "1.  ", and the span indents the lines after the first by 45 px.
                append("${index + 1}.  ")
            }
        }

    private fun bulletPointText(): SpannedString =
        buildSpannedString {
            inSpans(bulletSpan()) {
                append(" ")
            }
        }

    private fun bulletSpan(gapWidth: Int = 20, bulletColor: Int = Color.BLACK) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BulletSpan(gapWidth, bulletColor, 10)
        } else {
            BulletSpan(gapWidth, bulletColor)
        }

    private fun greenCheckMarkText(): SpannedString =
        buildSpannedString {
            inSpans(LeadingMarginSpan.Standard(0, 45)) {
                // The image span draws the check in place of the single space.
                inSpans(ImageSpan(context, R.drawable.ic_greencheck)) {
                    append(" ")
                }
            }
        }
}
