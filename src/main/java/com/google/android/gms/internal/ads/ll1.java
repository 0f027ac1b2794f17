/*
 * Builds a new k21 each time g is called. It reads the four r44 providers, casts their results to
 * pr, Executor, Context and AdConfig, and wraps the context and the pr value in a w11.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import config.AdConfig;

import java.util.concurrent.Executor;

public final class ll1 implements e44 {

    private final r44 componentProvider;
    private final r44 executorProvider;
		private final r44 contextProvider;
		private final r44 configProvider;


    public ll1(r44 componentProvider, r44 executorProvider, r44 contextProvider, r44 configProvider) {
        this.componentProvider = componentProvider;
        this.executorProvider = executorProvider;
        this.contextProvider  = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object g() {
        // All four values are fetched and cast before anything is built, so a provider of the
        // wrong type throws ClassCastException and nothing is created.
        pr component = (pr) this.componentProvider.g();
        Executor executor = (Executor) this.executorProvider.g();
        Context context = (Context) this.contextProvider.g();
        AdConfig config = (AdConfig) this.configProvider.g();

        return new k21(executor, new w11(context, component), config);
    }

}
