/*
 * Runs one two-way note sync against cloud storage. It downloads the shared update.json index,
 * uploads local notes that are newer than their cloud entries, and rewrites and uploads the index
 * when that upload succeeds. It then downloads notes whose cloud entries are newer, and marks
 * local notes deleted when the cloud says so. Each network step is a suspend function that wraps a
 * callback-based transfer in suspendCoroutine, and the nested callback classes resume those
 * continuations. The steps run in sequence inside one launchTask block. State shared across runs
 * sits in syncCallback and deleteCount.
 */
package app.backup.sync

import android.content.Context
import app.backup.BackupHelper
import app.backup2.BackupManager
import app.backup3.BackupListener
import app.backup3.NoteBackupHelper.INSTANCE as NoteBackupHelper
import app.backup3.NoteCipher
import app.backup3.BackupHelper as UpdateJsonParser
import app.contextutil.ContextUtils
import app.note.NoteEntity
import app.note.UpdateEntity
import app.note.UpdateEntityKt.toJson
import app.webstorage.WebStorageUtil
import app.callback.ResultCallback
import com.google.firebase.storage.StorageException
import com.jeremyliao.liveeventbus.LiveEventBus
import debug.AdDebugConfig as BuildFlavor
import database.AppLogger
import logging.DebugLogger
import logging.Logger.logException
import notes.NoteState
import org.json.JSONArray
import org.json.JSONObject
import app.backup.BackupPaths
import support.DateUtils
import support.PreferenceHelper
import support.NetworkUtils
import tasks.asyncTask
import tasks.launchTask
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object SyncNoteUtil {


    /**
     * Receives the grand total of uploads, downloads and local deletions at the end of a run that
     * got the index; it is cleared afterwards, so it reports for one run only.
     */
    var syncCallback: ResultCallback<Int>? = null
    /**
     * Counts local notes marked deleted by getDownloadBackupId during the current run; syncNote
     * reads it for the totals and then resets it to zero.
     */
    private var deleteCount = 0

    /**
     * The callback gets 0 when the index download fails, otherwise downloads plus uploads with
     * deletions left out; for example 2 uploads, 3 downloads and 1 deletion give syncCallback 6
     * and callback 5.
     */
    @JvmStatic
    @Synchronized
    fun syncNote(context: Context, callback: ResultCallback<Int>?) {
        launchTask {
            DebugLogger.debug("BackupHelper", "\n\n\n")
            DebugLogger.debug("BackupHelper", "下载update.json")
            // Null here means a failed download; an empty string means the cloud has no index yet
            // and the sync continues.
            val updateJson = downloadUpdateJson(context)
            if (updateJson == null) {
                // Uploading without the cloud's update.json would replace the other installs' entries.
                callback?.onResult(0)
                return@launchTask
            }
            // The parsed map, keyed by backup id, is passed to every later step, and
            // writeUpdateJson changes it in place.
            val updateList = UpdateJsonParser.parseBackupList(NoteCipher.decrypt(context, updateJson))
            // Decrypts the same payload a second time, only to write it to the app log.
            val backupLog = "download update.json = \n${NoteCipher.decrypt(context, updateJson)}"
            AppLogger.getInstance(context).log(backupLog)

            // Lists each cloud entry's times only in non-release builds.
            if (!BuildFlavor.isRelease()) {
                for (entry in updateList) {
                    DebugLogger.debug(
                        "BackupHelper",
                        "BackupId: ${entry.key}, Cloud Last Modify Time: ${
                            DateUtils.formatTime(
                                entry.value.lastModifyTime,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        }, Last Sync Time: ${
                            DateUtils.formatTime(
                                entry.value.lastSyncTime,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        }"
                    )
                }
            }

            DebugLogger.debug("BackupHelper", "上传note")
            // Besides picking the notes to upload, this step gives local notes a missing backup id
            // or timestamp and saves them.
            val uploadList = queryUploadNote(context, updateList)
            DebugLogger.debug("BackupHelper", "上传的note列表 = \n${uploadList}")
            // Stays false when nothing needs uploading, so the index is then neither rewritten nor
            // uploaded.
            var uploaded = false
            if (uploadList.isNotEmpty()) {
                uploaded = uploadNote(context, uploadList)
            } else AppLogger.getInstance(context).log("不用上传Note")
            if (!uploaded) {
                DebugLogger.debug("BackupHelper", "update.json未改动，不用上传")
            } else {
                DebugLogger.debug("BackupHelper", "上传update.json")
                //需要把当前Note加入到list中再写到本地
                val updateJsonFile = writeUpdateJson(context, updateList, uploadList)
                if (updateJsonFile != null) {
                    // The upload result is not checked; the callback deletes the local index file
                    // either way.
                    uploadUpdateJson(context, updateJsonFile)
                }
            }

            DebugLogger.debug("BackupHelper", "下载note")
            val backUpList =
                if (updateList.isEmpty()) ArrayList<String>() else getDownloadBackupId(context, updateList)
            AppLogger.getInstance(context).log("download backupIdList= $backUpList")
            var downloadSize = 0
            if (backUpList.isEmpty()) {
                DebugLogger.debug("BackupHelper", "不用下载note")
            } else {
                downloadSize = downloadNote(context, backUpList)
            }
            AppLogger.getInstance(context)
                .log("download size$downloadSize ，upload size=${uploadList.size}，delete size=${deleteCount}")
            DebugLogger.debug("BackupHelper", "sync size= ${uploadList.size + downloadSize} ")
            DebugLogger.debug(
                "BackupHelper",
                "sync time：${(System.currentTimeMillis() - BackupHelper.syncStartTime) / 1000f}s"
            )


            // Reports before deleteCount is reset, so this total is the only one that includes
            // deletions.
            syncCallback?.run {
                onResult(uploadList.size + downloadSize + deleteCount)
            }
            deleteCount = 0
            callback?.run {
                onResult(downloadSize + uploadList.size)
            }
            // The flag is written on every run that got past the index download, whatever the
            // individual transfers reported.
            PreferenceHelper.getInstance(context).putBoolean("sync_is_success", true)
            syncCallback = null
        }

    }

    /**
     * Packs the notes through NoteBackupHelper.backupNotes, hands them to the active transport,
     * and suspends until UploadNoteCallback resumes with the transport's boolean.
     */
    private suspend fun uploadNote(context: Context, noteList: List<NoteEntity>): Boolean {
        return suspendCoroutine {
            DebugLogger.debug("BackupHelper", "uploadNote")
            val backupNoteList = NoteBackupHelper.backupNotes(context, noteList)
            val callback =
                UploadNoteCallback(
                    it,
                    context
                )
            // Signed in through Firebase, the notes go through BackupManager; otherwise through
            // WebStorageUtil. The other transfer helpers follow the same rule.
            if (NetworkUtils.useFirebase(context)) {
                BackupManager.companion.get2().uploadNotes(context, backupNoteList, callback)
            } else {
                WebStorageUtil.uploadNotes(context, backupNoteList, callback)
            }
        }
    }

    /**
     * Suspends until UploadUpdateJsonCallback resumes with the transport's result for the
     * encrypted index file.
     */
    private suspend fun uploadUpdateJson(context: Context, file: File): Boolean {
        return suspendCoroutine {
            DebugLogger.debug("BackupHelper", "uploadUpdateJSON")
            val callback =
                UploadUpdateJsonCallback(it, file)
            if (NetworkUtils.useFirebase(context)) {
                BackupManager.companion.get2().uploadUpdateJson(context, file, callback)
            } else {
                WebStorageUtil.uploadUpdateJson(context, file, callback)
            }
        }
    }

    /**
     * Resolves to the count that the transport reports through DownloadNoteCallback; syncNote uses
     * it as downloadSize.
     */
    private suspend fun downloadNote(context: Context, backupIdList: List<String>): Int {
        return suspendCoroutine {
            DebugLogger.debug("BackupHelper", "downloadNote Size=${backupIdList.size}")
            val callback =
                DownloadNoteCallback(
                    it,
                )
            if (NetworkUtils.useFirebase(context)) {
                BackupManager.companion.get2().downloadNotes(context, backupIdList, callback)
            } else {
                WebStorageUtil.downloadNotes(context, backupIdList, callback)
            }
        }
    }

    /**
     * Resolves to the index text, an empty string or null, as GetUpdateJsonCallback maps the
     * transport's answer.
     */
    private suspend fun downloadUpdateJson(context: Context): String? {
        return suspendCoroutine {
            DebugLogger.debug("BackupHelper", "downloadUpdateJSON")
            val callback =
                GetUpdateJsonCallback(
                    it,
                )
            if (NetworkUtils.useFirebase(context)) {
                BackupManager.companion.get2().downloadUpdateJson(context, callback)
            } else {
                WebStorageUtil.downloadUpdateConfig(context, callback)
            }
        }
    }


    /**
     * Turns the transport's index answer into the three values syncNote tells apart: text to
     * parse, an empty string to go on with, and null to stop.
     */
    class GetUpdateJsonCallback(private val continuation: Continuation<String?>) : BackupListener {

        override fun onSuccess(data: String) {
            DebugLogger.debug("BackupHelper", "getUpdateJSON Success")
            // The web transport hands on a failed download as empty text.
            continuation.resume(data.ifEmpty { null })
        }

        /**
         * A missing update.json resumes with an empty string, so an account's first sync goes on;
         * any other failure resumes with null.
         */
        override fun onError(exception: Exception) {
            continuation.resume(if ((exception as? StorageException)?.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) "" else null)
        }

    }

    /**
     * Holds the local index file so that it can be removed once the upload has reported.
     */
    class UploadUpdateJsonCallback(
        private val continuation: Continuation<Boolean>,
        private val file: File
    ) : ResultCallback<Boolean> {

        override fun onResult(result: Boolean) {
            DebugLogger.debug("BackupHelper", "uploadUpdateJSON Success")
            continuation.resume(result)
            // Deletes the file written by writeUpdateJson whether the upload reported true or
            // false; a failure is only logged.
            try {
                file.delete()
            } catch (e: Exception) {
                logException(e)
            }
        }

    }

    /**
     * Its boolean decides whether syncNote goes on to rewrite and upload the index.
     */
    class UploadNoteCallback(
        private val continuation: Continuation<Boolean>,
        private val context: Context
    ) : ResultCallback<Boolean> {

        /**
         * The reported result is passed on to the continuation. The notein
         * directories in filesDir and cacheDir are removed only after resuming, so a cleanup
         * failure does not block the sync.
         */
        override fun onResult(result: Boolean) {
            DebugLogger.debug("BackupHelper", "uploadNote Success")
            continuation.resume(result)
            try {
                val cacheFile = File(context.filesDir.toString() + "/notein")
                val cacheFile2 = File(context.cacheDir.toString() + "/notein")
                NoteBackupHelper.deleteRecursively(cacheFile)
                NoteBackupHelper.deleteRecursively(cacheFile2)
            } catch (e: Exception) {
                logException(e)
            }
        }

    }


    /**
     * Passes the downloaded-note count straight to the waiting coroutine.
     */
    class DownloadNoteCallback(private val continuation: Continuation<Int>) : ResultCallback<Int> {

        override fun onResult(result: Int) {
            DebugLogger.debug("BackupHelper", "downloadNote Success")
            continuation.resume(result)
        }

    }


    /**
     * Serialises each index entry with toJson; an entry that throws is logged and left out, so the
     * array can be shorter than the map.
     */
    private fun buildNoteListJson(updateMap: HashMap<String, UpdateEntity>): JSONArray {
        val noteListJson = JSONArray()
        for (item in updateMap) {
            try {
                noteListJson.put(toJson(item.value))
            } catch (e: Exception) {
                logException(e)
            }
        }
        return noteListJson
    }


    /**
     * @param updateMap 从update.json解析出的内容
     * @param updateList 需要上传的笔记列表 <NoteEntity>
     */
    private suspend fun writeUpdateJson(
        context: Context,
        updateMap: HashMap<String, UpdateEntity>,
        updateList: List<NoteEntity>
    ): File? {
        // The write happens synchronously inside the suspend block, so the coroutine resumes with
        // the file or with null before the block returns.
        return suspendCoroutine {
            //把需要上传的笔记更新到update.json
            for (note in updateList) {
                // Each uploaded note overwrites its entry under its backup id: lastModifyTime
                // comes from backUpString3, lastSyncTime is now, and the delete flag comes from
                // the note state.
                updateMap[note.backUpString2] =
                    UpdateEntity(
                        note.backUpString2,
                        note.backUpString3.toLong(),
                        System.currentTimeMillis(),
                        note.noteState == NoteState.Delete
                    )
            }

            // The array is built once for the plain-text log and again for the encrypted file.
            val logJsonString = JSONObject()
            logJsonString.put("list", buildNoteListJson(updateMap))
            val updateLog = "上传的update.json数据 = \n${logJsonString}"
            AppLogger.getInstance(context).log(updateLog)

            var out: BufferedWriter? = null
            try {
                val uploadFile =
                    File(BackupPaths.getBackupPath(context, false) + "/update.json")
                if (!uploadFile.exists()) {
                    try {
                        // If creating the file throws an IOException, the code makes the parent
                        // directory (one level only) and tries again; a second failure falls to
                        // the outer catch and resumes with null.
                        uploadFile.createNewFile()
                    } catch (e: IOException) {
                        val backupFile = uploadFile.parentFile
                        if (backupFile?.exists() != true) {
                            uploadFile.parentFile?.mkdir()
                        }
                        if (!uploadFile.exists()) {
                            uploadFile.createNewFile()
                        }
                    }
                }
                // FileOutputStream overwrites any index file left from an earlier run.
                out = BufferedWriter(OutputStreamWriter(FileOutputStream(uploadFile)))
                val json = JSONObject()
                json.put("list", buildNoteListJson(updateMap))
                out.write(NoteCipher.encrypt(context, json.toString()))
                it.resume(uploadFile)
            } catch (e: Exception) {
                it.resume(null)
                logException(e)
            } finally {
                try {
                    out?.close()
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }

    }

    /**
     * Builds the list of backup ids to download from the cloud map, and applies cloud deletions to
     * local notes along the way.
     */
    private suspend fun getDownloadBackupId(
        context: Context,
        backupMap: HashMap<String, UpdateEntity>
    ): List<String> {
        return suspendCoroutine {
            launchTask {
                val noteList = asyncTask {
                    AppLogger.getInstance(context).getNoteDao().loadAllNotes()
                }.await()
                val backupIdList = ArrayList<String>()

                if (backupMap.isEmpty()) {//没有下载的
                    it.resume(backupIdList)
                    return@launchTask
                }

                // For a cloud entry marked deleted that matches an undeleted local note: with
                // cloud time 2000 and local time 1500, the local note is marked deleted and
                // counted; with local time 2500, the id is queued and then dropped by the loop
                // below. With no matching undeleted note, nothing happens.
                for (item in backupMap) {
                    if (item.value.isDelete) {
                        AppLogger.getInstance(context).getNoteDao().loadNoteByBackupIdWhereNoteNotDelete(item.key)?.run {
                            if (item.value.lastModifyTime > backUpString3.toLong()) {
                                noteState = NoteState.Delete
                                AppLogger.getInstance(context).updateNote(context, this, true)
                                // Each local deletion also posts the note on the delete_widget
                                // event and cancels the notification keyed by its note id.
                                deleteCount++
                                LiveEventBus.get<NoteEntity>("delete_widget").post(this)//广播
                                ContextUtils.cancelNotification(context, noteId.toInt())
                            } else backupIdList.add(item.value.backupId)
                        }
                    } else backupIdList.add(item.value.backupId)
                }

                // Removes ids whose cloud time is not later than the local time; with cloud 1000
                // and local 1000 nothing is downloaded. If parsing throws, the id stays queued.
                for (note in noteList) {
                    try {
                        val updateEntity = backupMap[note.backUpString2]
                        if (updateEntity != null && updateEntity.lastModifyTime <= note.backUpString3.toLong()) {//需要上传不用下载
                            backupIdList.remove(updateEntity.backupId)//不用下载的
                        }
                    } catch (e: Exception) {
                        logException(e)
                    }
                }

                it.resume(backupIdList)
            }
        }

    }


    /**
     * 1、补全本地笔记缺少的backupId和修改时间
     * 2、和Cloud的update.json比较，不需要上传的移除
     */
    private suspend fun queryUploadNote(
        context: Context,
        backupMap: Map<String, UpdateEntity>
    ): List<NoteEntity> {
        // Runs on launchTask and loads all notes through asyncTask before resuming with the
        // filtered list.
        return suspendCoroutine {
            launchTask {
                val noteList = asyncTask {
                    AppLogger.getInstance(context).getNoteDao().loadAllNotes()
                }.await()
                DebugLogger.debug(
                    "BackupHelper", "queryUploadNote 本地Note数量= ${noteList.size}"
                )
                // Gives each note without a backup id a new one and stamps a missing timestamp
                // with the current time, saving only notes that changed, so every note can be
                // matched against the cloud map.
                for (item in noteList) {
                    var needSave = false
                    if (item.backUpString2.isEmpty()) {
                        item.backUpString2 = BackupPaths.generate()
                        needSave = true
                    }
                    if (item.backUpString3.isEmpty()) {
                        item.backUpString3 = System.currentTimeMillis().toString()
                        needSave = true
                    }
                    if (needSave) AppLogger.getInstance(context).updateNote(context, item, true)
                }

                // Works on a copy, so removing entries does not touch the loaded note list.
                val uploadList = noteList.toMutableList()
                val iterator = uploadList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.backUpString2.isEmpty()) continue
                    try {
                        val updateEntity = backupMap[item.backUpString2]
                        //Cloud的修改时间不早于本地时不用上传
                        if (updateEntity != null && updateEntity.lastModifyTime >= item.backUpString3.toLong()) {
                            iterator.remove()
                            DebugLogger.debug(
                                "BackupHelper",
                                "移除${item.backUpString2},不进行备份操作"
                            )
                        }
                    } catch (e: Exception) {
                        logException(e)
                    }
                }
                it.resume(uploadList)
            }
        }
    }

}
