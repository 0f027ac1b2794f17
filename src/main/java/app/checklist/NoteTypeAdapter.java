/*
 * Shows notes grouped into sections for the widget note picker. The map's keys become section
 * titles and its values become the child lists. BaseSectionAdapter reads the section and child
 * counts and binds each child by section and position. Each row shows the title, which is styled
 * as done when checked, the colour tint, the modified time and the lock, checklist, reminder,
 * calendar and pinned icons. A tap passes the note to the OnItemListener. A section keyed "Note"
 * gets an empty header; any other key gets the localized "done" header.
 */
package app.checklist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.contextutil.ContextUtils;
import app.contextutil.KeyboardHider;

import app.notes.ui.DateFormatter;
import app.notes.ui.ListNoteViewHolder;
import app.notes.ui.NoteViewHolder;

import app.reminder.ReminderTimeHelper;

import common.ViewClickHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.Unit;

import logging.Logger;

import data.NoteItem;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget.SelectWidgetNoteActivity;

import notes.support.NoteColorMapper;
import notes.support.NoteTextHelper;

import adapter.BaseSectionAdapter;

public final class NoteTypeAdapter extends BaseSectionAdapter<NoteViewHolder> {
   private final Activity activity;
   private OnItemListener listener;
   private SelectWidgetNoteActivity.ContentMode contentMode;
   private final LayoutInflater inflater;
   private ArrayList<String> sectionTitles;
   private ArrayList<ArrayList<NoteItem>> itemLists;

   /**
    * Static accessor used by the local click class to read the listener when a tap happens.
    */
   public static final OnItemListener getOnItemListener(NoteTypeAdapter adapter) {
      return adapter.listener;
   }

   public NoteTypeAdapter(Activity activity, LinkedHashMap<String, ArrayList<NoteItem>> historyMap, SelectWidgetNoteActivity.ContentMode currentType) {
      super();
      this.activity = activity;
      this.contentMode = currentType;
      LayoutInflater inflater = LayoutInflater.from(activity);
      this.inflater = inflater;
      this.sectionTitles = new ArrayList();
      this.itemLists = new ArrayList();
      // A LinkedHashMap gives keySet and values in the same insertion order, so section i's title
      // matches item list i.
      this.sectionTitles = new ArrayList(historyMap.keySet());
      this.itemLists = new ArrayList(historyMap.values());
      app.notes.ui.NoteListAdapter.dropEmptyNotes(this.itemLists);
   }

   @Override
   protected void onBindChildViewHolder(NoteViewHolder holder, int section, int position) {
      if (holder != null) {
         // Any exception while binding is logged, and the row keeps whatever it showed before.
         try {
            final NoteItem note = this.itemLists.get(section).get(position);
            // Notes with neither a title nor any text are dropped from the list.
            if (Objects.equals(note.getNoteTitle(), "") && Objects.equals(NoteTextHelper.getNormalText2(note, false, 1, null), "")) {
               this.itemLists.get(section).remove(position);
            } else {
               // Both branches set the style and colour because recycled holders carry over the
               // previous note's look.
               if (note.hasTimeChecked()) {
                  KeyboardHider.applyDoneStyle(holder.getTitle());
                  holder.getTitle().setTextColor(ContextUtils.getColor(this.activity, R.color.text_color_second));
               } else {
                  KeyboardHider.clearDoneStyle(holder.getTitle());
                  holder.getTitle().setTextColor(ContextUtils.getColor(this.activity, R.color.text_color_main));
               }

               Drawable colorBg = holder.getColorView().getBackground();
               Activity activity = this.activity;
               NoteColorMapper colorMapper = NoteColorMapper.instance;
               // The dot is tinted with the note's colour, and the whole item background with its
               // background variant.
               colorBg.setTint(ContextUtils.getColor(activity, colorMapper.getColorRes(note.getNoteColor())));
               holder.getNoteItem().getBackground().setTint(ContextUtils.getColor(this.activity, colorMapper.getColorBgRes(note.getNoteColor())));
               holder.getTitle().setText(NoteTextHelper.getDisplayTitle(note));
               TextView timeView = holder.getTime();
               DateFormatter dateFormatter = DateFormatter.INSTANCE;
               Context applicationContext = this.activity.getApplicationContext();
               timeView.setText(dateFormatter.formatNoteTime(applicationContext, note.getTimeModify()));
               holder.getLockIcon().setVisibility(note.isLocked() ? View.VISIBLE : View.GONE);
               holder.getChecklistIcon().setVisibility(note.isCheckList() ? View.VISIBLE : View.GONE);
               holder.getReminderIcon().setVisibility(note.hasTimeReminder() ? View.VISIBLE : View.GONE);
               holder.getCalendarIcon().setVisibility(note.hasTimeCalendar() ? View.VISIBLE : View.GONE);
               // In calendar mode the pinned icon is always hidden; otherwise it follows the
               // pinned flag.
               if (this.contentMode != SelectWidgetNoteActivity.ContentMode.CALENDAR) {
                  boolean notPinned;
                  View pinnedIcon = holder.getPinnedIcon();
                  if (!note.hasTimePined()) {
                     notPinned = true;
                  } else {
                     notPinned = false;
                  }

                  int visibility;
                  if (notPinned) {
                     // 8 is View.GONE and 0 is View.VISIBLE.
                     visibility = 8;
                  } else {
                     visibility = 0;
                  }

                  pinnedIcon.setVisibility(visibility);
               } else {
                  holder.getPinnedIcon().setVisibility(8);
               }

               // Repeating reminders get the repeat icon instead of the plain reminder icon, and
               // this is reset on every bind.
               if (ReminderTimeHelper.instance.hasRepeat(note)) {
                  holder.getReminderIcon().setImageResource(R.drawable.ic_note_repeat);
               } else {
                  holder.getReminderIcon().setImageResource(R.drawable.ic_note_reminder);
               }

               View itemView = holder.itemView;
               final class SelectNoteTypeAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                  SelectNoteTypeAction() {
                     super(0);
                  }

                  @Override
                  public Object invoke() {
                     select();
                     return Unit.INSTANCE;
                  }

                  public final void select() {
                     // The listener is read at tap time, so a listener set after binding still
                     // receives taps; the note is the one captured at bind.
                     NoteTypeAdapter.OnItemListener itemListener = NoteTypeAdapter.getOnItemListener(NoteTypeAdapter.this);
                     if (itemListener != null) {
                        itemListener.onItemClick(note);
                     }

                  }
               }

               ViewClickHelper.setOnClick(itemView, new SelectNoteTypeAction());
            }
         } catch (Exception e) {
            Logger.logException(e);
         }

      }
   }

   @Override
   protected NoteViewHolder onCreateChildViewHolder(ViewGroup parent, int type) {
      // Every child uses the same list layout wrapped in ListNoteViewHolder.
      View view = this.inflater.inflate(R.layout.layout_adapter_note_type_list, parent, false);
      return new ListNoteViewHolder(view);
   }

   public final void setOnItemListener(NoteTypeAdapter.OnItemListener onItemListener) {
      this.listener = onItemListener;
   }

   @Override
   protected int getChildCount(int section) {
      return this.itemLists.get(section).size();
   }

   @Override
   protected int getSectionCount() {
      return this.sectionTitles.size();
   }

   @Override
   protected String getSectionTitle(int section) {
      String title;
      // Only the exact key "Note" gives an empty header; any other key gets the "done" string.
      if (Objects.equals(this.sectionTitles.get(section), "Note")) {
         title = "";
      } else {
         title = this.activity.getResources().getString(R.string.done);
      }

      return title;
   }

   public interface OnItemListener {
      void onItemClick(NoteItem note);
   }
}
