package support

import android.os.Environment
import android.os.StatFs

/** Free space on the data partition, in MB. */
object StorageUtils {
    @JvmStatic
    fun getAvailableSpace(): Float {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.availableBytes / (1024f * 1024f)
    }

    @JvmStatic fun getAvailableStorage(): Float = getAvailableSpace()
}
