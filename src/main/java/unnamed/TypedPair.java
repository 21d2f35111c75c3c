/*
 * Immutable pair of a ByteSequence and an EntryValue, both set once by the constructor.
 */
package unnamed;

public final class TypedPair {
   public final EntryValue second;
   public final ByteSequence first;

   public TypedPair(ByteSequence first, EntryValue second) {
      this.second = second;
      this.first = first;
   }
}
