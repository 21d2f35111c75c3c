/*
 * Extends LifecycleMarkerBase without adding members, so it only marks a type.
 */
package unnamed;

public interface VideoLifecycleMarker extends LifecycleMarkerBase {
}
