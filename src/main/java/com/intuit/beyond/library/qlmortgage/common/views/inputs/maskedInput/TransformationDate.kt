/*
 * Transformation for date inputs that wraps the field text in a PasswordCharSequence, which
 * reveals only the first six characters and puts a bullet at every later position.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View

class TransformationDate(
    val binding: String?,
) :
    PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
        return PasswordCharSequence(source, binding, view?.context)
    }

    class PasswordCharSequence(source: CharSequence?, binding: String?, context: Context?) :
        MortgagePasswordCharSequence(source, binding, context) {
        private val dateLastHiddenIndex = 5
        override fun getFormattedLength() = 10
        override val length: Int = getFormattedLength() + 1

        // Characters after dateLastHiddenIndex are masked
        override operator fun get(index: Int): Char = mSource?.let {
            // Positions past the end of the source read as a bullet, so "12/25/1990" displays as
            // "12/25/" followed by bullets from index 6 on.
            val char = if (index < it.length) it[index] else this.DOT
            if (index > dateLastHiddenIndex) {
                return DOT
            }
            char
        } ?: this.DOT
    }
}
