package com.vault.password.entity

/** A saved password; type 0-3 picks the icon. */
class PasswordEntry(var type: Int, var remarks: String, var name: String, var password: String)
