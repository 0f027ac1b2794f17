/*
 * Process-wide holder for the reminder note list and a ReminderStrategy. On each call,
 * getReminders passes the shared list to NoteSorter while holding the instance lock, then returns
 * that same list object.
 */
package app.reminder3;

import app.note.NoteEntity;

import app.notes.sorting.NoteSorter;

import java.util.ArrayList;

import notes.notepad.checklist.calendar.todolist.notebook.reminder.data.ReminderStrategy;

public final class ReminderStore {

    public static final ReminderStore INSTANCE = new ReminderStore();

    private static volatile ArrayList<NoteEntity> reminders = new ArrayList<>();

    private static ReminderStrategy strategy = new ReminderStrategy();


    private ReminderStore() {
    }


    /**
     * Only the sort runs under the lock; callers read or change the returned list outside it.
     */
    public final ArrayList<NoteEntity> getReminders() {
        synchronized (this) {
            NoteSorter.sortByReminder(ReminderStore.reminders, false);
        }
        return reminders;
    }


    public final ReminderStrategy getStrategy() {
        return strategy;
    }
}
