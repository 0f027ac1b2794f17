/*
 * Encodes an outcome as a plain Object: a success is the value itself, and a failure is the
 * exception wrapped in Failure. The static checks test only for Failure, so any other object, null
 * included, counts as success.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

     public static <T> Object success(Object value) {
        return value;
    }

     /**
      * Returns the stored exception for a Failure and null for any success value.
      */
     public static final Throwable failure(Object value) {
        Failure failure = (value instanceof Failure) ? (Failure)value : null;
        return failure != null ? failure.exception : null;
    }

     public static final boolean isFailure(Object value) {
        return value instanceof Failure;
    }

     public static final boolean isSuccess(Object value) {
        return !(value instanceof Failure);
    }

    /**
     * Two failures are equal when their exceptions are equal. The constructor rejects a null
     * exception.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            super();
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            return other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure)other).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
