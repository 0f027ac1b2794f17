/*
 * Computes a value on first request and returns that same value afterwards, for concurrent callers
 * as well. getValue reads the volatile field without locking; if nothing is stored yet, it checks
 * again under the lock, so only one thread runs the initializer. After a success the initializer
 * is dropped to release what it captured. If the initializer throws, nothing is stored and the
 * next call runs it again.
 */
package core;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    /**
     * Holds UNINITIALIZED_VALUE.INSTANCE until the initializer succeeds. It is volatile so that the
     * lock-free read in getValue sees a published result.
     */
    private volatile Object _value;
    private final Object lock;

    public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        // Without a lock argument the instance itself is the monitor, so outside code that
        // synchronizes on the instance shares this lock.
        this.lock = lock == null ? this : lock;
    }

    // Bit 2 of the mask selects the default lock (the instance itself).
    public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
     public T getValue() {
        Object value = this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (value != uninitialized) {
            return (T)value;
        }
        Object result;
        synchronized (this.lock) {
            result = this._value;
            if (result == uninitialized) {
                Function0<? extends T> init = this.initializer;
                // The initializer is still present here, because it is cleared only after a value
                // has been stored.
                Intrinsics.checkNotNull(init);
                result = init.invoke();
                this._value = result;
                this.initializer = null;
            }
        }
        return (T)result;
    }

    public String toString() {
        // isInitialized is checked first, so printing the object does not run the initializer.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
