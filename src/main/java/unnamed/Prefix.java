/*
 * Label holder with three shared labelled instances. A labelled instance gets kind 0 and prints
 * its label.
 */
package unnamed;

public final class Prefix {
    public String label;
    public final int kind;
    public static final Prefix TINK = new Prefix("TINK");
    public static final Prefix CRUNCHY = new Prefix("CRUNCHY");
    public static final Prefix NO_PREFIX = new Prefix("NO_PREFIX");

    public Prefix(String label) {
        this.kind = 0;
        this.label = label;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return this.label;
            default:
                return super.toString();
        }
    }

    /**
     * Leaves label null with kind 1, so toString falls back to Object's default form.
     */
    public Prefix() {
        super();
        this.kind = 1;
    }
}
