package com.intuit.datalayer.datastore

/**
 * @suppress
 * Status of the last attempt to retrieve from local cache or persistence
 */
public sealed class RetrievalAttemptStatus<DataType> {
    /**
     * @suppress
     * The call resulted in successful data retrieval
     */
    public class Retrieved<DataType>(public val data: DataType) : RetrievalAttemptStatus<DataType>()

    /**
     * @suppress
     * The call was successful, but the call returned no data
     */
    public class DataNotFound<DataType> : RetrievalAttemptStatus<DataType>()

    /**
     * @suppress
     * The call was skipped
     */
    public class Skipped<DataType> : RetrievalAttemptStatus<DataType>()

    /**
     * @suppress
     * Failure in call retrieval
     */
    public class Failure<DataType>(public val error: Error?) : RetrievalAttemptStatus<DataType>()
}
