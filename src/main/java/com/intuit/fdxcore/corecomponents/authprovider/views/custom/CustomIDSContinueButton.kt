/*
 * An IDSButton that carries an account and an optional Action, which callers test with hasAction
 * and reset with clearAction.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views.custom

import android.content.Context
import android.util.AttributeSet
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.uicomponents.IDSButton

class CustomIDSContinueButton(
    context: Context,
    attrs: AttributeSet
): IDSButton(context, attrs) {
    /**
     * Must be assigned before it is read, otherwise access throws.
     */
    internal lateinit var account: Account
    var action: Action? = null
    fun clearAction() {
        action = null
    }

    fun hasAction() : Boolean = action != null
}
