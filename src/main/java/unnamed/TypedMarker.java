/*
 * Marker interface that adds nothing to va5; implementing it only tags a type.
 */
package unnamed;

public interface TypedMarker extends va5 {
}
