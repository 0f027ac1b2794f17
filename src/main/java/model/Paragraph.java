package model;

import java.util.List;

/**
 * One line of a rich-text note as the editor hands it out: its block type, its text without the
 * line break, and the inline styles over it, as offsets into that text.
 */
public class Paragraph {
    private String type;
    private String text;
    private List<StyleRange> styles;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<StyleRange> getStyles() {
        return styles;
    }

    public void setStyles(List<StyleRange> styles) {
        this.styles = styles;
    }

    /**
     * An inline style ("bold", "italic", "underline") over [start, start + length) of the text.
     */
    public static class StyleRange {
        private String type;
        private int start;
        private int length;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        @Override
        public String toString() {
            return type + "[" + start + "," + length + "]";
        }
    }
}
