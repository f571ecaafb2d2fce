/*
 * Room database over the single InsightsData entity, exposed as one lazily built instance named
 * insights_db.
 */
package com.lorlemex.insights.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [InsightsData::class], version = 1, exportSchema = false)
abstract class InsightsDatabase: RoomDatabase(){
    abstract fun insightsEntityDao(): InsightsDao?

    companion object {
        @Volatile
        private var INSTANCE: InsightsDatabase? = null
        fun getInsightsDatabase(context: Context): InsightsDatabase? {
            if (INSTANCE == null) {
                // The second null check inside the lock, together with the @Volatile INSTANCE,
                // keeps concurrent first callers from building two databases.
                synchronized(InsightsDatabase::class) {
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(context,
                        InsightsDatabase::class.java, "insights_db")
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
            return INSTANCE
        }
    }
}
