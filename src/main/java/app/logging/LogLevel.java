/*
 * Declares five log level constants, LevelDebug through LevelNone, ordered by declaration.
 */
package app.logging;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
