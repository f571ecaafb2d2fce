/*
 * Formats the masked phone destination for the current locale's country for display, returning
 * null when the context or the masked destination is missing.
 */
package com.intuit.spc.authorization.mfa.data

import android.content.Context

import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.PhoneInputUtil

abstract class PhoneNumberConfirmationType : ConfirmationCodeEntryType() {
    override fun getDisplayValue(context: Context?): String? = context?.let {
        maskedDestination?.let {
            PhoneInputUtil.formatMaskedPhoneNumberForCountry(it, CommonUtil.getCurrentLocale(context).country)
        }
    }
}
