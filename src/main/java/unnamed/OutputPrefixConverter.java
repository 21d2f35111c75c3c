/*
 * Converts between the output prefix variants of AES-GCM-SIV keys and their proto enum. It also
 * holds the parameter and key serializers and parsers for that key type URL. The parsers are keyed
 * by the type URL and the serializers by the class they accept.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class OutputPrefixConverter {
  public static final ParametersSerializer PARAMETERS_SERIALIZER;
  public static final ParametersParser PARAMETERS_PARSER;
  public static final KeySerializer KEY_SERIALIZER;
  public static final KeyParser KEY_PARSER;

  static {
    ByteSequence typeUrl = AsciiUtil.toBytes("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
    Class<AesGcmSivParameters> parametersClass = AesGcmSivParameters.class;
    ConversionFunction serializeParameters = new ConversionFunction(4);
    PARAMETERS_SERIALIZER = new ParametersSerializer(parametersClass, serializeParameters);
    ConversionFunction parseParameters = new ConversionFunction(5);
    PARAMETERS_PARSER = new ParametersParser(typeUrl, parseParameters);
    Class<AesGcmSivKey> keyClass = AesGcmSivKey.class;
    ConversionFunction serializeKey = new ConversionFunction(6);
    KEY_SERIALIZER = new KeySerializer(keyClass, serializeKey);
    ConversionFunction parseKey = new ConversionFunction(7);
    KEY_PARSER = new KeyParser(typeUrl, parseKey);
  }

  public static ProtoPrefix toProtoOutputPrefix(Prefix variant) throws GeneralSecurityException {
    // A null or unknown variant matches none of the three checks and ends in the
    // GeneralSecurityException.
    if (Prefix.TINK.equals(variant)) {
      return ProtoPrefix.TINK;
    }
    if (Prefix.CRUNCHY.equals(variant)) {
      return ProtoPrefix.CRUNCHY;
    }
    if (Prefix.NO_PREFIX.equals(variant)) {
      return ProtoPrefix.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }

  public static Prefix fromProtoOutputPrefix(
      ProtoPrefix variant) throws GeneralSecurityException {
    // Branches on the enum ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, and 3 gives NO_PREFIX. Any
    // other ordinal, such as 0, throws with the enum's number.
    int ordinal = variant.ordinal();
    if (ordinal != 1) {
      if (ordinal != 2) {
        if (ordinal == 3) {
          return Prefix.NO_PREFIX;
        }
        if (ordinal != 4) {
          throw new GeneralSecurityException(
              "Unable to parse OutputPrefixType: " + variant.getNumber());
        }
      }
      return Prefix.CRUNCHY;
    }
    return Prefix.TINK;
  }
}
