/*
 * Holds one row of the color list and looks up its color icon once, so ColorListAdapter can tint
 * it on every bind without searching the view again.
 */
package app.notes.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatImageView colorIcon;

    public ColorViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The row layout must contain iv_color as an AppCompatImageView, or the cast below fails.
        View findViewById = view.findViewById(R.id.iv_color);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_color)");
        this.colorIcon = (AppCompatImageView) findViewById;
    }

    public final AppCompatImageView getColorIcon() {
        return this.colorIcon;
    }
}
