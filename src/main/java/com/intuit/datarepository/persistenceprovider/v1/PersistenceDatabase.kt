/*
 * Holds a single Room database for PersistenceEntry rows. It is created lazily on the first
 * getDatabase call and shared afterwards. It uses schema version 1 with no exported schema file.
 */
package com.intuit.datarepository.persistenceprovider.v1

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(PersistenceEntry::class), version = 1, exportSchema = false)
abstract class PersistenceDatabase: RoomDatabase() {

    companion object {
        @Volatile // writes to INSTANCE are immediately visible to all threads, as needed for double checked locking.
        private var INSTANCE: PersistenceDatabase? = null

        /**
         * The unlocked read returns quickly once the database is built. The second read inside
         * synchronized stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): PersistenceDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }

            return synchronized(this) {
                val existingInstance = INSTANCE
                if (existingInstance != null) {
                    return@synchronized existingInstance
                }
                val instance = buildDatabase(context)
                INSTANCE = instance
                return@synchronized instance
            }
        }

        private fun buildDatabase(context: Context): PersistenceDatabase {
            // Uses the application context so the shared instance does not hold on to an activity
            // or other short-lived context passed in.
            return Room.databaseBuilder(
                context.applicationContext,
                PersistenceDatabase::class.java,
                "persistence_database.db"
            ).build()
        }

    }
    abstract fun persistenceDao(): PersistenceDao
}
