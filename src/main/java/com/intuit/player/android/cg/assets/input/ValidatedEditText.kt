/*
 * An EditText that shows a validation result through its drawable state and manages one
 * replaceable text formatter. Setting validation calls refreshDrawableState, and
 * onCreateDrawableState then merges warning_state or error_state so the background drawable can
 * restyle. A formatter lambda is wrapped in a TextWatcher that runs after each text change.
 * Registering a formatter replaces any earlier one, and pauseFormatter detaches it while a block
 * runs.
 */
package com.intuit.player.android.cg.assets.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.cg.assets.validation.ValidationSeverity

/**
 * An implementation of [AppCompatEditText] with rudimentary input validation support.
 */
class ValidatedEditText : AppCompatEditText {
    /**
     * The one attached watcher, kept so that removeFormatter and pauseFormatter can detach it
     * later.
     */
    private var formatter: TextWatcher? = null

    constructor(context: Context) : super(context) {
        // Every constructor applies the same input background, so each creation path starts with
        // it.
        setBackgroundResource(R.drawable.input)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.input)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.input)
    }

    /**
     * Assigning a value, including null, rebuilds the drawable state, so the background changes
     * right away.
     */
    public var validation: Validation? = null
        set(value) {
            field = value
            refreshDrawableState()
        }

    private val isError: Boolean
        get() = validation?.severity == ValidationSeverity.error

    private val isWarning: Boolean
        get() = validation?.severity == ValidationSeverity.warning

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isWarning || isError) {
            // reserve one extra slot for the validation state
            super.onCreateDrawableState(extraSpace + 1).let {
                // The outer condition ensures one severity matches, so else never runs here, and
                // warning is tested before error.
                when {
                    isWarning -> mergeDrawableStates(it, intArrayOf(R.attr.warning_state))
                    isError -> mergeDrawableStates(it, intArrayOf(R.attr.error_state))
                    else -> it
                }
            }
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    fun registerFormatter(formatter: (s: Editable?) -> Unit) {
        // Removing the old watcher first keeps at most one formatter attached.
        removeFormatter()
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = formatter(s)
        }.also { textWatcher ->
            addTextChangedListener(textWatcher)
            this.formatter = textWatcher
        }
    }

    fun removeFormatter() {
        removeTextChangedListener(formatter)
        formatter = null
    }

    fun pauseFormatter(block: () -> Unit) {
        // The block runs with no formatter listening, so text it sets does not run the formatter;
        // the same watcher is attached again afterwards.
        formatter?.let { removeTextChangedListener(it) }
        block()
        formatter?.let { addTextChangedListener(it) }
    }
}
