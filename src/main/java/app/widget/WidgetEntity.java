package app.widget;

/**
 * One stored widget-to-note link (an entry of the user_data_widget_list preference); type is the
 * entry's "size": "small" for the square widget, "big" for the rectangle one.
 */
public final class WidgetEntity {
    private final long noteId;
    private final int widgetId;
    private final String type;

    public WidgetEntity(long noteId, int widgetId, String type) {
        this.noteId = noteId;
        this.widgetId = widgetId;
        this.type = type;
    }

    public long getNoteId() {
        return noteId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getType() {
        return type;
    }
}
