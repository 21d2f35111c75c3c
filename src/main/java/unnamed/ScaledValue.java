/*
 * Mutable index and offset with a fixed count and scale; the constructor leaves offset at zero.
 */
package unnamed;

public final class ScaledValue implements ValueProvider {
    public int index;
    public int offset;
    public final float scale;
    public final int count;

    public ScaledValue(int initialIndex, int count, float scale) {
        this.index = initialIndex;
        this.count = count;
        this.scale = scale;
    }
}
