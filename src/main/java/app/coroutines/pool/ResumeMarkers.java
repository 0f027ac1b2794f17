/*
 * Three distinct Symbol sentinel objects, shared as constants and told apart from real values and
 * from each other by reference.
 */
package app.coroutines.pool;

import kotlinx.coroutines.internal.Symbol;

public final class ResumeMarkers
{
    public static final Symbol NULL_MARKER;
    public static final Symbol UNINITIALIZED_MARKER;
    public static final Symbol DONE_MARKER;
    
    static {
        NULL_MARKER = new Symbol("NULL");
        UNINITIALIZED_MARKER = new Symbol("UNINITIALIZED");
        DONE_MARKER = new Symbol("DONE");
    }
}
