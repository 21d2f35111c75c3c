/*
 * Shape whose o() returns "ellipse"; it carries four public CssLength corner values.
 */
package unnamed;

public final class EllipseShape extends ShapeBase {

    public CssLength topLeft;
    public CssLength topRight;
    public CssLength bottomRight;
    public CssLength bottomLeft;

    @Override
    public final String o() {

        return "ellipse";
    }
}
