/*
 * Value object holding a rollout's id, variant id, parameter key and value, and template version.
 * It has value-based equals and hashCode and a toString that lists every field. The four strings
 * are dereferenced in equals and hashCode, so each must be non-null for those calls to succeed.
 */
package unnamed;

/** Rollout 分配信息。 */
public final class RolloutAssignment extends AbstractRolloutAssignment {
  public final String rolloutId;
  public final String variantId;
  public final String parameterKey;
  public final String parameterValue;
  public final long templateVersion;

  public RolloutAssignment(
      String rolloutId,
      String variantId,
      String parameterKey,
      String parameterValue,
      long templateVersion) {
    this.rolloutId = rolloutId;
    this.variantId = variantId;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.templateVersion = templateVersion;
  }

  @Override
  public String toString() {
    return "RolloutAssignment{"
        + "rolloutId="
        + rolloutId
        + ", "
        + "variantId="
        + variantId
        + ", "
        + "parameterKey="
        + parameterKey
        + ", "
        + "parameterValue="
        + parameterValue
        + ", "
        + "templateVersion="
        + templateVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AbstractRolloutAssignment) {
      RolloutAssignment that = (RolloutAssignment) (AbstractRolloutAssignment) o;
      // Equality needs all five fields to match; the strings are compared by content and the
      // version by value.
      return rolloutId.equals(that.rolloutId)
          && variantId.equals(that.variantId)
          && parameterKey.equals(that.parameterKey)
          && parameterValue.equals(that.parameterValue)
          && templateVersion == that.templateVersion;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= rolloutId.hashCode();
    h$ *= 1000003;
    h$ ^= variantId.hashCode();
    h$ *= 1000003;
    h$ ^= parameterKey.hashCode();
    h$ *= 1000003;
    h$ ^= parameterValue.hashCode();
    h$ *= 1000003;
    // The long is folded by XORing its high half into its low half, and the compound ^= narrows
    // the result to int; for example, templateVersion 5 contributes 5.
    h$ ^= (templateVersion >>> 32) ^ templateVersion;
    return h$;
  }

}
