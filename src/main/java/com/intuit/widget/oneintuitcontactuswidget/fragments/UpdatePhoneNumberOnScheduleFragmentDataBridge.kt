/*
 * Shared state between the update screen and its host: the values being edited and error codes
 * pushed back.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import androidx.lifecycle.MutableLiveData

import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants

interface UpdatePhoneNumberOnScheduleFragmentDataBridge {
    var phoneNumberForUpdate: String
    var smsReminderPreferenceForUpdate: Boolean
    val errorResponse : MutableLiveData<InternalConstants.CFOSpecialErrorCode>
}
