package com.intuit.spc.authorization.handshake.internal

/**
 * The user ID pseudonym that the server gives with the signed-in user's tokens: kept in the
 * client's secure data and sent with the metrics events in place of the user ID.
 */
object UserIdPseudonym {

    /** The stored pseudonym of the client's user; null when none is stored. */
    @JvmStatic
    fun getUserIdPseudonym(authClient: AuthorizationClientInternal): String? =
        authClient.secureDataInternal.userIdPseudonym

    /** The stored pseudonym, read by the library itself (metrics, user change checks). */
    @JvmStatic
    fun getInternalUserIdPseudonym(authClient: AuthorizationClientInternal): String? =
        authClient.secureDataInternal.userIdPseudonym

    /** Stores the pseudonym that a sign-in response gives. */
    @JvmStatic
    fun setUserIdPseudonym(authClient: AuthorizationClientInternal, userIdPseudonym: String?) {
        authClient.secureDataInternal.transactionBlocking { this.userIdPseudonym = userIdPseudonym }
    }
}

/** The stored user ID pseudonym of this client, see [UserIdPseudonym.getInternalUserIdPseudonym]. */
val AuthorizationClientInternal.internalUserIdPseudonym: String?
    get() = UserIdPseudonym.getInternalUserIdPseudonym(this)
