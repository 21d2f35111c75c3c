/*
 * Holds a nullable Int and a nullable Long, each annotated with an @i64 key.
 */
package unnamed

data class AdUnitQualitySignals(
    @i64("pcc") val priorClickCount: Int?,
    @i64("dload") val loadDuration: Long?,
)
