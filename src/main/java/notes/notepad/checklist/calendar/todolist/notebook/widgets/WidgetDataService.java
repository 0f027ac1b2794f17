/*
 * Started service that unpacks a note and a widget id from its start intent and passes them to
 * WidgetUtil to redraw that widget; binding returns null.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.widget.WidgetUtil;

import java.io.Serializable;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.note.NoteEntity;

public final class WidgetDataService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Bundle bundle = intent != null ? intent.getBundleExtra("bundle") : null;
            Serializable serializable = bundle != null ? bundle.getSerializable("item") : null;
            // A missing bundle, a missing item or an object of another type all give a null note,
            // which is still passed on.
            NoteEntity item = serializable instanceof NoteEntity ? (NoteEntity) serializable : null;
            // The widget id defaults to 0 when the extra is absent and is null only when the
            // intent itself is null.
            WidgetUtil.INSTANCE.updateWidgetForNote(item, intent != null ? Integer.valueOf(intent.getIntExtra("widgetId", 0)) : null, this);
        } catch (Exception e) {
            Logger.logError(e, "WidgetDataService");
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
