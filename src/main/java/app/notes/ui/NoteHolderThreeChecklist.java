/*
 * Keeps the views of a note list row with content text, a cover view, delete and archive icons,
 * and a checklist block of three icon-and-text lines. These add to the common row views bound by
 * NoteViewHolder. The constructor finds each child once by resource id, and the getters hand out
 * those cached references. Unlike the five-line holder, this row also exposes delete and archive
 * icons.
 */
package app.notes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class NoteHolderThreeChecklist extends NoteViewHolder {
    private final View coverView;
    private final TextView contentText;
    private final ImageView deleteIcon;
    private final ImageView archiveIcon;
    private View checklistView;
    private ImageView checklist1Icon;
    private TextView checklist1Text;
    private ImageView checklist2Icon;
    private TextView checklist2Text;
    private ImageView checklist3Icon;
    private TextView checklist3Text;
    /**
     * itemView's layout must contain these eleven ids as well as those looked up in super. An id
     * that is absent leaves its field null, and an id bound to another widget type throws
     * ClassCastException here.
     */
    public NoteHolderThreeChecklist(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_note_content);
        this.contentText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.view_cover);
        this.coverView = findViewById2;
        // Only this holder type looks up the delete and archive icons, so binding code must check
        // the holder's class before using them.
        View findViewById3 = itemView.findViewById(R.id.iv_note_delete);
        this.deleteIcon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.iv_note_archive);
        this.archiveIcon = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.view_checklist);
        this.checklistView = findViewById5;
        View findViewById6 = itemView.findViewById(R.id.iv_checklist_1);
        this.checklist1Icon = (ImageView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.tv_checklist_1);
        this.checklist1Text = (TextView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.iv_checklist_2);
        this.checklist2Icon = (ImageView) findViewById8;
        View findViewById9 = itemView.findViewById(R.id.tv_checklist_2);
        this.checklist2Text = (TextView) findViewById9;
        View findViewById10 = itemView.findViewById(R.id.iv_checklist_3);
        this.checklist3Icon = (ImageView) findViewById10;
        View findViewById11 = itemView.findViewById(R.id.tv_checklist_3);
        this.checklist3Text = (TextView) findViewById11;
    }


    public final ImageView getChecklist1Icon() {
        return this.checklist1Icon;
    }


    public final ImageView getChecklist2Icon() {
        return this.checklist2Icon;
    }


    public final ImageView getChecklist3Icon() {
        return this.checklist3Icon;
    }


    public final TextView getChecklist1Text() {
        return this.checklist1Text;
    }


    public final TextView getChecklist2Text() {
        return this.checklist2Text;
    }


    public final TextView getChecklist3Text() {
        return this.checklist3Text;
    }


    /**
     * Returns the container of the three checklist lines as one view, apart from each line's icon
     * and text.
     */
    public final View getChecklistView() {
        return this.checklistView;
    }


    public final View getCoverView() {
        return this.coverView;
    }


    public final ImageView getArchiveIcon() {
        return this.archiveIcon;
    }


    public final TextView getContentText() {
        return this.contentText;
    }


    public final ImageView getDeleteIcon() {
        return this.deleteIcon;
    }
}
