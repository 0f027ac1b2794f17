/*
 * Holds the views of one calendar note row, found by id once when the holder is built, so binding
 * reaches them through getters without searching the layout again. Each lookup is checked right
 * away, so a layout missing any of the six ids fails when the holder is created rather than on the
 * first bind.
 */
package calendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class CalendarNoteViewHolder extends RecyclerView.ViewHolder {
    private final View viewItem;
    private final TextView contentText;
    private final TextView dateText;
    private final ImageView stateIcon;
    private final ImageView reminderIcon;
    private final ImageView lockIcon;

    /**
     * The view must come from a layout with view_item, tv_content, tv_date, iv_state, iv_reminder
     * and iv_lock. Every view except view_item is cast to TextView or ImageView, so a different
     * widget type throws ClassCastException here.
     */
    public CalendarNoteViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View found = itemView.findViewById(R.id.view_item);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.view_item)");
        this.viewItem = found;
        found = itemView.findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_content)");
        this.contentText = (TextView)found;
        found = itemView.findViewById(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_date)");
        this.dateText = (TextView)found;
        found = itemView.findViewById(R.id.iv_state);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_state)");
        this.stateIcon = (ImageView)found;
        found = itemView.findViewById(R.id.iv_reminder);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_reminder)");
        this.reminderIcon = (ImageView)found;
        found = itemView.findViewById(R.id.iv_lock);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_lock)");
        this.lockIcon = (ImageView)found;
    }

    public final View getViewItem() {
        return this.viewItem;
    }

    public final TextView getContentText() {
        return this.contentText;
    }

    public final TextView getDateText() {
        return this.dateText;
    }

    public final ImageView getStateIcon() {
        return this.stateIcon;
    }

    public final ImageView getReminderIcon() {
        return this.reminderIcon;
    }

    public final ImageView getLockIcon() {
        return this.lockIcon;
    }
}
