/*
 * Holds the string keys of the skin system. The ATTR_ constants are attribute names carrying a
 * skin prefix. The SKIN_ATTR_ constants are the names that SkinEntry resolves to colours, or, for
 * imgDrawerBg, to an image name.
 */
package com.calnerix.beautymirror.skin;

public class SkinConstant {
    public static final String ATTR_FIT = "skinFit";
    public static final String ATTR_ALPHA = "skinAlpha";
    public static final String ATTR_BG_COLOR = "skinBgColor";
    public static final String ATTR_BG_GRADIENT = "skinBgGradient";
    public static final String ATTR_TEXT_COLOR = "skinTextColor";
    public static final String ATTR_TEXT_HINT_COLOR = "skinTextHintColor";
    public static final String ATTR_SRC = "skinSrc";
    public static final String ATTR_THUMB_TINT = "skinThumbTint";
    public static final String ATTR_TRACK_TINT = "skinTrackTint";
    public static final String ATTR_BG_TINT = "skinBgTint";
    public static final String ATTR_TINT_COLOR = "skinTintColor";
    public static final String ATTR_PROGRESS_TINT = "skinProgressTint";
    public static final String ATTR_INDETERMINATE_TINT = "skinIndeterminateTint";

    /**
     * base and baser switch between black and white according to the skin's light flag; primary,
     * text, bg, dialog and settingsCard read the skin's own colour fields.
     */
    public static final String SKIN_ATTR_GRAY = "gray";
    public static final String SKIN_ATTR_BASE = "base";
    public static final String SKIN_ATTR_BASER = "baser";
    public static final String SKIN_ATTR_TRANSPARENT = "transparent";
    public static final String SKIN_ATTR_WHITE = "white";
    public static final String SKIN_ATTR_BLACK = "black";
    public static final String SKIN_ATTR_PRIMARY = "primary";
    public static final String SKIN_ATTR_TEXT = "text";
    public static final String SKIN_ATTR_BG = "bg";
    public static final String SKIN_ATTR_DIALOG = "dialog";
    public static final String SKIN_ATTR_IMGDRAWERBG = "imgDrawerBg";
    public static final String SKIN_ATTR_SETTINGS_CARD = "settingsCard";
}
