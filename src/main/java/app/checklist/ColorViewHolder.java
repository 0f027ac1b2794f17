/*
 * Looks up a colour row's clickable container, colour dot and title field once, when the holder is
 * created. ColorAdapter then reads these views on every bind instead of searching the layout
 * again.
 */
package app.checklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
   private final View colorItemView;
   private final ImageView colorImage;
   private final TextView colorText;

   public ColorViewHolder(View itemView) {
      super(itemView);
      // ColorAdapter attaches the tap-to-select handler to this container.
      this.colorItemView = itemView.findViewById(R.id.view_color_item);

      this.colorImage = (ImageView)itemView.findViewById(R.id.iv_color);

      // ColorAdapter adds a TextWatcher to this field and enables it only in edit mode.
      this.colorText = (TextView)itemView.findViewById(R.id.et_color);
   }

   public final View getColorItemView() {
      return this.colorItemView;
   }

   public final ImageView getColorImage() {
      return this.colorImage;
   }

   public final TextView getColorText() {
      return this.colorText;
   }
}
