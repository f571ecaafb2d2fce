/*
 * Extends an edit field with a validation severity that drives its background drawable state, and
 * with one swappable text formatter. Setting validation refreshes the drawable state, and
 * onCreateDrawableState then adds a warning or error state attribute for the background to style.
 * A formatter is wrapped in a TextWatcher that runs after each change. Only one is kept, and
 * pauseFormatter lets callers change the text without it firing.
 */
package com.intuit.nativeplayerassets.views.inputs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.cg.assets.validation.ValidationSeverity

class ValidatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): AppCompatEditText(context, attrs, defStyleAttr) {
    var context: AssetContext? = null

    private var formatter: TextWatcher? = null

    var validation: Validation? = null
        set(value) {
            field = value
            // Makes Android call onCreateDrawableState again, so the background picks up the new
            // severity at once.
            refreshDrawableState()
        }

    init {
        setBackgroundResource(R.drawable.validated_edit_text_bg)
    }

    private fun isError(): Boolean {
        return this.validation?.severity == ValidationSeverity.error
    }
    private fun isWarning(): Boolean {
        return this.validation?.severity == ValidationSeverity.warning
    }
    // Reserves one extra slot for the warning or error state when a validation is present
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isWarning() || isError()) {
            // Asks for one more slot than requested so mergeDrawableStates has room for the added
            // state. Warning is tested before error.
            val states = super.onCreateDrawableState(extraSpace + 1)
            return when {
                isWarning() -> mergeDrawableStates(states, intArrayOf(R.attr.warning_state))
                isError() -> mergeDrawableStates(states, intArrayOf(R.attr.error_state))
                else -> states
            }
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    /**
     * Removes any earlier watcher first, so at most one formatter runs. Only afterTextChanged
     * forwards the editable.
     */
    fun registerFormatter(formatter: (Editable?) -> Unit) {
        removeFormatter()

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                formatter.invoke(s)
            }
        }

        addTextChangedListener(watcher)
        this.formatter = watcher
    }

    fun removeFormatter() {
        removeTextChangedListener(formatter)
        formatter = null
    }

    /**
     * Detaches the watcher while block runs, so text set inside it, for example by the formatter
     * itself, does not trigger formatting again. If block throws, the watcher stays detached.
     */
    fun pauseFormatter(block: () -> Unit) {
        formatter?.let { removeTextChangedListener(it) }
        block()
        formatter?.let { addTextChangedListener(it) }
    }
}
