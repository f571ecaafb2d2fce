/*
 * Renders a bound text asset as a bold, centered edit field and keeps its text in step with the
 * player's data model. On each hydrate it reads the value at the asset's binding while the player
 * is in progress and shows it; otherwise it clears the field. Writes go through the
 * NativePlayerAssetsPlayerPlugin. Gaining focus registers a pending write of the field's text, and
 * losing focus asks the plugin to commit it, so the data model gets the text only after the user
 * leaves the field.
 */
package com.intuit.nativeplayerassets.views.inputs

import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.TextInputAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.jvm.core.data.set
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.plugins.Plugin
import com.intuit.player.jvm.core.plugins.warnPluginNotFound

class TextInput(assetContext: AssetContext) : TextInputAsset(assetContext) {
    var value: String? = null

    override fun initView(): View = AppCompatEditText(context)

    override fun View.hydrate() {
        val textinput: AppCompatEditText = this as AppCompatEditText
        textinput.setBackgroundResource(R.drawable.edit_text)

        // Caps input at 35 characters. The filter is set before setText below, so a longer bound
        // value is also shown cut to 35 characters.
        textinput.filters = arrayOf(InputFilter.LengthFilter(35))
        // Only an InProgressState is read for a data model here. Any other state, a missing data
        // model or a non-String bound value all end as null through the as? cast.
        val dataModel = when (val state = player.state) {
            is InProgressState -> {
                state.dataModel?.let {
                     it.get(asset.getString("binding") ?: "")
                }
            }

            else -> null
        } as? String
        if(dataModel != null) {
            textinput.setText(dataModel)
            // Puts the cursor after the restored text so typing appends to it.
            textinput.setSelection(textinput.length())
        } else { textinput.setText("") }
        textinput.hint = placeholder
        textinput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textinput.resources.getDimension(R.dimen.ftu_text_input_text_size))
        textinput.setTypeface(Typeface.DEFAULT_BOLD)
        textinput.setGravity(Gravity.CENTER)
        textinput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        textinput.isFocusableInTouchMode = true
        // Defer writing the bound value until the plugin commits, i.e. when focus is lost
        textinput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The plugin is looked up on each focus change rather than cached. If none is
                // registered, warnPluginNotFound is called, and the safe call below skips
                // registration when the result is null.
                val plugin: Plugin? = player.plugins.filterIsInstance<NativePlayerAssetsPlayerPlugin>().firstOrNull()
                    ?: player.warnPluginNotFound(NativePlayerAssetsPlayerPlugin::class.java.simpleName)
                (plugin as NativePlayerAssetsPlayerPlugin?)?.registerPendingTransaction({
                    // The lambda reads player state and the field's text when the plugin runs it,
                    // not at registration. The committed value is therefore the text at commit
                    // time.
                    player.state.let {  state ->
                        when (state) {
                            is InProgressState -> {
                                state.dataModel?.set((asset.getString("binding") ?: "") to textinput.text.toString())
                            }

                            else -> null
                        }
                    }
                })
            } else {
                val plugin: Plugin? = player.plugins.filterIsInstance<NativePlayerAssetsPlayerPlugin>().firstOrNull()
                    ?: player.warnPluginNotFound(NativePlayerAssetsPlayerPlugin::class.java.simpleName)
                (plugin as NativePlayerAssetsPlayerPlugin?)?.commitPendingTransaction()
            }
        }
    }
}
