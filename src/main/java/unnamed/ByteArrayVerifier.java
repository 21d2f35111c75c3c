/*
 * Checks a signature over a message, throwing GeneralSecurityException on failure.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ByteArrayVerifier
{
    void verify(byte[] signature, byte[] message) throws GeneralSecurityException;
}
