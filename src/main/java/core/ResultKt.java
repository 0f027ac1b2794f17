/*
 * Builds and unwraps failure values of the Result encoding. failure wraps an exception, and
 * throwOnFailure rethrows that exact exception, checked or not, while returning quietly for any
 * other value.
 */
package core;

import kotlin.jvm.internal.Intrinsics;

public final class ResultKt {

     public static final Object failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

     public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw ResultKt.<RuntimeException>sneakyThrow(((Result.Failure)result).exception);
        }
    }

    /** Rethrows a throwable without declaring it as checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
