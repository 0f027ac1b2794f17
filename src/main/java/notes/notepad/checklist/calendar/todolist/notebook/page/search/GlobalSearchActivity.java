/*
 * Searches all notes. It observes the view model's note list, keeps a copy, and filters it by a
 * case-insensitive match on the title or the share text. Results are sorted by modification time
 * and shown in a list with an empty-state view. While the query is empty, type shortcuts and color
 * chips are shown instead. The chips are built from the colors the notes actually use. Tapping a
 * shortcut or chip opens PartSearchActivity with that name. The lists of notes and colors are
 * changed only in place, because the adapters were built over them.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.adapter.ColorListAdapter;
import app.notes.adapter.EditorType;
import app.notes.adapter.NoteListAdapter;
import app.note.NoteEntity;
import app.notes.sorting.NoteSorter;
import app.notes.sorting.SortType;

import search.BaseSearchActivity;

import common.ViewClickHelper;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import notes.NoteColor;
import notes.support.NoteTextHelper;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GlobalSearchActivity extends BaseSearchActivity implements ColorListAdapter.ColorClickListener {

    public static final SearchLauncher Companion = new SearchLauncher(null);

    public static final class SearchLauncher {
        private SearchLauncher() {}

        public SearchLauncher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The intent is built unconditionally but started only for a non-null activity. The target
         * layout must give a view the same "shared_element" transition name for the scene
         * transition to match.
         */
        public final void start(Activity activity, View view) {
            Intent intent = new Intent(activity, GlobalSearchActivity.class);
            if (activity != null) {
                String transitionName = "shared_element";
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, transitionName).toBundle());
            }
        }
    }

    private Group searchViewGroup;
    private AppCompatTextView txtTypeView;
    private AppCompatTextView checklistTypeView;
    private AppCompatTextView calendarTypeView;
    private Group emptyViewGroup;
    private RecyclerView searchResults;
    private AppCompatTextView colorsLabel;
    private RecyclerView colorsList;
    private NoteListAdapter searchAdapter;
    private ColorListAdapter colorAdapter;
    /**
     * Cache of every note from the last view-model emission; filterNotes filters this copy instead
     * of reloading.
     */
    private ArrayList<NoteEntity> allNotes = new ArrayList<>();
    private ArrayList<NoteEntity> filteredNotes = new ArrayList<>();
    private ArrayList<NoteColor> selectedColors = new ArrayList<>();
    /**
     * Fixed palette of eight colors whose order decides the order of the color chips.
     */
    private ArrayList<NoteColor> allColors = CollectionsKt.arrayListOf(new NoteColor[]{
        NoteColor.YELLOW, NoteColor.GREEN, NoteColor.BLUE, NoteColor.RED,
        NoteColor.ORANGE, NoteColor.PURPLE, NoteColor.GRAY_DARK, NoteColor.GRAY_LIGHT
    });

    public GlobalSearchActivity() {
        super(R.layout.activity_search);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        super.initViews();

        searchViewGroup = (Group) findViewById(R.id.search_view_group);
        txtTypeView = (AppCompatTextView) findViewById(R.id.tv_txt);
        checklistTypeView = (AppCompatTextView) findViewById(R.id.tv_checklist);
        calendarTypeView = (AppCompatTextView) findViewById(R.id.tv_calendar);
        emptyViewGroup = (Group) findViewById(R.id.empty_view_group);
        searchResults = (RecyclerView) findViewById(R.id.rv_search);
        colorsLabel = (AppCompatTextView) findViewById(R.id.tv_colors);
        colorsList = (RecyclerView) findViewById(R.id.rv_colors);

        // The adapters receive filteredNotes and selectedColors, so later code must clear and
        // refill these lists rather than reassign them.
        searchAdapter = new NoteListAdapter(this, filteredNotes, getItemListener());
        colorAdapter = new ColorListAdapter(this, selectedColors);

        AppCompatTextView txtTypeView = this.txtTypeView;
        if (txtTypeView != null) {
            // Each type shortcut opens the per-type search, passing the editor type's enum name.
            ViewClickHelper.setOnClick(txtTypeView, () -> {
                PartSearchActivity.Companion.startWithType(GlobalSearchActivity.this, EditorType.TXT.name());
                return Unit.INSTANCE;
            });
        }

        AppCompatTextView checklistTypeView = this.checklistTypeView;
        if (checklistTypeView != null) {
            ViewClickHelper.setOnClick(checklistTypeView, () -> {
                PartSearchActivity.Companion.startWithType(GlobalSearchActivity.this, EditorType.CHECKLIST.name());
                return Unit.INSTANCE;
            });
        }

        AppCompatTextView calendarTypeView = this.calendarTypeView;
        if (calendarTypeView != null) {
            ViewClickHelper.setOnClick(calendarTypeView, () -> {
                PartSearchActivity.Companion.startWithType(GlobalSearchActivity.this, EditorType.CALENDAR.name());
                return Unit.INSTANCE;
            });
        }

        View backButton = findViewById(R.id.iv_back);
        // The back icon goes through onBackPressed, so a non-empty query is cleared before the
        // screen can close.
        ViewClickHelper.setOnClick(backButton, () -> {
            GlobalSearchActivity.this.onBackPressed();
            return Unit.INSTANCE;
        });

        ColorListAdapter colorAdapter = this.colorAdapter;
        if (colorAdapter != null) {
            colorAdapter.setOnClickColorItemListener(this);
        }

        ViewGroup searchResults = this.searchResults;
        if (searchResults != null) {
            // Touching or scrolling the results hides the keyboard and unfocuses the search box;
            // returning false leaves the event to the RecyclerView so scrolling still works.
            searchResults.setOnTouchListener((View.OnTouchListener) (view, event) -> {
                return hideKeyboardOnTouch(this, view, event);
            });
        }

        RecyclerView searchResults2 = this.searchResults;
        if (searchResults2 != null) {
            searchResults2.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }

        RecyclerView searchResults3 = this.searchResults;
        if (searchResults3 != null) {
            searchResults3.setAdapter(searchAdapter);
        }

        RecyclerView colorsList = this.colorsList;
        if (colorsList != null) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, for the color chip strip.
            colorsList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        }

        RecyclerView colorsList2 = this.colorsList;
        if (colorsList2 != null) {
            colorsList2.setAdapter(colorAdapter);
        }

        // Every emission of the note list reruns onNotesLoaded, rebuilding the cache, colors and
        // results.
        getViewModel().getAllNotes().observe(this, (androidx.lifecycle.Observer<List<NoteEntity>>) notes -> {
            onNotesLoaded(this, notes);
        });
    }

    private static final boolean hideKeyboardOnTouch(GlobalSearchActivity activity, View v, MotionEvent event) {
        if (event != null && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            KeyboardUtils.hideKeyboard(activity.getSearchEditText());
            EditText searchEditText = activity.getSearchEditText();
            if (searchEditText != null) {
                searchEditText.clearFocus();
            }
        }
        return false;
    }

    /**
     * A note is kept when the title contains the query, ignoring case. Failing that, it is kept
     * when its share text does. A missing query counts as an empty string.
     */
    private static final void onNotesLoaded(GlobalSearchActivity activity, List allNotes) {
        // With an empty query every note passes the filter, because any string contains "", so
        // filteredNotes then holds all notes.
        activity.allNotes.clear();
        activity.allNotes.addAll(allNotes);
        activity.filteredNotes.clear();

        Iterable notes = activity.allNotes;
        ArrayList filtered = new ArrayList();
        for (Object element : notes) {
            NoteEntity notesDb = (NoteEntity) element;
            String index = NoteTextHelper.getTitleText(notesDb);
            AppCompatEditText searchEditText = activity.getSearchEditText();
            CharSequence searchText = searchEditText != null ? searchEditText.getText() : null;
            if (searchText == null) {
                searchText = "";
            }
            boolean condition = StringsKt.contains(index, searchText, true);

            if (!condition) {
                String dataToPart = NoteTextHelper.toShareText(notesDb, activity, false, false, 2, null);
                AppCompatEditText searchEditText2 = activity.getSearchEditText();
                CharSequence searchText2 = searchEditText2 != null ? searchEditText2.getText() : null;
                if (searchText2 == null) {
                    searchText2 = "";
                }
                boolean isNotIndex = StringsKt.contains(dataToPart, searchText2, true);
                if (isNotIndex) {
                    condition = true;
                } else {
                    condition = false;
                }
            }

            if (condition) {
                filtered.add(element);
            }
        }

        activity.filteredNotes.addAll(filtered);
        // Colors are computed from allNotes, not from the filtered results.
        activity.updateColorsVisibility();
        NoteSorter.INSTANCE.sort(activity.filteredNotes, SortType.Modified, true);

        if (activity.searchAdapter != null) {
            NoteListAdapter adapter = activity.searchAdapter;
            if (adapter != null) {
                Editable searchText = (activity.getSearchEditText() != null) ? activity.getSearchEditText().getText() : null;
                String keyword = (searchText != null) ? searchText.toString() : "";
                adapter.setKeyword(keyword);
            }
        }

        // Result and empty-view visibility is touched only for a non-empty query; with an empty
        // query, visibility stays as filterNotes last set it.
        AppCompatEditText searchEditText3 = activity.getSearchEditText();
        CharSequence currentText = searchEditText3 != null ? searchEditText3.getText() : null;
        boolean isNotEmpty = (currentText != null ? currentText : "").length() > 0;

        if (isNotEmpty) {
            if (activity.emptyViewGroup != null) {
                View emptyViewGroup = activity.emptyViewGroup;
                if (emptyViewGroup != null) {
                    emptyViewGroup.setVisibility(activity.filteredNotes.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            if (activity.searchResults != null) {
                View searchResults = activity.searchResults;
                if (searchResults != null) {
                    searchResults.setVisibility(activity.filteredNotes.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * The first pass collects distinct note colors in note order and stops at eight. The second
     * pass reorders them into palette order and drops any color not in allColors. For example,
     * notes colored RED, YELLOW, RED give [RED, YELLOW], which becomes [YELLOW, RED].
     */
    private final void updateColorsVisibility() {
        selectedColors.clear();
        for (NoteEntity notesDb : allNotes) {
            if (selectedColors.size() >= 8) {
                break;
            }

            NoteColor colorInt = notesDb.getNoteColor();
            if (selectedColors.indexOf(colorInt) == -1) {
                selectedColors.add(colorInt);
            }
        }

        Iterable allColors = this.allColors;
        ArrayList filteredColors = new ArrayList();
        for (Object element : allColors) {
            NoteColor color = (NoteColor) element;
            boolean ifListNotEmpty = selectedColors.indexOf(color) != -1;
            if (ifListNotEmpty) {
                filteredColors.add(color);
            }
        }

        selectedColors.clear();
        selectedColors.addAll(filteredColors);

        ColorListAdapter colorAdapter = this.colorAdapter;
        if (colorAdapter != null) {
            colorAdapter.refresh();
        }

        // The label shows only when at least one chip exists and the query is empty.
        if (colorsLabel != null) {
            // Colors are only offered while the search text is empty
            boolean showColors = false;
            if (!selectedColors.isEmpty()) {
                AppCompatEditText searchEditText = getSearchEditText();
                CharSequence searchText = searchEditText != null ? searchEditText.getText() : null;
                boolean searchTextIsEmpty = (searchText == null ? "" : searchText).length() == 0;
                showColors = searchTextIsEmpty;
            }

            colorsLabel.setVisibility(showColors ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(NoteColor value) {
        // The color's enum name is passed through the same type parameter as the editor-type
        // shortcuts.
        PartSearchActivity.Companion.startWithType(this, value.name());
    }

    @Override
    public void filterNotes() {
        Editable searchText = getSearchEditText() != null ? getSearchEditText().getText() : null;
        CharSequence charSequence = (searchText != null) ? searchText : "";
        // An empty query shows the shortcut group and hides both the results and the empty view;
        // filtering runs only for a non-empty query.
        boolean isEmpty = charSequence.length() == 0;

        if (searchViewGroup != null) {
            searchViewGroup.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        // The colors label is toggled only when chips exist, so with no colors it keeps the hidden
        // state from updateColorsVisibility.
        if (!selectedColors.isEmpty() && colorsLabel != null) {
            colorsLabel.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        if (isEmpty) {
            if (searchResults != null) {
                searchResults.setVisibility(View.GONE);
            }
            if (emptyViewGroup != null) {
                emptyViewGroup.setVisibility(View.GONE);
            }
        } else {
            filteredNotes.clear();
            Iterable notes = allNotes;
            Collection filtered = new ArrayList();
            for (Object element : notes) {
                NoteEntity notesDb = (NoteEntity) element;
                // Same rule as onNotesLoaded: the title is checked first and the share text only
                // if the title does not match, both ignoring case.
                boolean condition = StringsKt.contains(NoteTextHelper.getTitleText(notesDb), charSequence, true) ||
                    StringsKt.contains(NoteTextHelper.toShareText(notesDb, this, false, false, 2, null), charSequence, true);
                if (condition) {
                    filtered.add(element);
                }
            }

            filteredNotes.addAll(filtered);
            NoteSorter.INSTANCE.sort(filteredNotes, SortType.Modified, true);

            // Exactly one of the results list and the empty view is visible after a non-empty
            // query.
            boolean isNotEmpty = !filteredNotes.isEmpty();
            if (isNotEmpty) {
                if (searchResults != null) {
                    searchResults.setVisibility(View.VISIBLE);
                }
                if (emptyViewGroup != null) {
                    emptyViewGroup.setVisibility(View.GONE);
                }
            } else {
                if (searchResults != null) {
                    searchResults.setVisibility(View.GONE);
                }
                if (emptyViewGroup != null) {
                    emptyViewGroup.setVisibility(View.VISIBLE);
                }
            }

            if (searchAdapter != null) {
                NoteListAdapter adapter = searchAdapter;
                if (adapter != null) {
                    Editable searchText2 = (getSearchEditText() != null) ? getSearchEditText().getText() : null;
                    String searchText3 = String.valueOf(searchText2);
                    adapter.setKeyword(searchText3);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(getSearchEditText());

        AppCompatEditText searchEditText = getSearchEditText();
        // The first back press with text only clears the query; the next press, with the box
        // empty, finishes the activity. The keyboard is hidden in both cases.
        boolean hasText = searchEditText != null && searchEditText.getText() != null
                && searchEditText.getText().length() > 0;
        if (hasText) {
            Editable searchText = getSearchEditText() != null ? getSearchEditText().getText() : null;
            if (searchText != null) {
                searchText.clear();
            }
        } else {
            finish();
        }
    }
}
