/*
 * Renders a choice asset as a compact spinner dropdown. hydrate renders the label, additional info
 * and result text, then shows any validation view and switches the spinner to an error background
 * when one exists. It installs ChoiceOptionsAdapter and preselects the current option. When the
 * user makes a real pick, it records the field binding in the plugin's modified fields if the
 * option was not already selected, sends a beacon, and selects the option. Finally it renders the
 * detail of the selected option.
 */
package com.intuit.nativeplayerassets.views.choices

import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.choice.ChoiceAsset
import com.intuit.player.android.cg.assets.choice.ChoiceOption
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.plugins.plugin
import com.intuit.player.android.cg.assets.R as AssetsR

class Dropdown(assetContext: AssetContext) : ChoiceAsset(assetContext) {

    override fun initView() = View.inflate(
        context,
        R.layout.compact_choice,
        FrameLayout(context)
    )

    override fun View.hydrate() {
        hydrate(this@Dropdown)
    }

    /**
     * Takes the choice as a parameter so any ChoiceAsset can be hydrated into this layout; the
     * no-argument hydrate passes this dropdown itself.
     */
    fun View.hydrate(choice: ChoiceAsset) {
        val label = findViewById<FrameLayout>(AssetsR.id.compact_choice_label)
        val additionalInfo =
            findViewById<FrameLayout>(AssetsR.id.compact_choice_additional_info)
        val validation =
            findViewById<FrameLayout>(AssetsR.id.compact_choice_validation)
        val resultText =
            findViewById<FrameLayout>(AssetsR.id.compact_choice_result_text)
        val choices = findViewById<Spinner>(AssetsR.id.compact_choice_choices)
        val detail = findViewById<FrameLayout>(AssetsR.id.compact_choice_choice_detail)

        choice.label?.render(style = R.style.offers_lib_PurchaseCollectionFieldLabelText)
            .into(label)
        choice.additionalInfo?.render().into(additionalInfo)
        choice.resultText?.render().into(resultText)

        // Clearing the container first keeps an error view from an earlier hydrate from staying on
        // screen.
        validation.removeAllViews()
        val errorView = LayoutUtils.getValidationView(context, choice.validation)

        choices.background = ContextCompat.getDrawable(
            context,
            errorView?.let {
                errorView.into(validation)
                R.drawable.purchase_dropdown_error_background
            } ?: run {
                R.drawable.purchase_dropdown_background
            }
        )

        choices.adapter = ChoiceOptionsAdapter(context, choice)
        val selectedIndex = choice.choices.indexOfFirst { option -> option.isSelected }
        // With no option selected, indexOfFirst gives -1, so position 0, the placeholder, is
        // shown; if choices[1] is selected, position 2 is chosen.
        choices.setSelection(selectedIndex + 1) // Add 1 to make up for the placeholder

        choices.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            private var ready: Boolean = false
            override fun onNothingSelected(parent: AdapterView<*>?) { /* no-op */ }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // Skip the callback fired by the initial selection
                if (!getReady()) return
                val select = parent.getItemAtPosition(position) as ChoiceOption
                // Picking the value that is already selected does not mark the bound field as
                // modified.
                if (!select.isSelected) {
                    asset.getString("binding")?.let { fieldPath ->
                        player.plugin<NativePlayerAssetsPlayerPlugin>()
                            ?.modifiedFields?.add(fieldPath)
                    }
                }
                choice.beacon(BeaconAction.selected.name, BeaconElement.drop_down.name)
                select.select()
            }

            // Returns false only on its first call and true afterwards, so exactly one callback is
            // dropped.
            private fun getReady(): Boolean {
                val ret = ready
                ready = true
                return ret
            }
        }
        // Only the first selected option's detail is rendered, indented 60 pixels from the left.
        choice.choices.firstOrNull { option -> option.isSelected }?.choiceDetail?.render()
            ?.apply { setPadding(60, 0, 0, 0) }
            .into(detail)
    }

}
