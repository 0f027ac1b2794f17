/*
 * A Kotlin function-reference object of arity 3 that calls emit on a FlowCollector. invoke casts
 * its three untyped arguments to collector, value and continuation, then delegates to emit. A
 * shared INSTANCE is created once in the static block.
 */
package app.coroutines.pool;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class FlowEmitFunction extends FunctionReferenceImpl implements Function3
{
    public static final FlowEmitFunction INSTANCE;
    
    FlowEmitFunction() {
        // Arity 3, FlowCollector as owner, and the emit name and JVM signature describe the
        // referenced method to the Kotlin runtime.
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(final Object o, final Object o1, final Object o2) {
        // The casts are unchecked; an argument of the wrong type fails here with
        // ClassCastException.
        return emit((FlowCollector<Object>) o, o1, (Continuation<? super Unit>) o2);
    }

    public final Object emit(final FlowCollector<Object> collector, final Object o, final Continuation<? super Unit> continuation) {
        return collector.emit(o, continuation);
    }
    
    static {
        INSTANCE = new FlowEmitFunction();
    }
}
