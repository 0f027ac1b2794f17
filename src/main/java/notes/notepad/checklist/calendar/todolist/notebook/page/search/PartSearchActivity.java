/*
 * Shows the notes of one editor kind or one color, narrowed by the text typed in the search field.
 * A caller starts it through Companion.startWithType, which stores the kind in the "search_type"
 * extra. readSearchTypeExtra copies that extra into searchType, and initViews reads it to set the
 * hint and subscribe to the matching view model source, so the extra must be read first. Each
 * emission from that source replaces allNotes and refilters it into filteredNotes. filterNotes
 * refilters the same allNotes from the current query without asking the view model again. Both
 * paths sort the matches with SortType.Modified and pass the query to the adapter as its keyword.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.adapter.EditorType;
import app.notes.adapter.NoteListAdapter;

import search.BaseSearchActivity;

import kotlin.text.StringsKt;

import notes.NoteColor;

import notes.support.NoteTextHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.note.NoteEntity;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import app.notes.sorting.NoteSorter;
import app.notes.sorting.SortType;

import common.ViewClickHelper;

import support.KeyboardUtils;

public final class PartSearchActivity extends BaseSearchActivity {
    /**
     * Holds the name of an EditorType (TXT, CHECKLIST or CALENDAR) or of a NoteColor. It is empty
     * when the intent had no extra, and then observeSearchResults subscribes to nothing.
     */
    private String searchType = "";
    /**
     * The last list delivered by the observed source. filterNotes refilters it on each query
     * change, so typing never triggers a new view model request.
     */
    private ArrayList<NoteEntity> allNotes = new ArrayList<>();
    /**
     * The visible subset of allNotes, the list given to the adapter in initViews. Every path
     * clears and refills it in place; it is never reassigned.
     */
    private ArrayList<NoteEntity> filteredNotes = new ArrayList<>();
    /**
     * The observer callbacks show it when the delivered list is empty. filterNotes shows it when a
     * typed query matches nothing, or when allNotes is empty.
     */
    private Group emptyViewGroup;
    private RecyclerView recyclerView;

    /**
     * Stays null until initViews runs, which is why every use checks for null first.
     */
    private NoteListAdapter adapter;

    public PartSearchActivity() {
        super(R.layout.activity_search_result);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {


        private Companion() {}

        /**
         * searchType should be an EditorType name or a NoteColor name, because
         * observeSearchResults and updateHint understand only those. The value goes into the
         * "search_type" extra that readSearchTypeExtra reads back.
         */
        public final void startWithType(Activity activity, String searchType) {
            Intent intent = new Intent(activity, PartSearchActivity.class);
            intent.putExtra("search_type", searchType);
            activity.startActivity(intent);
        }
    }

    /**
     * Hides the keyboard and drops focus from the search field when a finger goes down on the list
     * or drags across it. Returning false leaves the event unconsumed, so the RecyclerView still
     * scrolls and its items still get taps. A null event, or an action such as ACTION_UP, does
     * nothing.
     */
    private static final boolean hideKeyboardOnTouch(PartSearchActivity activity, View v, MotionEvent event) {
        if (event != null && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            KeyboardUtils.hideKeyboard(activity.getSearchTextET());
            EditText et = activity.getSearchTextET();
            if (et != null) et.clearFocus();
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findViewById(R.id.rv_notes);
        emptyViewGroup=(Group) findViewById(R.id.empty_view_group);
        View iv_back = findViewById(R.id.iv_back);
        // The back arrow behaves like the back key
        ViewClickHelper.setClickListener(iv_back, () -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
        // updateHint needs only searchType and the search field, so it can run before the adapter
        // exists.
        updateHint();
        // filteredNotes is still empty here. It fills once the observer set up at the end of this
        // method delivers notes.
        adapter = new NoteListAdapter(this, filteredNotes, getItemListener());
        RecyclerView view = recyclerView;
        if (view != null) {
            view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        RecyclerView view2 = recyclerView;
        if (view2 != null) {
            view2.setAdapter(adapter);
        }
        RecyclerView view3 = recyclerView;
        if (view3 != null) {
            view3.setOnTouchListener((v,ev)->hideKeyboardOnTouch(this,v,ev));
        }
        // Subscribing last means the first emission finds the adapter, the list and the empty view
        // already assigned.
        observeSearchResults();
    }

    private void observeSearchResults() {
        String currentSearchType = searchType;
        // An empty searchType, left when the extra is missing, attaches no source, so the list
        // stays empty.
        if (currentSearchType.length() > 0) {
            if (Intrinsics.areEqual(currentSearchType, EditorType.TXT.name())) {
                getViewModel().getNotesByTitle().observe(this, (it) -> {
                    filterTxtResults(this, it);
                });
            } else if (Intrinsics.areEqual(currentSearchType, EditorType.CHECKLIST.name())) {
                getViewModel().getUncheckedNotes().observe(this, (it) -> {
                    filterChecklistResults(this, it);
                });
            } else if (Intrinsics.areEqual(currentSearchType, EditorType.CALENDAR.name())) {
                getViewModel().getCalendarNotes().observe(this, (it) -> {
                    filterCalendarResults(this, it);
                });
            } else {
                // Any other search type is the name of a note color
                try {
                    // valueOf throws IllegalArgumentException for any string that is not a
                    // NoteColor constant. The catch logs it and attaches no source. Example:
                    // "GREEN" resolves, but "green" does not, because enum names are case
                    // sensitive.
                    NoteColor color = NoteColor.valueOf(currentSearchType);
                    getViewModel().filterByColor(color).observe(this, (it) -> {
                        filterColorResults(this, it);
                    });
                } catch (Exception e) {
                    Logger.INSTANCE.logError(e, "scne");
                }
            }
        }
    }

    /**
     * Observer for the TXT source. It replaces allNotes with the emitted list and keeps the notes
     * whose display title or content contains the current query, ignoring case. It then sorts the
     * matches and refreshes the adapter keyword and the visibility of the views. With an empty
     * query every note passes, because any string contains the empty string.
     */
    private static final void filterTxtResults(PartSearchActivity activity, List it) {
        activity.allNotes.clear();
        activity.allNotes.addAll(it);
        activity.filteredNotes.clear();
        List<NoteEntity> matches = new ArrayList<>();
        for (NoteEntity note : activity.allNotes) {
            String title = NoteTextHelper.getDisplayTitle(note);
            AppCompatEditText titleSearchText = activity.getSearchTextET();
            CharSequence titleQuery = titleSearchText != null ? titleSearchText.getText() : null;
            // A missing search field counts as an empty query, which lets every note through.
            if (titleQuery == null) {
                titleQuery = "";
            }
            // The match ignores case. Example: the query "milk" matches the title "Buy Milk", so
            // that note's content text is never built.
            boolean containsTitle = StringsKt.contains(title, titleQuery, true);
            boolean containsContent = false;
            // The content is only searched when the title does not match
            if (!containsTitle) {
                String contentStr = NoteTextHelper.getContentText(note, activity, false, false, 2, null);
                AppCompatEditText contentSearchText = activity.getSearchTextET();
                CharSequence contentQuery = contentSearchText != null ? contentSearchText.getText() : null;
                if (contentQuery == null) {
                    contentQuery = "";
                }
                containsContent = StringsKt.contains(contentStr, contentQuery, true);
            }
            if (containsTitle || containsContent) {
                matches.add(note);
            }
        }
        activity.filteredNotes.addAll(matches);
        // Only the matches are sorted, after filtering, so the full allNotes list keeps the order
        // the source delivered.
        NoteSorter.INSTANCE.sort(activity.filteredNotes,  SortType.Modified,Boolean.TRUE);
        NoteListAdapter noteAdapter = activity.adapter;
        if (noteAdapter != null) {
            AppCompatEditText searchText = activity.getSearchTextET();
            CharSequence keyword = searchText != null ? searchText.getText() : null;
            // The keyword is set on every emission, so the adapter always has the query that
            // produced this list.
            noteAdapter.setKeyword(String.valueOf(keyword));
        }
        Group empty=activity.emptyViewGroup;
        // The empty view follows the size of the delivered list, not the number of matches.
        if (empty!=null)  empty.setVisibility(it.isEmpty()? View.VISIBLE:View.GONE);
        // The RecyclerView's visibility changes here only when a query is typed.
        activity.updateRecyclerVisibility();
    }

    /**
     * Same steps as filterTxtResults, applied to the list from getUncheckedNotes. The matching
     * rule is repeated in all four observer methods and in filterNotes, so a change to it must be
     * made in all five places to keep results alike.
     */
    private static final void filterChecklistResults(PartSearchActivity activity, List it) {
        activity.allNotes.clear();
        activity.allNotes.addAll(it);
        activity.filteredNotes.clear();
        List<NoteEntity> matches = new ArrayList<>();
        for (NoteEntity note : activity.allNotes) {
            String title = NoteTextHelper.getDisplayTitle(note);
            AppCompatEditText titleSearchText = activity.getSearchTextET();
            CharSequence titleQuery = titleSearchText != null ? titleSearchText.getText() : null;
            if (titleQuery == null) {
                titleQuery = "";
            }
            boolean containsTitle = StringsKt.contains(title, titleQuery, true);
            boolean containsContent = false;
            // The content is only searched when the title does not match
            if (!containsTitle) {
                String contentStr = NoteTextHelper.getContentText(note, activity, false, false, 2, null);
                AppCompatEditText contentSearchText = activity.getSearchTextET();
                CharSequence contentQuery = contentSearchText != null ? contentSearchText.getText() : null;
                if (contentQuery == null) {
                    contentQuery = "";
                }
                containsContent = StringsKt.contains(contentStr, contentQuery, true);
            }
            if (containsTitle || containsContent) {
                matches.add(note);
            }
        }
        activity.filteredNotes.addAll(matches);
        NoteSorter.INSTANCE.sort(activity.filteredNotes,  SortType.Modified,Boolean.TRUE);
        NoteListAdapter noteAdapter = activity.adapter;
        if (noteAdapter != null) {
            AppCompatEditText searchText = activity.getSearchTextET();
            CharSequence keyword = searchText != null ? searchText.getText() : null;
            noteAdapter.setKeyword(String.valueOf(keyword));
        }

        Group empty=activity.emptyViewGroup;
        if (empty!=null)  empty.setVisibility(it.isEmpty()? View.VISIBLE:View.GONE);
        activity.updateRecyclerVisibility();
    }

    /**
     * Same steps as filterTxtResults, applied to the list from getCalendarNotes.
     */
    private static final void filterCalendarResults(PartSearchActivity activity, List it) {
        activity.allNotes.clear();
        activity.allNotes.addAll(it);
        activity.filteredNotes.clear();
        List<NoteEntity> matches = new ArrayList<>();
        for (NoteEntity note : activity.allNotes) {
            String title = NoteTextHelper.getDisplayTitle(note);
            AppCompatEditText titleSearchText = activity.getSearchTextET();
            CharSequence titleQuery = titleSearchText != null ? titleSearchText.getText() : null;
            if (titleQuery == null) {
                titleQuery = "";
            }
            boolean containsTitle = StringsKt.contains(title, titleQuery, true);
            boolean containsContent = false;
            // The content is only searched when the title does not match
            if (!containsTitle) {
                String contentStr = NoteTextHelper.getContentText(note, activity, false, false, 2, null);
                AppCompatEditText contentSearchText = activity.getSearchTextET();
                CharSequence contentQuery = contentSearchText != null ? contentSearchText.getText() : null;
                if (contentQuery == null) {
                    contentQuery = "";
                }
                containsContent = StringsKt.contains(contentStr, contentQuery, true);
            }
            if (containsTitle || containsContent) {
                matches.add(note);
            }
        }
        activity.filteredNotes.addAll(matches);
        // The same sort as the other paths, so the order does not depend on which source delivered
        // the notes.
        NoteSorter.INSTANCE.sort(activity.filteredNotes,  SortType.Modified,Boolean.TRUE);
        NoteListAdapter noteAdapter = activity.adapter;
        if (noteAdapter != null) {
            AppCompatEditText searchText = activity.getSearchTextET();
            CharSequence keyword = searchText != null ? searchText.getText() : null;
            noteAdapter.setKeyword(String.valueOf(keyword));
        }

        Group empty=activity.emptyViewGroup;
        if (empty!=null)  empty.setVisibility(it.isEmpty()? View.VISIBLE:View.GONE);
        activity.updateRecyclerVisibility();


    }

    /**
     * Same steps as filterTxtResults, applied to the list returned by filterByColor for the color
     * parsed from searchType.
     */
    private static final void filterColorResults(PartSearchActivity activity, List it) {
        activity.allNotes.clear();
        activity.allNotes.addAll(it);
        activity.filteredNotes.clear();
        List<NoteEntity> matches = new ArrayList<>();
        for (NoteEntity note : activity.allNotes) {
            String title = NoteTextHelper.getDisplayTitle(note);
            AppCompatEditText titleSearchText = activity.getSearchTextET();
            CharSequence titleQuery = titleSearchText != null ? titleSearchText.getText() : null;
            if (titleQuery == null) {
                titleQuery = "";
            }
            boolean containsTitle = StringsKt.contains(title, titleQuery, true);
            boolean containsContent = false;
            // The content is only searched when the title does not match
            if (!containsTitle) {
                String contentStr = NoteTextHelper.getContentText(note, activity, false, false, 2, null);
                AppCompatEditText contentSearchText = activity.getSearchTextET();
                CharSequence contentQuery = contentSearchText != null ? contentSearchText.getText() : null;
                if (contentQuery == null) {
                    contentQuery = "";
                }
                containsContent = StringsKt.contains(contentStr, contentQuery, true);
            }
            if (containsTitle || containsContent) {
                matches.add(note);
            }
        }
        activity.filteredNotes.addAll(matches);
        NoteSorter.INSTANCE.sort(activity.filteredNotes,   SortType.Modified,Boolean.TRUE);
        NoteListAdapter noteAdapter = activity.adapter;
        if (noteAdapter != null) {
            AppCompatEditText searchText = activity.getSearchTextET();
            CharSequence keyword = searchText != null ? searchText.getText() : null;
            noteAdapter.setKeyword(String.valueOf(keyword));
        }

        Group empty=activity.emptyViewGroup;
        // As in the other observers, the empty view depends on whether the delivered list is
        // empty.
        if (empty!=null)  empty.setVisibility(it.isEmpty()? View.VISIBLE:View.GONE);
        activity.updateRecyclerVisibility();


    }

    /**
     * Picks the search field's hint from searchType. Each of the three editor types has a fixed
     * string; any other value is read as a color and formatted into notepad_search_within with
     * that color's display name.
     */
    private final void updateHint() {
        if (Intrinsics.areEqual(searchType, EditorType.TXT.name())) {
            EditText searchText = getSearchTextET();
            if (searchText == null) return;
            searchText.setHint(getResources().getString(R.string.txt));
        } else if (Intrinsics.areEqual(searchType, EditorType.CHECKLIST.name())) {
            EditText searchText = getSearchTextET();
            if (searchText == null) return;
            searchText.setHint(getResources().getString(R.string.checklist));
        } else if (Intrinsics.areEqual(searchType, EditorType.CALENDAR.name())) {
            EditText searchText = getSearchTextET();
            if (searchText == null) return;
            searchText.setHint(getResources().getString(R.string.main_calendar));
        } else {
            String colorStr;
            // Example: "BLUE" takes R.string.blue as colorStr, and that string becomes the format
            // argument on the last line of this method.
            switch (NoteColor.valueOf(searchType)) {
                case GREEN -> {
                    colorStr = getResources().getString(R.string.green);
                }
                case BLUE -> {
                    colorStr = getResources().getString(R.string.blue);
                }
                case RED -> {
                    colorStr = getResources().getString(R.string.red);
                }
                case ORANGE -> {
                    colorStr = getResources().getString(R.string.notepad_orange);
                }
                case PURPLE -> {
                    colorStr = getResources().getString(R.string.purple);
                }
                case GRAY_DARK -> {
                    colorStr = getResources().getString(R.string.filter_grey);
                }
                case GRAY_LIGHT -> {
                    colorStr = getResources().getString(R.string.notepad_light_grey);
                }
                // YELLOW, and any color without its own case, falls to the yellow string.
                default -> {
                    colorStr = getResources().getString(R.string.yellow);
                }
            }
            EditText searchText = getSearchTextET();
            if (searchText == null) return;
            searchText.setHint(getResources().getString(R.string.notepad_search_within, colorStr));
        }
    }

    /**
     * Sets the list to GONE when filteredNotes is empty and to VISIBLE otherwise. Example: a query
     * "xyz" that matches nothing hides the list.
     */
    private void updateRecyclerVisibility() {
        AppCompatEditText searchText = getSearchTextET();
        CharSequence query = searchText != null ? searchText.getText() : null;
        if (query == null) {
            query = "";
        }
        // Only touched while a query is typed
        if (query.length() > 0) {
            View rv = recyclerView;
            if (rv != null) {
                rv.setVisibility(filteredNotes.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Refilters allNotes against the current query without touching the view model. An empty query
     * restores every note and always shows the list, leaving the empty view for when allNotes
     * itself is empty. A non-empty query keeps the notes that match on title or content, ignoring
     * case, and shows either the list or the empty view.
     */
    @Override
    public void filterNotes() {
        AppCompatEditText searchText = getSearchTextET();
        CharSequence query = String.valueOf(searchText != null ? searchText.getText() : null);
        if (Boolean.valueOf(query.length() == 0).booleanValue()) {
            filteredNotes.clear();
            filteredNotes.addAll(allNotes);
            // Sorted the same way as the observer results, so clearing the query brings back the
            // same order.
            NoteSorter.INSTANCE.sort(filteredNotes,  SortType.Modified,Boolean.TRUE);

            View rv = recyclerView;
            if (rv != null) rv.setVisibility(View.VISIBLE);

            Group empty=emptyViewGroup;
            if (empty!=null)  empty.setVisibility(allNotes.isEmpty()? View.VISIBLE:View.GONE);

            NoteListAdapter noteAdapter = adapter;
            if (noteAdapter != null) {
                AppCompatEditText keywordText = getSearchTextET();
                CharSequence keyword = keywordText != null ? keywordText.getText() : null;
                noteAdapter.setKeyword(String.valueOf(keyword));
            }
            return;
        }

        // It clears the list before rebuilding it, so matches from an earlier, longer query never
        // remain.
        filteredNotes.clear();
        List<NoteEntity> matches = new ArrayList<>();
        for (NoteEntity note : allNotes) {
            String title = NoteTextHelper.getDisplayTitle(note);
            // Example: with the query "Plan", the title "weekly plan" matches without its content
            // text being built.
            boolean containsTitle = StringsKt.contains(title, query, true);
            // The content is only searched when the title does not match
            if (containsTitle || StringsKt.contains(NoteTextHelper.getContentText(note, this, false, false, 2, null), query, true)) {
                matches.add(note);
            }
        }
        filteredNotes.addAll(matches);

        NoteSorter.INSTANCE.sort(filteredNotes,  SortType.Modified,Boolean.TRUE);

        // The list and the empty view are toggled together, so exactly one of them is visible
        // after a typed search.
        if (!filteredNotes.isEmpty()) {
            View rv = recyclerView;
            if (rv != null) rv.setVisibility(View.VISIBLE);
            Group empty=emptyViewGroup;
            if (empty!=null)  empty.setVisibility(View.GONE);
        } else {
            View rv = recyclerView;
            if (rv != null) rv.setVisibility(View.GONE);
            Group empty=emptyViewGroup;
            if (empty!=null)  empty.setVisibility(View.VISIBLE);
        }

        NoteListAdapter noteAdapter = adapter;
        if (noteAdapter != null) {
            AppCompatEditText keywordText = getSearchTextET();
            CharSequence keyword = keywordText != null ? keywordText.getText() : null;
            noteAdapter.setKeyword(String.valueOf(keyword));
        }
    }

    @Override
    public void readSearchTypeExtra() {
        super.readSearchTypeExtra();
        Intent intent = getIntent();
        searchType = intent != null ? intent.getStringExtra("search_type") : null;
        if (searchType == null) searchType = "";
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(getSearchTextET());
        AppCompatEditText searchText = getSearchTextET();
        CharSequence query = searchText != null ? searchText.getText() : null;
        if (query == null) query = "";
        // A typed query is cleared first instead of leaving the screen
        if (query.length() > 0) {
            AppCompatEditText editText = getSearchTextET();
            Editable text = editText != null ? editText.getText() : null;
            if (text != null) {
                // Clears the existing Editable in place rather than setting new text on the field.
                text.clear();
            }
        } else {
            super.onBackPressed();
        }
    }
}
