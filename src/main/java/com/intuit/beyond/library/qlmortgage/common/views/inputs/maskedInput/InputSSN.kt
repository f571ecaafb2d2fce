/*
 * SSN field built on MaskedInput that shows its value formatted by FormatHandlerSSN and hidden by
 * TransformationSSN. Hydration first runs the shared toggle setup, then switches editable fields
 * to numeric entry and reformats the existing text. While the field has focus, a pending
 * transaction holds its deformatted text. Losing focus masks the field again and commits that
 * transaction.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.intuit.beyond.library.qlmortgage.common.utils.FormatHandlerSSN
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.nativeplayerassets.views.inputs.PendingTransaction
import com.intuit.nativeplayerassets.views.inputs.ValidatedEditText
import com.intuit.player.android.AssetContext

class InputSSN(assetContext: AssetContext) : MaskedInput(assetContext) {

    override var transformationMethod: PasswordTransformationMethod =
        TransformationSSN(binding = null)

    override fun format(value: String?): String? {
        return FormatHandlerSSN.formatSSN(value)
    }

    override fun View.hydrate() {
        hydrateSuperMasked()
        if (isEditable()) {
            editText?.let { PlayerUtils.switchToNumberInput(it) }
        }

        if (FormatHandlerSSN.shouldFormat(editText?.text?.toString())) {
            editText?.setText(FormatHandlerSSN.formatSSN(editText?.text?.toString()))
        }
    }

    override fun ValidatedEditText.setUpFocusListener() {
        setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                showMaskedToggle()
                player.commitPendingTransaction()
            } else {
                player.registerPendingTransaction(
                    PendingTransaction {
                        // The stored value is the deformatted text, so separators added by
                        // formatSSN are stripped before set is called.
                        val deFormatted = FormatHandlerSSN.deformat(this@setUpFocusListener.text.toString())
                        this@InputSSN.set(deFormatted)
                    }
                )
            }
        }
    }

    /**
     * Returns true when the formatted toCheck differs from the field's current text.
     */
    override fun ValidatedEditText.checkTextEquivalence(toCheck: String?): Boolean {
        return FormatHandlerSSN.formatSSN(toCheck) != text.toString()
    }

    override fun isMaskingEnabled(): Boolean = with(FormatHandlerSSN) { value.isEnabled() }

    override fun isEditable(): Boolean {
        // When FormatHandlerSSN reports the value enabled, the field is editable; otherwise the
        // result follows the toggle's visibility, which setUpToggle makes VISIBLE only in the
        // enabled case.
        if (with(FormatHandlerSSN) { value.isEnabled() }) return true
        return toggle?.visibility == View.VISIBLE
    }
}
