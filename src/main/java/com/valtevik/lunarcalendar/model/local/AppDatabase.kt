package com.valtevik.lunarcalendar.model.local

import androidx.room.RoomDatabase

/**
 * The app's Room database: one table, t_festival, of custom festivals. Room builds AppDatabase_Impl
 * (found by name) and reaches the table through [festivalDao].
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun festivalDao(): FestivalDao

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM `t_festival`")
    }
}
