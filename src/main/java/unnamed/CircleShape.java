/*
 * Shape node named "circle" that holds three CssLength fields.
 */
package unnamed;

public final class CircleShape extends ShapeBase {
    public CssLength fillLayer;
    public CssLength strokeLayer;
    public CssLength shadowLayer;

    @Override
    public final String getNodeName() {
        return "circle";
    }
}
