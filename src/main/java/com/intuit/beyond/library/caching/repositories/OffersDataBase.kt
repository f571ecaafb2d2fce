/*
 * Defines the Room database that stores placement offers and insights, its 1-to-2 migration, and
 * one lazily built instance per process, which callers reach through getOffersDataBase.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.intuit.beyond.library.caching.models.PlacementInsight
import com.intuit.beyond.library.caching.models.PlacementInsightDao
import com.intuit.beyond.library.caching.models.PlacementOffer
import com.intuit.beyond.library.caching.models.PlacementOfferDao

/**
 * Creates the PlacementInsight table for version 2, and IF NOT EXISTS lets it run where the table
 * already exists.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlacementInsight` (`placementTypeId` INTEGER PRIMARY KEY AUTOINCREMENT, `placement_id` TEXT, `type_name` TEXT, `insights_response` TEXT, `timestamp` INTEGER)")
    }
}

/**
 * Version 2 matches the migration's end version, so Room applies MIGRATION_1_2 to version 1 files.
 */
@Database(entities = [PlacementOffer::class, PlacementInsight::class], version = 2)
@TypeConverters(com.intuit.beyond.library.caching.utils.TypeConverters::class)
abstract class OffersDatabase : RoomDatabase() {
    abstract fun placementOfferDao(): PlacementOfferDao
    abstract fun placementInsightDao(): PlacementInsightDao

    companion object {
        /**
         * Volatile lets threads that check outside the lock see the published instance.
         */
        @Volatile
        private var INSTANCE: OffersDatabase? = null
        fun getOffersDataBase(context: Context): OffersDatabase? {
            if (INSTANCE == null) {
                synchronized(OffersDatabase::class) {
                    // This second check stops two threads that both passed the first from each
                    // building a database.
                    if (INSTANCE == null) {
                    // Upgrades with no registered migration drop and recreate the tables, so
                    // cached rows are lost.
                    INSTANCE =
                        Room.databaseBuilder(context, OffersDatabase::class.java, "OffersDatabase")
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
