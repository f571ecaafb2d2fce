package com.intuit.datalayer.persistence

import android.content.ContentValues
import android.content.Context
import com.intuit.datalayer.persistence.KeyValuePairContract.KeyValuePairsEntry
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * This is a helper class that serves as the actual SQLite database to store various points of data into the database
 * associated with this schema.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
){
    companion object {
        private var databaseInstance: DatabaseHelper? = null
        private val databaseMutex = Mutex()
        private lateinit var databasePassword: String
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "PersistenceDatabase.db"

        /** This method is used to initialize the database instance, so it can be fetched securely in the future. Each
         *  call creates a new helper instance, which is then returned by getInstance.
         *
         * @param context This is used to load SQLite library and initialize the database instance.
         * @param password This is used to supply password for the encrypted database(SQLCipher).
         */
        fun initializeDatabase(context: Context,password: String){
            // Set before the helper is built, because every read and write opens the database with
            // this password.
            databasePassword = password
            // SQLCipher's native libraries must be loaded before a helper is created or a database
            // is opened.
            SQLiteDatabase.loadLibs(context)
            databaseInstance = DatabaseHelper(context)
        }
        /** This method is used to grab the database as a whole for database interaction
         *
         * @return This database instance helper that lets you perform write operations that aren't typically contained
         * in this object
         */
        suspend fun getInstance(): DatabaseHelper?{
            // Returns null until initializeDatabase has run. Each later call to initializeDatabase
            // replaces the returned helper.
            databaseMutex.withLock {
                return databaseInstance
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // identifier is the primary key, so each identifier has at most one row, and
        // replaceOrThrow overwrites it.
        db?.execSQL("CREATE TABLE key_value_pairs_table (identifier TEXT PRIMARY KEY,date_updated INTEGER,object_json TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Upgrading discards every stored pair rather than migrating it.
        db?.execSQL("DROP TABLE IF EXISTS key_value_pairs_table")
        onCreate(db)
    }

    suspend fun clearDatabaseTable(): Int {
        // A null where clause deletes every row. Returns the number of rows removed, or -1 if no
        // instance is initialized.
        return getInstance()?.getWritableDatabase(databasePassword)?.delete(
            "${KeyValuePairsEntry.TABLE_NAME}", null, null
        )?:-1
    }


    /**
     * This method is used to store or override an identifier and the object stored in the database
     *
     * @param dataIdentifier This is the identifier that is used to know where in the database to retrieve/override from
     * @param dataToStore This is the actual string data you wish to store in a serialized format
     * @return The value returned from the database
     */
    suspend fun insert(dataIdentifier: String,dataToStore: String):Long{
        val records = ContentValues().apply {
            // Refreshed on every write, in epoch milliseconds.
            put(KeyValuePairsEntry.COLUMN_NAME_DATE_UPDATED, System.currentTimeMillis())
            put(KeyValuePairsEntry.COLUMN_NAME_IDENTIFIER, dataIdentifier)
            put(KeyValuePairsEntry.COLUMN_NAME_OBJECT_JSON,dataToStore)
        }
        // Replaces any row with the same identifier. Returns the new row ID, or -1 if no instance
        // is initialized. SQL errors throw.
        return getInstance()?.getWritableDatabase(databasePassword)?.replaceOrThrow(
            KeyValuePairsEntry.TABLE_NAME,null,records
        )?:-1
    }

    /**
     * This method is used to clear the identifier and associated object stored in the database
     *
     * @param dataIdentifier This is the identifier that will be cleared from the database if found
     * @return The value returned from the database
     */
    suspend fun clearDatabaseIdentifier(dataIdentifier: String): Int {
        // Returns 0 if the identifier is absent, or -1 if no instance is initialized.
        return getInstance()?.getWritableDatabase(databasePassword)?.delete(
            "${KeyValuePairsEntry.TABLE_NAME}",
            "${KeyValuePairsEntry.COLUMN_NAME_IDENTIFIER}=?",
            arrayOf(dataIdentifier)
        )?: -1
    }

    /**
     * This method grabs a single identifier and returns it from the database
     *
     * @param dataIdentifier This is the identifier used to search the key-value database for in order to return the associated
     * value
     * @return The string data that is in the database for that retrieved identifiers key-value pair
     */
    suspend fun retrieve(dataIdentifier: String): String? {
        var identitySerialized : String? = null
        val projection = arrayOf(
            KeyValuePairsEntry.COLUMN_NAME_DATE_UPDATED,
            KeyValuePairsEntry.COLUMN_NAME_IDENTIFIER,
            KeyValuePairsEntry.COLUMN_NAME_OBJECT_JSON
        )
        val selection = "${KeyValuePairsEntry.COLUMN_NAME_IDENTIFIER} = ?"
        val selectionArgs = arrayOf(dataIdentifier)
        val cursor = getInstance()?.getReadableDatabase(databasePassword)?.query(
            KeyValuePairsEntry.TABLE_NAME,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            null
        )
        cursor?.apply {
            // Only the first row is read; the primary key allows no more. Returns null if the
            // identifier is absent or no instance exists.
            if(moveToNext()){
                val objectJsonIndex = getColumnIndexOrThrow(KeyValuePairsEntry.COLUMN_NAME_OBJECT_JSON)
                identitySerialized = getString(objectJsonIndex)
            }
            close()
        }
        return identitySerialized
    }

}
