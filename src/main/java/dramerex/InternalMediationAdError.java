/*
 * Error value that wraps a mediation error and always passes the MEDIATION_NO_FILL code to its
 * superclass. Two instances are equal when gx4.c accepts their wrapped errors, the hash comes from
 * the wrapped error alone, and toString prints it.
 */
package dramerex;

import unnamed.gx4;

public final class InternalMediationAdError extends i11 {
    public final unnamed.jv2 mediationAdError;

    public InternalMediationAdError(unnamed.jv2 mediationAdError) {
        super(pm1.MEDIATION_NO_FILL);
        this.mediationAdError = mediationAdError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalMediationAdError)) {
            return false;
        }
        InternalMediationAdError internalMediationAdError = (InternalMediationAdError) other;
        return gx4.c(this.mediationAdError, internalMediationAdError.mediationAdError);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when the wrapped error is null, so the constructor argument
        // must be non-null for hashing.
        return this.mediationAdError.hashCode();
    }

    @Override
    public final String toString() {
        return "InternalMediationAdError(mediationAdError=" + this.mediationAdError + ')';
    }
}
