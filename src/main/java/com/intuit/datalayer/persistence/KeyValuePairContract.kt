package com.intuit.datalayer.persistence

import android.provider.BaseColumns

/**
 * Used to store a key-value pair into a local SQLite database for storage.
 */

object KeyValuePairContract {
    // Table contents
    object KeyValuePairsEntry : BaseColumns {
        /**
         * These names must match the CREATE TABLE statement in DatabaseHelper.onCreate.
         */
        const val TABLE_NAME = "key_value_pairs_table"
        const val COLUMN_NAME_IDENTIFIER = "identifier"
        const val COLUMN_NAME_OBJECT_JSON = "object_json"
        const val COLUMN_NAME_DATE_UPDATED = "date_updated"
    }
}
