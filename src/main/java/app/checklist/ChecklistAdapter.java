/*
 * Edits a checklist's rows in place in the list that state gave at construction, and tells the
 * screen through OnPositionListener. Rows have type 1 when open and 4 when ticked. One TYPE_ADD
 * row follows them unless the note is in the trash. Focus is steered by selectedPosition,
 * autoFocus and ignoreNextFocus, which onBindViewHolder reads. focusedEditText follows the row
 * editor that has focus. The note's own checked flag overrides the row ticks when rows are drawn.
 */
package app.checklist;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.contextutil.ContextUtils;
import entity.AdapterEntity;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.support.NoteColorMapper;

/**
 * The rows of a checklist: tick, edit, remove, add (the last row, or the enter key) and reorder by
 * dragging the handle. In the trash the rows are read-only. Ticked rows, and every row of a
 * checked note, are struck through.
 */
public final class ChecklistAdapter extends ColorAdapter {
    /**
     * 100 keeps the add row apart from the row types 1 and 4 that getItemViewType returns for real
     * rows.
     */
    private static final int TYPE_ADD = 100;
    private final Activity activity;
    private final CheckAdapterItemEntity state;
    /**
     * Read from state only in the constructor; every later read and write in this adapter goes to
     * this list.
     */
    private final ArrayList<AdapterEntity> items;
    private OnPositionListener listener;
    private int selectedPosition = -1;
    private boolean autoFocus;
    private boolean ignoreNextFocus;
    private EditText focusedEditText;

    /** What the checklist screen hears from its rows. */
    public interface OnPositionListener {
        void refreshList();

        void onTextAdded();

        void onFocusRequested();

        void onAllSelectionChanged(boolean allChecked);

        void onItemRemoved(int position);

        void notifyPositionChanged(int from, int to, Boolean wasChecked, Boolean isChecked);
    }

    public ChecklistAdapter(Activity activity, CheckAdapterItemEntity state) {
        super(activity);
        this.activity = activity;
        this.state = state;
        this.items = state.getAdapterList();
        if (items.isEmpty() && !state.isTrash()) {
            // A new checklist starts with one empty row to type in.
            items.add(new AdapterEntity(1, "", 0));
        }
    }

    public void setOnPositionListener(OnPositionListener listener) {
        this.listener = listener;
    }

    /** The row that takes the focus on its next bind; -1 for none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setIgnoreNextFocus(boolean ignoreNextFocus) {
        this.ignoreNextFocus = ignoreNextFocus;
    }

    public EditText getFocusedEditText() {
        return focusedEditText;
    }

    /** All rows, ticked or not, in their order on screen. */
    public ArrayList<AdapterEntity> getUncheckedItems() {
        return items;
    }

    /** Marks the note checked or not; with apply, every row is ticked or unticked to match. */
    public void setAllChecked(boolean checked, boolean apply) {
        // Without apply only the note flag changes, yet every row still draws as ticked while the
        // flag is set, because binding checks the flag as well as each row's type.
        state.setCheckListChecked(checked);
        if (apply) {
            for (AdapterEntity item : items) {
                item.setType(checked ? 4 : 1);
            }
        }
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void notifyRefresh() {
        notifyDataSetChanged();
    }

    @Override
    public boolean isSwipeable(int position) {
        // The add row, at index items.size(), can never be swiped.
        return !state.isTrash() && position < items.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // A row dragged onto the add row stays where it was, so the add row remains last.
        if (toPosition >= items.size()) {
            return;
        }
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemReleased(RecyclerView.ViewHolder viewHolder) {
        // Stored positions are renumbered only when the drag ends, so during a drag they lag
        // behind the list order.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 rows give 4 items, the last being the add row; in the trash the count is
        // 3.
        return items.size() + (state.isTrash() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).getType() : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.layout_adapter_checklist_add, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
            // The add row always appends at the end of the list.
            view.setOnClickListener(v -> addItem(items.size()));
            return holder;
        }
        RowHolder holder = new RowHolder(inflater.inflate(R.layout.layout_adapter_checklist, parent, false));
        holder.content.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                int position = holder.getBindingAdapterPosition();
                // The binding guard stops the setText call in onBindViewHolder from writing back
                // into the item and firing onTextAdded.
                if (holder.binding || position == RecyclerView.NO_POSITION || position >= items.size()) {
                    return;
                }
                items.get(position).setContent(s.toString());
                if (listener != null) {
                    listener.onTextAdded();
                }
            }
        });
        holder.content.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware enter key counts only on its key-down event, so one press adds one row.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
                return false;
            }
            // The new row goes directly below the row being edited.
            addItem(holder.getBindingAdapterPosition() + 1);
            return true;
        });
        holder.content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focusedEditText = holder.content;
            } else if (focusedEditText == holder.content) {
                focusedEditText = null;
            }
        });
        holder.check.setOnClickListener(v -> toggle(holder.getBindingAdapterPosition()));
        holder.delete.setOnClickListener(v -> remove(holder.getBindingAdapterPosition()));
        holder.drag.setOnTouchListener((v, event) -> {
            // The drag starts on touch-down on the handle when an item touch helper is set.
            // Returning false lets the touch carry on to the view.
            if (itemTouchHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder);
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The add row has no data to bind.
        if (!(viewHolder instanceof RowHolder)) {
            return;
        }
        RowHolder holder = (RowHolder) viewHolder;
        AdapterEntity item = items.get(position);
        boolean ticked = item.getType() == 4 || state.isCheckListChecked();
        boolean readOnly = state.isTrash();
        // binding is true only around setText; see the text watcher.
        holder.binding = true;
        holder.content.setText(highlight(item.getContent()));
        holder.binding = false;
        holder.content.setEnabled(!readOnly);
        // Bit operations turn the strike-through flag on or off while leaving the other paint
        // flags unchanged.
        holder.content.setPaintFlags(ticked ? holder.content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : holder.content.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.content.setTextColor(ContextUtils.getColor(activity, ticked ? R.color.color_darkGray : R.color.text_color_main));
        holder.check.setImageResource(ticked ? R.drawable.ic_note_select : R.drawable.ic_checklist_choose_no);
        holder.check.setEnabled(!readOnly);
        holder.drag.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // ignoreNextFocus skips focusing for one bind of the selected row and then clears itself.
        // Otherwise the row takes focus, with the cursor at the end, when autoFocus is set, when
        // there is an edit selection of 0 or more, or when the row is empty.
        if (position == selectedPosition && !readOnly) {
            if (ignoreNextFocus) {
                ignoreNextFocus = false;
            } else if (autoFocus || state.getCurrentEditSelection() >= 0 || holder.content.length() == 0) {
                holder.content.requestFocus();
                holder.content.setSelection(holder.content.length());
            }
        }
    }

    /** The note's search key, if shown, is marked in the row's text. */
    private CharSequence highlight(String content) {
        String key = state.getNoteEntity() == null ? "" : state.getNoteEntity().getNoteExtra();
        // With no note entity the key is empty, so no highlighting is done.
        if (!state.isShowHighLight() || key.isEmpty()) {
            return content;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int index = indexOfIgnoreCase(content, key, 0);
        while (index >= 0) {
            builder.setSpan(new BackgroundColorSpan(ContextUtils.getColor(activity, NoteColorMapper.getSearchKeyBgRes(state.getNoteEntity().getNoteColor()))),
                    index, index + key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The search resumes after each match, so matches never overlap; for example, the key
            // "aa" in "aaaa" marks 0 and 2.
            index = indexOfIgnoreCase(content, key, index + key.length());
        }
        return builder;
    }

    /** Where key next occurs in text from the given index, ignoring case; -1 if it doesn't. */
    private static int indexOfIgnoreCase(String text, String key, int from) {
        // When the key is longer than the text the loop never runs, and the result is -1.
        for (int i = from; i <= text.length() - key.length(); i++) {
            if (text.regionMatches(true, i, key, 0, key.length())) {
                return i;
            }
        }
        return -1;
    }

    private void addItem(int position) {
        // A position equal to items.size() is allowed and appends the row.
        if (position < 0 || position > items.size()) {
            return;
        }
        // The new row stores its own index only; later rows keep their old stored positions until
        // onItemReleased renumbers them.
        items.add(position, new AdapterEntity(1, "", position));
        if (state.isCheckListChecked() && listener != null) {
            // A new open row means the note is no longer all done.
            state.setCheckListChecked(false);
            listener.refreshList();
        }
        selectedPosition = position;
        autoFocus = true;
        // A full refresh rebinds the new row so that it picks up selectedPosition and autoFocus
        // and takes the focus.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFocusRequested();
        }
    }

    private void toggle(int position) {
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        AdapterEntity item = items.get(position);
        boolean noteChecked = state.isCheckListChecked();
        // Every row of a checked note counts as ticked, so tapping any of them unticks it. For
        // example, with 3 rows in a checked note, all 3 become type 4, the flag clears and the
        // tapped row becomes 1.
        boolean wasTicked = item.getType() == 4 || noteChecked;
        if (noteChecked) {
            // Unticking a row of a checked note unchecks the note; the other rows stay ticked.
            for (AdapterEntity other : items) {
                other.setType(4);
            }
            state.setCheckListChecked(false);
        }
        item.setType(wasTicked ? 1 : 4);
        // Checked after the change; the early return above means items is never empty here.
        boolean allChecked = !items.isEmpty();
        for (AdapterEntity other : items) {
            allChecked &= other.getType() == 4;
        }
        if (listener == null) {
            notifyDataSetChanged();
            return;
        }
        if (noteChecked) {
            listener.onAllSelectionChanged(false);
        }
        listener.onTextAdded();
        // from equals to because no row moves. The note's earlier flag is passed, and null for the
        // new one.
        listener.notifyPositionChanged(position, position, noteChecked, null);
        if (allChecked) {
            // Ticking the last open row marks the whole note checked.
            state.setCheckListChecked(true);
            listener.onAllSelectionChanged(true);
        }
    }

    private void remove(int position) {
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        items.remove(position);
        if (listener != null) {
            // With a listener, the screen is left to refresh the list after a removal.
            listener.onItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView drag;
        final ImageView check;
        final EditText content;
        final ImageView delete;
        /**
         * True only while onBindViewHolder sets the row's text.
         */
        boolean binding;

        RowHolder(View view) {
            super(view);
            drag = view.findViewById(R.id.iv_drag);
            check = view.findViewById(R.id.iv_check);
            content = view.findViewById(R.id.et_content);
            delete = view.findViewById(R.id.iv_delete);
        }
    }
}
