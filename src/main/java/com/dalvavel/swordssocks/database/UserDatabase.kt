/*
 * Room database holding only the User table at schema version 1, with both converters registered
 * for its object columns.
 */
package com.dalvavel.swordssocks.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [User::class], version = 1, exportSchema = false)
@TypeConverters(DrawConverter::class, ObjectConverter::class)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
}
