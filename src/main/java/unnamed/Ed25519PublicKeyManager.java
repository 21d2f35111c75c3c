package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Ed25519 key whose private key is checked against its public key on creation.
 */
public final class Ed25519PublicKeyManager extends KeyManagerBase {

  public final KeyManager keyManager;
  public final DispatchHolder keyData;

  public Ed25519PublicKeyManager(KeyManager keyManager, DispatchHolder keyData) {
    this.keyManager = keyManager;
    this.keyData = keyData;
  }

  /**
   * Creates an {@code Ed25519PublicKeyManager} from a {@code keyManager} and a {@code keyData}.
   *
   * <p>The key must have 32 bytes, and the public key recomputed from it must match the public key
   * held by {@code keyManager}.
   *
   * @throws GeneralSecurityException if {@code keyManager} and {@code keyData} fail validation
   */
  public static Ed25519PublicKeyManager create(KeyManager keyManager, DispatchHolder keyData)
      throws GeneralSecurityException {
    // Validate keyManager and keyData by recomputing the public key and comparing
    Ed25519HmacKeyMessage protoKey = (Ed25519HmacKeyMessage) keyData.value;
    if (protoKey.seed.length != 32) {
      throw new GeneralSecurityException(
          "Ed25519 key must be constructed with key of length 32 bytes, not "
              + protoKey.seed.length);
    }
    FieldElement privateKey = Ed25519Curve.decodeScalar(protoKey.seed);
    ExtendedGroupElement publicKey = Ed25519Curve.computePublicKey(privateKey);
    byte[] calculatedPublicKey = publicKey.toBytes();
    byte[] privateKeyProto = keyManager.sign.toByteArray();
    if (!Arrays.equals(privateKeyProto, calculatedPublicKey)) {
      throw new GeneralSecurityException("Ed25519 keys mismatch");
    }

    return new Ed25519PublicKeyManager(keyManager, keyData);
  }

  @Override
  public KeyClass getKeyClass() {
    return keyManager.keyClass;
  }

  @Override
  public ByteStringSource getKeyManager() {
    return keyManager;
  }
}
