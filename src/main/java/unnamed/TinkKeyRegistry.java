/*
 * Static setup for the AES-EAX key type: class loading builds the primitive factory, runs
 * AesEaxSerialization.register, then creates the key descriptor and a mutable registry.
 */
package unnamed;

/**
 * Holds the registrations for the AES-EAX key type.
 */
public abstract class TinkKeyRegistry {

  public static final PrimitiveFactory PRIMITIVE_REGISTRY =
      new PrimitiveFactory(
          RequestConfig.class, AeadPrimitive.class, new KeyFunction(23));

  static {
    // Java runs static initializers in text order, so registration happens after the factory
    // exists and before the descriptor is built.
    AesEaxSerialization.register();
  }

  public static final KeyManagerDescriptor AES_EAX_KEY_TYPE =
      new KeyManagerDescriptor(
          "type.googleapis.com/google.crypto.tink.AesEaxKey",
          AeadPrimitive.class,
          KeyMaterialKind.SYMMETRIC);


  public static final KeyRegistry MUTABLE_REGISTRY = new KeyRegistry();

}
