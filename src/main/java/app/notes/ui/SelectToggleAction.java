package app.notes.ui;

import android.view.HapticFeedbackConstants;
import data.NoteItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Tap action used in selection mode. It flips the note's selection, tells the listener, gives a
 * long-press buzz and rebinds its row.
 */
final class SelectToggleAction extends Lambda<Unit> implements Function0<Unit> {
  final NoteItem note;
  final NoteListAdapter adapter;
  final int position;
  final NoteViewHolder holder;
  
  SelectToggleAction(NoteItem note, NoteListAdapter adapter, NoteViewHolder holder, int position) {
    super(0);
    this.note = note;
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  public Unit invoke() {
    toggleSelection();
    return Unit.INSTANCE;
  }

  public final void toggleSelection() {
    note.setSelected(!note.isSelected());
    NoteListAdapter.getOnItemListener(adapter).onSelectionChanged();
    holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    adapter.notifyItemChanged(holder.getBindingAdapterPosition());
  }
}
