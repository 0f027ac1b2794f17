package app.checklist;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;

public final class ColorTouchCallback extends f_2.f_3 {
   private ColorAdapter adapter;

   public ColorTouchCallback(ColorAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public void B(RecyclerView.ViewHolder viewHolder, int direction) {
      // getAdapterPosition can be -1 if the row lost its position, and onItemSwiped receives that
      // value unchanged.
      this.adapter.onItemSwiped(viewHolder.getAdapterPosition());
   }

   @Override
   public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // A holder with no adapter position (-1) gets 0. Otherwise the first argument is 3 for
      // swipeable rows and 0 for the rest.
      return viewHolder.getAdapterPosition() == -1 ? 0 : f_2.f_3.t(!this.adapter.isSwipeable(viewHolder.getAdapterPosition()) ? 0 : 3, 0);
   }

   @Override
   public boolean r() {
      return false;
   }

   @Override
   public void u(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      if (isCurrentlyActive) {
         // 2 is the drag action state
         if (actionState == 2) {
            this.adapter.onItemSwiping(viewHolder);
         }
      } else {
         // Every call with isCurrentlyActive false reports a release, so onItemReleased must
         // tolerate repeated calls.
         this.adapter.onItemReleased(viewHolder);
      }

   }

   @Override
   public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      // Every move is accepted, so onItemMoved has to reorder the adapter's data to match.
      this.adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
      return true;
   }
}
