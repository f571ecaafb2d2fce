/*
 * Base CharSequence for the masking transformations. Subclasses supply length, a fixed formatted
 * length and the character at each index. subSequence here clamps each request to the real source.
 * A slice that still fails is logged, with letters and digits replaced by bullets, and is not
 * thrown.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.content.Context
import android.util.Log
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils
import com.lorlemex.util.TAG

abstract class MortgagePasswordCharSequence(
    source: CharSequence?,
    val binding: String?,
    val context: Context?
) : CharSequence {
    protected val DOT = '\u2022'
    protected val mSource: CharSequence? = source

    abstract override val length: Int
    abstract fun getFormattedLength(): Int

    abstract override fun get(index: Int): Char
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        // Example: a source "123" with getFormattedLength 11 and endIndex 12 gives safeEndIndex 3
        // and writes a debug log.
        val safeEndIndex = endIndex
            .coerceAtMost(getFormattedLength())
            .coerceAtMost(mSource?.length ?: 0) // This covers input and output

        if (safeEndIndex < endIndex) {
            Log.d(
                this.TAG,
                "subSequence: A larger value than permitted was passed. " +
                    "$endIndex was passed, but ${getFormattedLength()} is the maximum length " +
                    "allowed for string of length ${mSource?.length ?: 0}"
            )
        }
        return try {
            mSource?.subSequence(startIndex, safeEndIndex) ?: ""
        } catch (e: IndexOutOfBoundsException) {
            // For a String source, a startIndex above safeEndIndex still throws, so the original
            // indices are reported and an empty sequence is returned.
            logToSplunk("$startIndex-$endIndex")
            ""
        }
    }

    private fun logToSplunk(indices: String) {
        val maskedSource = mSource?.map { if (it.isLetterOrDigit()) DOT else it }?.joinToString("")
        MortgageUtils.logTransformationError(context, binding, maskedSource, indices)
    }
}
