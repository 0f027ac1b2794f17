/*
 * Shows a list of NoteColor rows, each with a colour dot and a title field, and tracks which
 * colour is selected. One boolean, editMode, switches between two behaviours. Outside edit mode a
 * tap reports the row's colour to the listener. In edit mode the titles can be edited in place,
 * and touching a dot starts a drag that swaps entries in noteColors. The text watcher and the
 * swaps both change noteColors directly. That list is written back to storage under COLOR_LIST_KEY
 * when edit mode is left and when a dragged row is released.
 */
package app.checklist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import le.ColorSelectListener;
import notes.NoteColor;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.support.NoteColorMapper;

/**
 * Rows that ColorTouchCallback drags, with swipe, move and release events forwarded by adapter
 * position. Subclasses built with ColorAdapter(Context) supply their own rows and handle those
 * events; ColorAdapter(Context, NoteColor, boolean, ColorSelectListener) is the colour list of
 * NoteColorDialog: the user's colours in the user's order, one tap picks one, and in edit mode the
 * rows are renamed and reordered by drag and the list is stored again.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Storage key under which the colour list is loaded and saved.
    */
   static final String COLOR_LIST_KEY = "user_data_NoteColor_config";
   private final Context context;
   private final LayoutInflater inflater;
   private final ArrayList<String> colors;
   /**
    * Stays empty under the Context-only constructor, so that adapter reports no rows.
    */
   private ArrayList<NoteColor> noteColors = new ArrayList<>();
   private NoteColor selectedColor;
   private ColorSelectListener listener;
   ItemTouchHelper itemTouchHelper;
   private boolean editMode;

   /**
    * ColorTouchCallback uses this to grant up/down drag flags, so rows can be dragged only in edit
    * mode.
    */
   public boolean isSwipeable(int position) {
      return editMode;
   }

   public void onItemSwiped(int position) {
   }

   public void onItemMoved(int fromPosition, int toPosition) {
      // The swap is followed by notifyItemMoved so that the list and the display stay in step. For
      // example, [A,B,C] moved from 0 to 1 becomes [B,A,C].
      Collections.swap(noteColors, fromPosition, toPosition);
      notifyItemMoved(fromPosition, toPosition);
   }

   public void onItemReleased(RecyclerView.ViewHolder viewHolder) {
      // ColorTouchCallback calls this from every inactive draw frame, so the whole list may be
      // saved several times for one drag.
      saveColors();
   }

   public void onItemSwiping(RecyclerView.ViewHolder viewHolder) {
   }

   public ColorAdapter(Context context) {
      super();
      this.context = context;
      LayoutInflater inflater = LayoutInflater.from(context);
      this.inflater = inflater;
      this.colors = new ArrayList<String>();
   }

   public ColorAdapter(Context context, NoteColor selectedColor, boolean isFilter, ColorSelectListener listener) {
      this(context);
      // Replaces the empty list with the stored colours, in their stored order.
      this.noteColors = NoteColor.listStorage.loadLists(context, COLOR_LIST_KEY, null);
      this.selectedColor = selectedColor;
      this.listener = listener;
   }

   public final void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
      this.itemTouchHelper = itemTouchHelper;
   }

   public final int getSelectedPosition() {
      // indexOf returns -1 when the selected colour is null or absent, and max turns that into 0;
      // for example, a missing colour gives 0 and not -1.
      return Math.max(0, noteColors.indexOf(selectedColor));
   }

   public final int getTargetPosition() {
      return getSelectedPosition();
   }

   public final boolean isEditMode() {
      return editMode;
   }

   /** Leaving edit mode stores the renamed and reordered colours. */
   public final void toggleEditMode() {
      // Only the transition from edit mode back to normal saves the list.
      editMode = !editMode;
      if (!editMode) {
         saveColors();
      }
      // Rebinds every row so that title fields, icons and handlers follow the new mode.
      notifyDataSetChanged();
   }

   private void saveColors() {
      NoteColor.listStorage.saveLists(context, noteColors, COLOR_LIST_KEY);
   }

   @Override
   public int getItemCount() {
      return noteColors.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(R.layout.layout_adapter_note_color, parent, false);
      ColorViewHolder holder = new ColorViewHolder(view);
      holder.getColorText().addTextChangedListener(new TextWatcher() {
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         public void afterTextChanged(Editable s) {
            // The position is resolved when the text changes, not when the row was created,
            // because drags and recycling move holders around; NO_POSITION means the holder is
            // detached.
            int position = holder.getBindingAdapterPosition();
            // The setText in onBindViewHolder also fires this watcher, and the editMode check
            // keeps it from writing titles outside edit mode.
            if (editMode && position != RecyclerView.NO_POSITION) {
               noteColors.get(position).setTitle(s.toString());
            }
         }
      });
      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ColorViewHolder holder = (ColorViewHolder) viewHolder;
      NoteColor color = noteColors.get(position);
      // The highlighted background is compared by reference and is shown only outside edit mode.
      holder.getColorImage().setImageResource(color == selectedColor && !editMode
              ? NoteColorMapper.getColorSelectedBgRes(color) : NoteColorMapper.getColorIconRes(color));
      holder.getColorText().setText(color.getTitle());
      holder.getColorText().setEnabled(editMode);
      // The click handler captures the colour bound at this moment, so it is set again on every
      // bind.
      holder.getColorItemView().setOnClickListener(v -> {
         if (!editMode && listener != null) {
            listener.onColorSelected(color);
         }
      });
      // In edit mode a touch on the colour dot starts the drag (long-press drag is off).
      holder.getColorImage().setOnTouchListener((v, event) -> {
         if (editMode && itemTouchHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startDrag(holder);
         }
         // Returning false leaves the touch unconsumed, so the dot's normal touch handling still
         // runs.
         return false;
      });
   }
}
