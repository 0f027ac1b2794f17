/*
 * Renders notes as cards with a title, a short content preview or up to three checklist rows,
 * status icons and a modification time, highlighting the current search keyword. onBindViewHolder
 * sets colors and icons directly. It then posts work through scheduleBind, so that
 * showHighlightedText can measure the content view's width, cut the text to fit and add a
 * background span on each case-insensitive keyword match. Checklist notes are parsed from their
 * JSON content, and each row is styled by applyItemStyle, which highlights the keyword the same
 * way. setKeyword rebinds all rows, and taps go to the NoteClickListener given at construction.
 */
package app.notes.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.contextutil.ContextUtils;
import app.contextutil.KeyboardHider;
import logging.Logger;
import app.note.NoteEntity;
import app.notes.ui.DateFormatter;
import app.notes.ui.NoteHolderThreeChecklist;
import app.notes.ui.PasswordMaskTransformation;
import app.reminder.ReminderTimeHelper;
import common.ViewClickHelper;

import checklist.CheckListItem;
import checklist.CheckListJson;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import notes.NoteState;
import notes.RepeatInterval;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import notes.support.NoteColorMapper;
import notes.support.NoteTextHelper;

public final class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * This is the caller's list, stored by reference; binding and scheduleBind both index into it
     * by position.
     */
    private final ArrayList<NoteEntity> notes;
    private final NoteClickListener listener;
    /**
     * Text to highlight. It is empty by default, which turns off both highlighting loops.
     */
    private String keyword;
    private final LayoutInflater inflater;

    public interface NoteClickListener {
        void onNoteClick(NoteEntity noteEntity);
    }

    public NoteListAdapter(Activity activity, ArrayList<NoteEntity> dataList, NoteClickListener onClickNoteListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(onClickNoteListener, "onClickNoteListener");
        this.activity = activity;
        this.notes = dataList;
        this.listener = onClickNoteListener;
        LayoutInflater from = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(from, "from(activity)");
        this.inflater = from;
        this.keyword = "";
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }

    /**
     * Replaces the keyword and rebinds every row, since any visible text may gain or lose
     * highlights.
     */
    public final void setKeyword(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView textView;
        int color;
        ImageView reminderIcon;
        int i;
        String noteContent;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only NoteHolderThreeChecklist rows are bound, and onCreateViewHolder always creates that
        // type.
        if (!(holder instanceof NoteHolderThreeChecklist)) {
            return;
        }
        final NoteEntity noteEntity = this.notes.get(position);
        Intrinsics.checkNotNullExpressionValue(noteEntity, "dataList[position]");
        final NoteEntity noteEntity2 = noteEntity;
        // When the note's checked time is set, the title is struck through in the secondary text
        // color. Otherwise the strike is removed, which matters because recycled holders keep
        // earlier styling.
        if (noteEntity2.hasTimeChecked()) {
            KeyboardHider.applyStrikeThrough(((NoteHolderThreeChecklist) holder).getTitle());
            textView = ((NoteHolderThreeChecklist) holder).getTitle();
            color = ContextUtils.getColor(this.activity, R.color.text_color_second);
        } else {
            KeyboardHider.removeStrikeThrough(((NoteHolderThreeChecklist) holder).getTitle());
            textView = ((NoteHolderThreeChecklist) holder).getTitle();
            color = ContextUtils.getColor(this.activity, R.color.text_color_main);
        }
        textView.setTextColor(color);
        NoteHolderThreeChecklist noteHolderThreeChecklist = (NoteHolderThreeChecklist) holder;
        // The small color marker and the card background use two different resources for the same
        // note color.
        Drawable background = noteHolderThreeChecklist.getColorView().getBackground();
        Activity activity = this.activity;
        NoteColorMapper noteColorMapper = NoteColorMapper.instance;
        background.setTint(ContextUtils.getColor(activity, noteColorMapper.getColorRes(noteEntity2.getNoteColor())));
        noteHolderThreeChecklist.getNoteItem().getBackground().setTint(ContextUtils.getColor(this.activity, noteColorMapper.getColorBgRes(noteEntity2.getNoteColor())));
        // Visibility values 0 and 8 are View.VISIBLE and View.GONE, so each status icon appears
        // only when its condition holds.
        noteHolderThreeChecklist.getLockIcon().setVisibility(noteEntity2.isLocked() ? 0 : 8);
        noteHolderThreeChecklist.getChecklistIcon().setVisibility(noteEntity2.isCheckList() ? 0 : 8);
        noteHolderThreeChecklist.getReminderIcon().setVisibility(noteEntity2.hasTimeReminder() ? 0 : 8);
        noteHolderThreeChecklist.getArchiveIcon().setVisibility(noteEntity2.getNoteState() == NoteState.Archive ? 0 : 8);
        noteHolderThreeChecklist.getDeleteIcon().setVisibility(noteEntity2.getNoteState() == NoteState.Trash ? 0 : 8);
        // When the reminder icon is shown, it uses the repeat drawable if the note repeats and the
        // plain reminder drawable otherwise.
        if (ReminderTimeHelper.instance.hasRepeat(noteEntity2)) {
            reminderIcon = noteHolderThreeChecklist.getReminderIcon();
            i = R.drawable.ic_note_repeat;
        } else {
            reminderIcon = noteHolderThreeChecklist.getReminderIcon();
            i = R.drawable.ic_note_reminder;
        }
        reminderIcon.setImageResource(i);
        noteHolderThreeChecklist.getCalendarIcon().setVisibility(noteEntity2.hasTimeCalendar() ? 0 : 8);
        // The repeat icon shows only when there is a reminder time and the interval is not Once.
        // For example, a non-Once rule with a reminder time of 0 still hides it.
        noteHolderThreeChecklist.getRepeatIcon().setVisibility((noteEntity2.getRecurrenceRule() == RepeatInterval.Once || noteEntity2.getTimeReminder() == 0) ? 8 : 0);
        noteHolderThreeChecklist.getPinnedIcon().setVisibility(noteEntity2.hasTimePined() ? 0 : 8);
        noteHolderThreeChecklist.getTime().setText(DateFormatter.INSTANCE.formatNoteTime(this.activity.getApplicationContext(), noteEntity2.getTimeModify()));
        // Reset before the checklist branch so a recycled row never shows a stale first checklist
        // icon for a plain note.
        noteHolderThreeChecklist.getChecklist1Icon().setVisibility(8);
        if (noteEntity2.isCheckList()) {
            try {
                // For checklist notes the text view becomes INVISIBLE (4), so it keeps its layout
                // space while the checklist rows are shown.
                noteHolderThreeChecklist.getContentText().setVisibility(4);
                noteHolderThreeChecklist.getChecklistView().setVisibility(0);
                NoteHolderThreeChecklist noteHolderThreeChecklist2 = (NoteHolderThreeChecklist) holder;
                CheckListJson checkListJson = CheckListJson.INSTANCE;
                noteContent = noteEntity2.getNoteContent();
                // If parsing or any later step in this block throws, the catch below falls back to
                // plain text.
                ArrayList<CheckListItem> parseCheckList = checkListJson.parseCheckList(noteContent);
                // Only the first three checklist items are previewed
                switch (parseCheckList.size()) {
                    // Each unused row has its icon hidden and its text cleared, so a recycled row
                    // keeps no items from a previously bound note.
                    case 0:
                        ((NoteHolderThreeChecklist) holder).getChecklist1Icon().setVisibility(8);
                        noteHolderThreeChecklist2.getChecklist2Icon().setVisibility(8);
                        noteHolderThreeChecklist2.getChecklist3Icon().setVisibility(8);
                        noteHolderThreeChecklist2.getChecklist1Text().setText("");
                        noteHolderThreeChecklist2.getChecklist2Text().setText("");
                        noteHolderThreeChecklist2.getChecklist3Text().setText("");
                        break;
                    case 1:
                        noteHolderThreeChecklist2.getChecklist1Icon().setVisibility(0);
                        // An item is drawn as finished when either the whole note is checked or
                        // the item itself is finished.
                        applyItemStyle(noteEntity2.hasTimeChecked() || parseCheckList.get(0).isFinished(), noteEntity2, noteHolderThreeChecklist2.getChecklist1Text(), noteHolderThreeChecklist2.getChecklist1Icon(), parseCheckList.get(0).getContent());
                        noteHolderThreeChecklist2.getChecklist2Icon().setVisibility(8);
                        noteHolderThreeChecklist2.getChecklist2Text().setText("");
                        noteHolderThreeChecklist2.getChecklist3Icon().setVisibility(8);
                        noteHolderThreeChecklist2.getChecklist3Text().setText("");
                        break;
                    case 2:
                        noteHolderThreeChecklist2.getChecklist1Icon().setVisibility(0);
                        noteHolderThreeChecklist2.getChecklist2Icon().setVisibility(0);
                        applyItemStyle(noteEntity2.hasTimeChecked() || parseCheckList.get(0).isFinished(), noteEntity2, noteHolderThreeChecklist2.getChecklist1Text(), noteHolderThreeChecklist2.getChecklist1Icon(), parseCheckList.get(0).getContent());
                        applyItemStyle(noteEntity2.hasTimeChecked() || parseCheckList.get(1).isFinished(), noteEntity2, noteHolderThreeChecklist2.getChecklist2Text(), noteHolderThreeChecklist2.getChecklist2Icon(), parseCheckList.get(1).getContent());
                        noteHolderThreeChecklist2.getChecklist3Icon().setVisibility(8);
                        noteHolderThreeChecklist2.getChecklist3Text().setText("");
                        break;
                    // Covers three or more items. For example, with 5 items, indices 0, 1 and 2
                    // are styled and 3 and 4 are ignored.
                    default:
                        noteHolderThreeChecklist2.getChecklist1Icon().setVisibility(0);
                        noteHolderThreeChecklist2.getChecklist2Icon().setVisibility(0);
                        noteHolderThreeChecklist2.getChecklist3Icon().setVisibility(0);
                        applyItemStyle(noteEntity2.hasTimeChecked() || parseCheckList.get(0).isFinished(), noteEntity2, noteHolderThreeChecklist2.getChecklist1Text(), noteHolderThreeChecklist2.getChecklist1Icon(), parseCheckList.get(0).getContent());
                        applyItemStyle(noteEntity2.hasTimeChecked() || parseCheckList.get(1).isFinished(), noteEntity2, noteHolderThreeChecklist2.getChecklist2Text(), noteHolderThreeChecklist2.getChecklist2Icon(), parseCheckList.get(1).getContent());
                        applyItemStyle(noteEntity2.hasTimeChecked() || parseCheckList.get(2).isFinished(), noteEntity2, noteHolderThreeChecklist2.getChecklist3Text(), noteHolderThreeChecklist2.getChecklist3Icon(), parseCheckList.get(2).getContent());
                        break;
                }
            } catch (Exception e) {
                noteHolderThreeChecklist.getContentText().setVisibility(0);
                noteHolderThreeChecklist.getChecklistView().setVisibility(4);
                noteHolderThreeChecklist.getContentText().setText(NoteTextHelper.toShareText(noteEntity2, this.activity, false, false, 6, null));
                Logger.logError(e);
            }
        } else {
            noteHolderThreeChecklist.getContentText().setVisibility(0);
            noteHolderThreeChecklist.getChecklistView().setVisibility(4);
            // The content preview is filled in after layout by showHighlightedText, with isTitle
            // false.
            scheduleBind(noteHolderThreeChecklist, position, false);
            KeyboardHider.removeStrikeThrough(noteHolderThreeChecklist.getContentText());
            // Plain-note content is never struck through; a checked note is only shown in dark
            // gray.
            noteHolderThreeChecklist.getContentText().setTextColor(noteEntity2.hasTimeChecked() ? ContextUtils.getColor(this.activity, R.color.color_darkGray) : ContextUtils.getColor(this.activity, R.color.text_color_main));
        }
        noteHolderThreeChecklist.getCoverView().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.activity, noteColorMapper.getColorBgRes(noteEntity2.getNoteColor()))));
        // Locked notes have their content masked by PasswordMaskTransformation; for other notes
        // this replaces a mask left by a recycled row.
        noteHolderThreeChecklist.getContentText().setTransformationMethod(noteEntity2.isLocked() ? new PasswordMaskTransformation() : HideReturnsTransformationMethod.getInstance());
        // The title is always filled in after layout, for checklist and plain notes alike.
        scheduleBind(noteHolderThreeChecklist, position, true);
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // Tap handler that captures this row's note at bind time and passes it to the listener
        // given to the constructor.
        class NoteClickAction extends Lambda implements Function0 {

            NoteClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeClick();
                return Unit.INSTANCE;
            }

            public final void invokeClick() {
                listener.onNoteClick(noteEntity2);
            }
        }
        ViewClickHelper.setClickAction(view, new NoteClickAction());
    }

    /**
     * Styles one checklist preview row. Finished items get a strike-through, dark gray text and a
     * tinted selected icon. Unfinished items get the main text color and an untinted unchecked
     * icon. Each branch undoes the other's styling for recycled views. The item text then gets
     * keyword highlights and, for locked notes, the password mask.
     */
    private final void applyItemStyle(boolean hasOptionFinish, NoteEntity noteEntity, TextView textView, ImageView imageView, String content) {
        if (hasOptionFinish) {
            KeyboardHider.applyStrikeThrough(textView);
            textView.getPaint().setStrokeWidth(100.0f);
            textView.invalidate();
            textView.setTextColor(ContextUtils.getColor(this.activity, R.color.color_darkGray));
            imageView.setImageResource(R.drawable.ic_note_select);
            imageView.setImageTintList(ColorStateList.valueOf(ContextUtils.getColor(this.activity, R.color.color_darkGray)));
        } else {
            KeyboardHider.removeStrikeThrough(textView);
            textView.setTextColor(ContextUtils.getColor(this.activity, R.color.text_color_main));
            imageView.setImageResource(R.drawable.ic_checklist_choose_no_main);
            imageView.setImageTintList(null);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int length = this.keyword.length();
        int i = 0;
        // Highlight every case-insensitive match of the search keyword
        if (length > 0 && content.length() > 0) {
            int keywordLength = this.keyword.length();
            while (true) {
                // The search resumes right after each match, so matches never overlap. For
                // example, keyword "ab" in "xAbyab" gives spans 1 to 3 and 4 to 6. With a
                // non-empty keyword, i grows on every pass, which ends the loop.
                int index = StringsKt.indexOf(content, this.keyword, i, true);
                if (index == -1) {
                    break;
                }
                // The highlight color is chosen per note color through NoteColorMapper.
                BackgroundColorSpan span = new BackgroundColorSpan(ContextUtils.getColor(this.activity, NoteColorMapper.instance.getSearchKeyBgRes(noteEntity.getNoteColor())));
                i = index + keywordLength;
                spannableStringBuilder.setSpan(span, index, i, 18);
            }
        }
        textView.setText(spannableStringBuilder);
        textView.setTransformationMethod(noteEntity.isLocked() ? new PasswordMaskTransformation() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Looks up the note now and posts the text work to the content view's queue. The posted task
     * uses this captured note even if the list changes before it runs.
     */
    private final void scheduleBind(final NoteHolderThreeChecklist holder, int position, final boolean isTitle) {
        Object obj = this.notes.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "dataList[position]");
        final NoteEntity noteEntity = (NoteEntity) obj;
        // Runs after layout so the content view's measured width is known
        holder.getContentText().post(new Runnable() {
            @Override
            public final void run() {
                NoteListAdapter.showHighlightedText(NoteListAdapter.this, noteEntity, holder, isTitle);
            }
        });
    }

    /**
     * Runs as the posted task. It estimates how many characters fit across the content view, then
     * picks the title when z is true or the normal text otherwise. It cuts that text with
     * truncateText, highlights keyword matches and writes the result to the title or the content
     * view.
     */
    private static final void showHighlightedText(NoteListAdapter this$0, NoteEntity noteEntity, NoteHolderThreeChecklist holder, boolean z) {
        String text;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(noteEntity, "$noteEntity");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The width estimate always uses the normal text's average character width, even when z
        // selects the title. An empty normal text gives 0, which leaves the text uncut.
        int measureCharsPerWidth = this$0.measureCharsPerWidth(NoteTextHelper.getNormalText$default(noteEntity, false, 1, null), holder.getContentText().getMeasuredWidth());
        if (z) {
            text = NoteTextHelper.getDisplayTitle(noteEntity);
        } else {
            text = NoteTextHelper.getNormalText$default(noteEntity, false, 1, null);
        }
        String str = text;
        String truncateText = this$0.truncateText(str, measureCharsPerWidth);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(truncateText);
        int i = 0;
        if (this$0.keyword.length() > 0 && truncateText.length() > 0) {
            int length = this$0.keyword.length();
            while (true) {
                int index = StringsKt.indexOf(truncateText, this$0.keyword, i, true);
                if (index == -1) {
                    break;
                }
                BackgroundColorSpan span = new BackgroundColorSpan(ContextUtils.getColor(this$0.activity, NoteColorMapper.instance.getSearchKeyBgRes(noteEntity.getNoteColor())));
                i = index + length;
                spannableStringBuilder.setSpan(span, index, i, 18);
            }
        }
        // The title goes to the title view. For checklist notes the content view is left as it is,
        // because applyItemStyle already filled the checklist rows; only plain notes get content
        // text here.
        if (z) {
            holder.getTitle().setText(spannableStringBuilder);
        } else if (noteEntity.isCheckList()) {
        } else {
            holder.getContentText().setText(spannableStringBuilder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses the same layout, so viewType is ignored and every holder is a
        // NoteHolderThreeChecklist.
        View inflate = this.inflater.inflate(R.layout.layout_adapter_note_type_detail, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…pe_detail, parent, false)");
        return new NoteHolderThreeChecklist(inflate);
    }

    // Estimates how many characters of the text fit into the given width
    private final int measureCharsPerWidth(String str, int i) {
        String str2 = str;
        if (str2 == null || str2.length() == 0) {
            return 0;
        }
        // Average character width is the text's measured width at the sp_10 size divided by its
        // length. For example, 40 px for 4 characters is 10 px each, so a width of 300 gives 30.
        Paint paint = new Paint();
        paint.setTextSize(this.activity.getResources().getDimension(R.dimen.sp_10));
        return (int) (i / (paint.measureText(str) / str.length()));
    }

    // Cuts the text down to roughly three lines of the measured width
    private final String truncateText(String str, int i) {
        if (str.length() == 0) {
            return "";
        }
        if (i > 0) {
            // The limit is three lines of i plus 10 characters each. For example, i = 30 allows
            // 120 characters, so a 150-character text becomes its first 120 and a 100-character
            // text is returned whole.
            int i2 = i + 10;
            if (str.length() <= i2 * 3) {
                return str;
            }
            String substring = str.substring(0, i2 * 3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            return substring;
        }
        // An estimate of 0 or less returns the text uncut.
        return str;
    }
}
