// Stand-in for the base SDK's local storage: the default instance keeps its values in SharedPreferences.
package com.r2.diablo.base.localstorage

import android.content.Context
import com.r2.diablo.base.DiablobaseApp

object DiablobaseLocalStorage {
    fun getDefaultInstance() = this

    private val prefs
        get() = DiablobaseApp.getInstance().applicationContext.getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    fun getLong(key: String, def: Long) = prefs.getLong(key, def)

    fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
