/*
 * Protocol buffer lite message with three fields numbered 1 to 3: an int version, a params
 * submessage and a bytes key value. A single default instance, registered in the static block,
 * backs parseFrom, newBuilder and parser. dynamicMethod serves the runtime's requests for new
 * instances, builders, schema info and the parser.
 */
package unnamed;

/**
 * Message holding a key version, optional params and the serialized key value.
 */
public final class VersionedKeyMessage extends
    ProtoMessageBase {
  public VersionedKeyMessage() {
    // Starting from the empty ByteString keeps getKeyValue from returning null on a fresh message.
    keyValue_ = ByteString.EMPTY;
  }
  private int bitField0_;
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  public final int getVersion() {
    return version_;
  }

  public static final int PARAMS_FIELD_NUMBER = 2;
  private Params params_;

  /** Returns the params, or the default params when none are set. */
  public final Params getParams() {
    return params_ == null ? Params.getDefaultInstance() : params_;
  }

  public static void setParams(VersionedKeyMessage message, Params value) {
    message.getClass();
  message.params_ = value;
  // Bit 0x1 records that params has been set, while keyValue has no presence bit and is stored as
  // given.
  message.bitField0_ |= 0x00000001;
    }

  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private ByteString keyValue_;

  public final ByteString getKeyValue() {
    return keyValue_;
  }

  public static void setKeyValue(VersionedKeyMessage message, ByteString value) {
    message.getClass();

    message.keyValue_ = value;
  }
  public static VersionedKeyMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) {
    return (VersionedKeyMessage) ProtoMessageBase.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static VersionedKeyMessageBuilder newBuilder() {
    return (VersionedKeyMessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
  }

  public static PROTO_PARSER parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // The method kind is first mapped to an ordinal; unknown ordinals throw.
  @Override
  public final Object dynamicMethod(int id) {
    switch (MethodKinds.ordinal(id)) {
      case 3: {
        return new VersionedKeyMessage();
      }
      case 4: {
        return new VersionedKeyMessageBuilder(DEFAULT_INSTANCE);
      }
      case 2: {
        // Names the presence word and the three field holders for the runtime's schema.
        Object[] objects = new Object[] {
          "bitField0_",
          "version_",
          "params_",
          "keyValue_",
        };
        String info =
            "";
        return new RawMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case 0: {
        // Returns the constant byte 1 for this kind, with no per-instance check.
        return (byte) 1;
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        PROTO_PARSER parser = PARSER;
        // The parser is created lazily with double-checked locking: once it is set, the unlocked
        // read skips the lock, and the second read inside the lock stops two threads from each
        // creating one.
        if (parser == null) {
          synchronized (VersionedKeyMessage.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultProtoParser();
            }
          }
        }
        return parser;
    }
    }
    throw null;
  }

  private static final VersionedKeyMessage DEFAULT_INSTANCE;

  static {
    // Registering the default instance when the class loads lets the shared runtime parse and
    // build this type.
    VersionedKeyMessage defaultInstance = new VersionedKeyMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessageBase.registerDefaultInstance(
      VersionedKeyMessage.class, defaultInstance);
  }

  /**
   * volatile lets the unlocked first read in dynamicMethod see a parser that was published under
   * the lock.
   */
  private static volatile PROTO_PARSER PARSER;

}
