/*
 * Receiver for path-building calls: begin and close, line, quadratic and arc segments, point
 * batches, transformed sub-paths, reset and finish.
 */
package unnamed;

public interface PathSink {
    void beginPath();

    void closePath();

    void addArc(float x1, float y1, float x2, float y2, PaintParams paintParams);

    void addPath(Transform transform);

    void addPoints(float[] points);

    void finish();

    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void reset();
}
