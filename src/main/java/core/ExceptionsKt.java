package core;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementationsKt;

class ExceptionsKt {

    /** Adds [exception] to the list of exceptions that were suppressed in order to deliver this exception. */
    public static void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
        Intrinsics.checkNotNullParameter($this$addSuppressed, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // An exception is never added to its own suppressed list; only two distinct throwables
        // reach the platform call.
        if ($this$addSuppressed != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
        }
    }
}
