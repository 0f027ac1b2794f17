/*
 * Wraps a coroutine context together with a Throwable that is reachable only through the public
 * exception field. Each CoroutineContext operation forwards to the wrapped context. So the
 * exception is never an element: get cannot find it, and fold sees only the delegate's elements.
 */
package app.coroutines.pool;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext
{
    public final Throwable exception;
    private final CoroutineContext delegate;
    
    public ExceptionContext(final Throwable exception, final CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }
    
    @Override
    public <R> R fold(final R r, final Function2<? super R, ? super Element, ? extends R> function2) {
        return this.delegate.fold(r, function2);
    }
    
    @Override
    public <E extends Element> E get(final Key<E> key) {
        return this.delegate.get(key);
    }
    
    @Override
    public CoroutineContext minusKey(final Key<?> key) {
        // The result comes from the delegate, so the wrapper and its exception are dropped; plus
        // behaves the same way.
        return this.delegate.minusKey(key);
    }
    
    @Override
    public CoroutineContext plus(final CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }
}
