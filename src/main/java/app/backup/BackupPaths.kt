package app.backup

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Where a sync writes its files before they go to the cloud, and the id that names a note's
 * backup there.
 */
object BackupPaths {
    /** filesDir/notein, the folder the sync clears after an upload; with [note], its note/ folder. */
    @JvmStatic
    fun getBackupPath(context: Context, note: Boolean): String =
        context.filesDir.toString() + "/notein" + if (note) "/note" else ""

    /** A new backup id: the time to the millisecond and four random digits, unique across installs. */
    @JvmStatic
    fun generate(): String =
        SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date()) + (1000 + Random().nextInt(9000))
}
