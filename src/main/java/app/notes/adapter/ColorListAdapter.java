/*
 * Shows a list of note colors as tinted icons and reports which color the user taps. The adapter
 * keeps the caller's list by reference, creates one ColorViewHolder per row, and binds each row by
 * tinting its icon with the color's hex value. A listener registered through
 * setOnClickColorItemListener receives the tapped NoteColor. After the caller changes the list,
 * refresh() rebinds every row.
 */
package app.notes.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.ViewClickHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import notes.NoteColor;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import notes.support.NoteColorMapper;

public final class ColorListAdapter extends RecyclerView.Adapter<ColorViewHolder> {
    public interface ColorClickListener {

        void onItemClick(NoteColor item);
    }

    /**
     * This is the list object the caller passed in, not a copy, so the caller's edits appear after
     * refresh().
     */
    private final List<NoteColor> colors;
    /**
     * Stays null until setOnClickColorItemListener is called, and taps before that do nothing.
     */
    private ColorClickListener listener;
    private final LayoutInflater inflater;

    public ColorListAdapter(Activity activity, List<? extends NoteColor> dataList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // Unchecked cast from the wildcard list; the adapter only reads from it, so no element of
        // a wrong type is added here.
        this.colors = (List<NoteColor>) dataList;
        LayoutInflater from = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(from, "from(activity)");
        this.inflater = from;
    }
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // NoteColorMapper turns the color into an int color, and ColorStateList.valueOf wraps it
        // as a single-state tint for the icon background.
        holder.getColorIcon().setBackgroundTintList(ColorStateList.valueOf(NoteColorMapper.instance.getColorHex(this.colors.get(position))));
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // Per-row click handler that captures the bound position and reads the listener only at
        // tap time, so a listener set after binding is still used.
        class ColorClickAction extends Lambda implements Function0 {

            ColorClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeClick();
                return Unit.INSTANCE;
            }

            public final void invokeClick() {
                ColorClickListener colorClickListener = listener;
                if (colorClickListener != null) {
                    colorClickListener.onItemClick(colors.get(position));
                }
            }
        }
        ViewClickHelper.setClickAction(view, new ColorClickAction());
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = this.inflater.inflate(R.layout.layout_adapter_search_color, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…rch_color, parent, false)");
        return new ColorViewHolder(inflate);
    }

    public final void setOnClickColorItemListener(ColorClickListener onClickColorItemListener) {
        Intrinsics.checkNotNullParameter(onClickColorItemListener, "onClickColorItemListener");
        this.listener = onClickColorItemListener;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }
}
