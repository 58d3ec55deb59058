/*
 * Room database over four tables, shared through one lazily built instance that hands out
 * ContactDao.
 */
package com.calnevia.emergencycontact.utils

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [DistrictEntity::class, EmergencyCategoryEntity::class, EmergencyServiceitemEntity::class,HotContactEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase: RoomDatabase(){

    abstract fun contact_Dao(): ContactDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the second check inside synchronized stops two racing threads
         * from both building a database.
         */
        fun getDataseClient(context: Context): AppDatabase{
            instance?.let {
                return it
            }
            synchronized(this) {
                this.instance?.let {
                    return it
                }
                // A version bump without a migration wipes the tables, and DAO calls are allowed
                // on the main thread.
                val instance = Room.databaseBuilder(context, AppDatabase::class.java, "myDB")
                    .fallbackToDestructiveMigration().allowMainThreadQueries()
                    .build()

                this.instance = instance
                return instance
            }
        }

        /**
         * Does nothing if getDataseClient has not yet built the instance.
         */
        fun deleteTable(context: Context) {
            instance?.clearAllTables()
        }
    }

}
