/*
 * Radio button that styles itself with fixed drawables, padding, elevation, minimum width and text
 * appearance, but only when it is built through the two-argument constructor that takes a
 * Validation. The constructors generated by JvmOverloads skip that styling.
 */
package com.intuit.beyond.library.qlmortgage.common.views.choices

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRadioButton
import com.intuit.beyond.library.R
import com.intuit.player.android.cg.assets.validation.Validation
import com.lorlemex.util.ui.PixelUtils

@SuppressLint("ViewConstructor")
class MortgageValidatedRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatRadioButton(context, attrs, defStyleAttr) {
     constructor(context: Context, validation: Validation?): this(context) {
        // If the style applied at the end of setUpLayout sets a text size, that size replaces this
        // 16sp value.
        textSize = 16f
        setUpLayout()
    }

    private fun setUpLayout() {
        setButtonDrawable(R.drawable.purchase_validated_radio_button)

        // The padding is 8dp on the left, 12dp on the top and bottom, and 32dp on the right.
        setPadding(
            PixelUtils.dpToPixels(context, 8f).toInt(),
            PixelUtils.dpToPixels(context, 12f).toInt(),
            PixelUtils.dpToPixels(context, 32f).toInt(),
            PixelUtils.dpToPixels(context, 12f).toInt()
        )
        setBackgroundResource(R.drawable.player_radio_button_ripple)
        this@MortgageValidatedRadioButton.elevation = PixelUtils.dpToPixels(context, 4f)
        minWidth = PixelUtils.dpToPixels(context, 104f).toInt()
        gravity = Gravity.CENTER_VERTICAL
        setTextAppearance(context, R.style.player_ChoiceOptionText)
        // Stops a first tap from only taking focus, so the tap checks the button.
        isFocusableInTouchMode = false
        isClickable = true
    }
}
