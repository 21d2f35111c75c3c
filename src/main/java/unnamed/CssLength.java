package unnamed;

/**
 * Immutable length: both fields are final, so shared constants such as ZERO can be handed out and
 * reused freely.
 */
public final class CssLength implements Cloneable {

    // These are the unit types defined for CSS.
    static final int UNIT_PX      = 1;    // Pixels
    static final int UNIT_EM      = 2;    // Ems - Font size of current font
    static final int UNIT_EX      = 3;    // Font x-height
    static final int UNIT_IN      = 4;    // Inches
    static final int UNIT_CM      = 5;    // Centimetres
    static final int UNIT_MM      = 6;    // Millimetres
    static final int UNIT_PT      = 7;    // Points (72pt = 1 inch)
    static final int UNIT_PC      = 8;    // Picas (12pt = 1 pica = 1/6 inch)
    static final int UNIT_PERCENT = 9;

    public final float    value;
    public final int      unit;

    /**
     * ZERO is in px; PERCENT_100 holds 100 in percent units, i.e. the whole reference length.
     */
    public static final CssLength  ZERO = new CssLength(0f);
    public static final CssLength  PERCENT_100 = new CssLength(UNIT_PERCENT, 100f);


    /**
     * Create a length with the given float value and unit type.
     */
    public CssLength(int unit, float value)
    {
        this.value = value;
        this.unit = unit;
    }


    /**
     * Create a length with the given float value and in px units.
     */
    public CssLength(float value)
    {
        this.value = value;
        this.unit = UNIT_PX;
    }


    /**
     * Used when the length represents a percentage of the diagonal of the
     * current viewport.
     */
    public final float floatValueForDiagonal(RenderContext ctx)
    {
        if (unit == UNIT_PERCENT)
        {
            // When a viewBox is set, it takes precedence over the viewport as the percentage
            // reference.
            Box viewport = (ctx.state.viewBox != null) ? ctx.state.viewBox : ctx.state.viewPort;
            // With no reference box the percentage number itself is returned, so 50% gives 50.
            if (viewport == null)
                return value;

            float percentOfViewport;
            // For a square box the diagonal divided by sqrt(2) equals the width, so the square
            // root is skipped.
            if (viewport.width == viewport.height)
            {
                percentOfViewport = value * viewport.width;
            }
            else
            {
                double diagonal = Math.sqrt((viewport.height * viewport.height) + (viewport.width * viewport.width));
                // Normalised diagonal sqrt(w²+h²)/sqrt(2): a 300x400 box gives 500/1.4142 ≈ 353.6,
                // so 50% yields about 176.8.
                percentOfViewport = value * (float) (diagonal / 1.414213562373095);
            }

            return (percentOfViewport / 100f);

        }
        else
        {
            return floatValue(ctx);
        }
    }


    /**
     * Used when the length represents a percentage of the viewport height.<br>
     */
    public final float floatValueVertical(RenderContext ctx)
    {
        if (unit == UNIT_PERCENT)
        {
            Box viewport = (ctx.state.viewBox != null) ? ctx.state.viewBox : ctx.state.viewPort;
            if (viewport == null)
                return value;
            // For example, 25% of a box 400 high gives 100.
            return (value * viewport.height / 100f);
        }
        else
        {
            return floatValue(ctx);
        }
    }


    /*
     * Used when the length represents a percentage of the referenced length.
     */
    public final float floatValueForRefLength(RenderContext ctx, float length)
    {
        if (unit == UNIT_PERCENT)
        {
            // Percent of the caller's length, so 50% of 30 gives 15. Non-percent units ignore
            // length.
            return (value * length / 100f);
        }
        else
        {
            return floatValue(ctx);
        }
    }


    /**
     * Returns the value of this length as the number of user units (pixels) this
     * represents based on the given context.
     * Percentages are taken of the viewport width.
     */
    public final float floatValue(RenderContext ctx)
    {
        // Cases are unit ordinals (px = 0 ... percent = 8)
        switch (EnumOrdinals.ordinal(unit))
        {
            case 1: // em
                return value * ctx.state.paint.getTextSize();
            case 2: // ex, x-height taken as half the font size
                return value * (ctx.state.paint.getTextSize() / 2f);
            case 3: // in
                // Assume 96dpi
                return value * 96f;
            // About 37.8px per cm; 2.54cm is exactly 96px.
            case 4: // cm
                // Assume 96dpi
                return value * 96f / 2.54f;
            case 5: // mm
                // Assume 96dpi
                return value * 96f / 25.4f;
            // For example, 12pt gives 16px.
            case 6: // pt
                // Assume 72 points in an inch. And 96 CSS px in an inch.
                return value * 96f / 72f;
            // 1pc gives 16px, as 6 picas make an inch.
            case 7: // pc
                // Assume 72 points in an inch. And 96 CSS px in an inch.
                return value * 96f / 6f;
            // Percentages here are of the width; a null reference box returns the raw number.
            case 8: // percent
                Box viewport = (ctx.state.viewBox != null) ? ctx.state.viewBox : ctx.state.viewPort;
                if (viewport == null)
                    return value;
                return value * viewport.width / 100f;
        }
        // Px and any unit not matched above return the value unchanged.
        return value;
    }


    /**
     * Returns the value of this length in pixels for physical units (in, cm, mm, pt, pc),
     * assuming 96dpi. Any other unit returns the raw value.
     */
    public final float toPixels()
    {
        // Cases are unit ordinals (px = 0 ... percent = 8)
        switch (EnumOrdinals.ordinal(unit))
        {
            case 3: // in
                return value * 96f;
            case 4: // cm
                return value * 96f / 2.54f;
            case 5: // mm
                return value * 96f / 25.4f;
            case 6: // pt
                return value * 96f / 72f;
            case 7: // pc
                return value * 96f / 6f;
        }
        // Px, em, ex, percent and unknown units return the raw number, since no context is
        // available here.
        return value;
    }


    public final boolean isNegative()
    {
        return value < 0f;
    }


    public final boolean isZero()
    {
        // Exact comparison; -0f also counts as zero.
        return value == 0f;
    }


    @Override
    public final String toString()
    {
        // Unit names print in full, so 50% prints as "50.0percent" and an unknown unit prints
        // "null".
        return String.valueOf(value) + unitToString(unit);
    }


    private static String unitToString(int unit)
    {
        String ret;
        switch (unit) {
            case UNIT_PX:
                ret =  "px";
                break;
            case UNIT_EM:
                ret = "em";
                break;
            case UNIT_EX:
                ret =  "ex";
                break;
            case UNIT_IN:
                ret =  "in";
                break;
            case UNIT_CM:
                ret =  "cm";
                break;
            case UNIT_MM:
                ret =  "mm";
                break;
            case UNIT_PT:
                ret =  "pt";
                break;
            case UNIT_PC:
                ret =  "pc";
                break;
            case UNIT_PERCENT:
                ret = "percent";
                break;
            default:
                ret =  "null";
        }
        return ret;
    }
}
