/*
 * Adapter that shows the notes for a calendar day as titled sections in a RecyclerView, built from
 * a map whose keys become section titles and whose lists become the rows of each section. The
 * constructor fixes the section order and copies the "Done" list, which later decides which rows
 * get completed styling. onBindItem fills a row from its note and wires tap, long-press and
 * state-icon handlers that report to the Listener. Selection state is shared: a long press turns
 * selectMode on and picks the note, taps in select mode move the selection, and each change calls
 * notifyDataSetChanged so all rows redraw their highlight. The adapter also serves as a
 * BaseEditActivity.EditListener, relaying trash and archive events to the same Listener.
 */
package calendar.adapter;

import android.view.HapticFeedbackConstants;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.contextutil.CalendarUtil2;
import app.contextutil.ContextUtils;
import app.contextutil.KeyboardHider;
import app.edit.BaseEditActivity;
import app.note.NoteEntity;
import app.notes.sorting.NoteSorter;
import app.notes.sorting.SortType;
import app.notes.ui.DateFormatter;
import app.reminder.ReminderTimeHelper;
import common.ViewClickHelper;

import com.haibin.calendarview.NoteCalendar;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import language.Language;
import language.LanguageKt;
import language.LanguageManager;

import notes.notepad.checklist.calendar.todolist.notebook.App;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.support.NoteColorMapper;
import notes.support.NoteTextHelper;

import adapter.BaseSectionAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

public final class CalendarNoteAdapter extends BaseSectionAdapter<CalendarNoteViewHolder> implements BaseEditActivity.EditListener {
    /**
     * Day the list belongs to, and it may be null. When it is null, reminder times resolve without
     * a reference day and a "Today" header falls back to the current date.
     */
    private final NoteCalendar calendar;
    /**
     * True while the user is picking a note. It changes what a row tap does and lets the selected
     * row take its note colour.
     */
    private boolean selectMode;
    /**
     * Copy of the "Done" group's notes, taken at construction. A row is drawn as completed only if
     * indexOf finds its note here.
     */
    private ArrayList<NoteEntity> doneItems;
    /**
     * Selected note, matched against rows by note id. Switching select mode off leaves it set.
     */
    private NoteEntity selectedItem;
    private final Activity activity;
    /**
     * Section titles and row lists run in parallel: index i of both comes from the same map entry,
     * which keeps section counts and row lookups aligned.
     */
    private ArrayList<String> groupTitles;
    private ArrayList<ArrayList<NoteEntity>> groupItems;
    private final CalendarNoteAdapter.Listener calendarListener;

    /**
     * activity, historyMap and listener must be non-null, but calendar may be null. The map's key
     * order becomes the section order. A map with no "Done" key leaves doneItems empty. Only the
     * first section is sorted, using the CalendarReminder order; the other sections keep the order
     * they arrived in.
     */
    public CalendarNoteAdapter(Activity activity,
                               LinkedHashMap<String, ArrayList<NoteEntity>> historyMap,
                               NoteCalendar calendar,
                               CalendarNoteAdapter.Listener listener) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(historyMap, "historyMap");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.activity = activity;
        this.calendar = calendar;
        this.calendarListener = listener;
        this.doneItems = new ArrayList<>();
        this.groupTitles = new ArrayList<>();
        this.groupItems = new ArrayList<>();
        this.groupTitles = new ArrayList<>(historyMap.keySet());
        this.groupItems = new ArrayList<>(historyMap.values());
        ArrayList<NoteEntity> doneList = historyMap.get("Done");
        if (doneList != null) {
            this.doneItems.addAll(doneList);
        }

        if (this.groupItems.size() > 0) {
            ArrayList<NoteEntity> firstGroup = this.groupItems.get(0);
            Intrinsics.checkNotNullExpressionValue(firstGroup, "itemList[0]");
            NoteSorter.sort$default(NoteSorter.INSTANCE, firstGroup, SortType.CalendarReminder, null, 4, null);
        }

    }

    /**
     * Static accessors through which the anonymous click handlers read the listener and selectMode
     * and write selectedItem.
     */
    public static final CalendarNoteAdapter.Listener access$getListener(CalendarNoteAdapter $this) {
        return $this.calendarListener;
    }

    public static final boolean access$isSelectMode$p(CalendarNoteAdapter $this) {
        return $this.selectMode;
    }

    public static final void access$setSelectedItem$p(CalendarNoteAdapter $this, NoteEntity item) {
        $this.selectedItem = item;
    }

    /**
     * Redraws every row so that highlights and tap behaviour follow the new mode. selectedItem is
     * left unchanged.
     */
    public final void setSelectMode(boolean isSelect) {
        this.selectMode = isSelect;
        this.notifyDataSetChanged();
    }

    public final NoteEntity getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    protected CalendarNoteViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_adaoter_calendar_note, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(R…ndar_note, parent, false)");
        return new CalendarNoteViewHolder(view);
    }

    /**
     * Each view is set for the case that applies and for the opposite case, so a row does not keep
     * the date, icons, strike-through or background of a note bound earlier.
     */
    @Override
    protected void onBindItem(CalendarNoteViewHolder holder, int section, int position) {
        if (holder != null) {
            // The holder is marked not recyclable, so the list does not hand it to another row
            // while this flag is off.
            holder.setIsRecyclable(false);
        }

        Object item = this.groupItems.get(section).get(position);
        Intrinsics.checkNotNullExpressionValue(item, "itemList[section][position]");
        final NoteEntity note = (NoteEntity)item;
        View itemView = null;
        TextView contentText;
        if (holder != null) {
            contentText = holder.getContentText();
        } else {
            contentText = null;
        }

        if (contentText != null) {
            contentText.setText(NoteTextHelper.getDisplayTitle(note));
        }

        TextView dateText;
        // Only notes with a time reminder show a time. The helper resolves that time against this
        // day's millis, or against null when no day is set, and the formatter turns it into text.
        // Other rows clear the date.
        if (note.hasTimeReminder()) {
            if (holder != null) {
                dateText = holder.getDateText();
            } else {
                dateText = null;
            }

            if (dateText != null) {
                DateFormatter formatter = DateFormatter.INSTANCE;
                ReminderTimeHelper reminderHelper = ReminderTimeHelper.instance;
                NoteCalendar noteCalendar = this.calendar;
                dateText.setText(formatter.formatNoteTime(this.activity, reminderHelper.resolveReminderTime(note, noteCalendar != null ? Long.valueOf(noteCalendar.getTimeInMillis()) : null)));
            }
        } else {
            if (holder != null) {
                dateText = holder.getDateText();
            } else {
                dateText = null;
            }

            if (dateText != null) {
                dateText.setText("");
            }
        }

        View lockIcon;
        if (holder != null) {
            lockIcon = holder.getLockIcon();
        } else {
            lockIcon = null;
        }

        if (lockIcon != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so hidden icons take no space in the row.
            lockIcon.setVisibility(note.isLocked() ? 0 : 8);
        }

        View reminderView;
        if (holder != null) {
            reminderView = holder.getReminderIcon();
        } else {
            reminderView = null;
        }

        if (reminderView != null) {
            reminderView.setVisibility(note.hasTimeReminder() ? 0 : 8);
        }

        ImageView reminderIcon;
        // A repeating reminder gets the repeat drawable, and any other reminder gets the plain
        // reminder drawable.
        if (ReminderTimeHelper.instance.hasRepeat(note)) {
            if (holder != null) {
                reminderIcon = holder.getReminderIcon();
                if (reminderIcon != null) {
                    reminderIcon.setImageResource(R.drawable.ic_note_repeat);
                }
            }
        } else if (holder != null) {
            reminderIcon = holder.getReminderIcon();
            if (reminderIcon != null) {
                reminderIcon.setImageResource(R.drawable.ic_note_reminder);
            }
        }

        ImageView stateIcon;
        // Done rows get the selected state drawable, a fixed grey tint and a struck-through title.
        // In night mode the title is also set to dark grey.
        if (this.doneItems.indexOf(note) != -1) {
            if (holder != null) {
                stateIcon = holder.getStateIcon();
                if (stateIcon != null) {
                    stateIcon.setImageResource(R.drawable.ic_note_select);
                }
            }

            if (holder != null) {
                stateIcon = holder.getStateIcon();
            } else {
                stateIcon = null;
            }

            if (stateIcon != null) {
                stateIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
            }

            if (holder != null) {
                contentText = holder.getContentText();
                if (contentText != null) {
                    KeyboardHider.applyStrikeThrough(contentText);
                }
            }

            if (App.isNightMode() && holder != null) {
                contentText = holder.getContentText();
                if (contentText != null) {
                    contentText.setTextColor(ContextUtils.getColor(this.activity, R.color.color_darkGray));
                }
            }
        } else {
            // Rows that are not done get the unchosen state drawable, and any strike-through is
            // removed.
            if (holder != null) {
                stateIcon = holder.getStateIcon();
                if (stateIcon != null) {
                    stateIcon.setImageResource(R.drawable.ic_checklist_choose_no);
                }
            }

            if (holder != null) {
                contentText = holder.getContentText();
                if (contentText != null) {
                    KeyboardHider.removeStrikeThrough(contentText);
                }
            }
        }

        // Selection is matched by note id, not by object identity.
        boolean isSelected = false;
        NoteEntity selected = this.selectedItem;
        if (selected != null && selected.getNoteId() == note.getNoteId()) {
            isSelected = true;
        }

        View viewItem;
        // The note's own background colour shows only on the selected row while select mode is on.
        // In every other case the row gets the main page background, which also clears a highlight
        // from an earlier bind.
        if (isSelected) {
            if (this.selectMode) {
                if (holder != null && (viewItem = holder.getViewItem()) != null) {
                    viewItem.setBackgroundColor(ContextUtils.getColor(this.activity, NoteColorMapper.instance.getColorBgRes(note.getNoteColor())));
                }
            } else if (holder != null) {
                viewItem = holder.getViewItem();
                if (viewItem != null) {
                    viewItem.setBackgroundColor(ContextUtils.getColor(this.activity, R.color.page_bg_main));
                }
            }
        } else if (holder != null) {
            viewItem = holder.getViewItem();
            if (viewItem != null) {
                viewItem.setBackgroundColor(ContextUtils.getColor(this.activity, R.color.page_bg_main));
            }
        }

        if (holder != null) {
            stateIcon = holder.getStateIcon();
            if (stateIcon != null) {
                // Tapping the state icon asks the listener to handle the note's reminder, in
                // either mode.
                ViewClickHelper.setClickListener(stateIcon, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CalendarNoteAdapter.access$getListener(CalendarNoteAdapter.this).onNoteReminder(note);
                        return Unit.INSTANCE;
                    }
                });
            }
        }

        if (holder != null) {
            View clickTarget = holder.itemView;
            if (clickTarget != null) {
                // In select mode, a row tap moves the selection to this note, redraws all rows and
                // calls onSelectionCleared. Outside select mode, it passes the note to
                // onNoteLongPress together with this adapter as the EditListener that takes later
                // trash and archive callbacks.
                ViewClickHelper.setClickListener(clickTarget, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (CalendarNoteAdapter.access$isSelectMode$p(CalendarNoteAdapter.this)) {
                            CalendarNoteAdapter.access$setSelectedItem$p(CalendarNoteAdapter.this, note);
                            CalendarNoteAdapter.this.notifyDataSetChanged();
                            CalendarNoteAdapter.access$getListener(CalendarNoteAdapter.this).onSelectionCleared();
                        } else {
                            CalendarNoteAdapter.access$getListener(CalendarNoteAdapter.this).onNoteLongPress(note, CalendarNoteAdapter.this);
                        }

                        return Unit.INSTANCE;
                    }
                });
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
        }

        if (itemView != null) {
            // Haptics stay off on the row, so feedback comes only from the long-press handler
            // below, which turns them on first.
            itemView.setHapticFeedbackEnabled(false);
        }

        if (holder != null) {
            View longClickTarget = holder.itemView;
            if (longClickTarget != null) {
                // A long press acts only when select mode is off: it enters select mode with this
                // note selected, tells the listener, vibrates and redraws. Returning true consumes
                // the press even in select mode, so it does not also count as a tap.
                longClickTarget.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!CalendarNoteAdapter.this.selectMode) {
                            CalendarNoteAdapter.this.selectMode = true;
                            CalendarNoteAdapter.this.selectedItem = note;
                            CalendarNoteAdapter.this.calendarListener.onSelectModeChanged(true);
                            holder.itemView.setHapticFeedbackEnabled(true);
                            // Long-press feedback, ignoring the global haptic setting
                            holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                            CalendarNoteAdapter.this.notifyDataSetChanged();
                        }

                        return true;
                    }
                });
            }
        }

    }

    @Override
    protected int getItemCount(int section) {
        return this.groupItems.get(section).size();
    }

    /**
     * Every trash change is reported to the listener as a delete, whatever isDelete says.
     */
    @Override
    public void onNoteTrashChanged(NoteEntity noteEntity, boolean isDelete) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        this.calendarListener.onNoteDelete(noteEntity);
    }

    @Override
    protected int getSectionCount() {
        return this.groupTitles.size();
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.layout_adapter_calendar_header;
    }

    /**
     * Archive changes are passed on to the listener's onNoteEdit.
     */
    @Override
    public void onNoteArchiveChanged(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        this.calendarListener.onNoteEdit(noteEntity);
    }

    /**
     * A "Today" section shows the today string only when the calendar day matches the current
     * year, month and day. Otherwise it shows the calendar day, or the current date when no
     * calendar is set, as a day number and short month in the app's chosen language. Every other
     * key, "Done" included, gets the done string.
     */
    @Override
    protected String getSectionTitle(int section) {
        Calendar curCalendar = Calendar.getInstance();
        String title;
        String checkMessage;
        if (Intrinsics.areEqual(this.groupTitles.get(section), "Today")) {
            NoteCalendar noteCalendar = this.calendar;
            boolean sameYear = false;
            if (noteCalendar != null) {
                Intrinsics.checkNotNullExpressionValue(curCalendar, "curCalendar");
                if (CalendarUtil2.getYear(curCalendar) == noteCalendar.getYear()) {
                    sameYear = true;
                }
            }

            resolveTitle: {
                if (sameYear) {
                    Intrinsics.checkNotNullExpressionValue(curCalendar, "curCalendar");
                    // The NoteCalendar month is compared after subtracting one, so it lines up
                    // with the month that CalendarUtil2 returns.
                    if (CalendarUtil2.getMonth(curCalendar) == this.calendar.getMonth() - 1 && CalendarUtil2.getDayOfMonth(curCalendar) == this.calendar.getDay()) {
                        title = this.activity.getResources().getString(R.string.today);
                        break resolveTitle;
                    }
                }

                Context applicationContext = this.activity.getApplicationContext();
                Language language;
                if (applicationContext != null) {
                    language = LanguageManager.INSTANCE.getLanguage(applicationContext);
                } else {
                    language = null;
                }

                SimpleDateFormat format = new SimpleDateFormat("d MMM", language != null ? LanguageKt.toLocale(language) : null);
                NoteCalendar dateCalendar = this.calendar;
                title = format.format(dateCalendar != null ? Long.valueOf(dateCalendar.getTimeInMillis()) : Long.valueOf(curCalendar.getTimeInMillis()));
            }
            checkMessage = "{\n            if (curCal…)\n            }\n        }";
        } else {
            title = this.activity.getResources().getString(R.string.done);
            checkMessage = "{\n            activity.r…(R.string.done)\n        }";
        }

        Intrinsics.checkNotNullExpressionValue(title, checkMessage);
        return title;
    }

    /**
     * Callbacks the host receives from row taps, long presses, the state icon and edit events.
     */
    public interface Listener {
        void onSelectModeChanged(boolean isSelectModeOn);

        void onSelectionCleared();

        void onNoteLongPress(NoteEntity noteEntity, BaseEditActivity.EditListener callback);

        void onNoteReminder(NoteEntity noteEntity);

        void onNoteDelete(NoteEntity noteEntity);

        void onNoteEdit(NoteEntity noteEntity);
    }
}
