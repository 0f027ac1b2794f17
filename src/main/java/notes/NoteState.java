/*
 * Field-less enum of note states; ordinals follow declaration order, Normal first.
 */
package notes;

public enum  NoteState {
    Normal,
    Archive,
    Trash,
    Delete
}
