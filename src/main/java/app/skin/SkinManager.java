/*
 * Holds the app's current skin as one shared instance and turns compact skin strings into colors,
 * color state lists and drawables for views. Callers get a SkinConfig from getSkinFor, which
 * prefers an activity's own status bar config, then pass it with an attribute key and value to
 * applySkinAttr, which dispatches on the key and the view type. Color strings go through
 * toColorStateList, either straight to SkinConfig.getColor or, when bracketed, through
 * parseStateColorList and convertToColorStateList. Drawable strings go through createDrawable,
 * which loads a named resource or bundled material asset, or builds a GradientDrawable that may be
 * wrapped in a RippleDrawable.
 */
package app.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.tabs.TabLayout;
import com.calnerix.beautymirror.activity.base.BaseActivity;

import app.util.AssetChecker;
import app.util.FileExistenceCache;
import app.util.FileTypes;
import app.util.DebugLog;
import app.util.ViewUtils;
import util.StringUtils;

import app.media.BitmapLoader;

import compat.ContextPermissionCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ErrorReporter;

public class SkinManager {

    /**
     * Translucent black in ARGB form, used as the default ripple color when the skin reports
     * itself as light.
     */
    public static final int shadowColor = Color.parseColor("#1F000000");
    /**
     * Translucent white, used as the default ripple color for skins that are not light.
     */
    public static final int highlightColor = Color.parseColor("#33FFFFFF");

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile SkinManager manager;
    /**
     * Synchronized wrapper, so single add and get calls are thread-safe, but iterating it still
     * needs an external lock on the list.
     */
    public final List skinList;

    public static final String TAG = "d";

    /**
     * Public and mutable; getSkinFor falls back to it whenever the context supplies no skin of its
     * own.
     */
    public SkinConfig currentSkin;

    /**
     * Starts with a built-in default skin that is both the current skin and the first entry in
     * skinList, so currentSkin is never null after construction.
     */
    public SkinManager() {
        this.skinList = Collections.synchronizedList(new ArrayList());
        SkinConfig defaultSkin = new SkinConfig();
        defaultSkin.skinName = "default";
        defaultSkin.transparent = true;
        defaultSkin.primaryColor = "#68BCCE";
        defaultSkin.textColorPrimary = "black";

        defaultSkin.backgroundColor = "#F7F7F7";
        defaultSkin.textColorSecondary = "white";
        defaultSkin.statusBarBg = "white";
        defaultSkin.drawerIcon = "skin_img_drawerbg";
        currentSkin = defaultSkin;
        this.skinList.add(defaultSkin);
    }

    public SkinConfig getCurrentSkin() {
        return this.currentSkin;
    }

    /**
     * An activity-level config takes precedence, so a BaseActivity returning a non-null status bar
     * config overrides currentSkin; any other context, or a null config, yields currentSkin.
     */
    public SkinConfig getSkinFor(Context context) {
        SkinConfig skin = currentSkin;
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            SkinConfig statusBarStyle = baseActivity.getStatusBarConfig();
            if (statusBarStyle != null) {
                return statusBarStyle;
            }
            return skin;
        }
        return skin;
    }

    /**
     * Lazy double-checked singleton: the unsynchronized first check avoids locking once created,
     * and the second check inside the lock stops two threads from both constructing.
     */
    public static SkinManager getInstance() {
        if (manager == null) {
            synchronized (SkinManager.class) {
                if (manager == null) {
                    manager = new SkinManager();
                }
            }
        }
        return manager;
    }

    /**
     * Blank values return null before parsing, so createDrawable never receives an empty spec from
     * here.
     */
    public Drawable getDrawable(Context context, String str) {
        if (!StringUtils.isBlank(str)) {
            return createDrawable(context, getSkinFor(context), str);
        }
        return null;
    }

    /**
     * Two formats are accepted: "#drawable/name" or "#drawable/name/tint" loads a named image, and
     * anything else is treated as a shape or ripple spec. For "#drawable/ic_back/primary", split
     * gives "ic_back" and "primary", so the image is tinted with the skin's primary color.
     */
    public static Drawable createDrawable(Context context, SkinConfig skinConfig, String drawableValue) {
        if (drawableValue.startsWith("#drawable/")) {
            // A bare "#drawable/" leaves an empty string, whose split yields one blank part, so
            // the blank check below returns null.
            String[] split = drawableValue.substring("#drawable/".length()).split("/");
            if (split.length > 0) {
                String drawableName = split[0];
                if (StringUtils.isBlank(drawableName)) {
                    return null;
                }
                Drawable drawable = null;
                // Failures in resolving the resource id or loading the drawable are caught here,
                // leaving drawable null so the asset fallback runs.
                try {
                    Resources resources = context.getResources();
                    drawable = ContextPermissionCompat.getDrawable(context, resources.getIdentifier(drawableName, "drawable", context.getPackageName()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (drawable == null) {
                    // fall back to bundled material assets
                    Bitmap bitmap = null;
                    // WebP is checked before PNG, so if both assets exist under the material
                    // folder the WebP one wins.
                    if (AssetChecker.getInstance().materialExists(drawableName + ".webp")) {
                        bitmap = BitmapLoader.getInstance().loadBitmap(context, "material" + File.separator + drawableName + ".webp");
                    } else if (AssetChecker.getInstance().materialExists(drawableName + ".png")) {
                        bitmap = BitmapLoader.getInstance().loadBitmap(context, "material" + File.separator + drawableName + ".png");
                    }
                    // A recycled bitmap cannot be drawn, so it is ignored and the method returns
                    // null.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                }
                // The tint segment is optional; only the second segment is used, so any further
                // segments are ignored.
                if (split.length > 1 && drawable != null) {
                    ColorStateList colorStateList = toColorStateList(skinConfig, split[1]);
                    if (colorStateList != null) {
                        drawable.setTintList(colorStateList);
                    }
                }
                return drawable;
            }
            return null;
        }
        return createBackgroundDrawable(skinConfig, drawableValue);
    }

    /**
     * Segments are separated by "/", e.g.
     * "ripple/shape_rect_solid:primary/shapeMask_rect_solid:white" gives a ripple whose content
     * and mask are both GradientDrawables. Without a ripple segment only the content shape is
     * returned, which is null if no shape segment is present.
     */
    public static Drawable createBackgroundDrawable(SkinConfig skinConfig, String drawableParams) {
        boolean hasRipple = false;
        ColorStateList colorStateList = null;
        GradientDrawable contentDrawable = null;
        GradientDrawable maskDrawable = null;
        for (String param : drawableParams.split("/")) {
            if (param != null) {
                if (param.startsWith("ripple")) {
                    hasRipple = true;
                    // A bare "ripple" keeps the color list null so the light or dark default is
                    // chosen after the loop; "ripple_color" uses the given color or state list.
                    if (!"ripple".equals(param)) {
                        colorStateList = toColorStateList(skinConfig, param.replace("ripple_", ""));
                    }
                } else if (param.startsWith("shapeMask")) {
                    maskDrawable = createGradientDrawable(skinConfig, param.replace("shapeMask_", ""));
                } else if (param.startsWith("shape")) {
                    contentDrawable = createGradientDrawable(skinConfig, param.replace("shape_", ""));
                }
            }
        }
        if (hasRipple) {
            if (colorStateList == null) {
                colorStateList = ColorStateList.valueOf(skinConfig.isLight() ? shadowColor : highlightColor);
            }
            return new RippleDrawable(colorStateList, contentDrawable, maskDrawable);
        }
        return contentDrawable;
    }

    /**
     * Parts are separated by "_": the first picks the shape, the rest set fill, corners, stroke,
     * orientation or gradient colors. For "rect_solid:primary_corners:8" the result is a rectangle
     * filled with the primary color and an 8 dp corner radius.
     */
    public static GradientDrawable createGradientDrawable(SkinConfig config, String param) {
        if (StringUtils.isBlank(param)) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        String[] shapeParams = param.split("_");
        // An unrecognized first part keeps the rectangle default rather than failing.
        int shapeType = GradientDrawable.RECTANGLE;
        if ("rect".equals(shapeParams[0])) {
            shapeType = GradientDrawable.RECTANGLE;
        } else if ("oval".equals(shapeParams[0])) {
            shapeType = GradientDrawable.OVAL;
        } else if ("line".equals(shapeParams[0])) {
            shapeType = GradientDrawable.LINE;
        } else if ("ring".equals(shapeParams[0])) {
            shapeType = GradientDrawable.RING;
        }
        drawable.setShape(shapeType);

        // Parts are applied in order, so a later solid or gradient part overrides an earlier fill.
        for (int i = 1; i < shapeParams.length; i++) {
            String param2 = shapeParams[i];
            if (param2.startsWith("solid")) {
                drawable.setColor(toColorStateList(config, param2.replace("solid:", "")));
            } else if (param2.startsWith("corners")) {
                String cornerValue = param2.replace("corners:", "");
                String[] cornerParts = cornerValue.split(":");
                // A single value such as "corners:8" becomes one radius converted from dp; several
                // colon-separated values go to setCornerRadii through parseFloatArray.
                if (cornerParts.length == 1) {
                    drawable.setCornerRadius(ViewUtils.dpToPx(StringUtils.parseFloat(cornerValue, 0.0f)));
                } else if (cornerParts.length > 1) {
                    drawable.setCornerRadii(StringUtils.parseFloatArray(cornerParts, true));
                }
            } else if (param2.startsWith("stroke")) {
                // For "stroke:1.5:primary" the text before the first colon is the width (1.5) and
                // the rest is the color; everything after the first colon is kept as the color.
                String strokeValue = param2.replace("stroke:", "");
                int comma = strokeValue.indexOf(":", 0);
                float strokeWidth = StringUtils.parseFloat(comma < 0 ? strokeValue : strokeValue.substring(0, comma), 0.0f);
                String strokeColor = null;
                if (comma >= 0 && comma + 1 < strokeValue.length()) {
                    strokeColor = strokeValue.substring(comma + 1);
                }
                log("createGradientDrawable", "strokeValue = " + strokeValue);
                log("createGradientDrawable", "strokeWidth = " + strokeWidth + " strokeColorStr = " + strokeColor);
                // A zero width, an unparsable width or a missing color leaves the drawable without
                // a stroke.
                if (strokeWidth != 0 && !StringUtils.isBlank(strokeColor)) {
                    ColorStateList strokeColorList = toColorStateList(config, strokeColor);
                    drawable.setStroke((int) ViewUtils.dpToPx(strokeWidth), strokeColorList);
                }
            } else if (param2.startsWith("orientation")) {
                // Both a bare "orientation" and any unrecognized code give top-to-bottom.
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                if ("orientation".equals(param2)) {
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                } else {
                    String orientationChar = param2.replace("orientation:", "");
                    if ("t2b".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    } else if ("tr2bl".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.TR_BL;
                    } else if ("r2l".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    } else if ("br2tl".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.BR_TL;
                    } else if ("b2t".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    } else if ("bl2tr".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.BL_TR;
                    } else if ("l2r".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    } else if ("tl2br".equals(orientationChar)) {
                        orientation = GradientDrawable.Orientation.TL_BR;
                    }
                }
                drawable.setOrientation(orientation);
            } else if (param2.startsWith("gradient")) {
                // "gradient:primary:accent" gives two colors in the written order; a name that
                // does not resolve becomes 0.
                String gradientValue = param2.replace("gradient:", "");
                String[] gradientParts = gradientValue.split(":");
                int[] colors = new int[gradientParts.length];
                for (int j = 0; j < gradientParts.length; j++) {
                    String part = gradientParts[j];
                    colors[j] = config.getColor(part, 0);
                }
                drawable.setColors(colors);
            }
        }
        return drawable;
    }

    /**
     * Returns true only when the key was applied to this view; an unknown key, or a view of the
     * wrong type for the key, returns false so callers can tell it was not handled.
     */
    public static boolean applySkinAttr(SkinConfig config, Context context, View view, String key, String str) {
        if (config == null || view == null || context == null) {
            return false;
        }
        if ("skinSrc".equals(key)) {
            log("setSkinAttr", "attrName = " + key + " attrValue = " + str);
            if (view instanceof ImageView) {
                applyImageSkin(config, (ImageView) view, str);
                return true;
            }
        } else if ("skinBgColor".equals(key)) {
            // A bracketed value becomes a background tint list, leaving the existing background in
            // place; a plain value replaces the background with a solid color, 0 if unresolved.
            if (str.startsWith("[")) {
                ColorStateList stateList = parseStateColorList(config, str);
                view.setBackgroundTintList(stateList);
            } else {
                view.setBackgroundColor(getColorOrDefault(config, str, 0));
            }
            return true;
        } else if ("skinTintColor".equals(key)) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageTintList(toColorStateList(config, str));
                return true;
            } else if (view instanceof SkinTintColorable) {
                ((SkinTintColorable) view).setSkinTintColor(toColorStateList(config, str));
                return true;
            }
        } else if ("skinBgGradient".equals(key)) {
            view.setBackground(createDrawable(context, config, str));
            return true;
        } else if ("skinTextColor".equals(key)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(toColorStateList(config, str));
                return true;
            } else if (view instanceof SkinTextColorable) {
                ((SkinTextColorable) view).setSkinTextColor(toColorStateList(config, str));
                return true;
            } else if (view instanceof TabLayout) {
                ((TabLayout) view).setTabTextColors(toColorStateList(config, str));
                return true;
            }
        } else if ("skinFit".equals(key)) {
            // Only a RadioButton with the value "true" is handled; any other value or view falls
            // through to false.
            if ("true".equals(str)) {
                if (view instanceof RadioButton) {
                    CompoundButton radioButton = (CompoundButton) view;
                    // tint every state drawable of the radio button's animated button drawable
                    try {
                        // Reflection reaches the button drawable and each of its state drawables
                        // so every state can be tinted with the same fixed list based on the
                        // primary color.
                        Method getButtonDrawable = view.getClass().getMethod("getButtonDrawable", new Class[0]);
                        getButtonDrawable.setAccessible(true);
                        Object buttonDrawable = getButtonDrawable.invoke(radioButton);
                        if (buttonDrawable instanceof AnimatedStateListDrawable) {
                            AnimatedStateListDrawable stateListDrawable = (AnimatedStateListDrawable) buttonDrawable;
                            Method getStateCount = stateListDrawable.getClass().getMethod("getStateCount", new Class[0]);
                            getStateCount.setAccessible(true);
                            Object stateCount = getStateCount.invoke(stateListDrawable);
                            if (stateCount instanceof Integer) {
                                Integer count = (Integer) stateCount;
                                if (count.intValue() > 0) {
                                    Method getStateDrawable = stateListDrawable.getClass().getMethod("getStateDrawable", Integer.TYPE);
                                    getStateDrawable.setAccessible(true);
                                    for (int i = 0; i < count.intValue(); i++) {
                                        ((Drawable) getStateDrawable.invoke(stateListDrawable, Integer.valueOf(i))).setTintList(toColorStateList(config, "[enabled!:primary-30,checked:primary,normal:primary]"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reflection failures are reported but still count as handled, so the
                        // method returns true even when no tint was applied.
                        ErrorReporter.getInstance().recordException(e);
                    }
                    return true;
                }
            }
        } else if ("skinTextHintColor".equals(key)) {
            if (view instanceof TextView) {
                ((TextView) view).setHintTextColor(toColorStateList(config, str));
                return true;
            }
        } else if ("skinProgressTint".equals(key)) {
            if (view instanceof ProgressBar) {
                ProgressBar progressBar = (ProgressBar) view;
                progressBar.setProgressTintList(toColorStateList(config, str));
                progressBar.setIndeterminateTintList(toColorStateList(config, str));
                return true;
            }
        } else if ("skinIndeterminateTint".equals(key)) {
            // Sets both the progress and indeterminate tints, the same as skinProgressTint.
            if (view instanceof ProgressBar) {
                ProgressBar progressBar2 = (ProgressBar) view;
                progressBar2.setProgressTintList(toColorStateList(config, str));
                progressBar2.setIndeterminateTintList(toColorStateList(config, str));
                return true;
            }
        } else if ("skinThumbTint".equals(key)) {
            if (view instanceof SwitchCompat) {
                ((SwitchCompat) view).setThumbTintList(toColorStateList(config, str));
                return true;
            }
        } else if ("skinTrackTint".equals(key)) {
            if (view instanceof SwitchCompat) {
                ((SwitchCompat) view).setTrackTintList(toColorStateList(config, str));
                return true;
            }
        } else if ("skinAlpha".equals(key)) {
            // Alpha is read from the skin by key, falling back to fully opaque (1.0).
            view.setAlpha(getSkinFloat(config, str, 1.0f));
            return true;
        } else if ("skinBgTint".equals(key)) {
            view.setBackgroundTintList(toColorStateList(config, str));
            return true;
        }
        return false;
    }

    /**
     * Expects "[state:color,...]", e.g. "[checked:primary,normal:white]", with the outer brackets
     * dropped by position. Pairs that do not split into exactly two parts and unknown state names
     * are skipped. Input too short to strip, such as "[", throws inside the try and yields null.
     */
    public static ColorStateList parseStateColorList(SkinConfig config, String str) {
        try {
            String[] kvArray = str.substring(1, str.length() - 1).split(",");
            HashMap stateMap = new HashMap();
            int length = kvArray.length;
            for (int i = 0; i < length; i++) {
                String[] kv = kvArray[i].split(":");
                if (kv.length == 2) {
                    log("parseColorStateList", "kvArray " + Arrays.toString(kv));
                    String state = kv[0];
                    String color = kv[1];
                    if ("normal".equals(state)) {
                        // state 0 marks the default color
                        putStateColor(config, stateMap, 0, color);
                    } else if ("enabled!".equals(state)) {
                        // The negated attribute makes this entry match views that are not enabled.
                        putStateColor(config, stateMap, -android.R.attr.state_enabled, color);
                    } else if ("selected".equals(state)) {
                        putStateColor(config, stateMap, android.R.attr.state_selected, color);
                    } else if ("checked".equals(state)) {
                        putStateColor(config, stateMap, android.R.attr.state_checked, color);
                    }
                }
            }
            return convertToColorStateList(stateMap);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Blank colors add nothing, and a repeated state overwrites the earlier color for that state.
     */
    public static void putStateColor(SkinConfig config, HashMap<Integer, Integer> stateMap, int state, String colorHex) {
        if (!StringUtils.isBlank(colorHex)) {
            stateMap.put(state, Integer.valueOf(config.getColor(colorHex, 0)));
            log("parseColorStateList", "colorHex " + colorHex + " " + StringUtils.toHexColorString(stateMap.get(state)));
        }
    }

    /**
     * Returns null for an empty map. For {checked: X, 0: Y} the arrays come out as states
     * [[checked],[0]] and colors [X, Y]; non-default states follow HashMap iteration order, not
     * the order they were written.
     */
    public static ColorStateList convertToColorStateList(HashMap<Integer, Integer> stateMap) {
        log("convertToColorStateList", "stateMap " + stateMap);
        if (stateMap.size() > 0) {
            int[][] stateArray = new int[stateMap.size()][];
            int[] colorArray = new int[stateMap.size()];
            int index = 0;
            // the default entry (state 0) is placed last so specific states match first
            int[] defaultState = null;
            for (Integer state : stateMap.keySet()) {
                if (state.intValue() == 0) {
                    defaultState = new int[]{state.intValue()};
                } else {
                    Integer color = stateMap.get(state);
                    stateArray[index] = new int[]{state.intValue()};
                    colorArray[index] = color.intValue();
                    index++;
                }
            }
            if (defaultState != null) {
                stateArray[index] = defaultState;
                colorArray[index] = stateMap.get(Integer.valueOf(defaultState[0])).intValue();
            }
            log("convertToColorStateList", "states = " + Arrays.deepToString(stateArray) + " colors " + Arrays.toString(colorArray));
            return new ColorStateList(stateArray, colorArray);
        }
        return null;
    }

    /**
     * A leading "[" selects the state-list parser, which may return null; otherwise one color
     * resolved through the skin, 0 if unknown, is used for every state.
     */
    public static ColorStateList toColorStateList(SkinConfig skinConfig, String color) {
        if (color.startsWith("[")) {
            return parseStateColorList(skinConfig, color);
        }
        return ColorStateList.valueOf(skinConfig.getColor(color, 0));
    }

    /**
     * A null config leaves the image view unchanged.
     */
    public static void applyImageSkin(SkinConfig config, ImageView imageView, String skinName) {
        if (config != null)
            config.setImageSrc(imageView, skinName);
    }

    public static String resolveSkinPath(String iconName) {
        return null;
    }

    /**
     * Returns the skin resource folder under the app files directory, creating it when the
     * existence cache reports it missing.
     */
    public static File getSkinResourceDir() {
        File skinDir = new File(FileTypes.getAppFilesDir().getAbsolutePath() + "/skins/resource");
        if (!FileExistenceCache.isExistingFile(skinDir)) {
            skinDir.mkdirs();
        }
        return skinDir;
    }

    /**
     * Same as getSkinResourceDir but for the temporary folder.
     */
    public static File getSkinTempDir() {
        File skinDir = new File(FileTypes.getAppFilesDir().getAbsolutePath() + "/skins/resourceTemp");
        if (!FileExistenceCache.isExistingFile(skinDir)) {
            skinDir.mkdirs();
        }
        return skinDir;
    }

    /**
     * Delegates to the config, returning the given fallback when the key has no float value.
     */
    public static float getSkinFloat(SkinConfig config, String fontSpecKey, float fontSpecValue) {
        float resultValue;
        resultValue = config.getFloat(fontSpecKey, fontSpecValue);
        return resultValue;
    }

    /**
     * Unlike toColorStateList, this returns the caller's fallback when the config is null or the
     * key resolves to no color.
     */
    public static Integer getColorOrDefault(SkinConfig config, String colorKey, Integer colorValue) {
        Integer color = null;
        if (config != null) {
            color = config.getColor(colorKey, null);
        }
        if (color == null) {
            return colorValue;
        }
        return color;
    }

    /**
     * Routes all debug output of this class through DebugLog under the shared TAG.
     */
    public static void log(String methodName, String message) {
        DebugLog.logMessageWithError(TAG, methodName, message);
    }
}
