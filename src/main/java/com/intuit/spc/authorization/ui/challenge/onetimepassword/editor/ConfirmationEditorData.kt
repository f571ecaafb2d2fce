package com.intuit.spc.authorization.ui.challenge.onetimepassword.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the phone editor opens with: the number the code went to, the countries offered and when
 * its timer started (epoch milliseconds).
 */
@Parcelize
data class ConfirmationEditorData(
    val confirmationPhone: String?,
    val defaultPhoneCountryList: List<String>?,
    val phoneEditorTimerStartTime: Long
) : Parcelable
