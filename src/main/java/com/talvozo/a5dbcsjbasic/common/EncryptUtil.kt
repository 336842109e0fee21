/*
 * Encrypts and decrypts strings with AES under one key, derived once per process from a device
 * identifier. The object's init builds the key before the first call and reads the application
 * context, so the application must already be set up. encrypt gives Base64 text that decrypt
 * reverses, and each returns an empty string on any failure.
 */
package com.talvozo.a5dbcsjbasic.common

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import com.talvozo.a5dbcsjbasic.EstherApplication
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object EncryptUtil {

    private val key: String

    init {
        var id = getDeviceId(EstherApplication.appContext)
        id += "#"
        id += "KEY_SALT_PLACEHOLDER"
        // The identifier gets "#" and a fixed salt appended, so the string is never empty and
        // sha256 returns non-null here. The first 16 hex characters become 16 ASCII bytes, which
        // is an AES-128 key.
        key = sha256(id)!!.substring(0, 16)
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceId(context: Context): String {

        try {
            // Reads the static Build.SERIAL field by reflection; an empty value or any exception
            // falls back to ANDROID_ID.
            val serial = Build::class.java.getField("SERIAL").get(null) as String
            if (!TextUtils.isEmpty(serial)) {
                return serial
            }
        } catch (e: Exception) {
        }

        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun sha256(string: String): String? {
        var result: String? = null
        if (string.isNotEmpty()) {
            try {
                val digest = MessageDigest.getInstance("sha-256")
                digest.update(string.toByteArray())
                val byteBuffer = digest.digest()
                val stringBuffer = StringBuffer()
                var temp: String?
                for (byteTem in byteBuffer) {
                    // Masking with 0xFF maps a signed byte into 0..255. For example, byte 0x0A
                    // gives "a", padded to "0a", so the 32-byte digest becomes 64 hex characters.
                    temp = Integer.toHexString(byteTem.toInt() and 0xFF)
                    if (temp.length == 1) {
                        stringBuffer.append("0")
                    }
                    stringBuffer.append(temp)
                }
                result = stringBuffer.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun encrypt(plainText: String): String {
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val keyParameters = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, keyParameters)
            val encrypted = cipher.doFinal(plainText.toByteArray())
            return Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    fun decrypt(cipherText: String): String {
        try {
            val raw = Base64.decode(cipherText, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val keyParameters = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.DECRYPT_MODE, keyParameters)
            return String(cipher.doFinal(raw))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
