/*
 * Maps a flat list of rows onto sections: each section takes one header row followed by its item
 * rows. getItemCount sums those sizes, and locate walks the same sizes to turn a flat position
 * back into a section and a position within it. View type, holder creation and binding all go
 * through locate. Header holders are built and filled here; item rows go to the subclass hooks.
 * Section counts are read again on every call, so they must stay stable between a data change and
 * its notify.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

/**
 * RecyclerView adapter over sections: each section is a header row holding its title, then its
 * item rows. Item rows have view type ITEM_TYPE (-3), headers HEADER_TYPE (-2). Subclasses name
 * their hooks in one of three ways (getItemCountInSection / getChildCount / getItemCount(section),
 * onCreateItemViewHolder / onCreateChildViewHolder, onBindViewHolder(h, s, p) /
 * onBindChildViewHolder / onBindItem); each default hands on to the next name.
 */
public abstract class BaseSectionAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER_TYPE = -2;
    public static final int ITEM_TYPE = -3;

    protected abstract int getSectionCount();

    protected abstract String getSectionTitle(int section);

    protected int getItemCountInSection(int section) {
        return getChildCount(section);
    }

    protected int getChildCount(int section) {
        return getItemCount(section);
    }

    /**
     * Returning 0 by default means a subclass that overrides none of the three count hooks shows
     * only header rows.
     */
    protected int getItemCount(int section) {
        return 0;
    }

    /**
     * viewType is always ITEM_TYPE here, because getItemViewType is final and gives item rows no
     * other type, so one item layout serves every section.
     */
    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateChildViewHolder(parent, viewType);
    }

    /**
     * Reached only when an item row exists and neither creation hook is overridden.
     */
    protected VH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no item view holder");
    }

    protected void onBindViewHolder(VH holder, int section, int position) {
        onBindChildViewHolder(holder, section, position);
    }

    protected void onBindChildViewHolder(VH holder, int section, int position) {
        onBindItem(holder, section, position);
    }

    protected void onBindItem(VH holder, int section, int position) {
    }

    /** The header row's layout; it holds a TextView with id tv_section_title. */
    protected int getHeaderLayout() {
        return R.layout.layout_adapter_section_header;
    }

    @Override
    public final int getItemCount() {
        // Each section adds its header plus its items; for example, sections of 2 and 0 items give
        // (1+2)+(1+0) = 4 rows.
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountInSection(section);
        }
        return count;
    }

    /** {section, position}; position is -1 for the section's header row. */
    private int[] locate(int adapterPosition) {
        // Trace with sizes 3 and 1: position 2 falls in section 0 as {0, 1}. Position 3 passes
        // section 0 (start becomes 3) and lands in section 1 as {1, 3-3-1} = {1, -1}, its header.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = 1 + getItemCountInSection(section);
            if (adapterPosition < start + size) {
                return new int[]{section, adapterPosition - start - 1};
            }
            start += size;
        }
        // Reached only for a position at or past getItemCount().
        throw new IndexOutOfBoundsException("position " + adapterPosition);
    }

    @Override
    public final int getItemViewType(int position) {
        // A negative in-section position marks a header; every other row is an item.
        return locate(position)[1] < 0 ? HEADER_TYPE : ITEM_TYPE;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(), parent, false);
            return new HeaderHolder(view);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        int[] place = locate(adapterPosition);
        if (place[1] < 0) {
            String title = getSectionTitle(place[0]);
            TextView titleView = ((HeaderHolder) holder).title;
            titleView.setText(title);
            // A null or empty title hides the text, but the header row still takes its place in
            // the list.
            titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // The cast relies on every non-header row holding the VH that the subclass created in
            // onCreateItemViewHolder.
            onBindViewHolder((VH) holder, place[0], place[1]);
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_section_title);
        }
    }
}
