/*
 * Shows a trashed note as disabled text. setupListeners finds the RichEditText, disables it and
 * calls loadContent. loadContent either parses rich-text content into blocks and renders them
 * through renderBlocks, or passes the plain content through highlightKeyword into the view. The
 * text color then follows the note's hasTimeChecked flag: dark gray when it is set, the main text
 * color otherwise.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash;

import android.text.TextUtils;

import java.util.List;

import app.contextutil.ContextUtils;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.editor.RichEditText;
import model.Paragraph;
import model.RichTextItem;
import richtext.RichTextParser;
import app.note.trash.BaseTrashActivity;

public final class TrashNoteActivity extends BaseTrashActivity {

    private RichEditText noteView;

    public TrashNoteActivity() {
        super(R.layout.activity_trash_note);
    }

    /* ---------------- Rendering ---------------- */

    private void renderBlocks(List<RichTextItem> items) {
        // Clears the editor first, so the rendered blocks replace any earlier text instead of
        // being appended to it.
        if (noteView != null) {
           noteView.getEditableText().clear();
        }

        int index = 0;
        for (RichTextItem item : items) {

            // Insert mode stays on for every item except the last. With three items, indexes 0 and
            // 1 set true and index 2 sets false.
            if (noteView != null) {
                noteView.setInsertText(index != items.size() - 1);
            }
            String type = item.getType();
            // Items without a type are skipped, but index still advances, so the last-item checks
            // keep matching each item's position in the list.
            if (type == null) {
                index++;
                continue;
            }

            // Only these three block types are rendered. Any other type matches no case and adds
            // nothing to the view.
            switch (type) {
                case "block_normal_text":
                case "block_headline":
                case "block_quote":
                    Paragraph paragraph = new Paragraph();
                    paragraph.setType(item.getType());
                    paragraph.setText(item.getText());
                    paragraph.setStyles(item.getStyles());
                    if (noteView != null) {

                        // no line break after the last block
                        noteView.insertParagraph(paragraph,
                                index != items.size() - 1
                        );
                    }
                    break;
            }

            index++;
        }
    }
    private void loadContent() {

        // mask 1: the boolean parameter takes its default value
        if (getNote().isRichText(false)) {

            // Empty rich-text content returns before parsing, so renderBlocks does not run and the
            // view keeps whatever text it already had.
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
            // setPadding takes pixels, so these offsets do not scale with screen density.
            noteView.setPadding(0, 26, 0, 10);
        }
        if (noteView != null) {
            // Disabling the view blocks input, so the note's text cannot be changed on this
            // screen.
            noteView.setEnabled(false);
        }

        loadContent();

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
