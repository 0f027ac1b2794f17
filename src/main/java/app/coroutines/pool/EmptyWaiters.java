/*
 * Holds one shared zero-length continuation array, for cases with nothing to resume.
 */
package app.coroutines.pool;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class EmptyWaiters
{
    public static final Continuation<Unit>[] EMPTY;
    
    static {
        EMPTY = new Continuation[0];
    }
}
