/*
 * Click handler for a note row in selection mode: it flips the item's selected flag, gives haptic
 * feedback regardless of the system setting, tells the adapter's listener that selection changed,
 * then redraws only that row.
 */
package app.checklist;

import android.view.HapticFeedbackConstants;
import androidx.recyclerview.widget.RecyclerView;

import data.NoteItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoteToggleAction extends Lambda implements Function0 {
    final NoteItem noteItem;
    final RecyclerView.ViewHolder holder;
    final NoteListAdapter adapter;
    final int position;
    NoteToggleAction(NoteItem noteItem, RecyclerView.ViewHolder holder, NoteListAdapter adapter, int position) {
        super(0);
        this.noteItem = noteItem;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        NoteItem noteEntity = this.noteItem;
        noteEntity.setSelected(!noteEntity.isSelected());
        this.holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        NoteListAdapter.getOnItemListener(adapter).onSelectionChanged();
        // Uses the position captured when the row was bound, not the holder's current position.
        adapter.notifyItemChanged(this.position);
    }
}
