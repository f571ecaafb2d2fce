/*
 * Builds the input fields of a sign-in form from a list of field mappings, adds each displayed
 * field to a caller-supplied LinearLayout, and returns the fields keyed by mapping id so the
 * caller can read the entered values later. createLoginUI walks the mappings in order and sets
 * each field's keyboard action from its position. newIDSTextField builds, sizes and labels one
 * field. For fields whose characters are hidden, it also adds an eye glyph that switches the text
 * between hidden and shown.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping
import com.intuit.fdxcore.corecomponents.utils.theme.getCurrentThemeColor
import com.intuit.uicomponents.IDSTextField
import com.intuit.uicomponents.edittext.IDSInputFormatType

internal class SsLoginViewCreator(
    val context: Context
) {
    /**
     * Note: Some auth fields need not show up for the user to input something.
     * In cases where display = false, we do not show these fields and create no view for them.
     */
    fun createLoginUI(
        authFieldMappingList: List<AuthFieldMapping>,
        linearLayout: LinearLayout
    ): Map<String, IDSTextField> {
        // Keyed by mapping id. A field with a null id is still added to the layout but is left out
        // of this map, and a repeated id keeps only the later field.
        val authInfoViews = mutableMapOf<String, IDSTextField>()
        authFieldMappingList.forEachIndexed { index, authFieldMapping ->
            if (authFieldMapping.display == null || authFieldMapping.display) {
                val customField = newIDSTextField(authFieldMapping)
                // Positions come from the full list, so hidden mappings still count. A one-item
                // list takes this branch and gets NEXT, not DONE.
                if (index == 0) {
                    customField.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    customField.editText.requestFocus()
                } else if (index == authFieldMappingList.size-1) {
                    customField.editText.imeOptions = EditorInfo.IME_ACTION_DONE
                } else {
                    customField.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                }
                authFieldMapping.id?.let { authInfoViews[it] = customField }
                linearLayout.addView(customField)
            }
        }
        return authInfoViews
    }

    private fun newIDSTextField(authFieldMapping: AuthFieldMapping): IDSTextField {
        // The dimension resource is converted to pixels and truncated by toInt. It is applied as
        // left and right margins only.
        val margin = context.resources.getDimension(R.dimen.margin_16).toInt()
        val lparam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lparam.setMargins(margin, 0, margin, 0)
        val idsTextField = IDSTextField(context)
        // Fresh ids are needed so that the placeholder rule below can refer to the edit text by
        // id.
        idsTextField.id = View.generateViewId()
        idsTextField.editText.id = View.generateViewId()
        val placeHolder = idsTextField.findViewById<View>(R.id.idsTextInputPlaceholder)
        // Assumes the placeholder sits in a RelativeLayout, otherwise the cast throws.
        val params = placeHolder.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_BOTTOM, idsTextField.editText.id)
        placeHolder.layoutParams = params

        idsTextField.layoutParams = lparam
        // The tag carries the mapping id, which may be null.
        idsTextField.tag = authFieldMapping.id
        // authenticationText takes priority over mappingTarget. If both are null, the label is
        // left unset. An empty mappingTarget list would throw here.
        when {
            authFieldMapping.authenticationText != null -> {
                idsTextField.labelText = authFieldMapping.authenticationText
            }
            authFieldMapping.mappingTarget != null -> {
                idsTextField.labelText = authFieldMapping.mappingTarget[0]
            }
        }
        if (authFieldMapping.hideChars != null && authFieldMapping.hideChars) {
            idsTextField.inputFormatType = IDSInputFormatType.password
            // The eye and eye_off URIs are built once and reused, so the click handler can tell
            // the current state by comparing the glyph with them.
            val eye = Uri.parse(
                "android.resource://" +
                        idsTextField.resources.getResourcePackageName(R.drawable.eye) + "/drawable/eye"
            )
            val eyeOff = Uri.parse(
                "android.resource://" +
                        idsTextField.resources.getResourcePackageName(R.drawable.eye_off) + "/drawable/eye_off"
            )
            idsTextField.glyph = eye
            // Tints the glyph with the current theme color. This is repeated after every glyph
            // change below.
            idsTextField.mGlyphView.background.setColorFilter(PorterDuffColorFilter(idsTextField.context.getCurrentThemeColor(), PorterDuff.Mode.SRC_ATOP))
            idsTextField.setGlyphWatcher(object: IDSTextField.IDSGlyphWatcher {
                override fun glyphClicked(glyphUri: Uri?) {
                    // If the glyph shows eye, the text is currently masked. The click reveals it
                    // and switches to eye_off, and the next click masks it again.
                    if (idsTextField.glyph == eye) {
                        idsTextField.editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        idsTextField.glyph = eyeOff
                        idsTextField.mGlyphView.background.setColorFilter(PorterDuffColorFilter(idsTextField.context.getCurrentThemeColor(), PorterDuff.Mode.SRC_ATOP))
                    } else {
                        idsTextField.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                        idsTextField.glyph = eye
                        idsTextField.mGlyphView.background.setColorFilter(PorterDuffColorFilter(idsTextField.context.getCurrentThemeColor(), PorterDuff.Mode.SRC_ATOP))
                    }
                }
            })
        }
        return idsTextField
    }
}
