/*
 * Renders a ChoiceAsset in compact form: a dropdown backed by ChoiceOptionsAdapter, with the
 * label, info, result text, validation and the selected option's detail around it. hydrate sets
 * the adapter before the selection, so the index refers to adapter positions, which are shifted by
 * one for the placeholder. The item-selected listener skips its first call, then sends a beacon
 * with the chosen id and calls select on it.
 */
package com.intuit.player.android.cg.assets.choice

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.beacon.beacon
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into
import kotlinx.android.synthetic.main.compact_choice.*

@SuppressLint("ViewConstructor")
internal class CompactChoiceView(context: Context) : FrameLayout(context) {
  init {
    inflate(context, R.layout.compact_choice, this)
  }

  fun hydrate(choice: ChoiceAsset) {
    choice.label?.render(Text.Styles.label).into(compact_choice_label)
    choice.additionalInfo?.render().into(compact_choice_additional_info)
    choice.resultText?.render().into(compact_choice_result_text)

    compact_choice_validation.removeAllViews()
    choice.validation?.also {
      it.viewBySeverity(context).into(compact_choice_validation)
      // The dropdown also receives the validation object, not just the validation container.
      compact_choice_choices.validation = it
    }

    compact_choice_choices.adapter = ChoiceOptionsAdapter(context, choice)

    // indexOfFirst returns -1 when nothing is selected, so plus(1) gives 0, the placeholder; a
    // selection at choices[2] becomes position 3.
    compact_choice_choices.setSelection(
      choice
        .choices
        .indexOfFirst { it.isSelected }
        .plus(1)
    )

    compact_choice_choices.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      private var ready = false

      // Returns false only on the first call, so the initial selection is ignored
      private fun getReady(): Boolean = ready.also { ready = true }

      override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
      ) {
        if (!getReady()) {
          return
        }

        // Items come from ChoiceOptionsAdapter, so position 0 yields the placeholder, and its
        // select runs unSelectAll.
        val chosen = parent.getItemAtPosition(position) as ChoiceOption
        choice.beacon(
          BeaconAction.selected,
          BeaconElement.drop_down,
          data = chosen.id
        )

        chosen.select()
      }

      override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    // Only the first selected option's detail is shown; into gets null when nothing is selected or
    // the option has no detail.
    choice
      .choices
      .find { it.isSelected }
      ?.choiceDetail
      ?.render()
      ?.also {
        it.setPadding(60, 0, 0, 0)
      }
      .into(compact_choice_choice_detail)
  }
}
