package app.notes.ui;

import data.NoteItem;
import core.s_2;
import wc.m_2;

/**
 * Tap action used in selection mode. It flips the note's selection, tells the listener, gives a
 * long-press buzz and rebinds the row at the position captured during binding.
 */
final class SelectToggleAction extends m_2 implements vc.a_2 {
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

  public Object invoke() {
    toggleSelection();
    return s_2.a;
  }

  public final void toggleSelection() {
    note.setSelected(!note.isSelected());
    NoteListAdapter.getOnItemListener(adapter).onSelectionChanged();
    holder.itemView.performHapticFeedback(0, 2);
    adapter.notifyItemChanged(this.position);
  }
}
