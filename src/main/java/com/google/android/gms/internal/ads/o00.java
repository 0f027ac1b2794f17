/*
 * Builds a new n00 each time g is called. Its arguments are a context, a scheduled executor from
 * the providers, a freshly created p00, a bz2 value, and null as the last argument.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class o00 implements e44 {

    private final r44 contextProvider;
    private final r44 executorProvider;
    private final r44 helperProvider;
    private final r44 policyProvider;

    public o00(r44 contextProvider, r44 executorProvider, r44 helperProvider, r44 policyProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.helperProvider = helperProvider;
        this.policyProvider = policyProvider;
    }

    @Override
    public final Object g() {
        // The context provider must be a bv0, because its a method is called directly instead of
        // g; any other r44 here fails the cast.
        Context context = ((bv0) this.contextProvider).a();
        ScheduledExecutorService executorService = (ScheduledExecutorService) this.executorProvider.g();
        p00 gmsHelper = new p00();
        bz2 policy = (bz2) this.policyProvider.g();

        return new n00(context, executorService,  gmsHelper, policy, null);
    }
}
