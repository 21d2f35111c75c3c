/*
 * An empty final subclass of PreviewViewBase that adds no members.
 */
package unnamed;

public final class PreviewContainerView extends PreviewViewBase {
}
