/*
 * Wraps a cloud storage service for note backups: sign-in, per-user config and update JSON files,
 * and zipped note backups. Every remote path is built by buildUserDir, which joins an environment
 * folder with the uid from the saved login user JSON. Every request carries getServerEnv as its
 * tag. Login has to succeed first, because saveLoginUser writes the user JSON that
 * uploadInBackground reads for its id token and getUserId reads for the uid. Uploads run on a new
 * thread with encrypted, URL-encoded parameters. The config and update uploads then download the
 * same file back and judge it through a check callback before reporting.
 */
package app.webstorage

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.analytics.AnalyticsEvents
import executor.AsyncExecutor
import app.backup3.BackupHelper
import app.backup3.BackupListener
import app.backup3.NoteBackupHelper.INSTANCE as NoteBackupHelper
import app.backup3.NoteCipher
import app.callback.ResultCallback
import debug.AdDebugConfig as BuildFlavor
import database.AppLogger as BackupLogger
import notes.notepad.checklist.calendar.todolist.notebook.R
import logging.DebugLogger
import logging.Logger
import app.encoding.TagEncoder
import app.logging2.AppLogger
import ads.AdSettings
import crypto.CryptoHelper
import app.web.NetworkHelper
import app.web.RequestParams
import app.web.WebClient
import java.io.File
import java.net.URLEncoder
import java.util.HashMap
import java.util.Random
import org.json.JSONObject
import support.FeedbackUtils

/**
 * Holds no fields of its own; all state lives in shared preferences reached through
 * AdSettings.getPrefs and in the WebClient singleton.
 */
object WebStorageUtil {

    /**
     * 登录
     */
    private fun loginRequest(context: Context, listener: WebClient.LoginCallback) {
        // Runs synchronously on the caller's thread and reports through the listener instead of
        // returning. It succeeds only when the decrypted reply has code 0 and carries userinfo.
        // Any exception, including a failed post, decrypt or JSON parse, becomes onFailed with the
        // exception message.
        try {
            val url =
            "https://cloud-api.example/google/oauth/login"
            AppLogger.getInstance().log(context, url)
            val params = RequestParams.create(context)
            params.put("utagid", getOrCreateLoginTag(context))
            AppLogger.getInstance().log(context, params.toString())
            // The body is form-encoded by hand: the parameter JSON is encrypted with CryptoHelper
            // and then URL-encoded, so reserved characters in the encrypted text stay inside the
            // single data field.
            val params2 =
                "pkg=" + context.packageName + "&data=" + URLEncoder.encode(
                    CryptoHelper.encryptData(context, params.toString()), "UTF-8"
                )
            // getServerEnv returns either release or test, so a non-release build sends for
            // example pkg=<package>&data=<encoded>&tag=test.
            val postData: String = if (!TextUtils.isEmpty(getServerEnv())) {
                "$params2&tag=" + getServerEnv()
            } else {
                params2
            }
            AppLogger.getInstance().log(context, "postData:$postData")
            val response = NetworkHelper.post(context, url, postData)
            AppLogger.getInstance().log(context, "Response:$response")
            val json = JSONObject(CryptoHelper.decryptData(context, response))
            val code = json.optInt("code")
            if (code == 0) {
                val strResponse = json.toString()
                // The check is a substring search over the whole reply text. After it, the
                // userinfo object is stored as a string so that getUserId and uploadInBackground
                // can read it later.
                if (strResponse.contains("userinfo")) {
                    val userinfo = json.optJSONObject("userinfo")
                    saveLoginUser(context, userinfo.toString())
                    listener.onSuccess()
                } else {
                    listener.onFailed("no correct data return.")
                }
            } else {
                listener.onFailed("error code $code, msg ${json.optString("msg")}")
            }
        } catch (ex: Exception) {
            listener.onFailed("Login exception,"+ex.message)
            AppLogger.getInstance().logThrowable(context, ex)
        }
    }

    /**
     * Downloads one remote file from under the user directory into a fresh temp file and passes
     * its text to listener.onSuccess. A failed download and a failed read are both reported as
     * onSuccess with an empty string, never through onError, so callers must treat empty text as
     * no result.
     */
    @JvmStatic
    private fun downloadTempFile(context: Context, path: String, listener: BackupListener) {
        BackupLogger.getInstance(context).log("web download $path")
        // Runs on the caller's thread before the download starts; an IOException from creating the
        // temp file is not caught here and reaches the caller.
        val tempFile = File.createTempFile("update", ".json")
        WebClient.getInstance().download(
            context,
            "https://cloud-api.example/google/user/download",
            path,
            tempFile.getPath(),
            object : NetworkHelper.Callback {
                override fun onSuccess(data: String?) {
                    try {
                        BackupLogger.getInstance(context).log("web download $path onSuccess")
                        listener.onSuccess(NoteBackupHelper.readFileText(tempFile))
                        // The temp file is removed once its text has been read; if reading
                        // throws, it is removed in the catch below.
                        tempFile.delete()
                    } catch (e: Exception) {
                        tempFile.delete()
                        // An empty string stands for no content, the same as in the failure branch
                        // below.
                        listener.onSuccess("")
                        Logger.logException(e)
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    AnalyticsEvents.backupEvent("web $path fail: \n" + "message:" + errorMessage + " ")
                    BackupLogger.getInstance(context)
                        .log("web download $path onFailed: $errorMessage")
                    tempFile.delete()
                    listener.onSuccess("")
                }

            }, getServerEnv())
    }

    /**
     * download configure file
     * @param context the context
     */
    @JvmStatic
    fun downloadConfig(context: Context, listener: BackupListener) {
        // Fetches config.json from the user directory, for example note/42/config.json on a
        // release build for uid 42.
        downloadTempFile(context, getConfigPath(context), listener)
    }

    /**
     * Starts one download per backup id without waiting and restores each zip as it arrives. count
     * is shared by all callbacks and incremented under a lock on context; the callback that takes
     * it to the list size calls singleListener once. Failures are counted too, so the reported
     * number equals the list size, not the number restored. An empty list starts nothing and never
     * calls singleListener.
     */
    @JvmStatic
    fun downloadNotes(context: Context, downloadBackupId: List<String>, singleListener: ResultCallback<Int>) {
        var count = 0
        for (backupId in downloadBackupId) {
            val zipTempFile = File.createTempFile(backupId, ".zip")
            // Example: a release build, uid 42 and backup id b7 give note/42/note/b7/b7.zip, which
            // is the folder uploadNotes stores b7.zip in.
            val noteFilePath = "${getNotePath(context)}$backupId/$backupId.zip"
            BackupLogger.getInstance(context).log("web downloadNote : backupId")
            WebClient.getInstance().download(
                context,
                "https://cloud-api.example/google/user/download",
                noteFilePath,
                zipTempFile.getPath(),
                object : NetworkHelper.Callback {
                    override fun onSuccess(data: String?) {
                        BackupLogger.getInstance(context)
                            .log("web downloadNote : $backupId onSuccess")
                        val zipFile = File(zipTempFile.getPath())
                        // Each callback restores before it increments the count. So when the count
                        // reaches the list size, every successful zip has already been restored.
                        BackupHelper.restoreBackup(context, zipFile, backupId)
                        // The lock only serialises the increments because every callback captures
                        // the same context object.
                        val done = synchronized(context) {
                            ++count == downloadBackupId.size
                        }
                        try {
                            zipFile.delete()
                            zipTempFile.delete()
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                        if (done) {
                            singleListener.onResult(count)
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        AnalyticsEvents.backupEvent("downloadNote $backupId failure:$errorMessage")
                        BackupLogger.getInstance(context)
                            .log("web downloadNote : $backupId onFailed: $errorMessage")
                        zipTempFile.delete()
                        val done = synchronized(context) {
                            ++count == downloadBackupId.size
                        }
                        DebugLogger.debug("BackupHelper", "$backupId 下载出错！！！！ $errorMessage")
                        if (done) {
                            singleListener.onResult(count)
                        }
                    }

                }, getServerEnv())
        }
    }

    /**
     *
     * @param context the context
     */
    @JvmStatic
    fun downloadUpdateConfig(context: Context, listener: BackupListener) {
        downloadTempFile(context, getUpdateJsonPath(context), listener)
    }

    private fun getConfigPath(context: Context): String {
        return buildUserDir(context) + "config.json"
    }

    @JvmStatic
    fun getEmail2(context: Context): String {
        return WebClient.getInstance().getEmail(context)
    }

    /**
     * if existed get login tag ,else generate a new tag and save it to shared preference
     * @param context the context
     * @return tag
     */
    private fun getOrCreateLoginTag(context: Context): String {
        // An absent or empty stored tag both lead to a new one being generated. Once saved, the
        // same tag is sent on every later login.
        var tag = AdSettings.getPrefs(context).getString("web_login_tag", "") ?: ""
        if (TextUtils.isEmpty(tag)) {
            // The raw value is a number from 0 to 99999, an @ and the current time in
            // milliseconds, for example 4821@<millis>, which TagEncoder then encodes.
            tag = TagEncoder().encode(Random().nextInt(100000).toString() + "@" + System.currentTimeMillis())
            // apply writes to disk asynchronously, but later reads of the same preferences already
            // see the new tag.
            AdSettings.getPrefs(context).edit().putString("web_login_tag",tag)
                .apply()
        }
        return tag
    }

    @JvmStatic
    fun getPhotoUrl2(context: Context): String {
        return WebClient.getInstance().getPhotoUrl(context)
    }

    private fun buildUserDir(context: Context): String {
        // Release builds use the note/ root and other builds use test/, followed by the uid and a
        // slash: uid 42 gives note/42/. With no saved user, getUserId returns an empty string and
        // the result is note//.
        return (if (BuildFlavor.isRelease()) "note/" else "test/") + getUserId(context) + '/'
    }

    private fun getServerEnv(): String {
        // Sent as the tag field on every request, so the server environment follows the same
        // release check that picks the storage root in buildUserDir.
        return if (BuildFlavor.isRelease()) "release" else "test"
    }

    private fun getNotePath(context: Context): String {
        return buildUserDir(context) + "note/"
    }



    private fun getUpdateJsonPath(context: Context): String {
        return buildUserDir(context) + "update.json"
    }

    @JvmStatic
    fun isLoggedIn(context: Context): Boolean {
        return WebClient.getInstance().isLoggedIn(context)
    }

    @JvmStatic
    fun login(context: Context, listener: ResultCallback<Boolean>) {
        BackupLogger.getInstance(context).log("web login")
        // Hands the sign-in to WebClient with the login endpoint and the environment tag, and
        // turns its two-way callback into a boolean result.
        WebClient.getInstance().login(context,
            "https://cloud-api.example/google/oauth/login",
            object : WebClient.LoginCallback {
                override fun onSuccess() {
                    BackupLogger.getInstance(context).log("web login success")
                    // Results are handed to the main thread rather than delivered on the WebClient
                    // callback's thread.
                    AsyncExecutor.runOnMain { listener.onResult(true) }
                }

                override fun onFailed(errorMessage: String?) {
                    BackupLogger.getInstance(context)
                        .log("web login failed:$errorMessage")
                    AsyncExecutor.runOnMain { listener.onResult(false) }
                }

            }, getServerEnv())
    }

    @JvmStatic
    fun logout(context: Context) {
        BackupLogger.getInstance(context).log("web logout")
        // The logged-out message is shown as soon as this call returns; the request's outcome is
        // not waited for.
        WebClient.getInstance().logout(context,
            "https://cloud-api.example/google/oauth/loginout",
            getServerEnv())
        FeedbackUtils.showMessage(context, context.getResources().getString(R.string.logged_out))
    }

    private fun saveLoginUser(context: Context, strUser: String) {
        // Stores the user JSON from the login reply. uploadInBackground reads its idtoken and
        // getUserId reads its uid, so uploads and storage paths depend on this having run.
        AdSettings.getPrefs(context).edit().putString("web_login_user",strUser)
            .apply()
    }

    /**
     *  for config upload
     *  @param context the Context
     *  @param file   the file will be uploaded
     *  @param listener the listener for upload
     */
    @JvmStatic
    fun uploadConfigJson(context: Context, file: File, listener: ResultCallback<Boolean>) {
        // Uploads the file into the user directory under its own name, then downloads config.json
        // back and lets ConfigCheckCallback decide. So true is reported only after the read-back
        // passes that check.
        BackupLogger.getInstance(context).log("web uploadConfigJSON")
        val config = file.getName()
        val filePath = file.getPath()
        val listener1 = object : NetworkHelper.Callback {
            override fun onSuccess(data: String) {
                BackupLogger.getInstance(context)
                    .log("web uploadConfigJSON onSuccess and check")
                downloadConfig(context, ConfigCheckCallback(context, listener, file))
            }

            override fun onFailure(errorMessage: String?) {
                AnalyticsEvents.backupEvent("web uploadConfigJSON onFailed: \nmessage:$errorMessage")
                BackupLogger.getInstance(context)
                    .log("web uploadConfigJSON onFailed $errorMessage")
                listener.onResult(false)
            }
        }
        uploadInBackground(
            context,
            "https://cloud-api.example/google/user/upload",
            config,
            filePath,
            buildUserDir(context),
            listener1,
            getServerEnv()
        )
    }

    private fun uploadInBackground(
        context: Context, url: String, fileName: String, path: String,
        storagePath: String, listener: NetworkHelper.Callback, tag: String
    ) {
        // All work, including reading preferences and building the request, runs on a new thread.
        // The exception path below calls listener.onFailure on that thread.
        Thread {
            try {
                val strUser = AdSettings.getPrefs(context)
                    .getString("web_login_user", "")
                // With no saved user the stored string is empty and JSONObject throws. The catch
                // below then reports onFailure with the exception message, so every upload needs a
                // prior login.
                val json = JSONObject(strUser)
                val params = RequestParams.create(context)
                params.put("idtoken", json.optString("idtoken"))
                params.put("storagepath", storagePath)
                // the id token is left out of the log
                val loggedParams = JSONObject(params.toString())
                loggedParams.remove("idtoken")
                AppLogger.getInstance().log(context, loggedParams.toString())
                val map: MutableMap<String, String> = HashMap()
                map["pkg"] = context.packageName
                // Uses the same encrypt-then-URL-encode step as loginRequest; the optional tag
                // travels as a separate form field.
                map["data"] = URLEncoder.encode(CryptoHelper.encryptData(context, params.toString()), "UTF-8")
                if (!TextUtils.isEmpty(tag)) {
                    map["tag"] = tag
                }
                NetworkHelper.upload(context,
                    map,
                    fileName,
                    path,
                    url,
                    object : NetworkHelper.Callback {
                        override fun onSuccess(data: String) {
                            // The server reply is decrypted before it reaches the listener, so
                            // callers receive plain text.
                            val decrypt = CryptoHelper.decryptData(context, data)
                            AppLogger.getInstance().log(context, decrypt)
                            listener.onSuccess(decrypt)
                        }

                        override fun onFailure(errorMessage: String) {
                            AppLogger.getInstance().log(context, errorMessage)
                            listener.onFailure(errorMessage)
                        }

                    })
            } catch (ex: Exception) {
                listener.onFailure("upload file exception,"+ex.message)
                AppLogger.getInstance().logThrowable(context, ex)
            }
        }.start()
    }

    /**
     * upload
     * @param context the context
     * @param uploadFileList the list of files
     * @param singleListener publish current task information
     */
    @JvmStatic
    fun uploadNotes(context: Context, uploadFileList: List<File>, singleListener: ResultCallback<Boolean>) {
        // count and anyUploaded are captured locals shared by every callback and updated under a
        // lock on context. The callback that brings count to the list size reports the final
        // result. Example: three files with two successes and one failure report true; three
        // failures report false.
        var count = 0
        var anyUploaded = false
        // An empty list reports false at once, and the loop below then has nothing to start.
        if (uploadFileList.isEmpty()) {
            singleListener.onResult(false)
        }
        for (file in uploadFileList) {
            BackupLogger.getInstance(context)
                .log("web uploadNote " + file.getName())
            val config = file.getName()
            val filePath = file.getPath()
            val listener = object : NetworkHelper.Callback {
                override fun onSuccess(data: String?) {
                    BackupLogger.getInstance(context)
                        .log("web uploadNote " + file.getName() + " onSuccess")
                    val done = synchronized(context) {
                        anyUploaded = true
                        ++count == uploadFileList.size
                    }
                    if (done) {
                        singleListener.onResult(true)
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    AnalyticsEvents.backupEvent("web uploadNote " + file.getName() + " onFailed: \n" + "message:" + errorMessage + " ")
                    BackupLogger.getInstance(context)
                        .log("web uploadNote " + file.getName() + " onFailed: " + errorMessage)
                    val done = synchronized(context) {
                        ++count == uploadFileList.size
                    }
                    // Completion reports true only if at least one upload succeeded. The notein folders
                    // under files and cache are deleted only when the callback that completes the
                    // count is a failure.
                    if (done) {
                        singleListener.onResult(anyUploaded)
                        try {
                            val filePath1 = File(context.getFilesDir().toString() + "/notein")
                            val filePath2 = File(context.getCacheDir().toString() + "/notein")
                            NoteBackupHelper.deleteRecursively(filePath1)
                            NoteBackupHelper.deleteRecursively(filePath2)
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                }
            }
            uploadInBackground(
                context,
                "https://cloud-api.example/google/user/upload",
                config,
                filePath,
                buildUserDir(context) + "note/" + file.getName().replace(".zip", "") + "/",
                listener,
                getServerEnv()
            )
        }
    }

    @JvmStatic
    fun uploadUpdateJson(context: Context, file: File, listener: ResultCallback<Boolean>) {
        // Follows the same flow as uploadConfigJson, but reads back update.json and judges it with
        // UpdateCheckCallback, which accepts any non-empty text.
        BackupLogger.getInstance(context).log("web uploadUpdateJSON")
        val config = file.getName()
        val filePath = file.getPath()
        uploadInBackground(context,
            "https://cloud-api.example/google/user/upload",
            config,
            filePath,
            buildUserDir(context),
            object : NetworkHelper.Callback {
                override fun onSuccess(data: String) {
                    BackupLogger.getInstance(context)
                        .log("web uploadUpdateJSON onSuccess and check")
                    downloadUpdateConfig(context, UpdateCheckCallback(context, listener, file))
                }

                override fun onFailure(errorMessage: String?) {
                    AnalyticsEvents.backupEvent("web uploadUpdateJSON onFailed:$errorMessage")
                    BackupLogger.getInstance(context)
                        .log("web uploadUpdateJSON onFailed:$errorMessage")
                    listener.onResult(false)
                }

            }, getServerEnv())
    }

    fun loginInBackground(context: Context, listener: WebClient.LoginCallback) {
        // Runs loginRequest on a new thread, so the listener is called on that thread, not on the
        // caller's.
        Thread { loginRequest(context, listener) }.start()
    }

    /**
     * Returns the uid field of the saved user JSON. optString gives an empty string when the field
     * is missing. A missing or unparsable saved user is logged and also yields an empty string,
     * which buildUserDir then puts into every path.
     */
    fun getUserId(context: Context): String {
        try {
            val strUser = AdSettings.getPrefs(context).getString("web_login_user","")
            val json = JSONObject(strUser)
            return json.optString("uid")
        } catch (e: Exception) {
            AppLogger.getInstance().logThrowable(context, e)
        }
        return ""
    }

    /**
     * Judges the downloaded config: the text is decrypted with NoteCipher and parsed as JSON, and
     * only a code of -1 counts as failure. A reply with no code field gives optInt 0 and is
     * accepted. If decrypting or parsing throws, the result is false.
     */
    private class ConfigCheckCallback(
        private val context: Context,
        private val listener: ResultCallback<Boolean>,
        private val file: File
    ) :
        BackupListener {
        override fun onSuccess(data: String) {
            try {
                val dataJSON = JSONObject(NoteCipher.decrypt(context, data))
                if (dataJSON.optInt("code") == -1) {
                    BackupLogger.getInstance(context)
                        .log("web uploadConfigJSON onSuccess and check onFailure : $dataJSON")
                    listener.onResult(false)
                } else {
                    BackupLogger.getInstance(context)
                        .log("web uploadConfigJSON onSuccess and check onSuccess : $dataJSON")
                    listener.onResult(true)
                }
            } catch (e: Exception) {
                Logger.logException(e)
                listener.onResult(false)
            }
        }

        /**
         * An error is not reported directly. It starts uploadUpdateJson with the same file and
         * listener, so the final result comes from that upload and its update check.
         */
        override fun onError(exception: Exception) {
            AnalyticsEvents.backupEvent("web uploadConfigJSON onSuccess and check onFailure: \n" + "message:" + exception.message)
            BackupLogger.getInstance(context)
                .log("web uploadConfigJSON onSuccess and check onFailure" + Log.getStackTraceString(exception))
            uploadUpdateJson(context, file, listener)
        }
    }

    /**
     * Judges the read-back of update.json. onError uploads the same file again through
     * uploadUpdateJson and lets that round decide the result.
     */
    private class UpdateCheckCallback(
        private val context: Context,
        private val listener: ResultCallback<Boolean>,
        private val file: File
    ) :
        BackupListener {
        /**
         * Any non-empty downloaded content counts as success; the body is not otherwise
         * inspected. An empty body means nothing was downloaded.
         */
        override fun onSuccess(data: String) {
            if (data.isEmpty()) {
                listener.onResult(false)
                return
            }
            BackupLogger.getInstance(context)
                .log("web uploadUpdateJSON onSuccess and check onSuccess")
            listener.onResult(true)
        }

        override fun onError(exception: Exception) {
            // The stack trace goes to the backup log, while the analytics event carries only the
            // exception message.
            AnalyticsEvents.backupEvent("web uploadUpdateJSON onSuccess and check onFailure:" + exception.message)
            BackupLogger.getInstance(context)
                .log("web uploadUpdateJSON onSuccess and check onFailure" + Log.getStackTraceString(exception))
            uploadUpdateJson(context, file, listener)
        }
    }


}
