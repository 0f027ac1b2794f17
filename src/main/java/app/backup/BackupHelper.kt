/*
 * Runs one cloud sync at a time and sends its result to every caller that asked while it ran. sync
 * adds the caller's callback to a shared list. It then either starts the config and note sync, or,
 * when a sync is already running, only flags that another pass is needed. SyncCallback receives
 * the note sync's result and clears the running flag. It then either starts a fresh pass and keeps
 * the queued callbacks for that pass, or delivers the result to all queued callbacks and empties
 * the list.
 */
package app.backup

import android.content.Context
import executor.AsyncExecutor
import app.backup.sync.SyncConfigUtil
import app.backup.sync.SyncNoteUtil
import app.callback.ResultCallback
import database.AppLogger
import support.PreferenceHelper

object BackupHelper {
    private var isSyncing = false
    private var hasChangeOnSyncing = false
    /**
     * Callbacks waiting for the result of the current or next pass; they stay queued when a pass
     * restarts.
     */
    private val syncCallbacks = mutableListOf<ResultCallback<Int>>()
    var syncStartTime: Long = 0
        private set

    suspend fun sync(context: Context, callback: ResultCallback<Int>? = null) {
        // The success flag is reset on every call, even one that only queues behind a running
        // sync.
        PreferenceHelper.PreferencesHolder.getInstance(context).putValue("sync_is_success", false)
        var localCallback: ResultCallback<Int>? = callback
        if (localCallback != null) {
            syncCallbacks.add(localCallback)
        }
        if (isSyncing) {
            // A sync is already running; it is started again once it finishes
            AppLogger.getInstance(context).log("sync state return")
            hasChangeOnSyncing = true
        } else {
            AppLogger.getInstance(context).log("sync state start")
            if (!LoginHelper.isLoggedIn(context)) {
                AppLogger.getInstance(context).log("don't login return")
                // When the user is not logged in, the callback is removed without being called and
                // isSyncing stays false.
                callback?.let { syncCallbacks.remove(it) }
                return
            }
            isSyncing = true
            AppLogger.getInstance(context).log("uid=" + LoginHelper.getUid(context))
            syncStartTime = System.currentTimeMillis()
            SyncConfigUtil.syncConfigJson(context)
            SyncNoteUtil.syncNote(context, SyncCallback(context, callback))
        }
    }

    class SyncCallback(private val context: Context, private val callback: ResultCallback<Int>?) : ResultCallback<Int> {

        fun onSyncFinished(i: Int) {
            isSyncing = false
            if (hasChangeOnSyncing) {
                AppLogger.getInstance(context).log("sync state end , hasChangOnSyncing restart")
                hasChangeOnSyncing = false
                AsyncExecutor.runOnMain {
                    sync(context, null)
                }
            } else {
                AppLogger.getInstance(context).log("sync state end")
                syncCallbacks.forEach {
                    it.onResult(i)
                }
                syncCallbacks.clear()
            }
        }

        override fun onResult(param: Int) {
            onSyncFinished(param)
        }

    }

}
