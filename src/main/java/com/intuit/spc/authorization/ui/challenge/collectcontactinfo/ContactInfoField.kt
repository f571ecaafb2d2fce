package com.intuit.spc.authorization.ui.challenge.collectcontactinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One piece of contact information the collect-contact-info challenge asks for.
 */
sealed class ContactInfoField : Parcelable {
    /** Whether the user must fill it in. */
    abstract val isRequired: Boolean

    @Parcelize
    data class Phone(override val isRequired: Boolean, val verificationType: VerificationType) : ContactInfoField()

    @Parcelize
    data class Email(override val isRequired: Boolean, val requireConfirmation: Boolean) : ContactInfoField()

    @Parcelize
    data class Username(override val isRequired: Boolean) : ContactInfoField()
}
