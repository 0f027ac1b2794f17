/*
 * Handles the 2*2 note widget. On each update broadcast it logs analytics and reads the version
 * name saved in preferences and the installed package's versionName. When they differ, it
 * refreshes every widget tied to a note inside AsyncExecutor.launch and then stores the installed
 * name. Update callbacks reset any system widget id that WidgetUtil has no entity for.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets

import app.analytics.AnalyticsEvents
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import database.AppLogger
import executor.AsyncExecutor
import support.PreferenceHelper
import app.widget.WidgetUtil

class SquareNoteWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            AnalyticsEvents.logWidgetPage("all_suc")
            AnalyticsEvents.logWidgetPage("2*2_click")

            val savedVersion = context?.run {
                PreferenceHelper.getPreferences(this).getString("user_data_app_version", "")
            }

            val actualVersion = context?.run {
                packageManager?.getPackageInfo(packageName, 0)?.versionName
            }

            // Widgets are refreshed only once per app version
            if (savedVersion == actualVersion) {
                super.onReceive(context, intent)
                return
            }

            val widgetsToUpdate = context?.run { WidgetUtil.getWidgetEntities(this) }

            // The null check lets the lambda below use context as a non-null Context.
            if (context == null || widgetsToUpdate == null) {
                super.onReceive(context, intent)
                return
            }

            AsyncExecutor.launch {
                for (widget in widgetsToUpdate) {
                    // Toolbar widgets, and widgets whose note id is 0 or less, are skipped.
                    if (widget.getNoteId() > 0 && widget.getType() != "toolbar") {
                        val note = AppLogger.getDatabase(context)
                            .noteDao().loadNoteById(widget.getNoteId())
                        WidgetUtil.updateWidgetForNote(note, widget.getWidgetId(), context)
                    }
                }

                // A null versionName is never stored, so the saved value never matches it and the
                // reload runs on every update broadcast.
                actualVersion?.let {
                    PreferenceHelper.getPreferences(context).putString(
                        "user_data_app_version", it
                    )
                }
            }
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val allWidgets = WidgetUtil.getWidgetEntities(context)

        for (widgetId in appWidgetIds) {
            // An id with no stored entity is reset with a null third argument. Ids that do match
            // an entity are not touched here.
            var foundWidget = allWidgets.filter { it.getWidgetId() == widgetId }
            if (foundWidget.isEmpty()) {
                WidgetUtil.resetWidget(context, widgetId, null)
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
