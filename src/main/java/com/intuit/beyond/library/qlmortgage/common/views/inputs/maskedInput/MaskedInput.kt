/*
 * Base class for player inputs whose text can be hidden by a PasswordTransformationMethod that the
 * subclass supplies, with a show/hide toggle. hydrate runs the base view hydration, then finds the
 * edit text and the toggle by id and applies the transformation. Subclasses decide through
 * isMaskingEnabled and isEditable whether the field is locked and whether the toggle appears.
 * editText and toggle stay null until hydration has run.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.views.inputs.MintPlayerInput
import com.intuit.nativeplayerassets.views.inputs.ValidatedEditText
import com.intuit.player.android.AssetContext

abstract class MaskedInput constructor(assetContext: AssetContext) :
    MintPlayerInput(assetContext) {
    var toggle: TextView? = null
    var editText: ValidatedEditText? = null
    // True while the value is shown masked
    var isChecked: Boolean = true

    protected fun showMaskedToggle() {
        toggle?.text = context.resources.getString(R.string.show_mask_text)
        editText?.transformationMethod = transformationMethod
    }

    override fun View.hydrate() {
        hydrateSuperMasked()
    }

    protected fun View.hydrateSuperMasked() {
        hydrateBaseView()
        setUpToggle()
    }

    private fun View.setUpToggle() {
        editText = findViewById(R.id.input_field)
        toggle = findViewById<TextView>(R.id.password_toggle_input_view)
        editText?.transformationMethod = transformationMethod

        /* disabling edittext when the input isn't editable */
        if (!isEditable()) {
            // An inputType of 0 means no keyboard input class, so together with the next two flags
            // the field cannot be typed into or focused.
            editText?.inputType = 0
            editText?.isFocusable = false
            editText?.isClickable = false
        }

        // The toggle is wired only when both checks pass, so a masked but read-only field stays
        // masked with no way to reveal it.
        if (isMaskingEnabled() && isEditable()) {
            showMaskedToggle()
            toggle?.visibility = View.VISIBLE
            toggle?.setOnClickListener { _ ->
                val startSelection = editText?.selectionStart ?: 0
                val endSelection = editText?.selectionEnd ?: 0
                if (isChecked) {
                    toggle?.text = this@setUpToggle.context.resources.getString(R.string.hide_mask_text)
                    editText?.transformationMethod = null
                } else {
                    showMaskedToggle()
                }

                editText?.setSelection(startSelection, endSelection)
                isChecked = !isChecked
            }
        }
    }

    abstract var transformationMethod: PasswordTransformationMethod

    abstract fun isMaskingEnabled(): Boolean

    protected open fun isEditable(): Boolean = true
}
