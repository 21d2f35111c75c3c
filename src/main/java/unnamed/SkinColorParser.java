/*
 * Keeps one shared, lazily created instance that holds a SkinColorResolver, and provides static
 * parsers that turn skin attribute strings into colour lists and drawables. parseGradient splits a
 * spec into ripple, mask and shape segments and passes each shape spec to createShape. Colour
 * values go through parseColorList, which resolves a single name or hands a bracketed list to
 * parseColorStateList. Every colour name is resolved through the resolver argument, with 0 as the
 * fallback, and the static parsers keep no state of their own.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.util.StringUtils;

/**
 * Holds the skin resolver that the screens and the skin view factory share, and turns skin
 * attribute values into colour lists and shape drawables.
 */
public final class SkinColorParser {
    /**
     * The field is volatile so that a thread which sees a non-null reference also sees a fully
     * constructed object under the double-checked locking below.
     */
    public static volatile SkinColorParser instance;
    public final SkinColorResolver resolver = new SkinColorResolver();

    public static SkinColorParser getInstance() {
        if (instance == null) {
            synchronized (SkinColorParser.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new SkinColorParser();
                }
            }
        }
        return instance;
    }

    /**
     * A value starting with '[' becomes a state list, which is null if parsing fails. Anything
     * else becomes a single colour, 0 (transparent) when the name doesn't resolve.
     */
    public static ColorStateList parseColorList(SkinColorResolver resolver, String spec) {
        if (spec.startsWith("[")) {
            return parseColorStateList(resolver, spec);
        }
        return ColorStateList.valueOf(resolver.resolveColor(spec, 0));
    }

    /**
     * Example: "[enabled!:primary-30,checked:primary,normal:primary]" gives disabled to
     * primary-30, checked to primary, and everything else to primary; "normal" goes last so it
     * applies only when no other state matches. Any exception, or no usable entry, yields null.
     */
    public static ColorStateList parseColorStateList(SkinColorResolver resolver, String spec) {
        try {
            String[] entries = spec.substring(1, spec.length() - 1).split(",");
            // Insertion order is kept, so the specific states appear in the order they were
            // written; a repeated state keeps its first position but takes the last colour.
            HashMap<Integer, Integer> stateMap = new LinkedHashMap<>();
            for (String entry : entries) {
                String[] kv = entry.split(":");
                // Entries without exactly one colon or with a blank colour are skipped, for
                // example "checked" or "a:b:c".
                if (kv.length != 2 || StringUtils.isBlank(kv[1])) {
                    continue;
                }
                int state;
                if ("normal".equals(kv[0])) {
                    state = 0;
                } else if ("enabled!".equals(kv[0])) {
                    // A negated attribute id matches only when the state is absent, so this entry
                    // applies while the view is disabled.
                    state = -android.R.attr.state_enabled;
                } else if ("selected".equals(kv[0])) {
                    state = android.R.attr.state_selected;
                } else if ("checked".equals(kv[0])) {
                    state = android.R.attr.state_checked;
                } else {
                    continue;
                }
                stateMap.put(state, resolver.resolveColor(kv[1], 0));
            }
            if (stateMap.isEmpty()) {
                return null;
            }
            // For the documented example the map holds three entries, so enabled! fills slot 0,
            // checked fills slot 1 and normal lands in slot 2.
            int[][] states = new int[stateMap.size()][];
            int[] colors = new int[stateMap.size()];
            int index = 0;
            for (Integer state : stateMap.keySet()) {
                if (state != 0) {
                    states[index] = new int[]{state};
                    colors[index++] = stateMap.get(state);
                }
            }
            // ColorStateList uses the first spec that matches, and an empty spec matches every
            // state, so the catch-all has to sit last.
            if (stateMap.containsKey(0)) {
                states[index] = new int[0];
                colors[index] = stateMap.get(0);
            }
            return new ColorStateList(states, colors);
        } catch (Exception e) {
            // A spec of "[" alone makes substring(1, 0) throw, which is reported here and gives
            // null.
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    /**
     * Segments are separated by '/': "ripple[_color]", "shapeMask_..." and "shape_..."; for
     * example "ripple/shape_oval_solid:primary" gives the default ripple over a primary oval.
     * Without a ripple segment this is the plain shape, null when there is none.
     */
    public static Drawable parseGradient(Context context, SkinColorResolver resolver, String spec) {
        GradientDrawable shape = null;
        GradientDrawable mask = null;
        boolean ripple = false;
        ColorStateList rippleColor = null;
        for (String segment : spec.split("/")) {
            if (segment.startsWith("ripple")) {
                ripple = true;
                if (!"ripple".equals(segment)) {
                    // For example, "ripple_primary" becomes "primary" before it is parsed as a
                    // colour.
                    rippleColor = parseColorList(resolver, segment.replace("ripple_", ""));
                }
            } else if (segment.startsWith("shapeMask")) {
                mask = createShape(context, resolver, segment.replace("shapeMask_", ""));
            } else if (segment.startsWith("shape")) {
                shape = createShape(context, resolver, segment.replace("shape_", ""));
            }
        }
        if (!ripple) {
            return shape;
        }
        if (rippleColor == null) {
            rippleColor = ColorStateList.valueOf(Color.parseColor("#1F000000"));
        }
        // Either layer may be null, for example when the spec has a ripple segment but no shape.
        return new RippleDrawable(rippleColor, shape, mask);
    }

    /**
     * Tokens are separated by '_' and values inside a token by ':': "rect_solid:primary_corners:8"
     * is a rectangle filled with primary and 8 dp corners; also stroke:WIDTH:COLOR,
     * gradient:C1:C2[:C3] and orientation:t2b|tr2bl|r2l|br2tl|b2t|bl2tr|l2r|tl2br.
     */
    public static GradientDrawable createShape(Context context, SkinColorResolver resolver, String spec) {
        if (StringUtils.isBlank(spec)) {
            return null;
        }
        // Density converts dp to pixels; for example, corners:8 on a screen with density 2.0 gives
        // a 16 px radius.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        String[] tokens = spec.split("_");
        // The first token is always read as the shape type, and anything unrecognised, such as
        // "rect", gives a rectangle.
        if ("oval".equals(tokens[0])) {
            drawable.setShape(GradientDrawable.OVAL);
        } else if ("line".equals(tokens[0])) {
            drawable.setShape(GradientDrawable.LINE);
        } else if ("ring".equals(tokens[0])) {
            drawable.setShape(GradientDrawable.RING);
        } else {
            drawable.setShape(GradientDrawable.RECTANGLE);
        }
        for (int i = 1; i < tokens.length; i++) {
            String token = tokens[i];
            if (token.startsWith("solid")) {
                drawable.setColor(parseColorList(resolver, token.replace("solid:", "")));
            } else if (token.startsWith("corners")) {
                String[] radii = token.replace("corners:", "").split(":");
                if (radii.length == 1) {
                    drawable.setCornerRadius(StringUtils.parseFloat(radii[0], 0f) * density);
                } else {
                    // With several values, the parsed array goes straight to setCornerRadii, which
                    // reads x/y radius pairs for each corner.
                    drawable.setCornerRadii(StringUtils.parseFloatArray(radii, true));
                }
            } else if (token.startsWith("stroke")) {
                String stroke = token.replace("stroke:", "");
                int pos = stroke.indexOf(':');
                // The width needs at least one character before the colon; "stroke:2:primary"
                // gives width 2 and colour primary, while a zero width or a missing colour sets no
                // stroke.
                float width = pos > 0 ? StringUtils.parseFloat(stroke.substring(0, pos), 0f) : 0f;
                if (width != 0 && pos + 1 < stroke.length()) {
                    drawable.setStroke((int) (width * density), parseColorList(resolver, stroke.substring(pos + 1)));
                }
            } else if (token.startsWith("orientation")) {
                // Both the prefix and the colons are removed, so "orientation:l2r" becomes "l2r".
                String code = token.replace("orientation", "").replace(":", "");
                String[] codes = {"t2b", "tr2bl", "r2l", "br2tl", "b2t", "bl2tr", "l2r", "tl2br"};
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                for (int j = 0; j < codes.length; j++) {
                    if (codes[j].equals(code)) {
                        // The index works only because codes lists the Orientation constants in
                        // their declaration order; an unknown code leaves TOP_BOTTOM.
                        orientation = GradientDrawable.Orientation.values()[j];
                    }
                }
                drawable.setOrientation(orientation);
            } else if (token.startsWith("gradient")) {
                String[] names = token.replace("gradient:", "").split(":");
                int[] colors = new int[names.length];
                for (int j = 0; j < names.length; j++) {
                    // Names that do not resolve become 0 in the gradient.
                    colors[j] = resolver.resolveColor(names[j], 0);
                }
                drawable.setColors(colors);
            }
        }
        return drawable;
    }
}
