/*
 * Fills the containers of an inflated layout for a multi-select asset. Label, additional info,
 * result text and validation each render into their own container. Each choice becomes a CheckBox,
 * followed by its rendered detail view when the choice is selected, and these are added to the
 * choices container in order. A CheckBox's look and margins depend on the choice's role and style.
 * Toggling a box sends a beacon and calls the choice's select or unSelect function, which
 * MultiSelectChoiceAsset builds from the asset data.
 */
package com.intuit.nativeplayerassets.views.multiSelect

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.PixelUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MultiSelect(assetContext: AssetContext) : MultiSelectChoiceAsset(assetContext) {

    /**
     * Passing a FrameLayout as root attaches the inflated layout to it, so the returned view is
     * that FrameLayout wrapping the layout.
     */
    override fun initView(): View = View.inflate(context, R.layout.player_multi_select, FrameLayout(context))

    @Suppress("LongMethod")
    override fun View.hydrate() {

        val labelContainer: FrameLayout = findViewById(R.id.multi_select_label_container)
        val multiSelectChoices: LinearLayout = findViewById(R.id.multi_select_choices_container)
        val additionalInfoContainer: FrameLayout = findViewById(R.id.multi_select_additional_info_container)
        val validationContainer: FrameLayout = findViewById(R.id.multi_select_validation_container)
        val resultTextContainer: FrameLayout = findViewById(R.id.multi_select_result_text_container)

        label?.render(R.style.offers_lib_PurchaseCollectionFieldLabelText).into(labelContainer)
        additionalInfo?.render().into(additionalInfoContainer)
        resultText?.render().into(resultTextContainer)
        // The container is cleared before the validation view is added, so repeated hydrates do
        // not stack old validation views.
        validationContainer.removeAllViews()
        LayoutUtils.getValidationView(context, validation).into(validationContainer)

        // The count picks the margin case below: a lone choice gets a 2dp top margin instead of
        // 12dp.
        val immutableChoices = choices.count()

        // Pixel sizes are converted once here and reused by every CheckBox built below.
        val dp2 = PixelUtils.dpToPixels(context, 2f).toInt()
        val dp4 = PixelUtils.dpToPixels(context, 4f).toInt()
        val dp8 = PixelUtils.dpToPixels(context, 8f).toInt()
        val dp12 = PixelUtils.dpToPixels(context, 12f).toInt()
        val dp16 = PixelUtils.dpToPixels(context, 16f).toInt()
        val dp32 = PixelUtils.dpToPixels(context, 32f).toInt()

        // Each choice contributes its checkbox and, when selected, its detail view
        choices.flatMap { option ->
            listOf(
                CheckBox(context)
                    .apply {

                        // Labels with several values are updated as their processed values arrive
                        if ((option.label?.asset?.values?.count() ?: 0) > 1) {
                            // The coroutine runs on the main dispatcher, so each value collected
                            // from processedValues updates the text on the UI thread.
                            // LinkMovementMethod lets links in that text respond to taps.
                            GlobalScope.launch(Dispatchers.Main) {
                                (option.label as? TextLike)?.processedValues?.collect { value ->
                                    text = value
                                    movementMethod = LinkMovementMethod.getInstance()
                                }
                            }
                        } else {
                            // A single-value label is read once. The text is null when the label
                            // is not TextLike.
                            text = (option.label as? TextLike)?.processedValue
                        }
                        isChecked = option.isSelected
                        // Touch does not move focus to the box.
                        isFocusableInTouchMode = false

                        val width =
                            if (option.style == "compact") {
                                // Compact choices take half the screen width in pixels; on a
                                // 1080-pixel-wide display this is 540.
                                context.resources.displayMetrics.widthPixels / 2
                            } else {
                                ViewGroup.LayoutParams.MATCH_PARENT
                            }

                        val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

                        if (option.role != "simplecheckbox") {

                            // The drawable is chosen from isChecked, which is already set from
                            // option.isSelected above. It is picked once, during hydrate.
                            buttonDrawable =
                                ContextCompat.getDrawable(
                                    context,
                                    if (isChecked) R.drawable.player_checkbox_selected else R.drawable.player_checkbox_unselected
                                )
                            setPadding(dp8, dp12, 0, dp12)
                            background =
                                ContextCompat.getDrawable(context, R.drawable.player_radio_button_ripple)
                            elevation = PixelUtils.dpToPixels(context, 4f)
                            gravity = Gravity.CENTER_VERTICAL
                            TextViewCompat.setTextAppearance(this, R.style.player_ChoiceOptionText)

                            // The lone-choice case wins over indent. A single indented choice
                            // still gets dp4 side margins, not dp32.
                            if (immutableChoices == 1) {
                                params.setMargins(dp4, dp2, dp4, dp4)
                            } else if (option.role == "indent") {
                                params.setMargins(dp32, dp8, dp32, dp4)
                            } else {
                                params.setMargins(dp4, dp12, dp4, dp4)
                            }

                            layoutParams = params
                        } else {

                            buttonDrawable =
                                ContextCompat.getDrawable(
                                    context,
                                    if (isChecked) {
                                        R.drawable.player_simple_checkbox_checked
                                    } else {
                                        R.drawable.mortgage_simple_checkbox_unchecked
                                    }
                                )

                            // Simple checkboxes get no ripple background or elevation, and no side
                            // margins.
                            TextViewCompat.setTextAppearance(this, R.style.player_SimpleCheckbox)
                            setPadding(dp8, 0, 0, 0)
                            params.setMargins(0, dp16, 0, dp8)
                            layoutParams = params
                        }

                        // The listener is attached after isChecked has been assigned, so setting
                        // the initial state does not fire a beacon or call select or unSelect.
                        setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                // The beacon is sent before the choice's own select function runs.
                                beacon(BeaconAction.selected.name, BeaconElement.check_box.name)
                                option.select()
                            } else {
                                beacon(BeaconAction.unselected.name, BeaconElement.check_box.name)
                                option.unSelect()
                            }
                        }
                    },
                if (option.isSelected) {
                    val view = option.choiceDetail?.render()
                    // Detail padding matches the side margins of non-simple checkboxes: 32dp each
                    // side for indented choices, otherwise 4dp.
                    val dpMultiplier = if (option.role == "indent") 32f else 4f
                    val padding = PixelUtils.dpToPixels(context, dpMultiplier).toInt()
                    view?.setPadding(
                        padding,
                        0,
                        padding,
                        0
                    )
                    view
                } else {
                    // Nulls are dropped by filterNotNull before the views are added. For example,
                    // three choices with only the second one selected give four views: box, box,
                    // detail, box.
                    null
                }
            )
        }.filterNotNull().into(multiSelectChoices)
    }
}
