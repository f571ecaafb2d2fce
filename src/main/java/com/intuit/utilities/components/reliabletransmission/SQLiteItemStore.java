/*
 * Room database behind the item store, holding queued items and network requests. Each ItemStore
 * method forwards to ItemDao or NetworkRequestDao, which a subclass supplies through the two
 * abstract getters. Every call is wrapped in try/catch, so a database error is logged under the
 * ReliableTransmission tag and turned into a fallback result instead of being thrown: -1 for
 * counts and sizes, an empty list for queries, and nothing for inserts and updates. The two size
 * methods skip the DAOs and run raw SUM queries on the open helper's readable database. The
 * synchronized methods share the instance lock, so they never run at the same time as each other.
 */
package com.intuit.utilities.components.reliabletransmission;

import android.database.Cursor;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers both converter classes for the entities' columns. Version 2 must match the version
 * passed to the open helper, and exportSchema false means no schema file is written.
 */
@TypeConverters({NetworkRequestTypeConverter.class, ItemTypeConverter.class})
@Database(entities = {Item.class, NetworkRequest.class}, version = 2, exportSchema = false)
public abstract class SQLiteItemStore extends RoomDatabase implements ItemStore {

    // Returns the total objectSize across all ItemStore rows. An aggregate query returns a single
    // row, so a return of -1 normally means the query threw.
    public synchronized int getCurrentItemStoreSize() {
        Cursor cursor = null;
        try {
            String query = "SELECT SUM(objectSize) From ItemStore";
            cursor = getOpenHelper().getReadableDatabase().query(query);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception ex) {
            Log.e("ReliableTransmission", " SQLiteItemStore getCurrentItemStoreSize exception: " + ex.fillInStackTrace());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }

    @Override
    public void insert(Item item) {
        // Conflict handling is whatever ItemDao.insert declares. A failure is only logged, so the
        // caller never learns that the item was not stored.
        try {
            getItemStoreDao().insert(item);
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore insert exception: " + ex.fillInStackTrace());
        }
    }

    // Same as getCurrentItemStoreSize, but sums objectSize over NetworkRequestStore rows.
    public synchronized int getCurrentNetworkRequestStoreSize() {
        Cursor cursor = null;
        try {
            String query = "SELECT SUM(objectSize) From NetworkRequestStore";
            cursor = getOpenHelper().getReadableDatabase().query(query);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception ex) {
            Log.e("ReliableTransmission", " SQLiteItemStore getCurrentNetworkRequestStoreSize exception: " + ex.fillInStackTrace());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }

    @Override
    public synchronized int getOverallItemCount() {
        try {
            // -1 here cannot be confused with a real count, because a real count is zero or more.
            return getItemStoreDao().getOverallItemCount();
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore getOverallItemCount exception: " + ex.fillInStackTrace());
        }
        return -1;
    }

    @Override
    public synchronized List<Item> getAllItems(int priority) {
        try {
            // Arrays.asList wraps the DAO's array in a fixed-size list, so callers cannot add to
            // it or remove from it. The fallback ArrayList, by contrast, is mutable.
            return Arrays.asList(getItemStoreDao().getAllItems(priority));
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore getAllItems exception: " + ex.fillInStackTrace());
        }
        return new ArrayList<>();
    }

    @Override
    public synchronized List<Item> getAllItems() {
        try {
            return Arrays.asList(getItemStoreDao().getAllItems());
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore getAllItems exception: " + ex.fillInStackTrace());
        }
        return new ArrayList<>();
    }

    @Override
    public int purgeAll() {
        try {
            // Returns the DAO's result. -1 marks a failure, as distinct from 0 rows removed.
            return getItemStoreDao().purgeAll();
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore purgeAll exception: " + ex.fillInStackTrace());
        }
        return -1;
    }

    @Override
    public synchronized int deleteItems(List<Item> items) {
        try {
            // Copies the list into an array of exactly its size to fit the DAO's array parameter,
            // then returns the number of rows the DAO reports as deleted.
            return getItemStoreDao().deleteItems(items.toArray(new Item[items.size()]));
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore deleteItems exception: " + ex.fillInStackTrace());
        }
        return -1;
    }

    @Override
    public int deleteOldestItem() {
        try {
            return getItemStoreDao().deleteOldestItem();
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore deleteOldestItem exception: " + ex.fillInStackTrace());
        }
        return -1;
    }

    @Override
    public int deleteOldestNetworkRequest() {
        try {
            return getNetworkRequestDao().deleteOldestNetworkRequest();
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore deleteOldestNetworkRequest exception: " + ex.fillInStackTrace());
        }
        return -1;
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    public void insertNetworkRequest(NetworkRequest networkRequest) {
        try{
            getNetworkRequestDao().insertNetworkRequest(networkRequest);
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore insertNetworkRequest exception: " + ex.fillInStackTrace());
        }
    }

    @Update
    @Override
    public void updateNetworkRequest(NetworkRequest networkRequest) {
        try {
            getNetworkRequestDao().updateNetworkRequest(networkRequest);
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore updateNetworkRequest exception: " + ex.fillInStackTrace());
        }
    }

    @Delete
    @Override
    public int deleteNetworkRequests(NetworkRequest... networkRequests) {
        try {
            // The varargs array goes to the DAO unchanged. An empty call reaches the DAO with zero
            // requests.
            return getNetworkRequestDao().deleteNetworkRequests(networkRequests);
        } catch (Exception ex) {
            Log.e("ReliableTransmission", " SQLiteItemStore deleteNetworkRequests exception: " + ex.fillInStackTrace());
        }
        return -1;
    }

    @Override
    public List<NetworkRequest> getRequestsNotInProgress(int rateLimitOffset) {
        try {
            return Arrays.asList(getNetworkRequestDao().getRequestsNotInProgress(rateLimitOffset));
        } catch (Exception ex){
            Log.e("ReliableTransmission", " SQLiteItemStore getRequestsNotInProgress exception: " + ex.fillInStackTrace());
        }
        return new ArrayList<>();
    }

    // The subclass creates each DAO lazily on first call and returns the same instance afterwards.
    public abstract ItemDao getItemStoreDao();

    public abstract NetworkRequestDao getNetworkRequestDao();

}
