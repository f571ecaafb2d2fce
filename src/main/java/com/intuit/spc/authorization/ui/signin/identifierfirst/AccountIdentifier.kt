package com.intuit.spc.authorization.ui.signin.identifierfirst

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The identifier a sign-in goes on with.
 *
 * @property identifier the username, email or phone number
 * @property type which of those it is
 * @property isUserInput whether the user typed it (rather than it coming from a remembered user)
 */
@Parcelize
data class AccountIdentifier(
    val identifier: String,
    val type: IdentifierType,
    val isUserInput: Boolean
) : Parcelable
