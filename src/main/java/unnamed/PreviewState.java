/*
 * Ordered preview stages whose value matches declaration order, OFF 0 to PREVIEW 3.
 */
package unnamed;

public enum PreviewState {
    OFF(0),
    ENGINE(1),
    BIND(2),
    PREVIEW(3);

    public final int value;

    PreviewState(int value) {
        this.value = value;
    }
}
