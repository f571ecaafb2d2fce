package com.intuit.beyond.library.caching.repositories

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.intuit.beyond.library.caching.models.PlacementInsight
import com.intuit.beyond.library.caching.models.PlacementInsightDao
import com.intuit.beyond.library.caching.models.PlacementOffer
import com.intuit.beyond.library.caching.models.PlacementOfferDao

/**
 * Raising version needs a matching Migration added below, otherwise the destructive fallback drops
 * cached offers and insights.
 */
@Database(entities = [PlacementOffer::class, PlacementInsight::class], version = 2)
@TypeConverters(com.intuit.beyond.library.caching.utils.TypeConverters::class)
abstract class OffersDatabase : RoomDatabase() {
    abstract fun placementOfferDao(): PlacementOfferDao
    abstract fun placementInsightDao(): PlacementInsightDao

    companion object {
        private var INSTANCE: OffersDatabase? = null
        fun getOffersDataBase(context: Context): OffersDatabase? {
            if (INSTANCE == null) {
                synchronized(OffersDatabase::class) {
                    // Upgrading from 1 to 2 keeps existing rows. Any version change with no
                    // migration path recreates the tables empty.
                    INSTANCE =
                        Room.databaseBuilder(context, OffersDatabase::class.java, "OffersDatabase")
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return INSTANCE
        }
    }
}
