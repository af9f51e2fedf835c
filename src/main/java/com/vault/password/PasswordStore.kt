/*
 * Reads and writes the whole password list under one SpeedCache key, so save replaces the stored
 * list rather than adding to it.
 */
package com.vault.password

import app.core.common.utils.SpeedCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vault.password.entity.PasswordEntry

/** The saved passwords, kept as one JSON list in SpeedCache. */
object PasswordStore {

    /**
     * Gson gives null for an empty string, which is why an empty list is the fallback when nothing
     * is stored yet.
     */
    fun getAll(): MutableList<PasswordEntry> =
        Gson().fromJson(SpeedCache.getString("password_list") ?: "", object : TypeToken<MutableList<PasswordEntry>>() {}.type)
            ?: ArrayList()

    fun save(list: List<PasswordEntry>) {
        SpeedCache.put("password_list", Gson().toJson(list))
    }
}
