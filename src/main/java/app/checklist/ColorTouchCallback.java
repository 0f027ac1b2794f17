/*
 * Connects ItemTouchHelper gestures to ColorAdapter. Rows may be dragged up or down only while the
 * adapter reports them as swipeable, and the adapter starts drags itself because long-press drag
 * is disabled. Moves, swiping frames and releases are forwarded to the adapter by adapter
 * position.
 */
package app.checklist;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class ColorTouchCallback extends ItemTouchHelper.Callback {
   private ColorAdapter adapter;

   public ColorTouchCallback(ColorAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      this.adapter.onItemSwiped(viewHolder.getAdapterPosition());
   }

   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // The first argument of makeMovementFlags holds the drag flags: 3 is UP|DOWN, and no swipe
      // directions are given. A holder at position -1 (NO_POSITION) gets no movement at all.
      return viewHolder.getAdapterPosition() == -1 ? 0 : makeMovementFlags(!this.adapter.isSwipeable(viewHolder.getAdapterPosition()) ? 0 : 3, 0);
   }

   @Override
   public boolean isLongPressDragEnabled() {
      return false;
   }

   @Override
   public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      if (isCurrentlyActive) {
         // 2 is the drag action state
         if (actionState == 2) {
            this.adapter.onItemSwiping(viewHolder);
         }
      } else {
         // This runs on every frame drawn while the row is not being held, including the settle
         // animation, so the release callback can fire more than once.
         this.adapter.onItemReleased(viewHolder);
      }

   }

   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      this.adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
      // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the row at
      // its new position.
      return true;
   }
}
