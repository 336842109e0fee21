/*
 * Supplies a per-installation id kept in a file named INSTALLATION in the app's files directory,
 * created on first access and then cached in memory. The synchronized getter writes the file only
 * when it is absent and then reads it back, so concurrent first calls share one value and later
 * launches reuse the stored id.
 */
package com.talvozo.a5dbcsjbasic.common

import android.annotation.SuppressLint
import android.provider.Settings
import com.talvozo.a5dbcsjbasic.EstherApplication
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID

class InstallationId private constructor() {

    @get:Synchronized
    var installationId: String? = null
        get() {
            if (null == field) {
                val installation = File(EstherApplication.appContext.filesDir, "INSTALLATION")
                try {
                    if (!installation.exists()) {
                        writeNewId(installation)
                    }
                    field = readFile(installation)
                } catch (e: Exception) {
                    // Any exception while creating or reading the file is rethrown as an unchecked
                    // RuntimeException.
                    throw RuntimeException(e)
                }
            }
            return field
        }
        private set

    private fun readFile(installation: File?): String {
        val f = RandomAccessFile(installation, "r")
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    private fun writeNewId(installation: File?) {
        val out = FileOutputStream(installation)

        @SuppressLint("HardwareIds")
        val aId = Settings.Secure.getString(
            EstherApplication.appContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // A null ANDROID_ID or that one fixed value gives a random UUID. Otherwise a name-based
        // UUID is made from the ANDROID_ID bytes, so the same ANDROID_ID always yields the same
        // id.
        val iid = if (null == aId || "9774d56d682e549c" == aId) {
            UUID.randomUUID().toString()
        } else {
            UUID.nameUUIDFromBytes(aId.toByteArray()).toString()
        }

        out.write(iid.toByteArray())
        out.close()
    }

    companion object {
        // Java reads the one id holder as InstallationId.instance, like the Java singletons.
        @JvmField
        val instance = InstallationId()
    }
}
