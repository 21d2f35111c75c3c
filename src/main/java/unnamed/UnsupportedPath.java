/*
 * PathSink that rejects every operation: each of its nine methods throws
 * UnsupportedOperationException without reading its arguments.
 */
package unnamed;

/**
 * Even reset and finish throw, so no drawing step can use this sink, cleanup included. Code handed
 * one must avoid calling it or must catch the exception.
 */
public final class UnsupportedPath implements PathSink {
   @Override
   public final void addArc(float x1, float y1, float x2, float y2, ArcSpec spec) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void addPath(Transform transform) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void addPoints(float[] points) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void beginPath() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void closePath() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void finish() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void lineTo(float x, float y) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void quadTo(float x1, float y1, float x2, float y2) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void reset() {
      throw new UnsupportedOperationException();
   }
}
