/*
 * Transformation for SSN inputs that wraps the field text in a PasswordCharSequence, which hides
 * indices 0 through 6 but leaves em-dash separators and everything after index 6 visible.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View

class TransformationSSN(
    val binding: String?,
) :
    PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
        return PasswordCharSequence(source, binding, view?.context)
    }

    class PasswordCharSequence(source: CharSequence?, binding: String?, context: Context?) :
        MortgagePasswordCharSequence(source, binding, context) {
        private val ssnLastHiddenIndex = 6
        override fun getFormattedLength() = 11
        override val length: Int = getFormattedLength() + 1

        // Masks everything up to ssnLastHiddenIndex except the dashes
        override operator fun get(index: Int): Char = mSource?.let {
            val char = if (index < it.length) it[index] else this.DOT
            // Example: "123—45—6789" reads as "•••—••—6789". A position beyond the source yields a
            // bullet in either branch, because char is already a bullet there.
            if (char == '—' || index > ssnLastHiddenIndex) {
                return char
            }
            DOT
        } ?: this.DOT
    }
}
