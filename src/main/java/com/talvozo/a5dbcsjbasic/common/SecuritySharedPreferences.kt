/*
 * Wraps a SharedPreferences file so that every key and value is stored encrypted through
 * EncryptUtil. Reads encrypt the requested key, fetch the stored string and decrypt it, while the
 * inner editor encrypts on the way in. Because the same plain string always encrypts to the same
 * text, re-encrypting a key finds its entry. Numbers and booleans are stored as encrypted strings
 * and parsed on read, and migrateEntries converts an existing plain file into this form.
 */
package com.talvozo.a5dbcsjbasic.common

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import com.talvozo.a5dbcsjbasic.EstherApplication
import java.util.HashMap
import java.util.HashSet

class SecuritySharedPreferences(name: String?, mode: Int) : SharedPreferences {
    private val sharedPreferences: SharedPreferences

    companion object {
        private const val TAG = "com.talvozo.a5dbcsjbasic.util.SecuritySharedPreference"
    }

    init {
        // A null or empty name selects the app's default preferences file; otherwise the named
        // file is opened with the given mode.
        this.sharedPreferences = if (TextUtils.isEmpty(name)) {
            PreferenceManager.getDefaultSharedPreferences(EstherApplication.appContext)
        } else {
            EstherApplication.appContext.getSharedPreferences(name, mode)
        }
    }

    override fun getAll(): MutableMap<String, String> {
        val map = sharedPreferences.all

        val result = HashMap<String, String>()
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            if (null != value) {
                // Each stored key and value is decrypted back to plain text, and entries with null
                // values are left out.
                result[decrypt(key)] = decrypt(value.toString())
            }
        }
        return result
    }

    private fun encrypt(string: String): String {
        return EncryptUtil.encrypt(string)
    }

    private fun decrypt(string: String): String {
        return EncryptUtil.decrypt(string)
    }

    override fun getString(key: String, defValue: String): String? {
        val result = sharedPreferences.getString(encrypt(key), null)
        // A missing entry returns defValue. A present one is decrypted, and a failed decryption
        // yields an empty string rather than the default.
        return result?.let { decrypt(it) } ?: defValue
    }

    /**
     * putStringSet encrypted the members one by one, so they are decrypted one by one into a new
     * set; the given set is returned when the key is absent.
     */
    override fun getStringSet(key: String, set: MutableSet<String>?): Set<String>? {
        val result = sharedPreferences.getStringSet(encrypt(key), null)
        return result?.let { r ->
            val decryptSet = HashSet<String>()
            r.forEach {
                decryptSet.add(decrypt(it))
            }
            decryptSet
        } ?: set
    }

    override fun getInt(key: String, defValue: Int): Int {
        val result = sharedPreferences.getString(encrypt(key), null)
        return result?.let {
            // Int, long, float and boolean values are all stored as encrypted text. For example,
            // 42 is read back by decrypting to "42" and parsing it, so a parse error reaches the
            // caller.
            decrypt(it).toInt()
        } ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val result = sharedPreferences.getString(encrypt(key), null)
        return result?.let {
            decrypt(it).toLong()
        } ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val result = sharedPreferences.getString(encrypt(key), null)
        return result?.let {
            decrypt(it).toFloat()
        } ?: defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val result = sharedPreferences.getString(encrypt(key), null)
        return result?.let {
            // toBoolean is true only for "true", ignoring case, so any other decrypted text reads
            // as false.
            decrypt(it).toBoolean()
        } ?: defValue
    }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(encrypt(key))
    }

    override fun edit(): SecurityEditor {
        return SecurityEditor()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // Listeners are attached to the underlying file, so the keys they receive are the stored
        // encrypted forms.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    fun migrateEntries() {
        val map = sharedPreferences.all
        val encryptedMap = HashMap<String, String>()
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            Log.i(TAG, "migrate key:$key")
            // Every current key and value is encrypted once more, so this expects plain entries.
            // Values are taken through toString.
            encryptedMap[encrypt(key)] = encrypt(value.toString())
        }
        val editor = sharedPreferences.edit()
        // The clear is applied first; the re-encrypted pairs are then written on the same editor
        // and committed synchronously.
        editor.clear().apply()
        for (entry in encryptedMap.entries) {
            editor.putString(entry.key, entry.value)
        }
        editor.commit()
    }

    inner class SecurityEditor : SharedPreferences.Editor {
        private val editor = sharedPreferences.edit()

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            // Following the SharedPreferences contract, a null value removes the entry instead of
            // storing it.
            if (value == null) editor.remove(encrypt(key)) else editor.putString(encrypt(key), encrypt(value))
            return this
        }

        override fun putStringSet(
            key: String,
            values: MutableSet<String>
        ): SharedPreferences.Editor {
            val encryptSet = HashSet<String>()
            for (value in values) {
                encryptSet.add(encrypt(value))
            }
            editor.putStringSet(encrypt(key), encryptSet)
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            // The value is stored as the encrypted text of value.toString(), which is how getInt
            // reads it back.
            editor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            editor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            editor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            editor.putString(encrypt(key), encrypt(value.toString()))
            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(encrypt(key))
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean {
            return editor.commit()
        }

        override fun apply() {
            editor.apply()
        }
    }
}
