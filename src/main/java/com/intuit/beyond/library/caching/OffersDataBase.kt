/*
 * Defines the Room database, schema version 2, that stores cached offer and insight rows. It is
 * registered with TypeConverters so AdsResponse and Insights columns are kept as JSON text.
 * Callers get the single process-wide instance through getOffersDataBase and then reach rows
 * through the two DAO accessors.
 */
package com.intuit.beyond.library.caching

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Upgrades version 1 databases by adding the PlacementInsight table. Its columns must match the
 * PlacementInsight entity, or Room rejects the schema when the database opens.
 */
internal val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlacementInsight` (`placementTypeId` INTEGER PRIMARY KEY AUTOINCREMENT, `placement_id` TEXT, `type_name` TEXT, `insights_response` TEXT, `timestamp` INTEGER)")
    }
}

@Database(entities = [PlacementOffer::class, PlacementInsight::class], version = 2)
@androidx.room.TypeConverters(TypeConverters::class)
abstract class OffersDatabase : RoomDatabase() {
    abstract fun placementOfferDao(): PlacementOfferDao
    abstract fun placementInsightDao(): PlacementInsightDao

    companion object {
        @Volatile
        private var INSTANCE: OffersDatabase? = null
        fun getOffersDataBase(context: Context): OffersDatabase? {
            if (INSTANCE == null) {
                synchronized(OffersDatabase::class) {
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(context,
                            OffersDatabase::class.java, "OffersDatabase")
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return INSTANCE
        }
    }
}
