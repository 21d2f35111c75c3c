/*
 * Named variant constants for output prefixes and for assumed key types, which also act as a text
 * matcher and a Play services remote call. The constants carry mode 0 or 1 and return their name
 * from toString. The no-argument form has mode 3, falls back to the default toString, and needs
 * productType set before build. The same productType is the text the matcher compares and the
 * first string sent in the remote call.
 */
package unnamed;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzku;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class OutputPrefixVariant implements TextMatcher, RemoteCall {
    public static final OutputPrefixVariant TINK = new OutputPrefixVariant("TINK", 0);
    public static final OutputPrefixVariant CRUNCHY = new OutputPrefixVariant("CRUNCHY", 0);
    public static final OutputPrefixVariant NO_PREFIX = new OutputPrefixVariant("NO_PREFIX", 0);
    public static final OutputPrefixVariant ASSUME_AES_GCM = new OutputPrefixVariant("ASSUME_AES_GCM", 1);
    public static final OutputPrefixVariant ASSUME_XCHACHA20POLY1305 = new OutputPrefixVariant("ASSUME_XCHACHA20POLY1305", 1);
    public static final OutputPrefixVariant ASSUME_CHACHA20POLY1305 = new OutputPrefixVariant("ASSUME_CHACHA20POLY1305", 1);
    public static final OutputPrefixVariant ASSUME_AES_CTR_HMAC = new OutputPrefixVariant("ASSUME_AES_CTR_HMAC", 1);
    public static final OutputPrefixVariant ASSUME_AES_EAX = new OutputPrefixVariant("ASSUME_AES_EAX", 1);
    public static final OutputPrefixVariant ASSUME_AES_GCM_SIV = new OutputPrefixVariant("ASSUME_AES_GCM_SIV", 1);
    /**
     * 0 for the prefix constants, 1 for the ASSUME_ constants, 3 for instances made with the
     * no-argument constructor.
     */
    public final int mode;

    public String productType;

    public OutputPrefixVariant() {
        mode = 3;
    }

    /**
     * Fails fast while productType is still null, so no spec is made without a product type.
     */
    public OutputPrefixSpec build() {
        if (productType != null) {
            return new OutputPrefixSpec(this);
        } else {
            throw new IllegalArgumentException("Product type must be set");
        }
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public boolean matches(CharSequence text, int start, int end, MatchState spannable) {
        // On an exact match the flags keep only bits 0 and 1, gain bit 2, and false is returned;
        // for example flags 0b1011 become 0b0111. Any other slice returns true.
        if (TextUtils.equals(text.subSequence(start, end), this.productType)) {
            spannable.flags = spannable.flags & 3;
            spannable.flags |= 4;
            return false;
        }
        return true;
    }

    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) {
        try {
            zzku gmsClient = (zzku) anyClient;
            int i = zzkk.j;
            TaskResultCallback futureCallbackHandler = new TaskResultCallback(taskCompletionSource);
            zzkt iInterface = (zzkt) gmsClient.getService();
            String protocolVersion = this.productType;
            Parcel parcel = iInterface.O0();
            // The parcel carries the callback binder, then productType, an empty string and null,
            // in that order, before it is sent.
            zzbn.c(parcel, futureCallbackHandler);
            parcel.writeString(protocolVersion);
            parcel.writeString("");
            parcel.writeString(null);
            iInterface.P0(parcel, 11);
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow rather than
            // wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0: {
                return this.productType;
            }
            case 1: {
                return this.productType;
            }
            default: {
                return super.toString();
            }
        }
    }

    public OutputPrefixVariant(String name, int n) {
        this.mode = n;
        this.productType = name;
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) ((Throwable) th);
    }
}
