package com.intuit.spc.authorization.handshake

/**
 * A method of signalling the end of checking whether an account is migrated.
 */
interface CheckAccountMigratedCompletionHandler {

    /**
     * Invoked when the check has completed; [isMigrated] is true for an Intuit account.
     */
    fun accountMigrated(isMigrated: Boolean)

    /**
     * Invoked when the check has failed.
     */
    fun checkAccountMigratedFailed(exception: Exception)

}
