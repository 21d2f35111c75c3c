package unnamed;

import java.nio.FloatBuffer;

/**
 * <code>QuadBuffer</code> holds the vertex and texture coordinates of a unit quad
 */
public final class QuadBuffer extends GlShape {

    /**
     * Corners of the unit quad
     */
    public static final float[] QUAD_VERTICES = {-1, -1, 1, -1, -1, 1, 1, 1};
    /**
     * Starts as a copy, so changes here leave TextureCoords.DEFAULT untouched.
     */
    public final float[] texCoords = ToastUtils.copy(TextureCoords.DEFAULT);
    /**
     * Coordinates per vertex
     */
    public final int coordsPerVertex;
    /**
     * Vertex coordinate buffer
     */
    public FloatBuffer vertexBuffer;

    public QuadBuffer() {
        // Two coordinates per vertex: the eight floats of QUAD_VERTICES make four (x, y) corners.
        coordsPerVertex = 2;
    }
}
