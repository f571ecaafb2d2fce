/*
 * Binds the input asset to a vertical layout of label slot, edit field and note slot. hydrate
 * fills the slots, copies hint, accessibility text and validation onto the field, and registers a
 * formatter. Each edit then runs through format, is written back when it changed, and is stored
 * with set.
 */
package com.intuit.player.android.cg.assets.input

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.player.state.ReleasedState

/**
 * The "input" asset: its label, a text field bound to the asset's value (each edit is formatted by
 * the asset's format function and set back through its set function) and its note.
 */
internal class Input(assetContext: AssetContext) : Field(assetContext) {

    val value: String? get() = asset["value"] as? String

    val validation: Validation? get() = Validation.from(assetContext)

    fun set(value: String?) {
        // Skipping an unchanged value keeps each edit from calling the content's set twice.
        if (player.state is ReleasedState || this.value == value) return
        asset.getFunction<Unit>("set")?.invoke(value)
    }

    fun format(value: String?): String? = asset.getFunction<String>("format")?.invoke(value)

    override fun initView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(FrameLayout(context).apply { id = LABEL_ID })
        addView(ValidatedEditText(context).apply { id = FIELD_ID })
        addView(FrameLayout(context).apply { id = NOTE_ID })
    }

    override fun View.hydrate() {
        label?.render(Text.Styles.label) into findViewById<FrameLayout>(LABEL_ID)
        note?.render() into findViewById<FrameLayout>(NOTE_ID)
        findViewById<ValidatedEditText>(FIELD_ID).apply {
            validation = this@Input.validation
            hint = placeholder
            contentDescription = accessibility
            val current = this@Input.value.orEmpty()
            // Only a differing value resets the text, so rehydrating during typing keeps the
            // cursor; pausing keeps setText from running format and set.
            if (text?.toString() != current) {
                pauseFormatter { setText(current) }
                setSelection(text?.length ?: 0)
            }
            registerFormatter { editable ->
                val typed = editable?.toString() ?: return@registerFormatter
                val formatted = format(typed) ?: typed
                // If format turns "1234" into "12-34", the field shows and stores "12-34"; pausing
                // stops the replace from re-entering the formatter.
                if (formatted != typed) pauseFormatter { editable.replace(0, editable.length, formatted) }
                set(formatted)
            }
        }
    }

    private companion object {
        /**
         * Generated once and shared by every Input layout; lookups stay within each layout.
         */
        val LABEL_ID = View.generateViewId()
        val FIELD_ID = View.generateViewId()
        val NOTE_ID = View.generateViewId()
    }
}
