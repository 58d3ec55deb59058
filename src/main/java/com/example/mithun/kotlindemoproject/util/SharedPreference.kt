/*
 * Wraps one private SharedPreferences file with int and string get/set pairs, opening it by name
 * on each call. Writes go through apply, which queues the disk write while later reads in the same
 * process already see the new value.
 */
package com.example.mithun.kotlindemoproject.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings: an unset int reads as 0 and an unset string as null.
 */
object SharedPreference {

    /**
     * Every key used through this object shares this one file.
     */
    private const val PREFS_NAME = "emergency_contact"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setIntValue(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun getIntValue(context: Context, key: String): Int {
        return prefs(context).getInt(key, 0)
    }

    fun setStringValue(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getStringValue(context: Context, key: String): String? {
        return prefs(context).getString(key, null)
    }
}
