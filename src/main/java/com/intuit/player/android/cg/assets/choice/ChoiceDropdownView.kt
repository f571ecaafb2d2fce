/*
 * A dropdown row inflated from CompactDropdownBinding, with setters for its text and for showing
 * its check mark.
 */
package com.intuit.player.android.cg.assets.choice

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.player.android.cg.assets.databinding.CompactDropdownBinding

public class ChoiceDropdownView(context: Context) : ConstraintLayout(context) {

    /**
     * Inflating with attachToParent true adds the layout as a child of this view right away.
     */
    public var binding: CompactDropdownBinding = CompactDropdownBinding.inflate(LayoutInflater.from(context), this, true)

    public fun setChecked(checked: Boolean) {
        // INVISIBLE keeps the check mark's space in the layout, unlike GONE.
        binding.dropdownCheck.visibility = if (checked) VISIBLE else INVISIBLE
    }

    public fun setText(text: String) {
        binding.dropdownText.text = text
    }
}
