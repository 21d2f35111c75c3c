/*
 * Maps each v01$d constant's ordinal to a compact case number for switch statements: ordinals 3,
 * 4, 2, 5 and 6 map to 1 through 5, and every other ordinal stays 0.
 */
package unnamed;

import dramerex.v01$d;

public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$dramerex$v01$d = new int[v01$d.values().length];

    static {
        try {
            // Each store sits in its own try, so a NoSuchFieldError skips only that entry and
            // leaves it 0.
            $SwitchMap$dramerex$v01$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$v01$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$v01$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$v01$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$v01$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
