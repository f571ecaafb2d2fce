package com.intuit.beyond.library.caching

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Raising version needs a matching migration; without one, the destructive fallback drops every
 * cached offer and insight.
 */
@Database(entities = [PlacementOffer::class, PlacementInsight::class], version = 2)
@androidx.room.TypeConverters(TypeConverters::class)
internal abstract class OffersDatabase : RoomDatabase() {
    abstract fun placementOfferDao(): PlacementOfferDao
    abstract fun placementInsightDao(): PlacementInsightDao

    companion object {
        private var INSTANCE: OffersDatabase? = null
        /**
         * Built once on first call; later calls return that instance and ignore their context.
         */
        fun getOffersDataBase(context: Context): OffersDatabase? {
            if (INSTANCE == null) {
                synchronized(OffersDatabase::class) {
                    INSTANCE = Room.databaseBuilder(context,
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
