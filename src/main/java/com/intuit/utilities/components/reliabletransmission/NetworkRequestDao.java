package com.intuit.utilities.components.reliabletransmission;

import androidx.room.Dao;

/**
 * Room DAO of the NetworkRequestStore table; NetworkRequestDao_Impl holds its queries.
 */
@Dao
public interface NetworkRequestDao {
    void insertNetworkRequest(NetworkRequest networkRequest);

    int deleteNetworkRequests(NetworkRequest... requests);

    void updateNetworkRequest(NetworkRequest networkRequest);

    int deleteOldestNetworkRequest();

    NetworkRequest[] getRequestsNotInProgress(int size);
}
