package app.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.notepad.checklist.calendar.todolist.notebook.R;

/**
 * Subclasses handle swipe, move and release events, which ColorTouchCallback forwards using
 * adapter positions. The colors list starts empty.
 */
public abstract class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private final Context context;
   private final LayoutInflater inflater;
   private final ArrayList<String> colors;

   public abstract boolean isSwipeable(int position);

   public abstract void onItemSwiped(int position);

   public abstract void onItemMoved(int fromPosition, int toPosition);

   public abstract void onItemReleased(RecyclerView.ViewHolder viewHolder);

   public abstract void onItemSwiping(RecyclerView.ViewHolder viewHolder);

   public ColorAdapter(Context context) {
      super();
      this.context = context;
      LayoutInflater inflater = LayoutInflater.from(context);
      this.inflater = inflater;
      this.colors = new ArrayList<String>();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false so the row takes its layout params from parent, while RecyclerView
      // attaches it itself. Every view type gets the same color layout.
      View view = this.inflater.inflate(R.layout.layout_adapter_note_color, parent, false);
      return new ColorViewHolder(view);
   }
}
