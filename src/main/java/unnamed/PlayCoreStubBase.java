/*
 * Abstract stub base that passes null to its parent constructor and defines FLAG_NONE as 0.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class PlayCoreStubBase extends zzb implements StubInterface {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    protected PlayCoreStubBase() {
        super(null);
    }
}
