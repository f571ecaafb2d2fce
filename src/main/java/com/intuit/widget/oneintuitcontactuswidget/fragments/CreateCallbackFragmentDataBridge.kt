/*
 * Host-provided inputs for the form (profile, terms URL, server error codes), plus the four values
 * the form writes back on each confirm tap.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import androidx.lifecycle.MutableLiveData
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants

interface CreateCallbackFragmentDataBridge {
    val userInfo: IContextDelegate.UserInfo?
    val termsOfServiceUrl: String
    val errorResponse: MutableLiveData<InternalConstants.CFOSpecialErrorCode>
    var firstName: String
    var lastName: String
    var email: String
    var phoneNumber: String
}
