/*
 * Handles a sync result by removing the "sync_is_success" preference and, when isRelease() is
 * false, showing the elapsed-time toast via launchMain; the Int result is not read.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import app.callback.ResultCallback
import debug.AdDebugConfig as AppState
import coroutine.launchMain
import support.PreferenceHelper as SpUtil

/**
 * 同步通知
 */
class SyncCallback(private val activity: MainActivity, private val startTime: Long) : ResultCallback<Int> {

    override fun onResult(result: Int) {
        SpUtil.getInstance(activity).remove("sync_is_success")
        if (!AppState.isRelease()) launchMain { SyncTimeToast(activity, startTime)() }
    }
}
