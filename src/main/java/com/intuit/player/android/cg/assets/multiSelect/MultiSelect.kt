/*
 * Renders a multi-select asset by inflating a layout and filling its containers from the asset's
 * label, additional info, result text, validation and choices. Each choice becomes a checkbox that
 * sends a beacon with the choice id and then selects or unselects that choice. A choice that is
 * selected when hydrate runs also gets its rendered detail placed right below its checkbox.
 */
package com.intuit.player.android.cg.assets.multiSelect

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.beacon.beacon
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into

class MultiSelect(
    assetContext: AssetContext
) : MultiSelectAsset(assetContext) {

    override fun initView(): View = View.inflate(context, R.layout.multi_select, FrameLayout(context))

    override fun View.hydrate() {
        into(label?.render(Text.Styles.label), findViewById<FrameLayout>(R.id.multi_select_label_container))
        into(additionalInfo?.render(), findViewById<FrameLayout>(R.id.multi_select_additional_info_container))
        into(resultText?.render(), findViewById<FrameLayout>(R.id.multi_select_result_text_container))

        // Removes any validation view left from an earlier hydrate before the current one is
        // added.
        findViewById<FrameLayout>(R.id.multi_select_validation_container).removeAllViews()
        into(validation?.viewBySeverity(context), findViewById<FrameLayout>(R.id.multi_select_validation_container))

        // flatMap yields a pair per choice, checkbox then detail or null, so three choices give
        // six entries.
        into(
            choices.flatMap { choice ->
                listOf<View?>(
                    CheckBox(context).apply {
                        text = choice.label?.processedValue
                        isChecked = choice.isSelected
                        // The beacon is sent before the choice's state changes.
                        setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                beacon(BeaconAction.selected, BeaconElement.check_box, data = choice.id)
                                choice.select()
                            } else {
                                beacon(BeaconAction.unselected, BeaconElement.check_box, data = choice.id)
                                choice.unSelect()
                            }
                        }
                    },
                    if (choice.isSelected) {
                        choice.choiceDetail?.render()?.apply {
                            // The detail is indented by 60 raw pixels on the left so it sits under
                            // its checkbox.
                            setPadding(60, 0, 0, 0)
                        }
                    } else null
                )
            },
            findViewById<LinearLayout>(R.id.multi_select_choices_container)
        )
    }
}
