/*
 * Single-constant enum with no fields, methods or other constants.
 */
package notes;

public enum DefaultSort {
    Default
}
