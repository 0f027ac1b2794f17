package app.main;

import dd.h2_2;
import dd.u0_2;

import wc.g_2;

public abstract class BaseFragment extends h2_2 implements u0_2 {

    private BaseFragment() {
    }

    /**
     * The marker is not used; only the private constructor runs.
     */
    public BaseFragment(g_2 marker) {
        this();
    }
}
