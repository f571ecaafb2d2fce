package com.intuit.datalayer.datastore

/**
 * @suppress
 * Status of the last attempt to store in local cache or persistence.
 */
public sealed class StorageAttemptStatus {
    /**
     * @suppress
     * The call resulted in successful data storage
     */
    public class Success : StorageAttemptStatus()

    /**
     * @suppress
     * Failure in call storage
     */
    public class Failure(public val error: Error?) : StorageAttemptStatus()

    /**
     * @suppress
     * The call was skipped
     */
    public class Skipped : StorageAttemptStatus()
}
