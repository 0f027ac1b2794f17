/*
 * Turns backup data from sync into local notes: parseBackupList reads a JSON listing of backups
 * into UpdateEntity values keyed by backup id, and restoreBackup rebuilds one note from a
 * downloaded archive. A restore runs in steps: unzip, read the text, decrypt it, delete the
 * temporary files, move a past-due reminder forward, then write the note through the AppLogger's
 * note DAO on the async executor. The reminder and lock checks run first, so the stored note
 * already carries the adjusted values. The two functions share no state and can be called in any
 * order.
 */
package app.backup3

import android.content.Context
import app.note.NoteEntity
import app.note.UpdateEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.reminder.ReminderTimeHelper.instance as ReminderTimeHelper
import executor.AsyncExecutor
import app.contextutil.ContextUtils.cancelNotification
import app.backup3.NoteBackupHelper.INSTANCE as NoteBackupHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import logging.DebugLogger
import logging.Logger
import support.PreferenceHelper
import org.json.JSONObject
import database.AppLogger

object BackupHelper {

    /**
     * Reads the "list" array and keys each entry by its "back_up_id". Missing fields take the opt*
     * defaults (empty string, 0, false). Any parse error is logged, and the entries added before
     * it are still returned.
     */
    fun parseBackupList(updateContent: String): HashMap<String, UpdateEntity> {
        val map = HashMap<String, UpdateEntity>()
        // Empty input returns an empty map at once, since JSONObject would throw on it.
        if (updateContent.isEmpty()) {
            return map
        }
        try {
            val objectList = JSONObject(updateContent)

            val array = objectList.optJSONArray("list")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val jsonObject = array.optJSONObject(i)
                    val id = jsonObject.optString("back_up_id")
                    val backupId = jsonObject.optString("back_up_id")
                    val lastModifyTime = jsonObject.optLong("last_modify_time")
                    val lastSyncTime = jsonObject.optLong("last_sync_time")
                    val isDelete = jsonObject.optBoolean("is_delete")
                    val item = UpdateEntity(backupId, lastModifyTime, lastSyncTime, isDelete)
                    // If an id appears twice, the later entry replaces the earlier one.
                    map[id] = item
                }
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
        return map
    }

    fun restoreBackup(context: Context, localFile: File, backupId: String) {
        val localFolder: File? = NoteBackupHelper.unzipFile(context, localFile, backupId)
        try {
            // The archive is deleted before the null check, so it is removed even when unzipping
            // fails.
            localFile.delete()
        } catch (e: Exception) {
            Logger.logError(e)
        }
        if (localFolder == null) {
            return
        }

        val backupText: String = NoteBackupHelper.readFileText(localFolder)
        val textDecrypted: String = NoteCipher.decrypt(context, backupText)
        try {
            // The unpacked folder is removed before the emptiness check, so it is cleaned up on
            // every path past this point.
            localFolder.deleteRecursively()
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // Empty decrypted text ends the restore without touching the database.
        if (textDecrypted.isEmpty()) {
            return
        }

        val updateNote: NoteEntity = NoteBackupHelper.parseNote(textDecrypted)

        //check notify time cua note
        if (updateNote.hasTimeReminder() && updateNote.timeReminder < System.currentTimeMillis()) {
            // A repeating reminder is moved forward instead of cleared. Example: with a daily
            // interval of 86,400,000 ms and a reminder 2.5 days in the past, the loop adds three
            // intervals and lands half a day ahead.
            if (ReminderTimeHelper.hasRepeat(updateNote)) {
                ReminderTimeHelper.setReminderState(updateNote, -1, 0)

                if (ReminderTimeHelper.isMonthlyRepeat(updateNote)) {
                    updateNote.timeReminder = ReminderTimeHelper.nextRepeatTime(updateNote, false)
                } else {
                    // The interval is read again each step: a custom weekly one depends on the day reached.
                    val now = System.currentTimeMillis()
                    // The body runs at least once. The loop stops when the reminder reaches now,
                    // or when the interval is zero or negative, which would otherwise loop
                    // forever.
                    do {
                        val interval = ReminderTimeHelper.getRepeatIntervalMillis(updateNote, false)
                        updateNote.timeReminder = updateNote.timeReminder + interval
                    } while (interval > 0 && updateNote.timeReminder < now)
                }
            } else {
                // A one-time reminder that has already passed is cleared, and backUpString4 is
                // emptied along with it.
                updateNote.timeReminder = 0
                updateNote.backUpString4 = ""
            }
        }

        // An empty "lock" preference means this device has no lock set.
        val localLocked = PreferenceHelper.PreferencesHolder.getInstance(context).getString("lock", "")
        AppLogger.getInstance(context).log(backupId + " is_lock: " + updateNote.isLocked + ", local is has lock: " + localLocked.isNotEmpty())
        AppLogger.getInstance(context).log("insert $updateNote")
        DebugLogger.debug("BackupHelper", backupId + " is_lock: " + updateNote.isLocked + ", local is has lock: " + localLocked.isNotEmpty())

        if (updateNote.isLocked && localLocked.isEmpty()) {   //local == "" not lock in local,
            updateNote.isLocked = false
        }

        // Update the existing Room note with the same backup id, or insert a new one
        AsyncExecutor.launchAsync {
            // Only the DAO lookup runs on the IO dispatcher. The update or insert that follows
            // runs back in the executor's context.
            val localNote = withContext(Dispatchers.IO) {
                AppLogger.getInstance(context).noteDao().loadNoteByBackupIdOnce(backupId)
            }
            if (localNote != null) {
                // Reusing the local row's id makes updateNote overwrite that note instead of
                // adding a duplicate.
                updateNote.noteId = localNote.noteId

                LiveEventBus.get<NoteEntity>("update_widget").post(updateNote)
                AppLogger.getInstance(context).updateNote(context, updateNote, true)

                if (updateNote.hasTimeChecked()) {
                    // When hasTimeChecked() is true, the notification whose id is the note id (as
                    // Int) is cancelled.
                    cancelNotification(context, updateNote.noteId.toInt())
                }
            } else {
                // The id is reset to 0 before insertNote, so no id taken from the backup is passed
                // into the insert.
                updateNote.noteId = 0
                AppLogger.getInstance(context).insertNote(context, updateNote, true)
            }
            AppLogger.getInstance(context).log("insert to room: $updateNote")
            DebugLogger.debug("BackupHelper", "insert to room: $updateNote")
        }
    }
}
