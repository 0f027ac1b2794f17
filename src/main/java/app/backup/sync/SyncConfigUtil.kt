package app.backup.sync

import android.content.Context
import app.backup.BackupPaths
import app.backup2.BackupManager
import app.backup3.BackupListener
import app.backup3.NoteCipher
import app.callback.ResultCallback
import app.webstorage.WebStorageUtil
import database.AppLogger
import logging.Logger
import org.json.JSONObject
import support.NetworkUtils
import tasks.launchTask
import java.io.File

/**
 * config.json, the account's cloud folder record: written (encrypted) by the first install that
 * syncs, with the time it did; later syncs find it there and leave it.
 */
object SyncConfigUtil {

    fun syncConfigJson(context: Context) {
        launchTask {
            val listener = object : BackupListener {
                override fun onSuccess(msg: String) {
                    val config = NoteCipher.decrypt(context, msg)
                    if (config.isEmpty() || JSONObject(config).optInt("code") == -1) uploadConfigJson(context)
                }

                override fun onError(e: Exception) = uploadConfigJson(context)
            }
            try {
                if (NetworkUtils.useFirebase(context)) BackupManager.companion.get2().downloadConfigJson(context, listener)
                else WebStorageUtil.downloadConfig(context, listener)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    private fun uploadConfigJson(context: Context) {
        val file = File(BackupPaths.getBackupPath(context, false), "config.json")
        file.parentFile?.mkdirs()
        file.writeText(NoteCipher.encrypt(context, JSONObject().put("create_time", System.currentTimeMillis()).toString()))
        val done = ResultCallback<Boolean> { AppLogger.getInstance(context).log("config.json uploaded: $it") }
        if (NetworkUtils.useFirebase(context)) BackupManager.companion.get2().uploadConfigJson(context, file, done)
        else WebStorageUtil.uploadConfigJson(context, file, done)
    }
}
