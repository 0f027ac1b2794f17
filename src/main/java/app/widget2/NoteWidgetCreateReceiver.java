/*
 * Broadcast receiver run after a home-screen widget is added. Unless the "size" extra is
 * "toolbar", it deserializes the note bytes in "item" and starts WidgetDataService with them and
 * the widget id. It then logs an analytics event, shows a success toast, marks WidgetUtil as ready
 * and updating, opens the home screen and bumps the add-widget count in RatePreferences. For a
 * nonzero note id, it also stores the updated widget entries in preferences. Any exception is
 * logged and swallowed, so the steps after a failure are skipped.
 */
package app.widget2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import app.rate.RatePreferences;

import logging.Logger;

import support.FeedbackUtils;
import support.PreferenceHelper;

import notes.support.ObjectSerializer;

import app.note.NoteEntity;

import app.analytics.AnalyticsEvents;

import app.widget.WidgetUtil;

import notes.notepad.checklist.calendar.todolist.notebook.widgets.WidgetDataService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NoteWidgetCreateReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra gives 0; a null intent gives a null id, which still goes into the
            // service intent and the widget entry.
            Integer widgetId = intent != null ? Integer.valueOf(intent.getIntExtra("appWidgetId", 0)) : null;
            Intent serviceIntent = new Intent(context, WidgetDataService.class);
            String size = intent != null ? intent.getStringExtra("size") : null;
            if (!Intrinsics.areEqual(size, "toolbar")) {
                byte[] itemBytes = intent != null ? intent.getByteArrayExtra("item") : null;
                Object deserialized = ObjectSerializer.instance.deserialize(itemBytes);
                // A result of any other type becomes null, and that null is still sent to the
                // service.
                NoteEntity noteEntity = deserialized instanceof NoteEntity ? (NoteEntity) deserialized : null;
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", noteEntity);
                serviceIntent.putExtra("bundle", bundle);
                serviceIntent.putExtra("widgetId", widgetId);
                if (context != null) {
                    context.startService(serviceIntent);
                }
            }

            AnalyticsEvents.INSTANCE.logWidgetPage("inside_suc");
            FeedbackUtils feedbackHelper = FeedbackUtils.INSTANCE;
            Resources resources;
            String successText;
            if (context != null && (resources = context.getResources()) != null) {
                successText = resources.getString(R.string.add_widget_successfully);
            } else {
                successText = null;
            }
            // With no context, successText is null and String.valueOf passes the text "null".
            feedbackHelper.showToast(context, String.valueOf(successText));
            WidgetUtil widgetUtil = WidgetUtil.INSTANCE;
            widgetUtil.setReady(true);
            widgetUtil.setUpdating(true);
            // Sends the user back to the launcher once the widget has been added.
            Intent homeIntent = new Intent();
            homeIntent.setAction("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            homeIntent.addFlags(268435456);
            if (context != null) {
                context.startActivity(homeIntent);
            }
            if (context != null) {
                RatePreferences ratePreferences = RatePreferences.instance;
                int addWidgetCount = ratePreferences.getAddWidgetCount(context);
                // Read-then-write increment; for example, a stored count of 2 becomes 3.
                ratePreferences.setAddWidgetCount(context, addWidgetCount + 1);
            }
            Long noteId = null;
            if (intent != null) {
                noteId = Long.valueOf(intent.getLongExtra("noteId", 0L));
            }
            // An id of 0, the default when the extra is absent, skips saving. A null intent leaves
            // noteId null, which passes this test.
            if ((noteId == null || noteId.longValue() != 0) && context != null) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
                // The string returned by addWidgetEntry replaces whatever is stored under this
                // key.
                preferenceHelper.putString("user_data_widget_list", widgetUtil.addWidgetEntry(context, widgetId, noteId));
            }
        } catch (Exception exc) {
            Logger.INSTANCE.logError(exc, "NoteWidgetCreateReceiver");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
