package converter;

import notes.DefaultFilter;
import notes.DefaultSort;
import notes.NoteColor;
import notes.NoteState;
import notes.NoteViewType;
import notes.RepeatInterval;

/**
 * Room type converters of the notes table: each enum column is stored as the constant's name (the
 * form the backup JSON uses too). Null passes through both ways, so a null field is stored as SQL
 * NULL and a NULL column reads back as null.
 */
public final class NoteConverters {
  public String fromViewType(NoteViewType value) { return value == null ? null : value.name(); }

  public NoteViewType toViewType(String value) { return value == null ? null : NoteViewType.valueOf(value); }

  public String fromColor(NoteColor value) { return value == null ? null : value.name(); }

  public NoteColor toColor(String value) { return value == null ? null : NoteColor.valueOf(value); }

  public String fromState(NoteState value) { return value == null ? null : value.name(); }

  public NoteState toState(String value) { return value == null ? null : NoteState.valueOf(value); }

  public String fromFont(DefaultFilter value) { return value == null ? null : value.name(); }

  public DefaultFilter toFont(String value) { return value == null ? null : DefaultFilter.valueOf(value); }

  public String fromBackground(DefaultSort value) { return value == null ? null : value.name(); }

  public DefaultSort toBackground(String value) { return value == null ? null : DefaultSort.valueOf(value); }

  public String fromRecurrenceRule(RepeatInterval value) { return value == null ? null : value.name(); }

  public RepeatInterval toRecurrenceRule(String value) { return value == null ? null : RepeatInterval.valueOf(value); }
}
