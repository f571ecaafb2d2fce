/*
 * Turns a CollectionAsset's choices into chips inside an inflated chip group. Each choice's label
 * is read as a composite asset, which gives the chip its text and an optional SVG icon sized by
 * the image's height. The chip's look is restyled each time its checked state changes, and each
 * chip's view id is recorded against its choice.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.MortgageSingleSelectChipBinding
import com.intuit.beyond.library.mortgage.objects.assets.CollectionAsset
import com.intuit.beyond.library.mortgage.objects.assets.CompositeAsset
import com.intuit.beyond.library.mortgage.objects.assets.DropdownChoice
import com.intuit.beyond.library.mortgage.viewModels.CompositeAssetViewModel
import com.intuit.beyond.library.util.UiUtils

class SingleSelectButtonGroup @JvmOverloads constructor(context: Context, assets: CollectionAsset? = null, attrs: AttributeSet?= null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private var chipGroup: ChipGroup? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Keyed by the chip's view id, filled as each chip is added.
     */
    private val chipIdToItemMap: MutableMap<Int, DropdownChoice> = mutableMapOf()
    init {
        inflater.inflate(R.layout.mortgage_single_select_button_group, this, true)
        chipGroup = findViewById(R.id.single_select_button_group)
        setupSelecItems(assets)
    }

    private fun setupSelecItems(assets: CollectionAsset?) {
        chipGroup?.removeAllViews()
        assets?.choices?.forEach {
            // Inflated without attaching, so the chip joins the chip group only when it is added
            // explicitly below.
            val binding: MortgageSingleSelectChipBinding =  DataBindingUtil.inflate(inflater, R.layout.mortgage_single_select_chip, this, false)
            // A label that is not a CompositeAsset is cast to null, giving the view model a null
            // asset.
            val vm = CompositeAssetViewModel(it.label?.asset as? CompositeAsset)
            binding.label = vm.textAsset?.value
            val imageAsset = vm.imageAsset
            (binding.root as? Chip)?.let { chip ->
                UiUtils.loadSVGChipIcon(context, imageAsset?.metaData?.ref, chip, false, imageAsset?.metaData?.height)
                // The height is treated as dp and converted to pixels for the icon size.
                imageAsset?.metaData?.height?.apply {
                    chip.chipIconSize = UiUtils.dpToPixels(context, this.toFloat())
                }
                // Checked chips get the green tint, a 1dp stroke, no elevation and the check icon;
                // unchecked chips revert to white with default elevation and show their own icon.
                chip.setOnCheckedChangeListener { _, bool ->
                    chip.chipBackgroundColor = if (bool) resources.getColorStateList(R.color.button_selected_green_tint) else resources.getColorStateList(R.color.white)
                    chip.chipStrokeWidth = if (bool) UiUtils.dpToPixels(context, 1f) else 0f
                    chip.elevation = if (!bool) resources.getDimension(R.dimen.default_elevation) else 0f
                    chip.isChipIconVisible = !bool
                    chip.isCheckedIconVisible = bool
                }
                chipGroup?.addView(chip)
                chipIdToItemMap.put(chip.id, it)
            }
        }
    }
}
