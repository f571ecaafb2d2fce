/*
 * Renders a choice asset as a vertical group of radio buttons. hydrate fills the slots of the
 * inflated layout in a fixed order: label, additional info, result text, validation view, then the
 * options. Once the buttons sit in choice_choices, it adjusts their margins. Each button reports a
 * selection back to its option through select(). An option that is already selected also shows its
 * detail view under its button.
 */
package com.intuit.beyond.library.qlmortgage.common.views.choices

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.PlayerCollection
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.choice.ChoiceAsset
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.PixelUtils
import kotlinx.android.synthetic.main.qlmortgage_choice_group.view.*

class MortgageChoiceView(assetContext: AssetContext): ChoiceAsset(assetContext) {
    override fun initView(): View {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        return FrameLayout.inflate(context, R.layout.qlmortgage_choice_group, null)
    }

    override fun View.hydrate() {
        val root = this

        // renderLabelView returns null when the asset has no label.
        renderLabelView().into(root.choice_label)

        additionalInfo?.render().into(root.choice_additional_info)

        resultText?.render().into(root.choice_result_text)

        // Clears views left by an earlier hydrate before the current validation view is added.
        root.choice_validation.removeAllViews()

        LayoutUtils.getValidationView(root.context, validation).into(root.choice_validation)

        // Each option contributes its radio button, followed by its detail view when selected
        choices.fold(mutableListOf<View?>()) { acc, choiceOption ->
            acc.addAll(
                arrayOf(
                    MortgageValidatedRadioButton(root.context, validation ).apply {
                        tag = choiceOption.id
                        text = choiceOption.label?.processedValue
                        // The initial state copies the option's selection. It is set before the
                        // listener below is attached, so it fires no beacon and no select().
                        isChecked = choiceOption.isSelected
                        setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                // Only a change to checked is reported, and the beacon goes out
                                // before select() updates the option.
                                beacon(BeaconAction.selected.name, BeaconElement.radio_button.name)
                                choiceOption.select()
                            }
                        }
                    },
                    if (choiceOption.isSelected) choiceOption.choiceDetail?.render()?.also {
                        // Indents the detail view 16dp from the left, so it sits under its button.
                        it.setPadding(PixelUtils.dpToPixels(it.context, 16f).toInt(), 0, 0, 0)
                    } else null
                )
            )
            // Example: three options with the second selected give [button1, null, button2,
            // detail2, button3, null]. The nulls stay in the list that is handed to into.
            return@fold acc
        }.into(root.choice_choices)

        // This runs after the list is placed, so each button carries the layout params of
        // choice_choices. Detail views are skipped, and a button whose params are not margin
        // params is left unchanged.
        root.choice_choices.children.forEach {
            if (it is MortgageValidatedRadioButton) {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.setMargins(
                        PixelUtils.dpToPixels(root.context, 4f).toInt(),
                        PixelUtils.dpToPixels(root.context, 4f).toInt(),
                        PixelUtils.dpToPixels(root.context, 16f).toInt(),
                        PixelUtils.dpToPixels(root.context, 4f).toInt()
                    )
                    // The margins are 4dp on the left, top and bottom and 16dp on the right.
                    // Reassigning the params makes the view apply them.
                    it.layoutParams = params
                }
            }
        }
    }

    private fun renderLabelView(): View? {
        // Renders the label with a fixed text style, and gives null when the asset has no label.
        return label?.render(R.style.offers_lib_PurchaseCollectionFieldLabelText)?.also {
            // Only a PlayerCollection label gets spacers between its values. SHOW_DIVIDER_MIDDLE
            // puts a spacer between children, not before the first or after the last. If the
            // container id is not found, the label stays as rendered.
            if (label is PlayerCollection) {
                val labelTextView: LinearLayout? =
                    it.findViewById(R.id.collection_values_container)
                labelTextView?.dividerDrawable = ContextCompat.getDrawable(context,R.drawable.purchase_medium_values_spacer)
                labelTextView?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            }
        }
    }
}
