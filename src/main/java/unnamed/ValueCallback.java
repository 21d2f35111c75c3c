/*
 * Callback with a required onSelect and optional no-op onCount and onScroll hooks.
 */
package unnamed;

public abstract class ValueCallback {
    public abstract void onSelect(int i);

    public void onCount(int i) {
    }

    public void onScroll(int i, float f, int i2) {
    }
}
