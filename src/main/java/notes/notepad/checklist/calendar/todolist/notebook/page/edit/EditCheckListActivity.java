/*
 * Edits a checklist note. It loads the note from the launching intent and logs a page-show event.
 * It parses the note's JSON content into adapter rows and shows them in a RecyclerView that
 * supports touch gestures. The adapter reports edits, removals and moves back through the listener
 * callbacks here. The activity then rebuilds the note content from the adapter's rows in
 * saveItems, which also runs on pause and when the keyboard hides. The rows list, the adapter
 * state object and the pendingUnchecked flag are shared between the setup code and these
 * callbacks.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;
import app.checklist.CheckAdapterItemEntity;
import app.checklist.ChecklistAdapter;
import app.checklist.ColorTouchCallback;
import app.contextutil.KeyboardHider;
import app.edit.BaseEditActivity;
import app.note.NoteEntity;

import checklist.CheckListItem;
import checklist.CheckListJson;

import entity.AdapterEntity;

import kotlin.jvm.internal.Intrinsics;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.CursorUtils;
import support.FeedbackUtils;
import support.KeyboardUtils;

import java.util.ArrayList;

public final class EditCheckListActivity extends BaseEditActivity implements ChecklistAdapter.OnPositionListener {

    private RecyclerView checkListView;
    private NestedScrollView scrollView;
    /**
     * Filled by initData and handed to the adapter inside checkListState in setupRecyclerView, so
     * initData must run before the adapter is built.
     */
    private ArrayList<AdapterEntity> checkListItems = new ArrayList<>();
    private ChecklistAdapter checkListAdapter;
    // Mask 63: every constructor argument takes its default value
    private CheckAdapterItemEntity checkListState = new CheckAdapterItemEntity(null, false, false, null, false, 0, 63, null);
    /**
     * Set to true when every row is selected as checked, and false when that selection is turned
     * off; notifyPositionChanged also clears it after showing the "unchecked" message.
     */
    private boolean pendingUnchecked = false;

    public EditCheckListActivity() {
        super(R.layout.activity_edit_checklist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The note arrives nested two levels deep, under extras → "bundle" → "data"; if any level
        // is missing, or the value is not a NoteEntity, no note is set here.
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                bundle = extras.getBundle("bundle");
            }
        }
        if (bundle != null) {
            Object data = bundle.get("data");
            if (data instanceof NoteEntity) {
                this.setNote((NoteEntity) data);
            }
        }

        Intent intent1 = getIntent();
        // getLongExtra returns 0 when "CalendarTime" is absent, so a missing extra takes the
        // calendar branch; only a null intent leaves get as null, which logs the notes-page event.
        Long get = null;
        if (intent1 != null) {
            get = Long.valueOf(intent1.getLongExtra("CalendarTime", 0));
        }
        if (get != null && get.longValue() == 0L) {
            AnalyticsEvents.INSTANCE.logCalendarPage("list_show");
        } else {
            AnalyticsEvents.INSTANCE.logNotesPage("list_show");
        }

        // The note and analytics event are handled before handing control to the base class's
        // onCreate.
        super.onCreate(savedInstanceState);
    }

    /**
     * Appends one row per parsed item without clearing checkListItems first, so it relies on being
     * called once, from initViews.
     */
    private void initData() {
        ArrayList<CheckListItem> arrayList = CheckListJson.INSTANCE.parseCheckList(getNote().getNoteContent());
        int i = 0;
        int length = arrayList.size();
        while (i < length) {
            CheckListItem item = arrayList.get(i);
            i++;
            // Type 4 marks a finished item, type 1 an open one
            checkListItems.add(new AdapterEntity(item.isFinished() ? 4 : 1,
                    item.getContent(), item.getListPosition()));
        }
    }

    private final void setupRecyclerView() {
        // Builds the adapter state from the rows, the note itself and whether the note has a
        // checked time; the row list is the same object initData filled.
        checkListState = new CheckAdapterItemEntity(checkListItems, false, getNote().hasTimeChecked(), getNote(), false, 0, 48, null);
        checkListAdapter = new ChecklistAdapter(this, checkListState);

        if (checkListView != null) {
            // Orientation 1 is LinearLayoutManager.VERTICAL.
            checkListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }

        if (checkListView != null) {
            checkListView.setAdapter(checkListAdapter);
        }

        if (checkListView != null) {
            checkListView.setNestedScrollingEnabled(false);
        }

        ChecklistAdapter adapter = checkListAdapter;
        if (adapter != null) {
            // The same ItemTouchHelper is both attached to the list and handed to the adapter, so
            // touch gestures are processed by the callback wrapping this adapter.
            ColorTouchCallback colorTouchCallback = new ColorTouchCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(colorTouchCallback);
            itemTouchHelper.attachToRecyclerView(checkListView);
            ChecklistAdapter adapter1 = checkListAdapter;
            if (adapter1 != null) {
                adapter1.setItemTouchHelper(itemTouchHelper);
            }
        }

        ChecklistAdapter adapter2 = checkListAdapter;
        if (adapter2 != null) {
            // Registers this activity for the adapter's callbacks, which drive the save and
            // selection logic below.
            adapter2.setOnPositionListener(this);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Rows are loaded before the views are looked up and the adapter is built, because
        // setupRecyclerView reads checkListItems.
        initData();

        checkListView = findViewById(R.id.rv_checklist);
        scrollView = findViewById(R.id.view_src);
        setupRecyclerView();

        boolean isEmptyContent = getNote().getNoteContent().length() == 0;
        boolean isEmptyTitle = getNote().getNoteTitle().length() == 0;

        // A brand-new note, with both title and content empty, gets its first row selected so
        // typing can start immediately.
        if (isEmptyContent && isEmptyTitle) {
            ChecklistAdapter adapter = checkListAdapter;
            if (adapter != null) {
                adapter.setSelectedPosition(0);
            }
        }
    }

    @Override
    public void refreshList() {
        // The "unchecked" message appears only when the note actually had a checked time; the time
        // is then reset to 0 either way before the view refreshes.
        if (getNote().hasTimeChecked()) {
            FeedbackUtils.showMessage(this, getResources().getString(R.string.unchecked));
        }
        getNote().setTimeChecked(0L);
        updateView(null);
    }

    /**
     * Rebuilds the note's stored content from the adapter's rows. Rows with empty text are
     * dropped. If every row is blank the content becomes "" rather than an empty JSON list. The
     * change flags are raised only when the new content differs from the old. For example, saving
     * two blank rows over an already empty note leaves both flags untouched.
     */
    private final void saveItems() {
        String oldContent = getNote().getNoteContent();
        ArrayList<CheckListItem> newCheckList = new ArrayList<>();

        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            ArrayList<AdapterEntity> adapterItems = adapter.getUncheckedItems();
            if (adapterItems != null) {
                for (AdapterEntity entity : adapterItems) {
                    boolean hasContent = entity.getContent().length() > 0;
                    if (hasContent) {
                        // Types 4 and 5 are stored as finished
                        CheckListItem checkListItem = new CheckListItem(
                                entity.getContent(),
                                (entity.getType() == 4 ||
                                        entity.getType() == 5) ? true : false,
                                entity.getPosition()
                        );
                        newCheckList.add(checkListItem);
                    }
                }
            }
        }

        if (!newCheckList.isEmpty()) {
            String checkListJson = CheckListJson.INSTANCE.toJson(newCheckList);
            getNote().setNoteContent(checkListJson);
        } else {
            getNote().setNoteContent("");
        }

        // Null-safe string equality, so a content that was already "" and stays "" counts as
        // unchanged.
        boolean noteChanged = !Intrinsics.areEqual(oldContent, getNote().getNoteContent());
        if (noteChanged) {
            setUpdateTimeOnSave(true);
            setContentChanged(true);
        }
    }

    @Override
    public void onTextAdded() {
        saveItems();
        getNote().setTimeChecked(0L);
    }

    @Override
    public void onItemRemoved(int i) {
        // Title focus is cleared so the selection can move into the list.
        EditText txtViewET = getTitleEdit();

        if (txtViewET != null) {
            txtViewET.clearFocus();
        }

        // Selection moves to the row above the removed one, or stays at 0 when the first row went.
        // For example, removing row 3 selects row 2.
        if (i == 0) {
            ChecklistAdapter adapter = this.checkListAdapter;
            if (adapter != null) {
                adapter.setSelectedPosition(0);
            }
        } else {
            ChecklistAdapter adapter = this.checkListAdapter;
            if (adapter != null) {
                adapter.setSelectedPosition(i - 1);
            }
        }

        RecyclerView.Adapter adapter = this.checkListAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Saving happens after the full refresh, so the removed row is no longer among the rows
        // saveItems reads.
        saveItems();
    }

    @Override
    public void notifyPositionChanged(int i, int i1, Boolean wasChecked, Boolean isChecked) {
        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            // Selects the row at the first index and redraws every row.
            adapter.setSelectedPosition(i);
        }

        RecyclerView.Adapter adapter1 = this.checkListAdapter;
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }

        // The message shows only when the row was not already checked, and either the whole note
        // was just marked checked or the row is now checked. For example, wasChecked=null and
        // isChecked=TRUE shows the message and clears pendingUnchecked.
        if (!Intrinsics.areEqual(wasChecked, Boolean.TRUE)
                && (pendingUnchecked || Intrinsics.areEqual(isChecked, Boolean.TRUE))) {
            String string = this.getResources().getString(R.string.unchecked);
            FeedbackUtils.showMessage(this, string);
            this.pendingUnchecked = false;
        }

        ChecklistAdapter adapter2 = this.checkListAdapter;
        if (adapter2 != null) {
            adapter2.refreshList();
        }

        // A null or false wasChecked passes TRUE to updateView; only wasChecked=TRUE passes FALSE.
        boolean boolValue = Boolean.TRUE.equals(wasChecked);
        updateView(Boolean.valueOf(!boolValue));
    }

    @Override
    public void shareNote() {
        ArrayList<CheckListItem> newCheckList = new ArrayList<>();

        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            ArrayList<AdapterEntity> adapterItems = adapter.getUncheckedItems();
            if (adapterItems != null) {
                for (AdapterEntity entity : adapterItems) {
                    boolean hasContent = entity.getContent().length() > 0;
                    if (hasContent) {
                        CheckListItem checkListItem = new CheckListItem(entity.getContent(),
                                entity.getType() == 4 || entity.getType() == 5,
                                entity.getPosition());
                        newCheckList.add(checkListItem);
                    }
                }
            }
        }

        if (!newCheckList.isEmpty()) {
            String checkListJson = CheckListJson.INSTANCE.toJson(newCheckList);
            getNote().setNoteContent(checkListJson);
        } else {
            getNote().setNoteContent("");
        }

        super.shareNote();
    }

    @Override
    public void onFocusRequested() {
        // Marks focus as not gained and lets the adapter auto-focus a row; onResume reads this
        // FALSE value to re-enable auto-focus after a pending save.
        setFocusGained(false);
        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            adapter.setAutoFocus(true);
        }
    }

    @Override
    public void updateData(boolean z) {
        // The adapter's all-checked state is synced from the note's checked time before the base
        // class handles the update.
        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            adapter.setAllChecked(getNote().hasTimeChecked(), z);
        }

        ChecklistAdapter adapter1 = this.checkListAdapter;
        if (adapter1 != null) {
            adapter1.refreshList();
        }

        super.updateData(z);
    }

    @Override
    public void onAllSelectionChanged(boolean z) {
        // z2 ends as the new pendingUnchecked value: true after marking the note checked, false
        // after clearing it.
        boolean z2 = true;
        if (z) {
            markChecked();
        } else {
            // Unchecking only acts if the note was checked: it shows the message, resets the time
            // to 0, removes the strike from the title and refreshes the view.
            if (getNote().hasTimeChecked()) {
                FeedbackUtils.showMessage(this, getResources().getString(R.string.unchecked));
                getNote().setTimeChecked(0L);
                AppCompatEditText titleET = getTitleEdit();
                if (titleET != null) {
                    KeyboardHider.clearStrike(titleET);
                }
                updateView(null);
            }
            z2 = false;
        }

        this.pendingUnchecked = z2;
    }

    @Override
    protected void onPause() {
        // Rows are saved before the base onPause, and the adapter is told to skip its next focus
        // event, presumably the one caused by returning to the screen.
        saveItems();
        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            adapter.setIgnoreNextFocus(true);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            // After the base onResume, the adapter is resynced with the note's checked time and
            // the base class's state-changed flag.
            adapter.setAllChecked(getNote().hasTimeChecked(), isStateChanged());
        }

        ChecklistAdapter adapter1 = this.checkListAdapter;
        if (adapter1 != null) {
            adapter1.refreshList();
        }

        // Focus is restored once after a pending save. TRUE puts the keyboard on the title and
        // turns row auto-focus off. FALSE turns row auto-focus on. Null does neither. Both flags
        // are then reset so this runs only once.
        if (isPendingSave()) {
            if (Intrinsics.areEqual(getFocusGained(), Boolean.TRUE)) {
                AppCompatEditText titleET = getTitleEdit();
                KeyboardUtils.showKeyboard(titleET);
                ChecklistAdapter adapter2 = this.checkListAdapter;
                if (adapter2 != null) {
                    adapter2.setAutoFocus(false);
                }
                AppCompatEditText titleET2 = getTitleEdit();
                if (titleET2 != null) {
                    KeyboardUtils.show(titleET2);
                }
            }
            if (Intrinsics.areEqual(getFocusGained(), Boolean.FALSE)) {
                ChecklistAdapter adapter2 = this.checkListAdapter;
                if (adapter2 != null) {
                    adapter2.setAutoFocus(true);
                }
            }
            setFocusGained(null);
            setPendingSave(false);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Clears focus from the title and from whichever row is focused before saving, so no field
        // is still mid-edit.
        EditText txtViewET = getTitleEdit();

        if (txtViewET != null) {
            txtViewET.clearFocus();
        }

        ChecklistAdapter adapter = this.checkListAdapter;
        if (adapter != null) {
            EditText focusedEditText = adapter.getFocusedEditText();
            if (focusedEditText != null) {
                focusedEditText.clearFocus();
            }
        }

        this.saveItems();

        // When the save changed a non-empty note, FeedbackUtils.onNoteEdited is run 500 ms later.
        // contentChanged is reset so the same change does not trigger it again.
        if (isContentChanged() && !isNoteEmpty()) {
            EditText txtViewET2 = getTitleEdit();
            if (txtViewET2 != null) {
                txtViewET2.postDelayed(() -> EditCheckListActivity.focusEditText(EditCheckListActivity.this), 500L);
            }

            setContentChanged(false);
        }

        // A non-empty note extra switches on highlighting: the title gets highlighted text, no row
        // is selected (-1), and the rows are redrawn.
        boolean isChanged = getNote().getNoteExtra().length() > 0;
        if (isChanged) {
            this.checkListState.setShowHighLight(true);
            EditText txtViewET2 = getTitleEdit();
            if (txtViewET2 != null) {
                txtViewET2.setText(buildHighlightedText(getNote().getNoteTitle()));
            }
            ChecklistAdapter adapter2 = this.checkListAdapter;
            if (adapter2 != null) {
                adapter2.setSelectedPosition(-1);
            }

            ChecklistAdapter adapter3 = this.checkListAdapter;
            if (adapter3 != null) {
                adapter3.notifyRefresh();
            }
        }
    }

    /**
     * Target of the delayed post in onKeyboardHidden.
     */
    private static final void focusEditText(EditCheckListActivity activity) {
        FeedbackUtils.onNoteEdited(activity);
    }

    @Override
    public void onKeyboardChanged() {
        // Undoes the highlighting from onKeyboardHidden when the note extra is non-empty. It
        // replaces the title with its own plain string, which drops any spans. The title cursor
        // and the focused row's cursor are saved first so they can be restored.
        boolean isChanged = getNote().getNoteExtra().length() > 0;
        if (isChanged) {
            int cursorPosition = 0;
            EditText txtViewET = getTitleEdit();
            if (txtViewET != null) {
                cursorPosition = txtViewET.getSelectionStart();
            }

            CheckAdapterItemEntity checkListState = this.checkListState;
            ChecklistAdapter adapter = this.checkListAdapter;
            int focusedPosition = 0;
            if (adapter != null) {
                EditText focusedEditText = adapter.getFocusedEditText();
                if (focusedEditText != null) {
                    focusedPosition = focusedEditText.getSelectionStart();
                }
            }
            checkListState.setCurrentEditSelection(focusedPosition);

            EditText txtViewET2 = getTitleEdit();
            if (txtViewET2 != null) {
                AppCompatEditText titleET = getTitleEdit();
                txtViewET2.setText(String.valueOf(titleET != null ? titleET.getText() : null));
            }

            // Cursor position 0 is not restored explicitly.
            if (cursorPosition > 0) {
                CursorUtils.setSelection(getTitleEdit(), cursorPosition);
            }

            checkListState.setShowHighLight(false);
            ChecklistAdapter adapter2 = checkListAdapter;
            if (adapter2 != null) {
                adapter2.notifyRefresh();
            }
        }
    }
}
