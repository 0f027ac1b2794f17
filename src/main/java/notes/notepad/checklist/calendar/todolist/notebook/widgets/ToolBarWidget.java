/*
 * Toolbar home-screen widget provider that, on each widget update broadcast, logs two analytics
 * events and compares the app version name saved in preferences with the installed one. When they
 * differ it calls WidgetUtil's full refresh and saves the new version. It then lets the base
 * provider dispatch the broadcast, which reaches onUpdate to redraw the toolbar layout. Any
 * throwable, checked ones included, is rethrown unchanged.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import app.widget.WidgetUtil;

import analytics.EventLogger;

import support.PreferenceHelper;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolBarWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String currentVersion = null;
            // Only the update action runs the version check; a null intent or any other action
            // skips straight to the base class.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.appwidget.action.APPWIDGET_UPDATE")) {
                // Log the event
                EventLogger eventLogger = EventLogger.INSTANCE;
                eventLogger.logEvent("all_suc");
                eventLogger.logEvent("toolbar_click");

                // Fetch stored version
                String storedVersion = context != null
                        ? PreferenceHelper.getInstance(context).getString("user_data_app_version", "")
                        : null;

                // Fetch current version
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            currentVersion = packageInfo.versionName;
                        }
                    }
                }

                // Refresh and store the version if it changed
                if (!Intrinsics.areEqual(storedVersion, currentVersion)) {
                    if (context != null) {
                        WidgetUtil.INSTANCE.refreshAllWidget(context);
                    }
                    // A null versionName is never saved, so the values stay unequal and the
                    // refresh repeats on later updates.
                    if (currentVersion != null) {
                        PreferenceHelper.getInstance(context).putString(
                                "user_data_app_version",
                                currentVersion
                        );
                    }
                }
            }

            // Update the widget
            super.onReceive(context, intent);
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as NameNotFoundException unchanged
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // Each pass sends a fresh toolbar layout to every id in the array, not only appWidgetId;
        // with three ids that is three full updates and three toolbar calls.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetIds, new RemoteViews(context.getPackageName(), R.layout.layout_widget_toolbar));
            WidgetUtil.INSTANCE.updateToolbarWidgets(context);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as-is without callers declaring
     * checked exceptions; the return type only lets them write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
