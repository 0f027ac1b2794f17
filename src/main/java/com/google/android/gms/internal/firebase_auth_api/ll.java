/*
 * Immutable parcelable result holding a Status, a com.google.firebase.auth.g1_2 value and two
 * strings, exposed through four getters and written to a Parcel as fields 1 to 4 in constructor
 * order.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ll extends x6.a_2 {
    public static final Parcelable.Creator<ll> CREATOR = new ml();
    private final String d;
    private final Status a;
    private final com.google.firebase.auth.g1_2 b;
    private final String c;

    public ll(Status status, com.google.firebase.auth.g1_2 user, String token, String extra) {
        this.a = status;
        this.b = user;
        this.c = token;
        this.d = extra;
    }

    public final Status f1() {
        return this.a;
    }

    public final com.google.firebase.auth.g1_2 g1() {
        return this.b;
    }

    public final String h1() {
        return this.c;
    }

    public final String i1() {
        return this.d;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to the final call of this method, so every field write
        // must stay between those two calls.
        int headerStart = x6.c_2.a(parcel);
        x6.c_2.p(parcel, 1, this.a, flags, false);
        x6.c_2.p(parcel, 2, this.b, flags, false);
        x6.c_2.q(parcel, 3, this.c, false);
        x6.c_2.q(parcel, 4, this.d, false);
        x6.c_2.b(parcel, headerStart);
    }
}
