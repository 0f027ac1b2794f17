/*
 * Forms the base of RecyclerView row holders for notes, binding the views that every note row
 * shares. These include title, time, color strip, selection overlay, pinned mark and the repeat,
 * calendar, reminder, checklist and lock icons. Subclasses call this constructor first through
 * super, then look up their own extra views. Every reference is resolved once, so binding code can
 * read them through the getters each time a row is reused.
 */
package app.notes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

/**
 * Abstract, so each row layout needs its own subclass, and the adapter creates that subclass
 * rather than this class.
 */
public abstract class NoteViewHolder extends RecyclerView.ViewHolder {
    private final View pinnedIcon;
    private final View colorView;
    private final View noteItem;
    private final TextView title;
    private final TextView time;
    private final ImageView repeatIcon;
    private final ImageView calendarIcon;
    private final ImageView reminderIcon;
    private final ImageView checklistIcon;
    private final ImageView lockIcon;
    private final View selectedView;

    /**
     * Package-private, so only classes in app.notes.ui can extend it. Every layout passed in must
     * hold all eleven ids below; a missing one leaves its field null.
     */
    NoteViewHolder(View itemView) {
        super(itemView);
        // The pinned mark, color strip, note item and selected overlay are kept as plain View with
        // no cast, so their layout widgets may be of any type. The ImageView and TextView fields
        // throw ClassCastException if their id names another widget type.
        View findViewById = itemView.findViewById(R.id.iv_toolbar_pined);
        pinnedIcon = findViewById;
        View findViewById2 = itemView.findViewById(R.id.view_note_color);
        colorView = findViewById2;
        View findViewById3 = itemView.findViewById(R.id.view_note_item);
        noteItem = findViewById3;
        View findViewById4 = itemView.findViewById(R.id.tv_note_title);
        title = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.tv_note_time);
        time = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.iv_note_repeat);
        repeatIcon = (ImageView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.iv_note_calendar);
        calendarIcon = (ImageView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.iv_note_reminder);
        reminderIcon = (ImageView) findViewById8;
        View findViewById9 = itemView.findViewById(R.id.iv_note_checklist);
        checklistIcon = (ImageView) findViewById9;
        View findViewById10 = itemView.findViewById(R.id.iv_note_lock);
        lockIcon = (ImageView) findViewById10;
        View findViewById11 = itemView.findViewById(R.id.view_note_selected);
        selectedView = findViewById11;
    }


    public final ImageView getCalendarIcon() {
        return this.calendarIcon;
    }


    public final ImageView getChecklistIcon() {
        return this.checklistIcon;
    }


    public final View getColorView() {
        return this.colorView;
    }


    public final View getNoteItem() {
        return this.noteItem;
    }


    public final ImageView getLockIcon() {
        return this.lockIcon;
    }


    public final View getPinnedIcon() {
        return this.pinnedIcon;
    }


    public final ImageView getReminderIcon() {
        return this.reminderIcon;
    }


    public final ImageView getRepeatIcon() {
        return this.repeatIcon;
    }


    public final View getSelectedView() {
        return this.selectedView;
    }


    public final TextView getTime() {
        return this.time;
    }


    public final TextView getTitle() {
        return this.title;
    }
}
