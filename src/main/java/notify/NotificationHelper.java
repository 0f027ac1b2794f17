/*
 * Builds and posts a reminder notification for one note. showNotification first makes sure the
 * high-importance channel exists, then creates four PendingIntents that each carry the note under
 * the "data" extra. Tapping the body opens NotificationActivity through a task stack with its
 * parents. Ignore and check go to NotificationService with an "action" extra, and snooze opens
 * NotificationActivity with its own action. On API 31 and above these become standard notification
 * actions; below that they are wired to buttons in a custom RemoteViews layout. The note id, cast
 * to int, is both the request code and the notification id, so a newer reminder for the same note
 * replaces the one shown.
 */
package notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.note.NoteEntity;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

import notes.notepad.checklist.calendar.todolist.notebook.reminder.notification.NotificationActivity;
import notes.notepad.checklist.calendar.todolist.notebook.reminder.notification.NotificationService;

import notes.support.NoteTextHelper;

/**
 * Stateless singleton reached through INSTANCE; the private constructor keeps it the only
 * instance.
 */
public final class NotificationHelper {
    public static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    /**
     * Creates the reminder channel on API 26 and above, but only when no channel with this id
     * exists yet, so a changed name or importance here never reaches a device that already has the
     * channel. Any exception is only printed, and showNotification goes on to post regardless.
     */
    private final void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // The service is fetched by name and type-checked, so a null or unexpected result
                // just skips channel creation instead of throwing a cast error.
                Object systemService = context.getSystemService("notification");
                NotificationManager notificationManager = null;
                if (systemService instanceof NotificationManager) {
                    notificationManager = (NotificationManager) systemService;
                }
                if (notificationManager != null &&
                        notificationManager.getNotificationChannel("notes.notepad.checklist.calendar.todolist.notebook.notification_channel") == null) {
                    NotificationChannel channel = new NotificationChannel("notes.notepad.checklist.calendar.todolist.notebook.notification_channel", context.getString(R.string.alert), NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both arguments must be non-null or the Kotlin checks throw. createChannel runs first so the
     * channel id given to the builder below exists on API 26 and above.
     */
    public final void showNotification(Context context, NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        createChannel(context);
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("data", noteEntity);
        intent.setPackage(context.getPackageName());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent activities declared for NotificationActivity are stacked under it, so going
        // back from the opened reminder leads into the app instead of leaving it.
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) noteEntity.getNoteId(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent ignoreIntent = new Intent(context, NotificationService.class);
        ignoreIntent.setAction("notification.action.ignore");
        ignoreIntent.putExtra("data", noteEntity);
        ignoreIntent.putExtra("action", "ignore");
        ignoreIntent.setPackage(context.getPackageName());
        // Ignore and check target the same service with the same request code; only their
        // different actions keep the two PendingIntents apart. The update flag makes a matching
        // PendingIntent that already exists take the current extras.
        PendingIntent ignorePendingIntent = PendingIntent.getService(context, (int) noteEntity.getNoteId(), ignoreIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Snooze shares its target and request code with the content intent, but it is built with
        // getActivity and carries its own action, so the two PendingIntents stay distinct.
        Intent snoozeIntent = new Intent(context, NotificationActivity.class);
        snoozeIntent.setAction("notification.action.snooze");
        snoozeIntent.putExtra("data", noteEntity);
        snoozeIntent.setPackage(context.getPackageName());
        PendingIntent snoozePendingIntent = PendingIntent.getActivity(context, (int) noteEntity.getNoteId(), snoozeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent checkIntent = new Intent(context, NotificationService.class);
        checkIntent.setAction("notification.action.check");
        checkIntent.putExtra("action", "check");
        checkIntent.putExtra("data", noteEntity);
        checkIntent.setPackage(context.getPackageName());
        PendingIntent checkPendingIntent = PendingIntent.getService(context, (int) noteEntity.getNoteId(), checkIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notes.notepad.checklist.calendar.todolist.notebook.notification_channel");
        // From API 31 the standard template with three action buttons is used; older versions get
        // the custom layout in the else branch.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setSmallIcon(R.drawable.ic_reminder_calendar)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(NoteTextHelper.getDisplayTitle(noteEntity))
                    .setContentText(NoteTextHelper.stripHtml(noteEntity))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .addAction(R.drawable.ic_calendar_add, context.getString(R.string.ignore), ignorePendingIntent)
                    .addAction(R.drawable.ic_calendar_add, context.getString(R.string.snooze), snoozePendingIntent)
                    .addAction(R.drawable.ic_calendar_add, context.getString(R.string.check_notepad), checkPendingIntent);
        } else {
            // One RemoteViews serves as the collapsed, expanded and heads-up view, and each of its
            // three text views fires one of the PendingIntents built above.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
            remoteViews.setTextViewText(R.id.tv_title, NoteTextHelper.getDisplayTitle(noteEntity));
            remoteViews.setTextViewText(R.id.tv_content, NoteTextHelper.stripHtml(noteEntity));
            remoteViews.setOnClickPendingIntent(R.id.tv_ignore, ignorePendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.tv_snoozed, snoozePendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.tv_check, checkPendingIntent);
            builder.setContent(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_notifications_clock_g)
                    .setCustomHeadsUpContentView(remoteViews)
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // The note id, cast to int, is the notification id, so posting again for the same note
        // replaces the earlier notification. Auto-cancel is set only on the pre-31 path, so on API
        // 31 and above a tap on the body leaves the notification in place.
        NotificationManagerCompat.from(context).notify((int) noteEntity.getNoteId(), builder.build());
    }
}
