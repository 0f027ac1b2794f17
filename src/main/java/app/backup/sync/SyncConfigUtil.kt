/*
 * Ensures the account's cloud folder holds a config.json. A suspend function waits on
 * callback-based storage calls through CompletableDeferred. It downloads the file from Firebase or
 * the web storage backend, whichever NetworkUtils.useFirebase picks, and decrypts it. When the
 * file is absent or carries code -1, it writes a fresh encrypted file holding create_time and
 * uploads it through the same backend. Every failure is logged rather than thrown.
 */
package app.backup.sync

import android.content.Context
import app.backup.BackupPaths
import app.backup2.BackupManager
import app.backup3.BackupListener
import app.backup3.NoteCipher
import app.callback.ResultCallback
import app.webstorage.WebStorageUtil
import com.google.firebase.storage.StorageException
import database.AppLogger
import kotlinx.coroutines.CompletableDeferred
import logging.Logger
import org.json.JSONObject
import support.NetworkUtils
import java.io.File

/**
 * config.json, the account's cloud folder record: written (encrypted) by the first install that
 * syncs, with the time it did; later syncs find it there and leave it.
 */
object SyncConfigUtil {

    suspend fun syncConfigJson(context: Context) {
        // The download listener completes this exactly once, and await suspends until then.
        val downloaded = CompletableDeferred<String>()
        val listener = object : BackupListener {
            override fun onSuccess(msg: String) {
                downloaded.complete(NoteCipher.decrypt(context, msg))
            }

            override fun onError(e: Exception) {
                // A missing config.json means this account has none yet; any other error leaves it.
                if ((e as? StorageException)?.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) downloaded.complete("")
                else downloaded.completeExceptionally(e)
            }
        }
        try {
            if (NetworkUtils.useFirebase(context)) BackupManager.companion.get2().downloadConfigJson(context, listener)
            else WebStorageUtil.downloadConfig(context, listener)
            val config = downloaded.await()
            // optInt returns 0 when code is absent, so any non-empty config without a code counts
            // as present. Text that isn't JSON makes JSONObject throw, which ends in the catch
            // below without any upload.
            if (config.isNotEmpty() && JSONObject(config).optInt("code") != -1) return
            // The file goes in filesDir itself rather than notein, so clearing note files does not
            // remove it.
            val file = File(BackupPaths.getBackupPath(context, false), "config.json")
            file.writeText(NoteCipher.encrypt(context, JSONObject().put("create_time", System.currentTimeMillis()).toString()))
            val uploaded = CompletableDeferred<Boolean>()
            val done = ResultCallback<Boolean> { uploaded.complete(it) }
            if (NetworkUtils.useFirebase(context)) BackupManager.companion.get2().uploadConfigJson(context, file, done)
            else WebStorageUtil.uploadConfigJson(context, file, done)
            // An upload that reports false is only logged; it does not throw.
            AppLogger.getInstance(context).log("config.json uploaded: ${uploaded.await()}")
        } catch (e: Exception) {
            // Download errors other than not-found, parse errors and upload exceptions all end
            // here, and the caller never sees them.
            Logger.logException(e)
        }
    }
}
