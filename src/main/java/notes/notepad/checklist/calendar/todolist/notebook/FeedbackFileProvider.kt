/*
 * A FileProvider that attaches under device-protected storage on API 24 and above, together with
 * helpers that turn a picked URI into a local file path. getPathFromUri first copies the URI's
 * content into externalCacheDir as a feedback_<millis>.jpg file, which is the name the activity's
 * cleanup looks for. When that yields nothing, it resolves a path from the URI itself: document
 * IDs for external storage, downloads and media providers, then plain content and file schemes,
 * reading MediaStore's DATA column where a query is needed. Failures anywhere in this chain become
 * a null result instead of an exception.
 */
package notes.notepad.checklist.calendar.todolist.notebook

import android.content.ContentUris
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class FeedbackFileProvider : FileProvider() {

    override fun attachInfo(context: Context, info: ProviderInfo) {
        // The provider's file roots are resolved from the device-protected context returned by
        // getStorageContext, not the normal credential-protected one.
        super.attachInfo(getStorageContext(context), info)
    }

    companion object {
        // 定义authority
        private val authority = "notes.notepad.checklist.calendar.todolist.notebook.feedback.fileprovider"

        /**
         * getUriForFile only succeeds when this string matches the authority the provider is
         * registered under.
         */
        fun getAuthority(): String {
            return authority
        }

        /**
         * 获取设备存储上下文
         */
        fun getStorageContext(context: Context): Context {
            // Below API 24 the given context is returned unchanged; the isDeviceProtectedStorage
            // check avoids wrapping a context that is already device-protected.
            var storage: Context = context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (storage.isDeviceProtectedStorage.not()) {
                    // 如果不是设备加密存储上下文则创建它
                    val deviceContext = storage.createDeviceProtectedStorageContext()
                    storage = deviceContext
                }
            }
            return storage
        }

        /**
         * 将uri指向的内容拷贝到缓存并返回路径，失败时再尝试解析文档路径
         */
        fun getPathFromUri(context: Context?, uri: Uri?): String? {
            var destPath: String? = null
            // A null context or URI returns null without trying either strategy.
            if (context == null || uri == null) {
                return destPath
            }

            // The copy is tried only for URIs with an authority. Its exceptions are swallowed, and
            // the stream is closed in finally whether or not the copy worked.
            if (uri.authority != null) {
                var stream: InputStream? = null
                try {
                    stream = context.contentResolver.openInputStream(uri)
                    destPath = copyStreamToFile(context, stream)?.path
                } catch (e: Exception) {
                } finally {
                    try {
                        stream?.close()
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }

            // Reached when the URI has no authority or the copy produced nothing; any Throwable
            // from resolving the path leaves the result null.
            if (destPath == null || destPath.isEmpty()) {
                try {
                    destPath = resolveDocumentPath(context, uri)
                } catch (e: Throwable) {
                }
            }
            return destPath
        }

        /**
         * 拷贝文件流
         */
        private fun copyStreamToFile(context: Context, stream: InputStream?): File? {
            var outputFile: File? = null
            // A null stream returns null without creating a file. The copy uses an 8 KiB buffer,
            // and use closes the output even when a read or write throws.
            if (stream != null) {
                try {
                    val outputDir = context.externalCacheDir // 图片要缓存的文件夹
                    // A copy that fails partway deletes the file and returns null. Names use
                    // millisecond time, so two copies in the same millisecond
                    // share a file. Every copy gets a .jpg name whatever its type.
                    outputFile = File(outputDir, "feedback_" + System.currentTimeMillis() + ".jpg")
                    val out: OutputStream = FileOutputStream(outputFile)
                    out.use {
                        val buffer = ByteArray(8 * 1024)
                        var bytesRead: Int
                        while (stream.read(buffer).also { bytesRead = it } != -1) {
                            out.write(buffer, 0, bytesRead)
                        }
                        out.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    outputFile?.delete()
                    outputFile = null
                }
            }
            return outputFile
        }

        private fun resolveDocumentPath(context: Context, uri: Uri): String? {
            var realpath: String? = null
            // Tries the three document providers by authority, then falls back to plain content
            // and file schemes; any other case returns null.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex())
                        .toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        realpath = "file:///" + Environment.getExternalStorageDirectory() + "/" + split[1]
                        return realpath
                    }
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    if (TextUtils.isEmpty(id).not()) {
                        // A "raw:" ID already holds a path, so "raw:/sdcard/Download/a.jpg"
                        // becomes "/sdcard/Download/a.jpg" without any query.
                        if (id.startsWith("raw:")) {
                            realpath = id.replace("raw:".toRegex(), "")
                            return realpath
                        }

                        try {
                            // Numeric IDs are appended to the public downloads URI and queried; a
                            // non-numeric ID throws NumberFormatException and leaves the result
                            // null.
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                id.toLong()
                            )
                            realpath =
                                queryDataPath(context, contentUri, null, null)?.let { "file:///" + it }
                        } catch (e: NumberFormatException) {
                        }
                        return realpath
                    }
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]

                    // An unknown type gives a null content URI, which fails inside queryDataPath's
                    // try and yields null.
                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }

                    // The part after the colon in the document ID is the row _id looked up in the
                    // chosen media table.
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    try {
                        realpath = queryDataPath(context, contentUri, selection, selectionArgs)?.let { "file:///" + it }
                        return realpath
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                try {
                    realpath = queryDataPath(context, uri, null, null)?.let { "file:///" + it }
                    return realpath
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                try {
                    realpath = "file:///" + uri.path
                    return realpath
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return realpath
        }

        private fun queryDataPath(
            context: Context,
            contentUri: Uri?,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            // Reads the DATA column of the first row only. It returns null when the cursor is
            // null, has no rows, or any step throws, and the cursor is always closed in finally.
            val column = MediaStore.Images.Media.DATA
            val projection = arrayOf(column)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(contentUri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val colIndex = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(colIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return null
        }

        /**
         * These three checks compare the URI authority against the platform's external storage,
         * downloads and media document providers.
         */
        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }
    }
}
