package com.intuit.spc.authorization.migration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The context of a user migrated from an acquired product: the acquisition it came from, sent with
 * the sign-in request and the account recovery URL, and the account recovery URL that the acquired
 * product gives, if any, used in place of the default one.
 */
@Parcelize
data class MigrationContext(
    val acquisitionId: String?,
    val acquisitionNamespace: String?,
    val accountRecoveryUrl: String? = null
) : Parcelable
