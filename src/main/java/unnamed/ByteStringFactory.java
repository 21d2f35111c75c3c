package unnamed;

import java.nio.ByteBuffer;

/**
 * Builds 5-byte prefixes made of a flag byte followed by a size.
 */
public abstract class ByteStringFactory {

  public static final ByteData EMPTY = ByteData.copyFrom(new byte[0]);

  /** Builds a prefix with the flag unset and the given size. */
  public static final ByteData encodeUncompressed(int requestSize) {
    // Example: size 300 gives bytes 00 00 00 01 2C; putInt writes big-endian, ByteBuffer's default
    // order.
    return ByteData.copyFrom(
        ByteBuffer.allocate(PREFIX_LENGTH)
            .put(COMPRESSED_FLAG_UNSET)
            .putInt(requestSize)
            .array());
  }

  /** Builds a prefix with the flag set and the given size. */
  public static final ByteData encodeCompressed(int requestSize) {
    return ByteData.copyFrom(
        ByteBuffer.allocate(PREFIX_LENGTH)
            .put(COMPRESSED_FLAG_SET)
            .putInt(requestSize)
            .array());
  }

  private static final byte COMPRESSED_FLAG_UNSET = 0;
  private static final byte COMPRESSED_FLAG_SET = 1;
  /**
   * One flag byte plus a four-byte int; any smaller length makes putInt overflow the buffer.
   */
  private static final int PREFIX_LENGTH = 5;
}
