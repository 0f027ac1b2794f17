/*
 * Supplies a widget's collection view with a checklist factory, built from the application context
 * and the intent the widget passed in.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import db.CheckListRemoteViewsFactory;

public final class WidgetCheckListService extends RemoteViewsService {
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent)  {
        // The factory gets the application context instead of this service instance.
        Context applicationContext = this.getApplicationContext();
        return new CheckListRemoteViewsFactory(applicationContext, intent);
    }
}
