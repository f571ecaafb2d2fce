/*
 * Renders a ChoiceAsset as a list of radio buttons inside the inflated choice layout. hydrate
 * fills the label, additional info, result text and validation views, then builds a
 * ValidatedRadioButton for each option. A selected option's rendered detail follows its button,
 * and unselected options add null, so into receives the flattened list. Checking a button sends a
 * selected beacon with the option id and then calls that option's select.
 */
package com.intuit.player.android.cg.assets.choice

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.beacon.beacon
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into
import kotlinx.android.synthetic.main.choice.*

@SuppressLint("ViewConstructor")
internal class ChoiceView(context: Context) : FrameLayout(context) {
  init {
    inflate(context, R.layout.choice, this)
  }

  fun hydrate(choice: ChoiceAsset) {
    choice.label?.render(Text.Styles.label).into(choice_label)
    choice.additionalInfo?.render().into(choice_additional_info)
    choice.resultText?.render().into(choice_result_text)

    // The container is emptied before adding, so validation views from an earlier hydrate call are
    // dropped.
    choice_validation.removeAllViews()
    choice.validation?.viewBySeverity(context).into(choice_validation)

    choice.choices.flatMap { option ->
      listOf(
        ValidatedRadioButton(context, choice.validation).also {
          it.tag = option.id

          it.text = option.label?.processedValue

          it.isChecked = option.isSelected

          // Only the change to checked sends the beacon and selects the option; unchecked events
          // are ignored.
          it.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
              choice.beacon(
                BeaconAction.selected,
                BeaconElement.radio_button,
                data = option.id
              )

              option.select()
            }
          }
        },
        if (option.isSelected) {
          option.choiceDetail?.render()?.also {
            // Indents the detail by 60 pixels on the left so it sits under its button.
            it.setPadding(60, 0, 0, 0)
          }
        } else {
          null
        }
      )
    }.into(choice_choices)
  }
}
