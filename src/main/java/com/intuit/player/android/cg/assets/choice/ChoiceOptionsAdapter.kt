/*
 * Adapts a ChoiceAsset's options for a spinner-style AdapterView, putting a placeholder option at
 * position 0 so every real choice sits one index higher. getCount and getItem apply that offset,
 * and getView and getDropDownView both build new views from getItem and fill their text through
 * label subscriptions.
 */
package com.intuit.player.android.cg.assets.choice

import android.content.Context
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.overlayStyles

internal class ChoiceOptionsAdapter(context: Context, private val choice: ChoiceAsset) :
  ArrayAdapter<ChoiceOption>(
    context,
    android.R.layout.simple_spinner_dropdown_item,
    choice.choices,
  ) {
  // Shown at position 0, ahead of the real choices
  private val placeholderChoiceOption = choice.run {
    // The placeholder label falls back to "Select" when the asset has no placeholder, and picking
    // it runs the asset's unSelectAll.
    ChoiceOption(
      id = "placeholder",
      label = object : TextLike {
        override val processedValue: SpannedString = SpannedString(this@run.placeholder ?: "Select")
      },
      select = unSelectAll,
    )
  }

  override fun isEnabled(position: Int): Boolean {
    return true
  }

  override fun getCount(): Int {
    return choice.choices.size + 1
  }

  override fun getItem(position: Int): ChoiceOption {
    // Position 0 maps to the placeholder and the rest shift down by one; for example, position 2
    // returns choices[1].
    return if (position == 0) placeholderChoiceOption else choice.choices[position - 1]
  }

  /**
   * convertView is not reused, so each call creates a new TextView, and the placeholder gets a
   * different style from the options.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): TextView =
    TextView(context.overlayStyles(if (position == 0) R.style.Text_Compact_Placeholder else R.style.Text_Compact_Options)).also { view ->
      getItem(position).label?.subscribe {
        view.text = it
      }
    }

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
    ChoiceDropdownView(context).also {
      it.setChecked(getItem(position).isSelected)

      getItem(position).label?.subscribe { spanned ->
        it.setText(spanned.toString())
      }
    }
}
