package com.intuit.beyond.library.caching.repositories

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Columns must match the PlacementInsight entity, or Room rejects the migrated schema.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlacementInsight` (`placementTypeId` INTEGER PRIMARY KEY AUTOINCREMENT, `placement_id` TEXT, `type_name` TEXT, `insights_response` TEXT, `timestamp` INTEGER)")
    }
}
