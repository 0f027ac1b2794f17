/*
 * Shows a long toast with the time since startTime in seconds.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import android.widget.Toast

/**
 * 数据同步耗时
 */
internal class SyncTimeToast(private val activity: MainActivity, private val startTime: Long) {

    operator fun invoke() {
        val elapsed = System.currentTimeMillis() - startTime
        // Dividing by 1000f keeps the fraction, so 2500 ms shows as 2.5.
        Toast.makeText(activity, "数据同步耗时：${elapsed / 1000f}秒", Toast.LENGTH_LONG).show()
    }
}
