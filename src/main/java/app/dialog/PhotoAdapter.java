/*
 * A RecyclerView adapter for picked photos, followed by one "add" tile. The caller's list is kept
 * by reference, and the constructor appends an ADD item to it, so both sides see the same entries.
 * getItemViewType returns each item's ItemType ordinal, and onCreateViewHolder inflates the add
 * layout or the photo layout from it. onBindViewHolder sets the add tile's icon and visibility
 * from the list size. For photo tiles it decodes the bitmap from the file path resolved for the
 * item's Uri. Taps on the add and delete buttons are forwarded to the AdapterListener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import notes.notepad.checklist.calendar.todolist.notebook.FeedbackFileProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The adapter for photo list.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * onAddPhoto fires from the add tile. onDeletePhoto receives the adapter position that was
     * captured when the photo tile was last bound.
     */
    public interface AdapterListener {
        void onAddPhoto();

        void onDeletePhoto(int position);
    }

    /**
     * An immutable pairing of a Uri and its tile type; equals and hashCode both use the two
     * fields.
     */
    public static final class PhotoItem {
        private final ItemType itemType;
        private final Uri photoUri;

        public PhotoItem(Uri photoUri, ItemType itemType) {
            Intrinsics.checkNotNullParameter(photoUri, "photoUri");
            Intrinsics.checkNotNullParameter(itemType, "itemType");
            this.photoUri = photoUri;
            this.itemType = itemType;
        }

        /**
         * Kotlin default-argument form: when bit 2 of mask is set, the itemType passed in is
         * ignored and PHOTO is used. For example, mask 2 always builds a PHOTO item.
         */
        public PhotoItem(Uri uri, ItemType itemType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this(uri, (mask & 2) != 0 ? ItemType.PHOTO : itemType);
        }

        public final ItemType getItemType() {
            return this.itemType;
        }

        public final Uri getPhotoUri() {
            return this.photoUri;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PhotoItem)) {
                return false;
            }
            PhotoItem photoItem = (PhotoItem) obj;
            return Intrinsics.areEqual(this.photoUri, photoItem.photoUri) && this.itemType == photoItem.itemType;
        }

        @Override
        public int hashCode() {
            // Computed as 31 * uriHash + typeHash, so equal items always hash the same, as equals
            // requires.
            return (this.photoUri.hashCode() * 31) + this.itemType.hashCode();
        }

        @Override
        public String toString() {
            return "PhotoItem(photoUri=" + this.photoUri + ", itemType=" + this.itemType + ")";
        }
    }

    /**
     * Declaration order matters because ordinals serve as view types: ADD is 0 and PHOTO is 1.
     */
    public enum ItemType {
        ADD,
        PHOTO
    }

    /**
     * A common base type, so the adapter can return either holder and onBindViewHolder can tell
     * them apart with instanceof.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public final class PhotoItemHolder extends PhotoViewHolder {
        private final ImageView deleteButton;
        private final ImageView photoView;

        public PhotoItemHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.iv_photo);
            // Throws if the inflated layout lacks iv_photo, so a layout mismatch fails when the
            // holder is created, not later on bind.
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_photo)");
            this.photoView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_delete);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.iv_delete)");
            this.deleteButton = (ImageView) findViewById2;
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }

        public final ImageView getPhotoView() {
            return this.photoView;
        }
    }

    public final class AddItemHolder extends PhotoViewHolder {
        private final ImageView addButton;

        public AddItemHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.iv_add);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_add)");
            this.addButton = (ImageView) findViewById;
        }

        public final ImageView getAddButton() {
            return this.addButton;
        }
    }

    private final Context context;
    private final ArrayList<PhotoItem> items;
    private final AdapterListener listener;

    /**
     * Passing the same list to two adapters would append two ADD items to it.
     */
    public PhotoAdapter(Context context, ArrayList<PhotoItem> data, AdapterListener adapterListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(adapterListener, "adapterListener");
        this.context = context;
        this.items = data;
        this.listener = adapterListener;
        // Uri.EMPTY serves only as a non-null placeholder, since the add tile shows no photo.
        Uri uri = Uri.EMPTY;
        Intrinsics.checkNotNullExpressionValue(uri, "EMPTY");
        data.add(new PhotoItem(uri, ItemType.ADD));
    }

    private static final void onAddClick(PhotoAdapter this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.listener.onAddPhoto();
    }

    private static final void onDeleteClick(PhotoAdapter this$0, int i, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.listener.onDeletePhoto(i);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof AddItemHolder) {
            // List size drives the add tile. A size of 1 means only the add item is present, so
            // the empty-state icon shows. A size of 6 means five photos plus the add item, and the
            // tile is hidden.
            ImageView addButton = ((AddItemHolder) holder).getAddButton();
            final PhotoAdapter photoAdapter = this;
            // Only the add item present means no photo was picked yet.
            if (this.items.size() != 1) {
                ((AddItemHolder) holder).getAddButton().setImageResource(R.drawable.add_photo);
            } else {
                ((AddItemHolder) holder).getAddButton().setImageResource(R.drawable.add_photo_empty);
            }
            // Hide the add button once the list is full.
            if (this.items.size() == 6) {
                ((AddItemHolder) holder).getAddButton().setVisibility(8);
            } else {
                ((AddItemHolder) holder).getAddButton().setVisibility(0);
            }
            // The listener is reattached on every bind because recycled holders may have been
            // bound to a different adapter state.
            addButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    PhotoAdapter.onAddClick(photoAdapter, view);
                }
            });
            // Returning here keeps the add tile out of the photo branch, which reads a Uri by
            // position.
            return;
        }
        if (holder instanceof PhotoItemHolder) {
            // BitmapFactory.decodeFile returns null for an unreadable file, which also leaves the
            // image empty.
            String photoPath = FeedbackFileProvider.Companion.getPathFromUri(this.context, this.items.get(position).getPhotoUri());
            // When no file path resolves, the image view is cleared.
            if (photoPath != null) {
                ((PhotoItemHolder) holder).getPhotoView().setImageBitmap(BitmapFactory.decodeFile(photoPath));
            } else {
                ((PhotoItemHolder) holder).getPhotoView().setImageDrawable(null);
            }
            ImageView deleteButton = ((PhotoItemHolder) holder).getDeleteButton();
            final PhotoAdapter photoAdapter2 = this;
            // The delete handler captures this bind's position, so onDeletePhoto gets that index,
            // not one looked up at tap time.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    PhotoAdapter.onDeleteClick(photoAdapter2, position, view);
                }
            });
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any view type other than ADD's ordinal gets the photo layout.
        if (viewType == ItemType.ADD.ordinal()) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcv_photo_add, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…photo_add, parent, false)");
            return new AddItemHolder(inflate);
        }
        // attachToRoot is false because RecyclerView attaches holder views itself.
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcv_photo, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf…rcv_photo, parent, false)");
        return new PhotoItemHolder(inflate2);
    }

    @Override
    public int getItemCount() {
        // The count includes the add tile, so it is one more than the number of photos while the
        // ADD item is in the list.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal returned here is exactly the value onCreateViewHolder compares against
        // ItemType.ADD.
        return this.items.get(position).getItemType().ordinal();
    }
}
