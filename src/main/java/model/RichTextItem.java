package model;

import java.util.List;

/**
 * One stored block of a rich-text note's content: a paragraph, and the items of a list block.
 */
public class RichTextItem extends Paragraph {
    private List<RichTextItem> items;

    public List<RichTextItem> getItems() {
        return items;
    }

    public void setItems(List<RichTextItem> items) {
        this.items = items;
    }
}
