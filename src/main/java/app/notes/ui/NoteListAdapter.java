/*
 * Shows notes grouped into sections by turning a map of section titles to note lists into two
 * parallel lists indexed by section. The view type picks each row's layout and holder class.
 * Binding fills the title, colours, a time chosen by the sort type and the status icons, and
 * detail and grid holders also get up to three or five checklist lines. Taps and long presses
 * either open the editor or toggle selection, depending on the selection flag, and selection
 * events reach the owner through OnItemListener. The editor's archive and trash callbacks are
 * relayed to that same listener.
 */
package app.notes.ui;

import android.view.HapticFeedbackConstants;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import adapter.BaseSectionAdapter;
import checklist.CheckListItem;
import checklist.CheckListJson;
import app.contextutil.ContextUtils;
import app.contextutil.KeyboardHider;
import data.NoteItem;
import data.NoteSettings;
import app.edit.BaseEditActivity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import logging.Logger;
import app.note.NoteEntity;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import app.reminder.ReminderTimeHelper;
import notes.RepeatInterval;
import app.notes.sorting.SortType;
import notes.support.NoteColorMapper;
import notes.support.NoteTextHelper;
import app.note.ui.NoteViewType;
import common.ViewClickHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class NoteListAdapter
  extends BaseSectionAdapter<NoteViewHolder>
  implements BaseEditActivity.EditListener
{
  public static final Companion companion = new Companion();
  private Activity activity;
  /**
   * Notes per section, at the same index as sectionList. getSectionCount reads one list and
   * getItemCountInSection the other, so the two must always be replaced together.
   */
  private ArrayList<ArrayList<NoteItem>> itemList;
  private final LayoutInflater layoutInflater;
  private OnItemListener onItemListener;
  private NoteViewType noteViewType;
  
  /**
   * Decides which timestamp a row shows. Binding overwrites Color with Modified on this field.
   */
  private SortType sortType;
  /**
   * Read only at bind time, so rows already on screen keep their old click handlers until they are
   * bound again.
   */
  private boolean selectionMode;
  private ArrayList<String> sectionList;
  
  public NoteListAdapter(Activity activity,
                         LinkedHashMap<String, ArrayList<NoteItem>> historyMap,
                         NoteViewType noteViewType,
                         OnItemListener onItemListener) {
    super();
    // These defaults are replaced below by the saved sort type and by the map's keys and values.
    this.sortType = SortType.Modified;
    this.sectionList = new ArrayList<>();
    this.itemList = new ArrayList<>();
    this.activity = activity;
    this.noteViewType = noteViewType;
    this.onItemListener = onItemListener;
    LayoutInflater layoutInflater = LayoutInflater.from(activity);
    this.layoutInflater = layoutInflater;
    this.sortType = NoteSettings.INSTANCE.getSortType(activity);
    // A LinkedHashMap returns keys and values in insertion order, so title i and note list i
    // belong to the same section.
    this.sectionList = new ArrayList<>(historyMap.keySet());
    this.itemList = new ArrayList<>(historyMap.values());
    dropEmptyNotes(this.itemList);
  }

  /**
   * Drops notes with neither a title nor any text before any row is bound, so the item count that
   * the list has laid out stays true.
   */
  public static void dropEmptyNotes(ArrayList<ArrayList<NoteItem>> sections) {
    for (ArrayList<NoteItem> items : sections) {
      // Walks backwards so that removing index i does not shift the items still to be checked.
      for (int i = items.size() - 1; i >= 0; i--) {
        NoteItem item = items.get(i);
        // A null title is not equal to "", so only notes whose title and normal text are both
        // empty strings are removed.
        if ("".equals(item.getTitle()) && "".equals(NoteTextHelper.getNormalText2(item, false, 1, null))) {
          items.remove(i);
        }
      }
    }
  }
  
  // Lets SelectToggleAction reach the private listener.
  public static final OnItemListener getOnItemListener(NoteListAdapter adapter) {
    return adapter.onItemListener;
  }
  
  @Override
  protected int getSectionCount() {
    return this.sectionList.size();
  }
  
  @Override
  protected String getSectionTitle(int section) {
    String title;
    // The section keyed Note returns an empty title; every other key is returned unchanged.
    if (!"Note".equals(this.sectionList.get(section))) {
      ArrayList<String> arrayList = this.sectionList;
      title = arrayList.get(section);
    } else {
      title = "";
    }
    return title;
  }
  
  @Override
  protected int getItemCountInSection(int section) {
    return this.itemList.get(section).size();
  }
  
  @Override
  protected NoteViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    NoteViewHolder holder;
    View inflate;
    // List pairs with the plain holder, Details with the three-line checklist holder and Grid with
    // the five-line one. onBindViewHolder tells them apart by class.
    switch (noteViewType) {
      case List: {
        inflate = layoutInflater.inflate(R.layout.layout_adapter_note_type_list, parent, false);
        holder = new ListNoteViewHolder(inflate);
        break;
      }
      case Details: {
        inflate = layoutInflater.inflate(R.layout.layout_adapter_note_type_detail, parent, false);
        holder = new NoteHolderThreeChecklist(inflate);
        break;
      }
      case Grid: {
        inflate = layoutInflater.inflate(R.layout.layout_adapter_note_type_grid, parent, false);
        holder = new NoteHolderFiveChecklist(inflate);
        break;
      }
      default:
        throw new NoWhenBranchMatchedException();
    }
    return holder;
  }
  
  /**
   * Draws one checklist line. A done line (z) gets strike-through, dark grey text and a tinted
   * tick. An open line gets main-colour text and the empty box with its tint cleared. bl chooses
   * the masking transformation over HideReturnsTransformationMethod. Text, colour, icon and
   * transformation are all set on each call, so one call fully decides the line's look.
   */
  private final void bindChecklistItem(boolean z, boolean bl, TextView textView, ImageView imageView, String string) {
    if (z) {
      KeyboardHider.applyStrikeThrough(textView);
      TextPaint p = textView.getPaint();
      p.setStrokeWidth(100.0f);
      textView.invalidate();
      textView.setTextColor(ContextUtils.getColor(activity, R.color.color_darkGray));
      imageView.setImageResource(R.drawable.ic_note_select);
      ColorStateList colorStateList = ColorStateList.valueOf(ContextUtils.getColor(activity, R.color.color_darkGray));
      imageView.setImageTintList(colorStateList);
    } else {
      KeyboardHider.removeStrikeThrough(textView);
      textView.setTextColor(ContextUtils.getColor(activity, R.color.text_color_main));
      imageView.setImageResource(R.drawable.ic_checklist_choose_no_main);
      imageView.setImageTintList(null);
    }
    textView.setText(string);
    TransformationMethod method;
    if (bl) {
      method = new PasswordMaskTransformation();
    } else {
      method = HideReturnsTransformationMethod.getInstance();
    }
    textView.setTransformationMethod(method);
  }
  
  @Override
  protected void onBindViewHolder(NoteViewHolder holder, int section, int position) {
    NoteItem noteItem;
    
    try {
      if (holder != null) {
        // setIsRecyclable(false) keeps RecyclerView from returning this holder to its pool while
        // it is attached.
        holder.setIsRecyclable(false);
      }
      if (holder == null) {
        return;
      }
      holder.itemView.setHapticFeedbackEnabled(true);
      Object obj = itemList.get(section).get(position);
      noteItem = (NoteItem) obj;
      // The trailing mask and marker arguments make the flag parameters take their default values.
      if ("".equals(noteItem.getTitle())
                  && "".equals(NoteTextHelper.getNormalText2(noteItem, false, 1, null))) {
        // A note that is empty at bind time is taken out of its section list, and the row is left
        // without binding.
        ArrayList<NoteItem> arrayList = this.itemList.get(section);
        arrayList.remove(position);
        return;
      } else {
        if (noteItem.isFinished()) {
          KeyboardHider.applyStrikeThrough(holder.getTitle());
          holder.getTitle().setTextColor(ContextUtils.getColor(activity, R.color.text_color_second));
        } else {
          KeyboardHider.removeStrikeThrough(holder.getTitle());
          holder.getTitle().setTextColor(ContextUtils.getColor(activity, R.color.text_color_main));
        }
        // Both tints come from the note's colour: the colour mark takes the foreground resource
        // and the item background takes the background resource.
        holder.getColorView().getBackground()
                .setTint(ContextUtils.getColor(activity, NoteColorMapper.instance.getColorRes(noteItem.getColor())));
        holder.getNoteItem().getBackground().setTint(
                ContextUtils.getColor(activity, NoteColorMapper.instance.getColorBgRes(noteItem.getColor())));
        holder.getTitle().setText(NoteTextHelper.getDisplayTitle(noteItem));
        // The field itself is switched, so this bind and every later one format as Modified until
        // setSortType sets a new value.
        if (sortType == SortType.Color) {
          sortType = SortType.Modified;
        }
      }
      // Reminder shows the reminder time only when it is non-zero. Modified and Created prefer the
      // reminder time when hasReminder is true, and otherwise show the modified or created time.
      // Example: under Created with no reminder, a note created earlier today shows the HH:mm of
      // its creation.
      switch (sortType) {
        case Reminder: {
          // With no reminder time, the time view is not touched, so it keeps whatever text it
          // already had.
          if (noteItem.getReminderTime() != 0L) {
            DateFormatter dateFormatter = DateFormatter.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            String fmDate = dateFormatter.formatNoteTime(applicationContext, noteItem.getReminderTime());
            holder.getTime().setText(fmDate);
          }
          break;
        }
        case Color: {
          break;
        }
        case Modified: {
          if (noteItem.hasReminder()) {
            DateFormatter dateFormatter2 = DateFormatter.INSTANCE;
            Context applicationContext2 = activity.getApplicationContext();
            String fmDate2 = dateFormatter2.formatNoteTime(applicationContext2, noteItem.getReminderTime());
            holder.getTime().setText(fmDate2);
          } else {
            DateFormatter dateFormatter3 = DateFormatter.INSTANCE;
            Context appContext = activity.getApplicationContext();
            String fmDate3 = dateFormatter3.formatNoteTime(appContext, noteItem.getModifyTime());
            holder.getTime().setText(fmDate3);
          }
          break;
        }
        case Created: {
          if (noteItem.hasReminder()) {
            DateFormatter dateFormatter4 = DateFormatter.INSTANCE;
            Context applicationContext4 = activity.getApplicationContext();
            String fmDate4 = dateFormatter4.formatNoteTime(applicationContext4, noteItem.getReminderTime());
            holder.getTime().setText(fmDate4);
          } else {
            DateFormatter dateFormatter5 = DateFormatter.INSTANCE;
            Context applicationContext5 = activity.getApplicationContext();
            String fmDate5 = dateFormatter5.formatNoteTime(applicationContext5, noteItem.getCreateTime());
            holder.getTime().setText(fmDate5);
          }
        }
      }
      holder.getLockIcon().setVisibility(noteItem.isLocked() ? View.VISIBLE : View.GONE);
      holder.getChecklistIcon().setVisibility(noteItem.isCheckList() ? View.VISIBLE : View.GONE);
      holder.getReminderIcon().setVisibility(noteItem.hasReminder() ? View.VISIBLE : View.GONE);
      // Only the image changes here; the icon's visibility still follows hasReminder.
      if (ReminderTimeHelper.instance.hasRepeat(noteItem)) {
        holder.getReminderIcon().setImageResource(R.drawable.ic_note_repeat);
      } else {
        holder.getReminderIcon().setImageResource(R.drawable.ic_note_reminder);
      }
      holder.getCalendarIcon().setVisibility(noteItem.hasCalendar() ? View.VISIBLE : View.GONE);
      // This needs both an interval other than Once and a reminder time other than 0, so a
      // repeating interval with no time stays hidden.
      holder.getRepeatIcon()
              .setVisibility(noteItem.getRepeatInterval() != RepeatInterval.Once && noteItem.getReminderTime() != 0 ? View.VISIBLE : View.GONE);
      holder.getPinnedIcon().setVisibility(noteItem.isPinned() ? View.VISIBLE : View.GONE);
      // In selection mode a long press is not consumed and a tap toggles selection. Outside
      // selection mode a consumed long press toggles selection and a tap opens the editor. The pinned icon
      // is hidden while selecting.
      if (selectionMode) {
        holder.getSelectedView().setVisibility(noteItem.isSelected() ? View.VISIBLE : View.GONE);
        holder.getPinnedIcon().setVisibility(View.GONE);
        holder.itemView.setOnLongClickListener(v -> {
          return false;
        });
        View itemView = holder.itemView;
        // The position passed in is the one at bind time, but the action rebinds using the
        // holder's current binding adapter position.
        ViewClickHelper.setClickAction(itemView,
                                       new SelectToggleAction(noteItem, this, holder, position));
      } else {
        holder.getSelectedView().setVisibility(View.GONE);
        holder.itemView.setOnLongClickListener(v -> {
          // The note is marked before either callback runs, so the listener already sees it as
          // selected when it handles the long press.
          noteItem.setSelected(!noteItem.isSelected());
          onItemListener.onSelectionChanged();
          onItemListener.onItemLongClick();
          // FLAG_IGNORE_GLOBAL_SETTING makes the buzz happen even if the system setting is off.
          holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
          return true;
        });
        View itemView2 = holder.itemView;
        final NoteItem note = noteItem;
        ViewClickHelper.setClickAction(itemView2, new OpenEditorAction() {
          public final void openEditor() {
            // This adapter is passed as the EditListener, which lets the editor call
            // onNoteArchiveChanged and onNoteTrashChanged. The current time is passed along as
            // well.
            BaseEditActivity.Companion.launchEditorWithOptions(
                    activity,
                    BaseEditActivity.EntryPoint.NoteList,
                    note, NoteListAdapter.this, null, null, null, null, System.currentTimeMillis(), null);
          }
        });
      }
      TextView textView;
      TransformationMethod method;
      
      // Only detail and grid holders show body text. A plain list holder returns here and skips
      // the final transformation step.
      if (holder instanceof NoteHolderThreeChecklist) {
        // The content is parsed as checklist JSON into a fixed set of lines. A finished note
        // forces every line into the done style. If parsing or binding throws, the body falls back
        // to share text and the error is logged.
        if (noteItem.isCheckList()) {
          try {
            ((NoteHolderThreeChecklist) holder).getContentText().setVisibility(View.INVISIBLE);
            ((NoteHolderThreeChecklist) holder).getChecklistView().setVisibility(View.VISIBLE);
            ArrayList<CheckListItem> itemList = CheckListJson.INSTANCE.parseCheckList(noteItem.getContent());
            if (itemList.size() >= 1) {
              bindChecklistItem(
                      noteItem.isFinished() || itemList.get(0).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderThreeChecklist) holder).getChecklist1Text(),
                      ((NoteHolderThreeChecklist) holder).getChecklist1Icon(),
                      itemList.get(0).getContent());
            }
            if (itemList.size() >= 2) {
              bindChecklistItem(
                      noteItem.isFinished() || itemList.get(1).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderThreeChecklist) holder).getChecklist2Text(),
                      ((NoteHolderThreeChecklist) holder).getChecklist2Icon(),
                      itemList.get(1).getContent());
            }
            if (itemList.size() >= 3) {
              bindChecklistItem(
                      noteItem.isFinished() || itemList.get(2).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderThreeChecklist) holder).getChecklist3Text(),
                      ((NoteHolderThreeChecklist) holder).getChecklist3Icon(),
                      itemList.get(2).getContent());
            }
          } catch (Exception e) {
            ((NoteHolderThreeChecklist) holder).getContentText().setVisibility(View.VISIBLE);
            ((NoteHolderThreeChecklist) holder).getChecklistView().setVisibility(View.INVISIBLE);
            ((NoteHolderThreeChecklist) holder).getContentText()
                    .setText(NoteTextHelper.toShareText(noteItem, activity, false, false, 6, null));
            Logger.logException(e);
          }
        } else {
          ((NoteHolderThreeChecklist) holder).getContentText().setVisibility(View.VISIBLE);
          ((NoteHolderThreeChecklist) holder).getChecklistView().setVisibility(View.INVISIBLE);
          ((NoteHolderThreeChecklist) holder).getContentText()
                  .setText(NoteTextHelper.getNormalText2(noteItem, false, 1, null));
          // Strike-through is always removed from plain content, so a finished note shows only
          // through the darker text colour.
          KeyboardHider.removeStrikeThrough(((NoteHolderThreeChecklist) holder).getContentText());
          if (noteItem.isFinished()) {
            ((NoteHolderThreeChecklist) holder).getContentText()
                    .setTextColor(ContextUtils.getColor(activity, R.color.color_darkGray));
          } else {
            ((NoteHolderThreeChecklist) holder).getContentText()
                    .setTextColor(ContextUtils.getColor(activity, R.color.text_color_main));
          }
        }
        ((NoteHolderThreeChecklist) holder).getCoverView().setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(activity, NoteColorMapper.instance.getColorBgRes(noteItem.getColor()))));
        // The mask is chosen here but applied once, after both holder branches, to the body text.
        if (noteItem.isLocked()) {
          textView = ((NoteHolderThreeChecklist) holder).getContentText();
          method = new PasswordMaskTransformation();
        } else {
          textView = ((NoteHolderThreeChecklist) holder).getContentText();
          method = HideReturnsTransformationMethod.getInstance();
        }
      } else if (holder instanceof NoteHolderFiveChecklist) {
        // Same steps as the detail branch, but with five checklist lines.
        if (noteItem.isCheckList()) {
          try {
            ((NoteHolderFiveChecklist) holder).getContentText().setVisibility(View.INVISIBLE);
            ((NoteHolderFiveChecklist) holder).getChecklistView().setVisibility(View.VISIBLE);
            ArrayList<CheckListItem> items = CheckListJson.INSTANCE.parseCheckList(noteItem.getContent());
            if (items.size() >= 1) {
              bindChecklistItem(
                      noteItem.isFinished() || items.get(0).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderFiveChecklist) holder).getChecklist1Text(),
                      ((NoteHolderFiveChecklist) holder).getChecklist1Icon(),
                      items.get(0).getContent());
            }
            if (items.size() >= 2) {
              bindChecklistItem(
                      noteItem.isFinished() || items.get(1).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderFiveChecklist) holder).getChecklist2Text(),
                      ((NoteHolderFiveChecklist) holder).getChecklist2Icon(),
                      items.get(1).getContent());
            }
            if (items.size() >= 3) {
              bindChecklistItem(
                      noteItem.isFinished() || items.get(2).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderFiveChecklist) holder).getChecklist3Text(),
                      ((NoteHolderFiveChecklist) holder).getChecklist3Icon(),
                      items.get(2).getContent());
            }
            // Lines four and five exist only on the grid holder, so a detail view never shows more
            // than three checklist items.
            if (items.size() >= 4) {
              bindChecklistItem(
                      noteItem.isFinished() || items.get(3).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderFiveChecklist) holder).getChecklist4Text(),
                      ((NoteHolderFiveChecklist) holder).getChecklist4Icon(),
                      items.get(3).getContent());
            }
            if (items.size() >= 5) {
              bindChecklistItem(
                      noteItem.isFinished() || items.get(4).isFinished(),
                      noteItem.isLocked(),
                      ((NoteHolderFiveChecklist) holder).getChecklist5Text(),
                      ((NoteHolderFiveChecklist) holder).getChecklist5Icon(),
                      items.get(4).getContent());
            }
          } catch (Exception e2) {
            ((NoteHolderFiveChecklist) holder).getContentText().setVisibility(View.VISIBLE);
            ((NoteHolderFiveChecklist) holder).getChecklistView().setVisibility(View.INVISIBLE);
            ((NoteHolderFiveChecklist) holder).getContentText().setText(NoteTextHelper.toShareText(noteItem, activity, false, false, 6, null));
            Logger.logException(e2);
          }
        } else {
          ((NoteHolderFiveChecklist) holder).getContentText().setVisibility(View.VISIBLE);
          ((NoteHolderFiveChecklist) holder).getChecklistView().setVisibility(View.INVISIBLE);
          ((NoteHolderFiveChecklist) holder).getContentText().setText(NoteTextHelper.getNormalText2(noteItem, false, 1, null));
          KeyboardHider.removeStrikeThrough(((NoteHolderFiveChecklist) holder).getContentText());
          if (noteItem.isFinished()) {
            ((NoteHolderFiveChecklist) holder).getContentText().setTextColor(ContextUtils.getColor(activity, R.color.color_darkGray));
          } else {
            ((NoteHolderFiveChecklist) holder).getContentText().setTextColor(ContextUtils.getColor(activity, R.color.text_color_main));
          }
        }
        ((NoteHolderFiveChecklist) holder).getCoverView().setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(activity, NoteColorMapper.instance.getColorBgRes(noteItem.getColor()))));
        if (noteItem.isLocked()) {
          textView = ((NoteHolderFiveChecklist) holder).getContentText();
          method = new PasswordMaskTransformation();
        } else {
          textView = ((NoteHolderFiveChecklist) holder).getContentText();
          method = HideReturnsTransformationMethod.getInstance();
        }
      } else {
        return;
      }
      
      // Checklist lines already got their own transformation in bindChecklistItem; this one covers
      // the body text only.
      textView.setTransformationMethod(method);

    } catch (Exception e3) {
      // Any failure during binding is logged here, and the row keeps whatever parts had already
      // been set.
      Logger.logException(e3);
    }
  }
  
  /**
   * Tap callback that runs openEditor. invoke always returns Unit.
   */
  private abstract class OpenEditorAction extends Lambda<Unit> implements Function0<Unit> {
    OpenEditorAction() {
      // 0 is the arity passed to Lambda for a function that takes no arguments.
      super(0);
    }
    
    public Unit invoke() {
      openEditor();
      return Unit.INSTANCE;
    }
    
    public abstract void openEditor();
  }

  /**
   * Clears the flag on every note in every section. There is no notify call, so visible rows
   * change only when they are next bound.
   */
  public final void clearSelection() {
    Iterator localIterator1 = itemList.iterator();

    while (localIterator1.hasNext()) {
      ArrayList<NoteItem> chunk = (ArrayList) localIterator1.next();
      Iterator localIterator2 = chunk.iterator();

      while (localIterator2.hasNext()) {
        NoteItem item = (NoteItem) localIterator2.next();
        item.setSelected(false);
      }
    }
  }
  
  /**
   * Collects the selected notes in section order and then row order, and returns an empty list
   * when nothing is selected.
   */
  public final ArrayList<NoteItem> getSelectedNotes() {
    ArrayList<NoteItem> list = new ArrayList<>();
    Iterator localIterator1 = itemList.iterator();

    while (localIterator1.hasNext()) {
      ArrayList<NoteItem> chunk = (ArrayList) localIterator1.next();
      Iterator localIterator2 = chunk.iterator();

      while (localIterator2.hasNext()) {
        NoteItem item = (NoteItem) localIterator2.next();
        if (item.isSelected()) {
          list.add(item);
        }
      }
    }

    return list;
  }

  /**
   * Replaces titles, notes and view type together so section indices stay aligned, and drops empty
   * notes again. It does not notify, and sortType is left unchanged. A new view type affects only
   * holders created afterwards.
   */
  public final void updateData(LinkedHashMap<String, ArrayList<NoteItem>> newList, NoteViewType noteViewType) {
    sectionList = new ArrayList<>(newList.keySet());
    itemList = new ArrayList<>(newList.values());
    dropEmptyNotes(itemList);
    this.noteViewType = noteViewType;
  }

  /**
   * Only stores the flag; click handlers and the selected marker follow it when rows are next
   * bound.
   */
  public final void setSelectionMode(boolean z) {
    selectionMode = z;
  }

  /**
   * Unlike the other setters, this one refreshes every row at once.
   */
  public final void setSortType(SortType sortType) {
    this.sortType = sortType;
    notifyDataSetChanged();
  }

  @Override
  public void onNoteArchiveChanged(NoteEntity noteEntity) {
    // Passed straight to the owner without changing any list here.
    onItemListener.onArchive(noteEntity);
  }

  @Override
  public void onNoteTrashChanged(NoteEntity noteEntity, boolean z) {
    // Only a false flag is forwarded to onDelete; a true flag does nothing.
    if (!z) {
      onItemListener.onDelete(noteEntity);
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }

  /**
   * Owner-side callbacks. Selection and long-press events come from row listeners, and archive and
   * delete come from the editor's EditListener calls.
   */
  public interface OnItemListener {
    void onArchive(NoteEntity noteEntity);

    void onDelete(NoteEntity noteEntity);

    void onItemLongClick();

    void onSelectionChanged();
  }
}
