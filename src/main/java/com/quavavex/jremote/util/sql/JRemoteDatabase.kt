/*
 * Room database at schema version 9 holding the servers and view_state tables and handing out
 * their two DAOs. One instance is created lazily and shared.
 */
package com.quavavex.jremote.util.sql

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [DbServer::class, ViewState::class], version = 9)
abstract class JRemoteDatabase : RoomDatabase() {
    abstract fun dbServerDao(): DbServerDao

    abstract fun viewStateDao(): ViewStateDao

    companion object {
        @Volatile private var instance: JRemoteDatabase? = null

        /**
         * Adds the nullable column without touching existing rows, so upgrading from 8 keeps saved
         * servers.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE servers ADD COLUMN additionalFingerprints TEXT")
            }
        }

        /**
         * Only the context from the first call is used to build the database.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        /**
         * An upgrade from any version with no registered migration, such as 7 to 9, drops and
         * recreates the tables and loses stored rows. Main-thread queries are allowed, so
         * synchronous calls such as getViewState run without Room throwing.
         */
        private fun buildDatabase(context: Context): JRemoteDatabase =
            Room.databaseBuilder(
                context,
                JRemoteDatabase::class.java,
                "JRemote.db"
            )
                .addMigrations(MIGRATION_8_9)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }
}
