/*
 * The nested holder scans Throwable's public methods once and keeps addSuppressed and
 * getSuppressed, or null where absent. addSuppressed invokes the stored method and rethrows any
 * failure unchecked, unwrapping InvocationTargetException so the original throwable surfaces.
 * getStackTraceStrategy returns a new DefaultRandomProvider on each call.
 */
package util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import collections.ArrayUtils;
import app.random.DefaultRandomProvider;
import app.random.RandomSource;

/**
 * Looks up Throwable's suppression methods by reflection and calls them when present.
 */
public class SuppressedExceptions {
    /**
     * The JVM initializes INSTANCE once, thread-safely, when the holder is first used.
     */
    private static final class SuppressedMethods {
        public static final SuppressedMethods INSTANCE = new SuppressedMethods();

        public final Method addSuppressedMethod;
        public final Method getSuppressedMethod;

        private SuppressedMethods() {
            final Method[] throwableMethods = Throwable.class.getMethods();

            Method addSuppressedMethod = null;
            Method getSuppressedMethod = null;

            for (final Method it : throwableMethods) {
                // Matches by name and by a sole Throwable parameter type, checked through
                // ArrayUtils.singleOrNull; the first match wins.
                if ((it.getName().equals("addSuppressed"))
                        && (Throwable.class.equals(ArrayUtils.singleOrNull(it.getParameterTypes())))) {
                    addSuppressedMethod = it;
                    break;
                }
            }
            this.addSuppressedMethod = addSuppressedMethod;

            for (final Method it : throwableMethods) {
                // getSuppressed is matched by name alone, taking the first method so named.
                if (it.getName().equals("getSuppressed")) {
                    getSuppressedMethod = it;
                    break;
                }
            }
            this.getSuppressedMethod = getSuppressedMethod;
        }
    }

    public void addSuppressed(final Throwable cause, final Throwable exception) {
        try {
            Method addSuppressedMethod = SuppressedMethods.INSTANCE.addSuppressedMethod;
            // When the method is absent, the call does nothing and the exception is not attached.
            if (addSuppressedMethod != null) addSuppressedMethod.invoke(cause, exception);
        } catch (InvocationTargetException error) {
            // Unwraps the reflective wrapper so callers see the exception the target method threw.
            throw sneakyThrow(error.getCause());
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public RandomSource getStackTraceStrategy() {
        return new DefaultRandomProvider();
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
