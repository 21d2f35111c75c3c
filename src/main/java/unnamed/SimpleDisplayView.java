/*
 * Final FrameItemFactory subclass that adds and overrides nothing, inheriting all behaviour.
 */
package unnamed;

public final class SimpleDisplayView extends FrameItemFactory {
}
