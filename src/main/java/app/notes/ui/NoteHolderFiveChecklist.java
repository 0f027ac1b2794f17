/*
 * Keeps the views of a note list row that shows content text, a cover view and a checklist block
 * of five icon-and-text lines. These sit on top of the common row views already bound by
 * NoteViewHolder. The constructor looks each child up once by resource id, so binding code reaches
 * them through plain getters without searching the tree again. Each lookup is cast to its widget
 * type. A layout whose ids point at other widget types therefore fails with ClassCastException as
 * soon as the holder is built.
 */
package app.notes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

/**
 * Sets each field once in the constructor; no setter exists, so the holder keeps pointing at the
 * same child views for its whole life.
 */
public final class NoteHolderFiveChecklist extends NoteViewHolder {
    private final TextView contentText;
    private final View coverView;
    private View checklistView;
    private ImageView checklist1Icon;
    private TextView checklist1Text;
    private ImageView checklist2Icon;
    private TextView checklist2Text;
    private ImageView checklist3Icon;
    private TextView checklist3Text;
    private ImageView checklist4Icon;
    private TextView checklist4Text;
    private ImageView checklist5Icon;
    private TextView checklist5Text;
    /**
     * itemView must be inflated from a layout holding these thirteen ids plus the eleven that
     * NoteViewHolder looks up in super. A missing id makes findViewById return null, so the field
     * stays null and the failure only shows when a caller uses that getter's result.
     */
    public NoteHolderFiveChecklist(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_note_content);
        this.contentText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.view_cover);
        this.coverView = findViewById2;
        View findViewById3 = itemView.findViewById(R.id.view_checklist);
        this.checklistView = findViewById3;
        View findViewById4 = itemView.findViewById(R.id.iv_checklist_1);
        this.checklist1Icon = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.tv_checklist_1);
        this.checklist1Text = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.iv_checklist_2);
        this.checklist2Icon = (ImageView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.tv_checklist_2);
        this.checklist2Text = (TextView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.iv_checklist_3);
        this.checklist3Icon = (ImageView) findViewById8;
        View findViewById9 = itemView.findViewById(R.id.tv_checklist_3);
        this.checklist3Text = (TextView) findViewById9;
        View findViewById10 = itemView.findViewById(R.id.iv_checklist_4);
        this.checklist4Icon = (ImageView) findViewById10;
        View findViewById11 = itemView.findViewById(R.id.tv_checklist_4);
        this.checklist4Text = (TextView) findViewById11;
        View findViewById12 = itemView.findViewById(R.id.iv_checklist_5);
        this.checklist5Icon = (ImageView) findViewById12;
        View findViewById13 = itemView.findViewById(R.id.tv_checklist_5);
        this.checklist5Text = (TextView) findViewById13;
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


    public final ImageView getChecklist4Icon() {
        return this.checklist4Icon;
    }


    public final ImageView getChecklist5Icon() {
        return this.checklist5Icon;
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


    public final TextView getChecklist4Text() {
        return this.checklist4Text;
    }


    public final TextView getChecklist5Text() {
        return this.checklist5Text;
    }


    /**
     * Returns the whole checklist container found through view_checklist, separate from the
     * per-line icons and texts below it.
     */
    public final View getChecklistView() {
        return this.checklistView;
    }


    /**
     * Returns the cover view kept as a plain View, since no cast is applied to it.
     */
    public final View getCoverView() {
        return this.coverView;
    }


    public final TextView getContentText() {
        return this.contentText;
    }
}
