/*
 * Date field that masks its value when metadata marks it sensitive or the value already ends with
 * four bullets, and makes such bullet-suffixed values read-only.
 */
package com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput

import android.text.method.PasswordTransformationMethod
import com.intuit.player.android.AssetContext

class InputDate(assetContext: AssetContext) : MaskedInput(assetContext) {

    override fun isEditable(): Boolean = value?.endsWith("••••") != true

    override var transformationMethod: PasswordTransformationMethod =
        TransformationDate(binding = null)

    override fun isMaskingEnabled(): Boolean {
        return (metaData?.sensitive ?: false) || value?.endsWith("••••") == true
    }
}
