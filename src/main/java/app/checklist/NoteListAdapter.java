/*
 * Shows a list of notes in a RecyclerView in one of three layouts, binding each row's title,
 * colors, date, status icons and, in the two larger layouts, a preview of either the first
 * checklist items or the plain content. Selection state lives on each NoteItem: outside selection
 * mode a long press flips one item, and in selection mode a tap flips items through
 * NoteToggleAction. clearSelection, toggleSelectAll and getSelectedNotes read or reset those flags
 * across the list. The adapter-wide selectionMode flag only changes how rows are bound, so callers
 * refresh after setting it. Tapping a row opens the note, and as the editor's EditListener the
 * adapter passes deletions on to its ItemListener.
 */
package app.checklist;

import android.view.HapticFeedbackConstants;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import checklist.CheckListItem;
import checklist.CheckListJson;

import app.contextutil.ContextUtils;
import app.contextutil.KeyboardHider;

import data.NoteItem;
import data.NoteSettings;

import app.edit.BaseEditActivity;

import app.note.NoteEntity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash.NoteTrashActivity;

import app.reminder.ReminderTimeHelper;

import app.notes.sorting.SortType;

import notes.support.NoteColorMapper;
import notes.support.NoteTextHelper;

import app.note.trash.BaseTrashActivity;

import app.notes.ui.DateFormatter;
import app.notes.ui.ListNoteViewHolder;
import app.notes.ui.NoteHolderFiveChecklist;
import app.notes.ui.NoteHolderThreeChecklist;
import app.notes.ui.NoteViewHolder;
import app.notes.ui.PasswordMaskTransformation;

import common.ViewClickHelper;

import app.note.ui.NoteViewType;

public final class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseEditActivity.EditListener {
    /**
     * The hosting screen: used for colors, layout inflation and as the launch context, and its
     * class decides whether a tap opens the trash viewer or the editor.
     */
    private final Activity activity;
    private ItemListener onItemListener;
    /**
     * The notes shown, read directly by position; selection flags live on these items, and any
     * change to the list needs a refresh before it appears on screen.
     */
    private ArrayList<NoteItem> noteList;
    private final LayoutInflater layoutInflater;

    /**
     * Fixed at construction; every row is inflated with this layout, whatever view type the item
     * itself reports.
     */
    private final NoteViewType noteViewType;
    /**
     * When true, rows show the selected marker, hide the pin icon and treat a tap as a selection
     * toggle; only rows bound after a change reflect it.
     */
    private boolean selectionMode;


    /**
     * When false, every row shows the modified time; when true, the date shown depends on the
     * saved sort order.
     */
    private boolean showDateLabel;

    /**
     * Primary constructor, where z sets showDateLabel. Each of the four object arguments is
     * null-checked, and a null one throws at once.
     */
    public NoteListAdapter(Activity activity, ArrayList<NoteItem> noteList, NoteViewType noteViewType, ItemListener onItemListener, boolean z) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(noteList, "noteList");
        Intrinsics.checkNotNullParameter(noteViewType, "noteViewType");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        this.activity = activity;
        this.noteList = noteList;
        this.noteViewType = noteViewType;
        this.onItemListener = onItemListener;
        this.showDateLabel = z;
        LayoutInflater inflater = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(activity)");
        this.layoutInflater = inflater;
        // Requests a full redraw so that rows bind against the list just given.
        refresh();
    }

    /**
     * Convenience form that leaves the date label off, so rows always show the modified time.
     */
    public NoteListAdapter(Activity activity, ArrayList<NoteItem> noteList, NoteViewType noteViewType, ItemListener onItemListener) {
        this(activity, noteList, noteViewType, onItemListener, false);
    }

    // Default-arguments constructor: mask bit 4 defaults the view type to List, bit 16 turns the date label off.
    public NoteListAdapter(Activity activity, ArrayList noteList, NoteViewType noteViewType, ItemListener onItemListener, boolean z, int mask, DefaultConstructorMarker marker) {
        this(activity, noteList, (mask & 4) != 0 ? NoteViewType.List : noteViewType, onItemListener, (mask & 16) != 0 ? false : z);
    }

    /**
     * Static access to the private activity field.
     */
    public static final Activity getActivity(NoteListAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Lets NoteToggleAction reach the private listener.
     */
    public static final ItemListener getOnItemListener(NoteListAdapter adapter) {
        return adapter.onItemListener;
    }

    /**
     * Draws one checklist preview row. A checked item gets struck-through dark gray text and a
     * dark gray selected icon; an unchecked one has the strike cleared, main text color and an
     * empty box icon. Locked notes then mask the text with PasswordMaskTransformation, and
     * unlocked ones use HideReturnsTransformationMethod. The method is set on every call, so the
     * row always matches the note's current lock state.
     */
    private final void bindCheckItemView(boolean isChecked, boolean isLocked, TextView textView, ImageView imageView, String text) {
        if (isChecked) {
            KeyboardHider.applyStrike(textView);
            textView.getPaint().setStrokeWidth(100f);
            textView.invalidate();
            textView.setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.color_darkGray));
            imageView.setImageResource(notes.notepad.checklist.calendar.todolist.notebook.R.drawable.ic_note_select);
            imageView.setImageTintList(ColorStateList.valueOf(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.color_darkGray)));
        } else {
            KeyboardHider.clearStrike(textView);
            textView.setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.text_color_main));
            imageView.setImageResource(notes.notepad.checklist.calendar.todolist.notebook.R.drawable.ic_checklist_choose_no);
            imageView.setImageTintList(ColorStateList.valueOf(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.icon_bg_main)));
        }
        textView.setText(text);
        if (isLocked) {
            textView.setTransformationMethod(new PasswordMaskTransformation());
        } else {
            textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Long-click handler used in selection mode; returning false leaves the event unconsumed, so a
     * long press toggles nothing there.
     */
    private static final boolean isLongClickIgnored(View view) {
        return false;
    }

    /**
     * Long-click handler used outside selection mode. It flips the note's selected flag, tells the
     * listener, and gives haptic feedback even when the system setting turns it off. Returning
     * true consumes the press, so the row's click action does not also run. The row is not redrawn
     * here.
     */
    private static final boolean toggleItemOnLongClick(NoteItem noteItem, NoteListAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(noteItem, "$noteItem");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        noteItem.setSelected(!noteItem.isSelected());
        adapter.onItemListener.onSelectionChanged();
        holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        return true;
    }

    @Override // app.edit.BaseEditActivity.EditListener
    public void onNoteArchiveChanged(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
    }

    @Override // app.edit.BaseEditActivity.EditListener
    public void onNoteTrashChanged(NoteEntity noteEntity, boolean isDelete) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        if(isDelete) {

            onItemListener.onNoteSelected(noteEntity);
        }
    }

    /**
     * Clears the flag on every note and redraws all rows; selectionMode itself is left unchanged.
     */
    public final void clearSelection() {
        Iterator<NoteItem> it = this.noteList.iterator();
        while (it.hasNext()) {
            NoteItem next = it.next();
            next.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Collects selected notes into a new list in list order; returns an empty list when nothing is
     * selected or the list is empty.
     */
    public final ArrayList<NoteItem> getSelectedNotes() {
        int size = this.noteList.size();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < size; i++) {
            if (this.noteList.get(i).isSelected()) {
                arrayList.add(this.noteList.get(i));
            }
        }
        return arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.noteList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return this.noteList.get(position).getViewType().ordinal();
    }

    /**
     * True only when no note is unselected, which also makes an empty list count as all selected.
     */
    public final boolean areAllSelected() {
        Iterator<NoteItem> it = this.noteList.iterator();
        while (it.hasNext()) {
            if (!it.next().isSelected()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Select-all toggle: if every note is already selected, all are cleared; otherwise all are
     * selected. Example: with three notes, two of them selected, areAllSelected is false and all
     * three become selected; a second call clears all three. On an empty list nothing changes
     * apart from the redraw.
     */
    public final void toggleSelectAll() {
        boolean areAllSelected = areAllSelected();
        Iterator<NoteItem> it = this.noteList.iterator();
        while (it.hasNext()) {
            NoteItem next = it.next();
            next.setSelected(!areAllSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; call refresh afterwards so that rows already on screen rebind in the
     * new mode.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }



    /**
     * Full redraw of every row; also used by the constructor.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            // Marking the holder not recyclable keeps RecyclerView from handing this row to
            // another position while it stays in that state.
            holder.setIsRecyclable(false);

            if (holder instanceof NoteViewHolder) {
                holder.itemView.setHapticFeedbackEnabled(true);
                Object obj = this.noteList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "noteList[position]");
                NoteItem noteEntity = (NoteItem) obj;
                // A note whose title and content text are both empty is skipped before any text,
                // color or listener is set. Its row keeps whatever it showed before and gets no
                // new tap or long-press handler.
                if (Intrinsics.areEqual(noteEntity.getTitle(), "") && Intrinsics.areEqual(NoteTextHelper.getContentText(noteEntity, false, 1, null), "")) {
                    return;
                }
                // A note whose time is checked gets a struck-through title in the secondary text
                // color; otherwise the strike is cleared.
                if (noteEntity.hasTimeChecked()) {
                    KeyboardHider.applyStrike(((NoteViewHolder) holder).getTitle());
                    ((NoteViewHolder) holder).getTitle().setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.text_color_second));
                } else {
                    KeyboardHider.clearStrike(((NoteViewHolder) holder).getTitle());
                }
                ((NoteViewHolder) holder).getColorView().getBackground().setTint(ContextUtils.getColor(activity, NoteColorMapper.instance.getColorRes(noteEntity.getNoteColor())));
                ((NoteViewHolder) holder).getNoteItem().getBackground().setTint(ContextUtils.getColor(activity, NoteColorMapper.instance.getColorBgRes(noteEntity.getNoteColor())));
                ((NoteViewHolder) holder).getTitle().setText(NoteTextHelper.getDisplayTitle(noteEntity));
                // Before this, the color stripe takes the note color's main shade and the card
                // takes its background shade, both looked up through NoteColorMapper.
                if (showDateLabel) {
                    // The date shown follows the current sort order.
                    SortType sortType = NoteSettings.INSTANCE.getSortType(activity);
                    // Date choice, traced: sorting by Modified or Color shows the reminder time if
                    // the note has a reminder, otherwise the modified time. Reminder shows the
                    // reminder time only when it is non-zero and otherwise leaves the time text as
                    // it was. Created shows the reminder time if present, otherwise the created
                    // time. Any other sort type leaves the time text untouched.
                    if (sortType != SortType.Color && sortType != SortType.Modified) {
                        if (sortType != SortType.Reminder) {
                            if (sortType == SortType.Created) {
                                if (noteEntity.hasReminder()) {
                                    ((NoteViewHolder) holder).getTime().setText(DateFormatter.INSTANCE.formatNoteTime(activity.getApplicationContext(), noteEntity.getReminderTime()));
                                } else {
                                    ((NoteViewHolder) holder).getTime().setText(DateFormatter.INSTANCE.formatNoteTime(activity.getApplicationContext(), noteEntity.getCreatedTime()));
                                }
                            }
                        } else if (noteEntity.getReminderTime() != 0) {
                                ((NoteViewHolder) holder).getTime().setText(DateFormatter.INSTANCE.formatNoteTime(activity.getApplicationContext(), noteEntity.getReminderTime()));
                            }

                    } else if (noteEntity.hasReminder()) {
                        ((NoteViewHolder) holder).getTime().setText(DateFormatter.INSTANCE.formatNoteTime(activity.getApplicationContext(), noteEntity.getReminderTime()));
                    } else {
                        ((NoteViewHolder) holder).getTime().setText(DateFormatter.INSTANCE.formatNoteTime(activity.getApplicationContext(), noteEntity.getModifiedTime()));
                    }
                } else {
                    ((NoteViewHolder) holder).getTime().setText(DateFormatter.INSTANCE.formatNoteTime(activity.getApplicationContext(), noteEntity.getModifiedTime()));
                }
                ((NoteViewHolder) holder).getLockIcon().setVisibility(noteEntity.isLocked() ? 0 : 8);
                ((NoteViewHolder) holder).getChecklistIcon().setVisibility(noteEntity.isCheckList() ? 0 : 8);
                ((NoteViewHolder) holder).getReminderIcon().setVisibility(noteEntity.hasReminder() ? 0 : 8);
                // Repeating reminders use the repeat icon instead of the reminder icon. Visibility
                // was already set from hasReminder above, with 0 for VISIBLE and 8 for GONE.
                if (ReminderTimeHelper.instance.hasRepeat(noteEntity)) {
                    ((NoteViewHolder) holder).getReminderIcon().setImageResource(notes.notepad.checklist.calendar.todolist.notebook.R.drawable.ic_note_repeat);
                } else {
                    ((NoteViewHolder) holder).getReminderIcon().setImageResource(notes.notepad.checklist.calendar.todolist.notebook.R.drawable.ic_note_reminder);
                }
                ((NoteViewHolder) holder).getPinnedIcon().setVisibility(noteEntity.isPinned() ? 0 : 8);
                // The whole row is the tap target for NoteOpenAction below.
                View view = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                // Opens the note read-only from the trash screen, in the editor everywhere else.
                final class NoteOpenAction extends Lambda implements Function0 {
                    NoteOpenAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        // The hosting activity is compared by class name with NoteTrashActivity.
                        // On a match, the note opens in the trash viewer, on its checklist or
                        // plain-note screen depending on isCheckList.
                        if (Intrinsics.areEqual(NoteListAdapter.this.activity.getClass().getName(), new NoteTrashActivity().getClass().getName())) {
                            if (noteEntity.isCheckList()) {
                                BaseTrashActivity.Companion.launch(NoteListAdapter.this.activity, BaseTrashActivity.OpenFrom.CHECK_LIST, NoteTextHelper.toEntity(noteEntity), null, null);
                            } else {
                                BaseTrashActivity.Companion.launch(NoteListAdapter.this.activity, BaseTrashActivity.OpenFrom.NOTE, NoteTextHelper.toEntity(noteEntity), null, null);
                            }
                        } else {
                            // Anywhere else, the editor opens from the note list with this adapter
                            // as its EditListener; that is how onNoteTrashChanged and
                            // onNoteArchiveChanged get called back.
                            BaseEditActivity.Companion.launchEditorWithOptions(NoteListAdapter.this.activity, BaseEditActivity.EntryPoint.NoteList, noteEntity, NoteListAdapter.this, null, null, null, Boolean.TRUE, 0L, null);
                        }
                    }
                }
                ViewClickHelper.setOnClick(view, new NoteOpenAction());
                // In selection mode the selected marker follows the item's flag and the pin icon
                // is hidden. The long-click handler returns false, and a toggle action is
                // installed as the click handler after the open action.
                if (selectionMode) {
                    ((NoteViewHolder) holder).getSelectedView().setVisibility(noteEntity.isSelected() ? 0 : 8);
                    ((NoteViewHolder) holder).getPinnedIcon().setVisibility(8);
                    holder.itemView.setOnLongClickListener(clicked -> isLongClickIgnored(clicked));
                    View view2 = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
                    // The position captured here is the row that NoteToggleAction redraws later.
                    ViewClickHelper.setOnClick(view2, new NoteToggleAction(noteEntity, holder, this, position));
                } else {
                    ((NoteViewHolder) holder).getSelectedView().setVisibility(8);
                    // Outside selection mode a long press toggles this note's selection.
                    holder.itemView.setOnLongClickListener(clicked -> toggleItemOnLongClick(noteEntity, this, holder, clicked));
                }
                // Details holders preview up to three checklist items and Grid holders up to five;
                // other holder types get no content preview.
                if (holder instanceof NoteHolderThreeChecklist) {
                    if (noteEntity.isCheckList()) {
                        try {
                            ((NoteHolderThreeChecklist) holder).getContentText().setVisibility(4);
                            ((NoteHolderThreeChecklist) holder).getChecklistView().setVisibility(0);
                            // Checklist notes hide the plain content, show the checklist rows and
                            // parse the content with CheckListJson. Each drawn item counts as done
                            // when the note's time is checked or the item itself is finished. For
                            // example, a two-item list fills rows 1 and 2 and leaves row 3
                            // unbound.
                            ArrayList<CheckListItem> parseCheckList = CheckListJson.INSTANCE.parseCheckList(noteEntity.getContent());
                            if (parseCheckList.size() >= 1) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList.get(0).isFinished(), noteEntity.isLocked(), ((NoteHolderThreeChecklist) holder).getChecklist1Text(), ((NoteHolderThreeChecklist) holder).getChecklist1Icon(), parseCheckList.get(0).getContent());
                            }
                            if (parseCheckList.size() >= 2) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList.get(1).isFinished(), noteEntity.isLocked(), ((NoteHolderThreeChecklist) holder).getChecklist2Text(), ((NoteHolderThreeChecklist) holder).getChecklist2Icon(), parseCheckList.get(1).getContent());
                            }
                            if (parseCheckList.size() >= 3) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList.get(2).isFinished(), noteEntity.isLocked(), ((NoteHolderThreeChecklist) holder).getChecklist3Text(), ((NoteHolderThreeChecklist) holder).getChecklist3Icon(), parseCheckList.get(2).getContent());
                            }
                        } catch (Exception e) {
                            ((NoteHolderThreeChecklist) holder).getContentText().setVisibility(0);
                            ((NoteHolderThreeChecklist) holder).getChecklistView().setVisibility(4);
                            ((NoteHolderThreeChecklist) holder).getContentText().setText(NoteTextHelper.buildContentText(noteEntity, activity, false, false, 6, null));
                            // If parsing or item binding throws, the row has already switched back
                            // to plain content text built by NoteTextHelper, and the error is only
                            // logged.
                            Logger.log(e);
                        }
                    } else {
                        ((NoteHolderThreeChecklist) holder).getContentText().setVisibility(0);
                        ((NoteHolderThreeChecklist) holder).getChecklistView().setVisibility(4);
                        ((NoteHolderThreeChecklist) holder).getContentText().setText(NoteTextHelper.getContentText(noteEntity, false, 1, null));
                        // Plain notes show their content text with any strike removed: dark gray
                        // when the note's time is checked, the main text color otherwise.
                        KeyboardHider.clearStrike(((NoteHolderThreeChecklist) holder).getContentText());
                        if (noteEntity.hasTimeChecked()) {
                            ((NoteHolderThreeChecklist) holder).getContentText().setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.color_darkGray));
                        } else {
                            ((NoteHolderThreeChecklist) holder).getContentText().setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.text_color_main));
                        }
                    }
                    ((NoteHolderThreeChecklist) holder).getCoverView().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, NoteColorMapper.instance.getColorBgRes(noteEntity.getNoteColor()))));
                    // The cover takes the note's background shade. Locked notes then mask the
                    // content text, and unlocked ones use HideReturnsTransformationMethod.
                    if (noteEntity.isLocked()) {
                        ((NoteHolderThreeChecklist) holder).getContentText().setTransformationMethod(new PasswordMaskTransformation());
                    } else {
                        ((NoteHolderThreeChecklist) holder).getContentText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                } else if (holder instanceof NoteHolderFiveChecklist) {
                    // Same flow as the Details branch, but with five checklist rows.
                    if (noteEntity.isCheckList()) {
                        try {
                            ((NoteHolderFiveChecklist) holder).getContentText().setVisibility(4);
                            ((NoteHolderFiveChecklist) holder).getChecklistView().setVisibility(0);
                            ArrayList<CheckListItem> parseCheckList2 = CheckListJson.INSTANCE.parseCheckList(noteEntity.getContent());
                            if (parseCheckList2.size() >= 1) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList2.get(0).isFinished(), noteEntity.isLocked(), ((NoteHolderFiveChecklist) holder).getChecklist1Text(), ((NoteHolderFiveChecklist) holder).getChecklist1Icon(), parseCheckList2.get(0).getContent());
                            }
                            if (parseCheckList2.size() >= 2) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList2.get(1).isFinished(), noteEntity.isLocked(), ((NoteHolderFiveChecklist) holder).getChecklist2Text(), ((NoteHolderFiveChecklist) holder).getChecklist2Icon(), parseCheckList2.get(1).getContent());
                            }
                            if (parseCheckList2.size() >= 3) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList2.get(2).isFinished(), noteEntity.isLocked(), ((NoteHolderFiveChecklist) holder).getChecklist3Text(), ((NoteHolderFiveChecklist) holder).getChecklist3Icon(), parseCheckList2.get(2).getContent());
                            }
                            if (parseCheckList2.size() >= 4) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList2.get(3).isFinished(), noteEntity.isLocked(), ((NoteHolderFiveChecklist) holder).getChecklist4Text(), ((NoteHolderFiveChecklist) holder).getChecklist4Icon(), parseCheckList2.get(3).getContent());
                            }
                            // A fifth row exists only in this layout; shorter lists leave it
                            // unbound.
                            if (parseCheckList2.size() >= 5) {
                                bindCheckItemView(noteEntity.hasTimeChecked() || parseCheckList2.get(4).isFinished(), noteEntity.isLocked(), ((NoteHolderFiveChecklist) holder).getChecklist5Text(), ((NoteHolderFiveChecklist) holder).getChecklist5Icon(), parseCheckList2.get(4).getContent());
                            }
                        } catch (Exception e) {
                            ((NoteHolderFiveChecklist) holder).getContentText().setVisibility(0);
                            ((NoteHolderFiveChecklist) holder).getChecklistView().setVisibility(4);
                            ((NoteHolderFiveChecklist) holder).getContentText().setText(NoteTextHelper.buildContentText(noteEntity, activity, false, false, 6, null));
                            // Same fallback as above: plain content text is shown and the error is
                            // logged.
                            Logger.log(e);
                        }
                    } else {
                        ((NoteHolderFiveChecklist) holder).getContentText().setVisibility(0);
                        ((NoteHolderFiveChecklist) holder).getChecklistView().setVisibility(4);
                        ((NoteHolderFiveChecklist) holder).getContentText().setText(NoteTextHelper.getContentText(noteEntity, false, 1, null));
                        // Plain content in this layout follows the same strike and color rule as
                        // the Details layout.
                        KeyboardHider.clearStrike(((NoteHolderFiveChecklist) holder).getContentText());
                        if (noteEntity.hasTimeChecked()) {
                            ((NoteHolderFiveChecklist) holder).getContentText().setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.color_darkGray));
                        } else {
                            ((NoteHolderFiveChecklist) holder).getContentText().setTextColor(ContextUtils.getColor(activity, notes.notepad.checklist.calendar.todolist.notebook.R.color.text_color_main));
                        }
                    }
                    ((NoteHolderFiveChecklist) holder).getCoverView().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, NoteColorMapper.instance.getColorBgRes(noteEntity.getNoteColor()))));
                    // Same lock masking as the Details layout.
                    if (noteEntity.isLocked()) {
                        ((NoteHolderFiveChecklist) holder).getContentText().setTransformationMethod(new PasswordMaskTransformation());
                    } else {
                        ((NoteHolderFiveChecklist) holder).getContentText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            }
        } catch (Exception e) {
            // A failure anywhere in binding is logged rather than thrown, and the row stays as far
            // as it was bound.
            Logger.log(e);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        NoteViewHolder noteViewHolder;
        switch (this.noteViewType) {
            case List: {
                View view = this.layoutInflater.inflate(notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_adapter_note_type_list, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026type_list, parent, false)");
                noteViewHolder = new ListNoteViewHolder(view);
                break;
            }
            case Details: {
                View view = this.layoutInflater.inflate(notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_adapter_note_type_detail, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026pe_detail, parent, false)");
                noteViewHolder = new NoteHolderThreeChecklist(view);
                break;
            }
            case Grid: {
                View view = this.layoutInflater.inflate(notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_adapter_note_type_grid, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026type_grid, parent, false)");
                noteViewHolder = new NoteHolderFiveChecklist(view);
                break;
            }
            default:
                // Reached only for an enum value not listed above.
                throw new NoWhenBranchMatchedException();
        }
        return noteViewHolder;
    }

    /**
     * Host callbacks: onNoteSelected receives a note deleted in the editor, and onSelectionChanged
     * fires after a long press or a selection-mode tap flips a note's flag.
     */
    public interface ItemListener {
        void onNoteSelected(NoteEntity noteEntity);
        void onSelectionChanged();
    }


}
