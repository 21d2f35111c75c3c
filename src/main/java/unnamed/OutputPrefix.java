/*
 * Named output-prefix constants, each made of a label and a kind. toString prints the label for
 * kind 0 or 1. The no-argument constructor sets kind 2 and leaves the label null, so such
 * instances print Object's default form.
 */
package unnamed;

public final class OutputPrefix {
    public static final OutputPrefix crunchyVariant;
    public static final OutputPrefix noPrefixAltVariant;
    public static final OutputPrefix noPrefixVariant;
    public static final OutputPrefix tinkAltVariant;
    public static final OutputPrefix tinkVariant;
    // 0 and 1 print the label, any other value falls back to the default toString
    public final int kind;
    public String toString;

    static {
        OutputPrefix tink = new OutputPrefix("TINK", 0);
        tinkVariant = tink;
        OutputPrefix crunchy = new OutputPrefix("CRUNCHY", 0);
        crunchyVariant = crunchy;
        OutputPrefix raw = new OutputPrefix("NO_PREFIX", 0);
        noPrefixVariant = raw;
        // TINK and NO_PREFIX each exist in both kinds as distinct instances with equal labels, so
        // their printed text cannot tell the two apart.
        OutputPrefix tinkAlt = new OutputPrefix("TINK", 1);
        tinkAltVariant = tinkAlt;
        OutputPrefix rawAlt = new OutputPrefix("NO_PREFIX", 1);
        noPrefixAltVariant = rawAlt;
    }

    public OutputPrefix() {
        this.kind = 2;
    }

    public OutputPrefix(String label, int kind) {
        this.kind = kind;
        this.toString = label;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return this.toString;
            case 1:
                return this.toString;
            default:
                return super.toString();
        }
    }
}
