package com.intuit.utilities.components.reliabletransmission;

import androidx.room.Dao;

/**
 * Room DAO of the ItemStore table; ItemDao_Impl holds its queries.
 */
@Dao
public interface ItemDao {
    void insert(Item object);

    int deleteItems(Item... objects);

    int purgeAll();

    int deleteOldestItem();

    int getOverallItemCount();

    Item[] getAllItems(int limit);

    Item[] getAllItems();
}
