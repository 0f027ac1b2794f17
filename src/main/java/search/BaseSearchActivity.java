package search;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import app.edit.BaseEditActivity;
import app.note.NoteEntity;
import app.note.trash.BaseTrashActivity;
import app.notes.adapter.NoteListAdapter;

import database.AppLogger;

import notes.NoteState;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import ui.BaseActivity;
import ui.viewmodel.NoteViewModel;
import ui.viewmodel.ViewModelFactory;

/**
 * Base of the search screens. Every change of the search box (et_search) runs filterNotes. A
 * tapped result opens with the query as its keyword to highlight: a note in the trash in the trash
 * viewer, any other in the editor. The notes come from NoteViewModel.
 */
public abstract class BaseSearchActivity extends BaseActivity {
    private AppCompatEditText searchEditText;
    private NoteViewModel viewModel;

    private final NoteListAdapter.NoteClickListener itemListener = note -> openNote(note);

    public BaseSearchActivity(int layout) {
        super(layout);
    }

    /**
     * Reads the screen's extras first, so subclasses can use them in their own initViews.
     */
    @Override
    public void initViews() {
        readSearchTypeExtra();
        searchEditText = findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                filterNotes();
            }
        });
    }

    @Override
    public void setupListeners() {}

    /** Re-filters the shown notes against the search box's text. */
    public abstract void filterNotes();

    public void readSearchTypeExtra() {}

    private void openNote(NoteEntity note) {
        Editable query = searchEditText.getText();
        note.setNoteExtra(query != null ? query.toString() : "");
        if (note.getNoteState() == NoteState.Trash) {
            BaseTrashActivity.OpenFrom from = note.isCheckList() ? BaseTrashActivity.OpenFrom.CHECK_LIST : BaseTrashActivity.OpenFrom.NOTE;
            BaseTrashActivity.Companion.launch(this, from, note, null, null);
        } else {
            BaseEditActivity.launchEditor(this, BaseEditActivity.EntryPoint.NoteList, note);
        }
    }

    public final NoteViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, new ViewModelFactory(AppLogger.getInstance(this).noteDao())).get(NoteViewModel.class);
        }
        return viewModel;
    }

    public final AppCompatEditText getSearchEditText() {
        return searchEditText;
    }

    public final AppCompatEditText getSearchTextET() {
        return searchEditText;
    }

    public final NoteListAdapter.NoteClickListener getItemListener() {
        return itemListener;
    }
}
