/*
 * Validates one required text field when it loses focus. It then asks the owning fragment to
 * recompute the Continue button state from the whole field list.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.view.View

import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping
import com.intuit.fdxcore.corecomponents.utils.validateRequiredField
import com.intuit.uicomponents.IDSTextField

internal class AuthProviderFragmentFocusChangeListener(
    private val entry: Map.Entry<String, IDSTextField>,
    private val authFieldMapping: AuthFieldMapping?,
    private val fragment: AuthProviderFragment,
    private val list: List<Map.Entry<String, String>>
) : View.OnFocusChangeListener
{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        //perform validation on focus loss only while the body view is visible
        if (!hasFocus && fragment.authProviderBodyView.visibility == View.VISIBLE) {
            validateRequiredField(entry, authFieldMapping, fragment.requireContext())
            fragment.validateContinueButtonSS(list)
        }
    }
}
