/*
 * Holds three integer ID resource values as public static, non-final fields.
 */
package androidx.fragment;

public final class R$id {
  public static int fragment_container_view_tag = 0x7f0a01a6;

  public static int special_effects_controller_view_tag = 0x7f0a036a;

  public static int visible_removing_fragment_view_tag = 0x7f0a0443;

  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private R$id() {}
}
