/*
 * A g_2 subclass that passes 16 to its superclass, rejects any non-null options, and supplies an
 * empty extras Bundle, the interface descriptor, the start action and a fixed version value. o()
 * checks two conditions on the settings from j0(): b() must be non-empty, and e(k6.b_2.c) must
 * return a non-empty result. s() turns a binder into an AuthService.
 */
package auth.service;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import t6.f_2;

import w6.g_2;

public final class AuthServiceClient extends g_2 {
    private final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, w6.d_2 settings, k6.c_2 options, f_2.a_2 callbacks, f_2.b_2 failureListener) {
        super(context, looper, 16, settings, callbacks, failureListener);
        // Only null options are accepted; any other value throws NoSuchMethodError before extras
        // is set.
        if (options != null) {
            throw new NoSuchMethodError();
        }
        this.extras = new Bundle();
    }

    @Override // w6.g_2
    protected final Bundle A() {
        return this.extras;
    }

    @Override // w6.g_2
    protected final String E() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override // w6.g_2
    protected final String F() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override // w6.g_2
    public final int k() {
        return 12451000;
    }

    @Override // w6.g_2
    public final boolean o() {
        w6.d_2 settings = j0();
        return (TextUtils.isEmpty(settings.b()) || settings.e(k6.b_2.c).isEmpty()) ? false : true;
    }

    @Override // w6.g_2
    protected final IInterface s(IBinder iBinder) {
        // A null binder gives a null interface and no proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // An in-process AuthService is used directly; any other binder is wrapped in an
        // AuthServiceProxy.
        return queryLocalInterface instanceof AuthService ? (AuthService) queryLocalInterface : new AuthServiceProxy(iBinder);
    }
}
