package notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash;

import android.text.TextUtils;

import java.util.List;

import app.contextutil.ContextUtils;
import app.note.NoteEntity;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.editor.RichEditText;
import parser.RichTextParser;
import richtext.Paragraph;
import richtext.RichTextItem;
import app.note.trash.BaseTrashActivity;

/**
 * Read-only view of a note in the trash. The note is shown either as rich-text blocks or as plain
 * text with keyword highlighting.
 */
public final class TrashNoteActivity extends BaseTrashActivity {

    private RichEditText noteView;

    public TrashNoteActivity() {
        super(R.layout.activity_trash_note);
    }

    /* ---------------- Rendering ---------------- */

    private void renderBlocks(List<RichTextItem> items) {
        // Clears first so that rendering again does not stack blocks on top of the old ones.
        if (noteView != null) {
           noteView.clearContent();
        }

        int index = 0;
        for (RichTextItem item : items) {

            // index counts every item, skipped ones too, so it stays aligned with items.size().
            // With 3 items, only index 2 gets no trailing break. If the last item is skipped, the
            // block before it still ends with a break.
            String type = item.getType();
            if (type == null) {
                index++;
                continue;
            }

            // Only these three block types are drawn. Any other type is ignored but still advances
            // index.
            switch (type) {
                case "block_normal_text":
                case "block_headline":
                case "block_quote":
                    Paragraph paragraph = new Paragraph();
                    paragraph.setType(item.getType());
                    paragraph.setText(item.getText());
                    paragraph.setStyle(item.getStyle());
                    if (noteView != null) {

                        // no line break after the last block
                        noteView.appendParagraph(paragraph,
                                index != items.size() - 1
                        );
                    }
                    // A new Paragraph is made for each block and released right after it is
                    // appended.
                    paragraph.release();
                    break;
            }

            index++;
        }
    }
    private void loadContent() {

        // mask 1: the boolean parameter takes its default value
        if (NoteEntity.isRichText(getNote(), false, 1, null)) {

            // Empty rich content leaves the view untouched: nothing is cleared or parsed.
            if (TextUtils.isEmpty(getNote().getNoteContent())) {
                return;
            }

            List<RichTextItem> items =
                    RichTextParser.INSTANCE.parse(getNote().getNoteContent());
            renderBlocks(items);

        } else {
            if (noteView != null) {
                noteView.setText(
                        highlightKeyword(getNote().getNoteContent())
                );
            }
        }
    }
    @Override
    public void setupListeners() {
        super.setupListeners();

        noteView = findViewById(R.id.tv_note);
        if (noteView != null) {
            // setPadding takes raw pixels, not dp.
            noteView.setPadding(0, 26, 0, 10);
        }
        if (noteView != null) {
            // The text is shown but can't be edited.
            noteView.setEnabled(false);
        }

        // Needs noteView to be found first. The text colour below is set after the content is
        // loaded.
        loadContent();

        // Time-checked notes are drawn in dark gray, all others in the main text colour.
        if (getNote().hasTimeChecked()) {
            if (noteView != null) {
                noteView.setTextColor(
                        ContextUtils.getColor(
                                this,
                                R.color.color_darkGray
                        )
                );
            }
        } else {
            if (noteView != null) {
                noteView.setTextColor(
                        ContextUtils.getColor(
                                this,
                                R.color.text_color_main
                        )
                );
            }
        }

    }
}
