/*
 * Holds one drawable resource ID as a public static, non-final integer field.
 */
package androidx.appcompat.resources;

public final class R$drawable {
  public static int abc_vector_test = 0x7f080059;

  private R$drawable() {}
}
