package com.intuit.spc.authorization.ui.common.view.phoneinput

import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.Country

/**
 * What a [PhoneInputView] tells the screen that holds it.
 */
interface PhoneInputDelegate {
    /** The number or its country changed; [isValid] says whether the number is valid for [country]. */
    fun phoneNumberChanged(isValid: Boolean, country: Country, phoneNumber: String)

    /** Focus left the field holding [text]; [wasAutoFilled] when the text was filled in at once. */
    fun onPhoneFocusOut(text: CharSequence, wasAutoFilled: Boolean)

    /** The keyboard's action key was pressed in the field; true when it was handled. */
    fun handlePhoneEditorAction(fldType: BaseAuthorizationClientActivityFragment.EditFieldType): Boolean
}
