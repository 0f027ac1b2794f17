/*
 * One reusable slot: tryAcquire claims it for an owner, and takeWaiters returns continuations to
 * resume.
 */
package app.coroutines.pool;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public abstract class SlotEntry<F>
{
    public abstract boolean tryAcquire(final F owner);
    
    public abstract Continuation<Unit>[] takeWaiters(final F owner);
}
