/*
 * Maps each CSS font-stretch keyword to its width as a percentage of normal, from 50 for
 * ultra-condensed to 200 for ultra-expanded; the table is filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontStretch {

    public static final HashMap WIDTH_RATIOS = new HashMap(7 + 2);

    static {
        WIDTH_RATIOS.put("ultra-condensed", 50.0f);
        WIDTH_RATIOS.put("extra-condensed", 62.5f);
        WIDTH_RATIOS.put("condensed", 75.0f);
        WIDTH_RATIOS.put("semi-condensed", 87.5f);
        WIDTH_RATIOS.put("normal", 100.0f);
        WIDTH_RATIOS.put("semi-expanded", 112.5f);
        WIDTH_RATIOS.put("expanded", 125.0f);
        WIDTH_RATIOS.put("extra-expanded", 150.0f);
        WIDTH_RATIOS.put("ultra-expanded", 200.0f);
    }

}
