/*
 * Keeps the login email, the password and a remember-me flag in an encrypted preferences file
 * named secure_prefs. The master key is built once when the object is constructed. The encrypted
 * store opens lazily on first use and throws IllegalStateException there if the key could not be
 * built. Each getter first checks that the backing XML file exists and is non-empty. If it is not,
 * the getter deletes the file and returns null or false. A getter also deletes the file when its
 * read throws.
 */
package com.valsanor.adasdashcam.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File
import javax.inject.Inject

class SecurePreferences @Inject constructor(private val context: Context) {

    private val TAG = SecurePreferences::class.java.name


    /**
     * Null when key creation fails. Construction still succeeds, so the failure only surfaces when
     * sharedPreferences is first used.
     */
    private val masterKey: MasterKey? = try {
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    } catch (e: Exception) {
        Log.e(TAG, "Failed to create MasterKey", e)
        null
    }

    /**
     * Opened on first access and then reused for the object's lifetime.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            context,
            "secure_prefs",
            masterKey ?: throw IllegalStateException("MasterKey not available"),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    init {

        masterKey ?: run {
            Log.e(TAG, "MasterKey initialization failed. Preferences may not work.")
        }
    }


    /**
     * The path is built by hand from the app data directory's parent. A missing or zero-length
     * file counts as invalid, so the getters return null or false until something has been written
     * there.
     */
    private fun isPreferencesFileValid(): Boolean {
        val file = File("${context.filesDir.parent}/shared_prefs/secure_prefs.xml")
        return file.exists() && file.length() > 0
    }

    private fun resetPreferences() {
        val file = File("${context.filesDir.parent}/shared_prefs/secure_prefs.xml")
        if (file.exists()) {
            file.delete() // Thủ công xóa file lỗi
        }
    }

    fun saveCredentials(email: String?, password: String?, rememberMe: Boolean) {
        // apply writes to disk asynchronously, after this method returns.
        sharedPreferences.edit().apply {
            putString("email", email)
            putString("password", password)
            putBoolean("rememberMe",rememberMe)
            apply()
        }
    }

    fun getEmail(): String? {
        if (!isPreferencesFileValid()) {
            Log.e(TAG, "Preferences file invalid or corrupted")
            resetPreferences()
            return null
        }
        // A decryption or read failure also deletes the file, so later reads fail the file check
        // until credentials are saved again.
        return try {
            sharedPreferences.getString("email", null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to retrieve password", e)
            resetPreferences()
            null
        }
    }


    fun getPassword(): String? {
        if (!isPreferencesFileValid()) {
            Log.e(TAG, "Preferences file invalid or corrupted")
            resetPreferences()
            return null
        }
        return try {
            sharedPreferences.getString("password", null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to retrieve password", e)
            resetPreferences()
            null
        }
    }

    /**
     * Defaults to true when the file is valid but holds no rememberMe entry. It gives false when
     * the file is missing or empty, or when the read throws.
     */
    fun getRememberMe(): Boolean {
        if (!isPreferencesFileValid()) {
            Log.e(TAG, "Preferences file invalid or corrupted")
            resetPreferences()
            return false
        }

        return try {
            sharedPreferences.getBoolean("rememberMe",true)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to retrieve rememberMe", e)
            resetPreferences()
            false
        }
    }

    fun clearCredentials() {
        // Removes every entry through the encrypted store but does not delete the file itself.
        sharedPreferences.edit().clear().apply()
    }
}
