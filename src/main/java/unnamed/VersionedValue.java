/*
 * Immutable pair of a nullable Long value and a long timestamp.
 */
package unnamed;

public final class VersionedValue {
    public final Long value;
    public final long timestamp;

    public VersionedValue(Long value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
