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
    /**
     * With [note], filesDir/notein, where note files wait for their upload (the sync clears it
     * after one); else filesDir, for update.json and config.json, which outlast that clearing.
     */
    @JvmStatic
    fun getBackupPath(context: Context, note: Boolean): String =
        context.filesDir.toString() + if (note) "/notein" else ""

    /** A new backup id: the time to the millisecond and four random digits, unique across installs. */
    @JvmStatic
    fun generate(): String =
        SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date()) + (1000 + Random().nextInt(9000))
}
