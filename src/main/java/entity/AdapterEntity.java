package entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of a checklist: its type (1 open, 4 ticked), its text and the list position it is saved
 * with.
 */
public final class AdapterEntity {
    private int type;
    private String content;
    private int position;

    public AdapterEntity(int type, String content, int position) {
        this.type = type;
        this.content = content;
        this.position = position;
    }

    // Each argument whose bit is set in mask takes its default: 4 makes the position 0.
    public AdapterEntity(int type, String content, int position, int mask, DefaultConstructorMarker marker) {
        this(type, content, (mask & 4) != 0 ? 0 : position);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
