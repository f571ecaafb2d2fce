/*
 * Shows a labelled set of Material chips and later writes the user's chip choices back into a
 * shared data map. Each setupChoiceGroup overload sets the label, turns its input into Choice
 * objects and passes them to setupChips, which rebuilds the chips and keeps the list. That list is
 * used later to match chips to choices, by position or by label. Only the dropdown overload stores
 * a binding path, and a non-null path makes validateDataAndUpdate write one value for the checked
 * chip. Without a path, it writes a checked flag for each chip to that choice's own path.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.MortgageChoiceChipBinding
import com.intuit.beyond.library.mortgage.objects.Choice
import com.intuit.beyond.library.mortgage.objects.assets.DropdownAsset
import com.intuit.beyond.library.mortgage.objects.assets.DropdownChoice
import com.intuit.beyond.library.mortgage.objects.assets.ExclusiveChoice
import com.intuit.beyond.library.mortgage.objects.assets.ExclusiveChoiceAsset
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.mortgage.utils.DataMappingHelper

/***
 * Custom view to support the Exclusive Choice component of the mortgage flow
 */

class ChoiceGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater: LayoutInflater
    /**
     * Kept in the order chips are added, so updateDataMapping can pair the n-th chip child with
     * the n-th choice.
     */
    private var choices: List<Choice>? = null
    private var chipGroup: ChipGroup? = null
    /**
     * Only the dropdown overload assigns this; when it is non-null, updateDataMapping switches to
     * single-value mode.
     */
    private var bindingPath: String? = null

    init {
        inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.mortgage_choice_group, this, true)
        chipGroup = findViewById(R.id.choice_group)
    }

    // Setup with a label and an already prepared list of choices
    fun setupChoiceGroup(labelText: String, choices: List<Choice>? = null) {
        findViewById<TextView>(R.id.choice_label)?.text = labelText
        setupChips(choices)
    }

    // Setup for the Exclusive Choice chip set
    fun setupChoiceGroup(asset: ExclusiveChoiceAsset? = null) {
        findViewById<TextView>(R.id.choice_label)?.text = asset?.label?.asset?.value
        setupChips(convertFromExclusiveChoice(asset?.choices))
    }

    // Setup for the Dropdown chip set
    fun setupChoiceGroup(asset: DropdownAsset? = null) {
        findViewById<TextView>(R.id.choice_label)?.text = asset?.label?.asset?.value
        // Stored before the conversion below because convertFromDropdownChoice reads bindingPath
        // to find the prefilled value.
        bindingPath = asset?.binding
        setupChips(convertFromDropdownChoice(asset?.choices))
    }

    private fun setupChips(chips: List<Choice>?) {
        // Clears earlier chips so repeated setup calls replace the set instead of adding to it.
        chipGroup?.removeAllViews()
        choices = chips

        chips?.forEach { choice ->
            val binding = DataBindingUtil.inflate<MortgageChoiceChipBinding>(inflater, R.layout.mortgage_choice_chip, this, false)
            binding.label = choice.labelText
            binding.isSelectedByDefault = choice.isSelectedByDefault
            (binding.root as? Chip)?.let { chip ->
                chip.isCheckedIconVisible = false
                // The listener changes only the icon tint; the checked icon itself is hidden just
                // above.
                chip.setOnCheckedChangeListener { _, isChecked ->
                    chip.setChipIconTintResource(if (isChecked) R.color.cta_teal else R.color.grey_10)
                }
                chipGroup?.addView(chip)
                // Runs after addView so the chip is already a child of the group when it is
                // checked by id.
                if (choice.isSelectedByDefault) {
                    chipGroup?.check(chip.id)
                }
            }
        }
    }

    // Data converted for display.
    // Determination of selected is made by data mapping value
    private fun convertFromExclusiveChoice(exChoices: List<ExclusiveChoice>?): List<Choice> {
        val data = ArrayList<Choice>()
        exChoices?.forEach { choice ->
            data.add(
                Choice(labelText = choice.label?.asset?.value,
                    isSelectedByDefault = DataMappingHelper.getPrefillDataFromPath(choice.binding) as? Boolean ?: false,
                    dataBindingPath = choice.binding)
            )
        }
        return data
    }

    // Data converted for display.
    // Determination of selected is made by data mapping value
    private fun convertFromDropdownChoice(dropdownChoices: List<DropdownChoice>?): List<Choice> {
        val data = ArrayList<Choice>()

        dropdownChoices?.forEach { choice ->
            data.add(
                Choice(labelText = (choice.label?.asset as? TextAsset)?.value,
                    isSelectedByDefault = (choice.value as? Boolean)?.let { it == (DataMappingHelper.getPrefillDataFromPath(bindingPath) as? Boolean) } ?: false,
                    dataBindingValue = choice.value)
            )
        }
        return data
    }

    /**
     * Public entry point that callers use after the user interacts; it only delegates.
     */
    fun validateDataAndUpdate() {
        updateDataMapping()
    }

    private fun updateDataMapping() {
        val path = bindingPath
        //if this is a dropdown
        if (path != null) {
            // With no chip checked, checkedChipId is View.NO_ID, so findViewById returns null.
            val activeChip = chipGroup?.let { findViewById<Chip?>(it.checkedChipId) }
            // Matched by label text, so when labels repeat, the first choice with that label wins.
            val selected = choices?.firstOrNull { choice -> choice.labelText == activeChip?.text }

            // Writes the matched choice's value, or null when no choice matched.
            DataMappingHelper.updateDataMapFromUserInput(path, selected?.dataBindingValue)
            return
        }

        // Each chip's checked state goes to its choice's own path; a choice without a path is
        // skipped.
        chipGroup?.children?.forEachIndexed { index, chip ->
            choices?.get(index)?.dataBindingPath?.let {
                DataMappingHelper.updateDataMapFromUserInput(
                    it, (chip as? Chip?)?.isChecked
                )
            }
        }
    }
}
