package unnamed;

/**
 * Encodings of ECDSA signatures.
 *
 * <p>{@code IEEE_P1363} is the concatenation of the r, s values of an ECDSA signature. {@code DER}
 * is ASN.1 DER encoding of the r,s values in an ECDSA signature.
 */

public enum EcdsaEncoding {
  /**
   * The IEEE P1363 encoding is the concatenation of the r, s values in the signature.
   */
  IEEE_P1363,
  /**
   * ASN.1 DER encoding of the r,s values in an ECDSA signature.
   */
  DER,
}
