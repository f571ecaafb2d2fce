package com.intuit.beyond.library.caching

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates the PlacementInsight table on version-1 databases; columns must match the
 * PlacementInsight entity.
 */
internal val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlacementInsight` (`placementTypeId` INTEGER PRIMARY KEY AUTOINCREMENT, `placement_id` TEXT, `type_name` TEXT, `insights_response` TEXT, `timestamp` INTEGER)")
    }
}
