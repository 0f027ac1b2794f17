/*
 * Shows a trashed checklist note as a read-only list. initViews parses the note's stored content
 * into checklist entries and turns each one into an adapter entry. setupListeners finds the
 * RecyclerView and builds a ChecklistAdapter around that same list. The items list is the state
 * the two steps share: initViews fills it and setupRecycler hands it to the adapter entity.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.checklist.CheckAdapterItemEntity;
import app.checklist.ChecklistAdapter;
import checklist.CheckListItem;
import checklist.CheckListJson;
import entity.AdapterEntity;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import app.note.trash.BaseTrashActivity;

public final class TrashCheckListActivity extends BaseTrashActivity {

    private RecyclerView recyclerView;
    private ChecklistAdapter adapter;
    /**
     * Holds the entries built from the parsed checklist. It is created empty, so setupRecycler has
     * a list to pass even when parsing yields nothing.
     */
    private ArrayList<AdapterEntity> items = new ArrayList<>();

    public TrashCheckListActivity() {
        super(R.layout.activity_trash_check_list);
    }

    private void setupRecycler() {

        // mask 48: the last two parameters take their default values
        CheckAdapterItemEntity adapterItemEntity = new CheckAdapterItemEntity(items,
                true,
                getNote().hasTimeChecked(),
                getNote(),
                false,
                0,
                48,
                null);

        adapter = new ChecklistAdapter(this, adapterItemEntity);
        // Applies the note's hasTimeChecked value to the rows through the adapter, the same value
        // already passed into the entity above.
        adapter.setAllChecked(getNote().hasTimeChecked(),false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        CheckListJson parser = CheckListJson.INSTANCE;
        List<CheckListItem> checkListItems = parser.parseCheckList(getNote().getNoteContent());

        // Finished entries get type 4 and all others get type 1. An empty parsed list leaves items
        // empty.
        for (CheckListItem c : checkListItems) {
            // mask 4: the third parameter takes its default value
            items.add(new AdapterEntity(c.isFinished() ? 4 : 1, c.getContent(), 0, 4, null));
        }
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        recyclerView = findViewById(R.id.rv_content);
        setupRecycler();
    }
}
