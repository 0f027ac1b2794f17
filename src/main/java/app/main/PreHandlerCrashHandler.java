package app.main;

import android.os.Build;

import dd.f0_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import oc.a_2;
import oc.g_2;

/**
 * Handler that forwards a crash to the thread pre-handler, found by reflection.
 */
public final class PreHandlerCrashHandler extends a_2 implements f0_2 {

    // Holds this instance until the reflective lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public PreHandlerCrashHandler() {
        super(f0_2.b0);
    }

    /**
     * `this` as the cached value means the lookup has not run. Two threads may both run it, but
     * both store the same result.
     */
    private final Method findPreHandler() {
        Object ph = _preHandler;
        if (ph != this) {
            return (Method) ph;
        }
        Method handler = null;
        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static getter is kept, because it is invoked below with a null
            // receiver.
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                handler = method;
            }
        } catch (Throwable e) {
            // No usable pre-handler getter; the cached value stays null.
        }
        _preHandler = handler;
        return handler;
    }

    // Forwards the exception to the thread's pre-handler on API levels 26 and 27.
    @Override
    public void n(g_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        if (26 <= sdkInt && sdkInt < 28) {
            Method method = findPreHandler();
            Object preHandler = method != null ? method.invoke(null) : null;
            // instanceof is false for null, so a missing getter or a null result forwards nothing.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) preHandler).uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
