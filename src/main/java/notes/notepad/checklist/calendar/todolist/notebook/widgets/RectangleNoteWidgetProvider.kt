/*
 * Reloads note-bound widgets from the database once per installed version name, and resets widget
 * ids that have no stored entity. onReceive does the version check and starts the reload. It then
 * passes the broadcast to AppWidgetProvider, which dispatches onUpdate. Every path through
 * onReceive calls super.onReceive exactly once.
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

class RectangleNoteWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            // Both events are logged on every update broadcast before the version check, so
            // skipped refreshes are counted too.
            AnalyticsEvents.logWidgetPage("all_suc")
            AnalyticsEvents.logWidgetPage("2*3_click")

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

            val widgetsToUpdate = context?.run {
                WidgetUtil.getWidgetEntities(this)
            }

            // Returning here smart-casts context to non-null for the lambda below.
            if (context == null || widgetsToUpdate == null) {
                super.onReceive(context, intent)
                return
            }

            AsyncExecutor.launch {
                for (widget in widgetsToUpdate) {
                    // Only widgets with a note id above 0 and a type other than toolbar are
                    // reloaded.
                    if (widget.getNoteId() > 0 && widget.getType() != "toolbar") {
                        var note = AppLogger.getDatabase(context)
                            .noteDao().loadNoteById(widget.getNoteId())
                        WidgetUtil.updateWidgetForNote(note, widget.getWidgetId(), context)
                    }
                }

                // The version is written only after the loop ends. A run that stops part way saves
                // nothing, so the reload repeats on the next update broadcast.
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
            // For ids [5, 8] with a stored entity only for 5, widget 8 alone is reset, with null
            // as the third argument.
            var foundWidget = allWidgets.filter { it.getWidgetId() == widgetId }

            if (foundWidget.isEmpty()) {
                WidgetUtil.resetWidget(context, widgetId, null)
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
