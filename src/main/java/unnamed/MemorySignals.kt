/*
 * Holds a snapshot of runtime memory figures and a WebView count as nullable fields, where null
 * means not recorded. Each field carries a SerializedKey name, and equality, hashing and text
 * output are built from all four fields.
 */
package unnamed

class MemorySignals(@Suppress("UNUSED_PARAMETER") marker: Int) {
  /** Free runtime memory */
  @JvmField
  @field:SerializedKey("runtime_free")
  var runtimeFreeMemory: Long? = null

  /** Maximum runtime memory */
  @JvmField
  @field:SerializedKey("runtime_max")
  var runtimeMaxMemory: Long? = null

  /** Total runtime memory */
  @JvmField
  @field:SerializedKey("runtime_total")
  var runtimeTotalMemory: Long? = null

  /** Number of WebViews */
  @JvmField
  @field:SerializedKey("web_view_count")
  var webViewCount: Int? = null

  /**
   * The no-argument constructor delegates with 0, and that value is ignored.
   */
  constructor() : this(0)

  /**
   * Two instances are equal only when all four fields match; two nulls in the same field count as
   * a match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MemorySignals) return false

    if (runtimeFreeMemory != other.runtimeFreeMemory) return false
    if (runtimeMaxMemory != other.runtimeMaxMemory) return false
    if (runtimeTotalMemory != other.runtimeTotalMemory) return false
    if (webViewCount != other.webViewCount) return false

    return true
  }

  /**
   * Combines the fields with multiplier 31 and counts a null as 0, so an instance with every field
   * null hashes to 0.
   */
  override fun hashCode(): Int {
    var result = runtimeFreeMemory?.hashCode() ?: 0
    result = 31 * result + (runtimeMaxMemory?.hashCode() ?: 0)
    result = 31 * result + (runtimeTotalMemory?.hashCode() ?: 0)
    result = 31 * result + (webViewCount?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "MemorySignals(runtimeFreeMemory=$runtimeFreeMemory, runtimeMaxMemory=$runtimeMaxMemory, runtimeTotalMemory=$runtimeTotalMemory, webviewCount=$webViewCount)"
  }
}
