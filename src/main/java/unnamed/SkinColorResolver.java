/*
 * Resolves skin colour specs into ARGB integers and locates skin resource files under the app's
 * files directory. resolveColor accepts a hex colour or a named colour, either one optionally
 * followed by a percentage alpha suffix. Names go through a fixed table whose entries may point at
 * another name, and the alpha byte of the result is then scaled. StringUtils.parseColor parses the
 * hex strings.
 */
package unnamed;

import android.graphics.Color;

import com.calnerix.beautymirror.MainApplication;

import app.util.FileExistenceCache;
import app.util.StringUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class SkinColorResolver {

    public static final File resourceFile(String file) {
        // The skins/resource directory is created if it is missing, before the child File is built
        // from the mapped name.
        File skinDir = new File(MainApplication.instance.getFilesDir().getAbsolutePath() + "/skins/resource");
        if (!FileExistenceCache.isExistingFile(skinDir)) {
            skinDir.mkdirs();
        }
        return new File(skinDir, resourceFileName(file));
    }

    public static final String resourceFileName(String bundle) {
        return Intrinsics.stringPlus(bundle, "");
    }

    /**
     * Every SkinColorResolver equals every other, since the class holds no state.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SkinColorResolver)) {
            return false;
        }
        return true;
    }

    public final Integer resolveColor(String spec, Integer fallback) {
        // Opaque black is the fallback for every recursive lookup. A mapped name whose target
        // cannot be resolved therefore still yields a colour and gets the alpha applied, instead
        // of returning the caller's fallback.
        Integer defaultColor = 0xFF000000;
        if (spec.contains("|")) {
            String[] parts = spec.split("\\|");
            // With a pipe, only an exact two-part split counts and only the left part is resolved;
            // any other count returns the caller's fallback.
            if (parts.length == 2) {
                return resolveColor(parts[0], defaultColor);
            }
        } else {
            // "name-alpha" where alpha is a percentage
            String[] parts = spec.split("-");
            int alphaPercent = -1;
            String name;
            if (parts.length > 1) {
                name = parts[0];
                // Both branches read parts[1], so "text-50" and "text-50-x" both take "50" as the
                // alpha. A blank or non-numeric part leaves alphaPercent at -1, which means no
                // change.
                if (parts.length == 3) {
                    String alphaText = parts[1];
                    try {
                        if (!StringUtils.isBlank(alphaText)) {
                            alphaPercent = Integer.parseInt(alphaText);
                        }
                    }
                    catch (Exception exception) {
                    }
                } else {
                    String alphaText = parts[1];
                    try {
                        if (!StringUtils.isBlank(alphaText)) {
                            alphaPercent = Integer.parseInt(alphaText);
                        }
                    }
                    catch (Exception exception) {
                    }
                }
            } else {
                name = spec;
            }

            Integer color;
            if (!name.startsWith("#")) {
                String mapped;
                if ("base".equals(name)) {
                    mapped = "";
                } else if ("baser".equals(name)) {
                    mapped = "";
                } else if ("transparent".equals(name)) {
                    mapped = "";
                } else if ("white".equals(name)) {
                    mapped = "";
                } else if ("black".equals(name)) {
                    mapped = "";
                } else if ("gray".equals(name)) {
                    mapped = "";
                } else if ("primary".equals(name)) {
                    mapped = "";
                } else if ("text".equals(name)) {
                    mapped = "black";
                } else if ("".equals(name)) {
                    mapped = "";
                } else if ("dialog".equals(name) || "settingsCard".equals(name)) {
                    mapped = "white";
                } else {
                    mapped = null;
                }
                // The colour table is blank: a name that maps to nothing ends here, with the
                // fallback, instead of being looked up again.
                if (StringUtils.isBlank(mapped)) {
                    color = null;
                } else if (!mapped.startsWith("#")) {
                    color = resolveColor(mapped, defaultColor);
                } else {
                    color = StringUtils.parseColor(mapped, null);
                }
            } else {
                color = StringUtils.parseColor(name, null);
            }

            if (color != null) {
                int value = color;
                if (alphaPercent >= 0) {
                    // For example, with an opaque colour (alpha 255) and "-50", the factor is 0.5
                    // and 255 * 0.5 + 0.5 = 128, so the top byte becomes 0x80. A suffix of 100
                    // leaves the colour unchanged.
                    float factor = alphaPercent / 100.0f;
                    if (factor != 1.0f) {
                        int alpha = (int) (Color.alpha(value) * factor + 0.5f);
                        // Only the top byte is replaced and the RGB bits are kept; percentages
                        // above 100 are clamped to 255.
                        value = value & 0xFFFFFF | (alpha >= 0 ? Math.min(alpha, 255) : 0) << 24;
                    }
                }
                return value;
            }
        }
        return fallback;
    }
}
