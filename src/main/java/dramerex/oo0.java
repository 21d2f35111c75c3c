/*
 * Checks program metadata against the expected architecture and an expiry margin, logging one
 * event for each failed check. a returns true when the metadata is null or equal to zx2.x(), when
 * its architecture differs from the supplier's, or when it expires within d milliseconds. b
 * returns true only when the metadata is present and its architecture matches.
 */
package dramerex;

import unnamed.cw5;
import unnamed.wj5;
import unnamed.xj5;

public final class oo0 implements wj5 {
    public final cw5 a;
    public final oy3 b;
    public final xj5 c;
    public final long d;

    public oo0(cw5 archSupplier, oy3 eventLogger, xj5 clock, long expiryThresholdMillis) {
        this.a = archSupplier;
        this.b = eventLogger;
        this.c = clock;
        this.d = expiryThresholdMillis;
    }

    @Override // unnamed.wj5
    public final boolean a(zx2 metadata) {
        if (metadata == null || metadata.equals(zx2.x())) {
            this.b.b(ir0.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_NOT_FOUND);
            return true;
        }
        int arch = metadata.w();
        int expectedArch = this.a.get();
        if (arch != expectedArch) {
            this.b.b(ir0.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_ARCH_MISMATCH);
            return true;
        }
        // The expiry from y().x() is scaled from seconds to milliseconds. For example, an expiry
        // of 1,000 s is 1,000,000 ms; at a current time of 999,500 ms with d of 600, the remaining
        // 500 ms is within the margin, so a returns true.
        long expiryMillis = metadata.y().x() * 1000L;
        // null check on the clock
        this.c.getClass();
        boolean almostExpired = expiryMillis - System.currentTimeMillis() <= this.d;
        if (almostExpired) {
            this.b.b(ir0.EVENT_ID_DG_VALIDATOR_UPDATE_PROGRAM_ALMOST_EXPIRED);
        }
        return almostExpired;
    }

    @Override // unnamed.wj5
    public final boolean b(zx2 metadataForInit) {
        // Unlike a, missing or default metadata here returns false.
        if (metadataForInit == null || metadataForInit.equals(zx2.x())) {
            this.b.b(ir0.EVENT_ID_DG_VALIDATOR_INIT_METADATA_NOT_FOUND);
            return false;
        }
        int arch = metadataForInit.w();
        int expectedArch = this.a.get();
        if (arch == expectedArch) {
            return true;
        }
        this.b.b(ir0.EVENT_ID_DG_VALIDATOR_INIT_METADATA_ARCH_MISMATCH);
        return false;
    }
}
