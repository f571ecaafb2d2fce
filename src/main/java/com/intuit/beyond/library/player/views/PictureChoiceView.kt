/*
 * Renders a picture-choice asset as a Material ChipGroup with one chip per choice and a validation
 * view above it. Each hydrate call refreshes the validation view, but chips are built only while
 * the group is empty. Each chip is styled from its option's selection state and the blue-color
 * flag. Its checked listener restyles chips, sends a selected or unselected beacon, and calls
 * select or unSelect on the option. In single-selection mode the checked chip is disabled, and
 * checking another chip first resets every chip to the unchecked style.
 */
package com.intuit.beyond.library.player.views

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.databinding.PlayerPictureChoiceChipBinding
import com.intuit.beyond.library.player.models.PictureChoiceAsset
import com.intuit.beyond.library.player.models.PictureChoiceOption
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.lorlemex.util.ui.PixelUtils
import com.lorlemex.util.ui.UiUtils

/**
 * The context is wrapped in a MaterialComponents theme because Material Chip views need such a
 * theme to inflate.
 */
class PictureChoiceView(assetContext: AssetContext) :
    PictureChoiceAsset(assetContext.withStyles(R.style.Theme_MaterialComponents)) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Collects the chips built during the first hydrate, in choice order, before they are added to
     * the group together.
     */
    private val mChoices: MutableList<Chip> = mutableListOf()

    /**
     * View.inflate attaches the layout to the new FrameLayout and returns that FrameLayout, so it
     * becomes the asset's root view.
     */
    override fun initView(): View =
        View.inflate(context, R.layout.player_picture_choice, FrameLayout(context))

    override fun View.hydrate() {
        findViewById<FrameLayout>(R.id.choice_validation).apply {
            // Clearing first keeps repeated hydrations from stacking validation views.
            removeAllViews()
            LayoutUtils.getValidationView(this@hydrate.context, validation).into(this)
        }

        findViewById<ChipGroup>(R.id.choice_choices).apply {
            // Chips are only built once
            if (this.childCount != 0) {
                // Later hydrations keep the existing chips and listeners, so changes to choices
                // after the first build are not reflected.
                return@apply
            }

            if (!isChipColorBlue) {
                // Only the non-blue style gets padding: line-height on both sides, zero on top and
                // the small gap at the bottom.
                setPadding(
                    PixelUtils.dpToPixels(
                        this@hydrate.context, this@hydrate.resources.getDimension(R.dimen.offers_lib_line_height)
                    ).toInt(), 0,
                    PixelUtils.dpToPixels(
                        this@hydrate.context, this@hydrate.resources.getDimension(R.dimen.offers_lib_line_height)
                    ).toInt(),
                    PixelUtils.dpToPixels(
                        this@hydrate.context, this@hydrate.resources.getDimension(R.dimen.offers_lib_small_gap)
                    ).toInt()
                )
            }

            // With isMulti false the group allows one checked chip at a time.
            isSingleSelection = !isMulti

            choices.forEach { choiceOption ->
                val binding = DataBindingUtil.inflate<PlayerPictureChoiceChipBinding>(
                    inflater,
                    R.layout.player_picture_choice_chip,
                    this,
                    false
                )

                // If the inflated root is not a Chip, that option is skipped and gets no chip.
                val chipView = binding.root as? Chip
                // The style is set up before the listener is attached, so the initial isChecked in
                // setupChip fires no beacon and no select call.
                chipView?.setupChip(choiceOption, isChipColorBlue)

                chipView?.setOnCheckedChangeListener { buttonView, isChecked ->

                    if (isChecked) {
                        if (!isMulti) {
                            // All chips should be unchecked, mark pale.
                            this@apply.children.forEach { chipView ->
                                (chipView as? Chip)?.applyUncheckedChipStyle()
                            }
                        }
                        // Runs after the reset loop, so the newly checked chip ends in the checked
                        // style even though the loop restyled it as well.
                        chipView.applyCheckedChipStyle(isChipColorBlue)

                        beacon(
                            BeaconAction.selected.name,
                            BeaconElement.check_box.name
                        )
                        choiceOption.select()
                    } else {
                        // In single mode a chip unchecked because another was chosen gets no
                        // beacon and no unSelect call here; the reset loop already restyled it.
                        if (isMulti) {
                            (buttonView as? Chip)?.applyUncheckedChipStyle()
                            beacon(
                                BeaconAction.unselected.name,
                                BeaconElement.check_box.name
                            )
                            choiceOption.unSelect()
                        }
                    }
                }

                chipView?.let { mChoices.add(it) }
            }

            // Adds the collected chips to the group.
            mChoices.into(this)
        }
    }

    private fun Chip.setupChip(
        choiceOption: PictureChoiceOption, isChipColorBlue: Boolean
    ) {
        tag = choiceOption.id
        text = choiceOption.label?.processedValue
        // An icon loaded here from the option's metadata ref is used only if the chip layout did
        // not already set one.
        if (this.chipIcon == null) {
            choiceOption.icon?.metaData?.ref?.let { ref ->
                UiUtils.loadSVGChipIcon(
                    this@PictureChoiceView.context,
                    ref,
                    this,
                    false,
                    choiceOption.icon?.metaData?.height
                )
            }
        }
        if (isChipColorBlue) {
            ContextUtils.safeGetDrawable(this@PictureChoiceView.context, R.drawable.ic_player_choice_check) {
                checkedIcon = it
            }
            setChipStrokeColorResource(R.color.offers_lib_turquoise_blue)
            setTextAppearanceResource(R.style.offers_lib_InvFlowChoiceText)
        } else {
            ContextUtils.safeGetDrawable(this@PictureChoiceView.context, R.drawable.ic_checkball_purchase) {
                checkedIcon = it
            }
            setChipStrokeColorResource(R.color.mercury_green_01)
            setTextAppearanceResource(R.style.offers_lib_MortgageSingleSelectItemText)
        }

        chipIconSize = PixelUtils.dpToPixels(this@PictureChoiceView.context, 44f)
        // Sets the chip's initial checked state from the option.
        isChecked = choiceOption.isSelected

        if (choiceOption.isSelected) {
            applyCheckedChipStyle(isChipColorBlue)
        } else {
            applyUncheckedChipStyle()
        }
    }

    /**
     * isChipColorBlue defaults to false, which selects the mint-green background.
     */
    private fun Chip.applyCheckedChipStyle(isChipColorBlue: Boolean = false) {
        chipBackgroundColor = ContextCompat.getColorStateList(
            this@PictureChoiceView.context,
            if (isChipColorBlue)
                R.color.offers_lib_special_offer_blue
            else
                R.color.offers_lib_mint_green_04
        )

        chipStrokeWidth = PixelUtils.dpToPixels(this@PictureChoiceView.context, 2f)

        elevation = 0f

        // With single selection a selected chip can't be tapped again
        if (!isMulti) {
            isEnabled = false
        }

        isCheckedIconVisible = true
        isChipIconVisible = false
    }

    /**
     * Re-enables the chip, undoing the disable that applyCheckedChipStyle applies in
     * single-selection mode.
     */
    private fun Chip.applyUncheckedChipStyle() {
        chipStrokeWidth = 0f
        elevation = resources.getDimension(R.dimen.offers_lib_default_elevation)
        isCheckedIconVisible = false
        isChipIconVisible = true

        isEnabled = true
        chipBackgroundColor = ContextCompat.getColorStateList(this@PictureChoiceView.context, R.color.white)
    }
}
