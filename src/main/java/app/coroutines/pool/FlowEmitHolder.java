/*
 * Exposes the shared FlowEmitFunction as a typed Function3 over collector, value and continuation.
 */
package app.coroutines.pool;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.TypeIntrinsics;

public final class FlowEmitHolder
{
    private static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> EMIT_FUNCTION;
    
    public static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> getEmitFunction() {
        return FlowEmitHolder.EMIT_FUNCTION;
    }
    
    static {
        // beforeCheckcastToFunctionOfArity checks that the object is a function of arity 3 before
        // the generic cast, which the compiler alone cannot verify.
        EMIT_FUNCTION = (Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object>)TypeIntrinsics.beforeCheckcastToFunctionOfArity((Object)FlowEmitFunction.INSTANCE, 3);
    }
}
