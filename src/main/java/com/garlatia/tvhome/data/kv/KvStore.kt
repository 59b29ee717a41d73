/*
 * Wraps one private SharedPreferences file per name; each setter saves with apply, which updates
 * memory at once and writes to disk later.
 */
package com.garlatia.tvhome.data.kv

import android.content.Context
import com.garlatia.tvhome.MainApplication

/** A named key-value store of the launcher, kept in the app's SharedPreferences file [name]. */
class KvStore(private val name: String) {
    /**
     * This is a getter, so each use looks the file up again through MainApplication.context. No
     * store may be read before MainApplication.onCreate has set instance.
     */
    private val prefs get() = MainApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)
    /**
     * A null value removes the key, so a later getString returns its default.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun contains(key: String): Boolean = prefs.contains(key)
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
