/*
 * Five field-less repeat intervals, from Once through Custom, without methods.
 */
package notes;

public enum RepeatInterval {
    Once,
    Daily,
    Weekly,
    Monthly,
    Custom
}
