/*
 * Implements ConsentInformation by tracking whether a consent request has been made and passing
 * the status and form work to its collaborators. a() sets the request flag g under lock d, keeps
 * the parameters, calls f.h() and hands the request to b. b() reports 0 until that flag is set and
 * then asks a for the status. c() combines a.i() with that status, and d() records a boolean under
 * a separate lock e.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public final class zzj implements ConsentInformation {
    public final zzaq a;
    public final e4_2 b;
    public final zzbq c;
    public final zzcr f;
    public final Object d = new Object();
    public boolean g = false;
    public final Object e = new Object();
    /**
     * Starts as a default built through zc.b_2.a_2, and each a() call replaces it.
     */
    public zc.b_2 i;

    public zzj(
            zzaq status, e4_2 form,
            zzbq storage, zzcr initializer) {
        this.i = new zc.b_2.a_2().a();
        this.a = status;
        this.b = form;
        this.c = storage;
        this.f = initializer;
    }

    /** Marks a request as made, stores the parameters and passes the request on. */
    @Override
    public final void a(
            Activity activity,
            zc.b_2 requestParameters,
            ConsentInformation.b_2 onSuccess,
            ConsentInformation.a_2 onFailure) {
        synchronized (d) {
            g = true;
        }
        this.i = requestParameters;
        f.h();
        b.c(activity, requestParameters, onSuccess, onFailure);
    }

    /** Returns 0 until a request has been made, else the stored status. */
    @Override
    public final int b() {
        if (!e()) {
            return 0;
        }
        return a.a();
    }

    public final boolean c() {
        if (a.i()) {
            return true;
        }
        int consentStatus = b();
        // For example, status 1 or 3 gives true, while 0 before any request gives false unless
        // a.i() was true.
        return consentStatus == 1 || consentStatus == 3;
    }

    public final void d(boolean underAge) {
        synchronized (e) {
            h = underAge;
        }
    }
    public boolean h = false;

    /** Returns true once a() has been called. */
    public final boolean e() {
        synchronized (d) {
            return g;
        }
    }
}
