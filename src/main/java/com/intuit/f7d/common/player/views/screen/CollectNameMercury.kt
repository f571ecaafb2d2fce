/*
 * Builds a name-collection screen: it inflates the layout, places the rendered section, continue
 * button and input into their containers, and keeps the continue button disabled until the input
 * holds non-blank text. The button is rendered before the input so that the input's text listener
 * can capture it, and the listener is attached only when both views render.
 */
package com.intuit.f7d.common.player.views.screen

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.CollectNameMercuryAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class CollectNameMercury(assetContext: AssetContext) : CollectNameMercuryAsset(assetContext) {
    val collectName: CollectNameMercury = this

    override fun initView(): View {
        return View.inflate(context, R.layout.collect_name_mercury_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        collectName.sectionAsset?.render().into(findViewById<FrameLayout>(R.id.sectionAsset))

        val continueButton = collectName.continueButton?.render(R.style.FTU_PrimaryAction) as LinearLayout?
        continueButton.into(findViewById<FrameLayout>(R.id.continueButton))
        // Starts disabled so an empty field cannot be submitted; only the text listener below
        // turns it back on.
        continueButton?.isEnabled = false

        val inputLabel = collectName.inputLabel?.render() as AppCompatEditText?
        inputLabel?.let {
            it.setHintTextColor(it.resources.getColor(R.color.gray))
            it.setTextColor(it.resources.getColor(R.color.black))
            continueButton?.let { button ->
                it.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                        // Not used in this implementation, just a part of the TextWatcher interface
                    }

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                        // Not used in this implementation, just a part of the TextWatcher interface
                    }

                    override fun afterTextChanged(editable: Editable) {
                        // Reads the field's current text rather than the editable; whitespace-only
                        // input, such as three spaces, leaves the button disabled.
                        button.isEnabled = !it.text.isNullOrBlank()
                    }
                })
            }
        }
        // Placed after the colors and listener are set, so the container receives the fully
        // configured input.
        inputLabel.into(findViewById<FrameLayout>(R.id.inputLabel))
    }
}
