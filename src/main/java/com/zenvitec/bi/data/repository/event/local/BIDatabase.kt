/*
 * Builds the Room database for EventData rows, with one database file per instance name.
 * createInstance registers a version 1 to 2 step that adds unit_id and a version 2 to 3 step that
 * indexes created_at, and Room runs them in order. Any upgrade path these steps do not cover drops
 * and recreates the tables instead of failing.
 */
package com.zenvitec.bi.data.repository.event.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenvitec.bi.data.model.EventData

@Database(entities = [EventData::class], version = 3)
abstract class BIDatabase : RoomDatabase() {

    abstract fun eventDao(): EventsDao

    companion object {
        @JvmStatic
        fun createInstance(context: Context, instanceName: String): BIDatabase {
            // Example: instance name "Main" gives "bi-database_main", while an empty name gives
            // plain "bi-database".
            val normalizedInstanceName = if (instanceName.isNotEmpty()) {
                "_" + instanceName.toLowerCase()
            } else {
                instanceName
            }
            val databaseName = "bi-database" + normalizedInstanceName
            return Room.databaseBuilder(context, BIDatabase::class.java, databaseName)
                    .addMigrations(addUnitIdMigration, createdAtIndexMigration)
                    .fallbackToDestructiveMigration()
                    .build()
        }

        private val addUnitIdMigration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows read null for the new unit_id column, since it is added without a
                // default or NOT NULL.
                database.execSQL("ALTER TABLE events ADD COLUMN unit_id INTEGER")
            }
        }

        private val createdAtIndexMigration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_events_created_at ON events(created_at)")
            }
        }
    }
}
