package com.intuit.spc.authorization.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The identifiers known for the account to sign in to, used to prefill the sign-in form: the
 * phone number (international form) and the email address.
 */
@Parcelize
data class AccountIdentifierGroup(val phone: String?, val email: String?) : Parcelable
