/*
 * A shared continuation whose context is the empty coroutine context and whose resumeWith ignores
 * any result, so nothing runs when it is resumed.
 */
package app.coroutines.pool;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation<Object>
{
    public static final EmptyContinuation INSTANCE;
    private static final CoroutineContext EMPTY_CONTEXT;
    
    private EmptyContinuation() {
    }
    
    @Override
    public CoroutineContext getContext() {
        return EmptyContinuation.EMPTY_CONTEXT;
    }
    
    @Override
    public void resumeWith(final Object o) {
    }
    
    static {
        // INSTANCE is built before EMPTY_CONTEXT is set, but getContext reads the field only at
        // call time, so callers see the empty context.
        INSTANCE = new EmptyContinuation();
        EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;
    }
}
