/*
 * Chooses between showing the reminder guide dialog and restoring sync state; a nonzero count
 * always goes straight to sync state.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import android.content.Intent

import config.AppState
import settings.AppSettings.instance as AppSettings
import dialog.showReminderGuideDialog

/**
 * 根据日历提醒数量决定弹出提示或恢复同步状态
 */
internal class ResultNavigationTask(private val count: Int, private val activity: MainActivity, private val data: Intent?) {

    operator fun invoke() {
        if (count == 0) {
            // Because && binds tighter than ||, a pending guide flag alone shows the dialog,
            // whatever the settings or current tab say.
            if (!AppSettings.hasShownGuide(activity) && !AppSettings.hasDismissedGuide(activity) &&
                activity.getTabType() == MainActivity.TabType.TAB_NOTE || AppState.isGuidePending()
            ) {
                // The flag is cleared before the dialog appears, so one pending flag shows it
                // once.
                AppState.setGuidePending(false)
                showReminderGuideDialog(activity, ResultNavigationCallback(data, activity))
            } else {
                MainActivity.setupSyncState(activity)
            }
        } else {
            MainActivity.setupSyncState(activity)
        }
    }
}
