package com.intuit.spc.authorization.ui.challenge.collectcontactinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * When the collect-contact-info challenge asks for the user's password.
 */
abstract class PasswordRequirementType : Parcelable {
    /** Never. */
    @Parcelize
    object None : PasswordRequirementType()

    /** Right away. */
    @Parcelize
    object Immediately : PasswordRequirementType()

    /** Before [millis] (the grace period of the password) run out. */
    @Parcelize
    data class AfterMillis(val millis: Long) : PasswordRequirementType()
}
