/*
 * Abstract base for a main coroutine dispatcher that also supports delays; the marker argument is
 * ignored.
 */
package app.main;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class BaseFragment extends MainCoroutineDispatcher implements Delay {

    private BaseFragment() {
    }

    public BaseFragment(DefaultConstructorMarker marker) {
        this();
    }
}
