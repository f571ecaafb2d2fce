/*
 * Adapts a choice asset's options for a spinner by putting a placeholder entry in front, so
 * adapter positions sit one ahead of the indices in choice.choices. getCount and getItem both
 * account for that offset. The dropdown list reuses getView, where each row subscribes to its
 * label's text and colors the placeholder differently from the real options.
 */
package com.intuit.nativeplayerassets.views.choices

import android.content.Context
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.cg.assets.choice.ChoiceAsset
import com.intuit.player.android.cg.assets.choice.ChoiceOption
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe

internal class ChoiceOptionsAdapter(context: Context, private val choice: ChoiceAsset) :
    ArrayAdapter<ChoiceOption>(
        context,
        R.layout.qlmortgage_dropdown_item,
        choice.choices
    ) {

    // Leading entry that clears the selection when picked
    private val placeholderChoiceOption = run {
        // The placeholder's unSelect is the asset's unSelectAll, and its label falls back to
        // "Select" when the asset has no placeholder text.
        val unselect = choice.unSelectAll
        val label = object : TextLike {
            override val processedValue = SpannedString(choice.placeholder ?: "Select")
        }
        ChoiceOption("placeholder", label, unSelect = unselect)
    }

    override fun getCount() = choice.choices.size + 1

    /**
     * For example, with three choices getCount returns 4: position 0 is the placeholder and
     * position 3 maps to choices[2].
     */
    override fun getItem(position: Int): ChoiceOption {
        return when (position) {
            0 -> placeholderChoiceOption
            else -> choice.choices[position - 1]
        }
    }

    override fun getView(position: Int, maybeConvertView: View?, parent: ViewGroup): View {
        val view =
            maybeConvertView ?: View.inflate(context, R.layout.qlmortgage_dropdown_item, null)
        view.focusable = View.FOCUSABLE_AUTO
        // The subscription sets the text and color whenever the label emits a value, and a row
        // that is not a TextView is left untouched.
        getItem(position).label?.subscribe { text ->
            (view as? TextView)?.let {
                it.text = text
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        when (position) {
                            // The placeholder row uses one grey and every real option uses
                            // another.
                            0 -> R.color.offers_lib_grey_12
                            else -> R.color.offers_lib_grey_5
                        }
                    )
                )
            }
        }
        return view
    }

    override fun getDropDownView(position: Int, maybeConvertView: View?, parent: ViewGroup) =
        getView(position, maybeConvertView, parent)

    /**
     * Every row can be picked, including the placeholder.
     */
    override fun isEnabled(position: Int) = true
}
