/*
 * Returns a lazy value whose initializer runs under a lock; mask 2 makes that instance lock on
 * itself.
 */
package core;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/** Creates values with lazy initialization. */
class LazyKt {

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyImpl<>(initializer, null, 2, null);
    }
}
