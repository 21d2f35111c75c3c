/*
 * A message type with two int fields, version (number 1) and keySize (number 2), registered with
 * its shared default instance when the class loads. handleMethod answers the base class's requests
 * for the schema, new instances, builders, the default instance and a parser.
 */
package unnamed;

public final class KeyFormat extends ProtoMessageBase {
   public static final int KEY_SIZE_FIELD_NUMBER = 2;
   private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();
   private static volatile MessageParser PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private int keySize_;
   private int version_;

   static {
      ProtoMessageBase.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
   }

   /**
    * This static setter writes the field directly with no checks, so any int, including a negative
    * one, is stored.
    */
   public static void setKeySize(KeyFormat format, int keySize) {
      format.keySize_ = keySize;
   }

   public static KeyFormatBuilder newBuilder() {
      return (KeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static KeyFormat parseFrom(ByteSource source, ParseRegistry registry) {
      return (KeyFormat) ProtoMessageBase.parse(DEFAULT_INSTANCE, source, registry);
   }

   @Override
   public final Object handleMethod(int method) {
      switch (MethodKinds.ordinalOf(method)) {
      case 0:
         return (byte) 1;
      case 2:
         // Field names are listed in field-number order, version_ then keySize_.
         return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keySize_"});
      case 3:
         return new KeyFormat();
      case 4:
         return new KeyFormatBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Double-checked locking on the volatile PARSER makes concurrent callers share a single
         // parser instance.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized (KeyFormat.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultParser();
                  PARSER = parser;
               }
            }
         }
         return parser;
      default:
         throw null;
      }
   }

   public final int getKeySize() {
      return this.keySize_;
   }

   public final int getVersion() {
      return this.version_;
   }
}
