/*
 * Keeps the current skin and a list of known skins, and turns skin attribute strings into colors,
 * color state lists, drawables and view properties. Color lookups go through the skin entry by
 * attribute name, often built from a base name plus a fit value, such as "primary-100".
 * Context-based overloads prefer the skin held by a BaseActivity and otherwise use the global
 * current skin. setSkinAttr dispatches on an attribute name and applies the value to a view
 * through parseColor, parseColorStateList, parseDrawable and parseShapeDrawable. The singleton is
 * created lazily, the skin list is synchronized, and the current skin is a plain field that
 * selectSkin swaps.
 */
package com.calnerix.beautymirror.skin;

import android.content.Context;
import android.content.res.ColorStateList;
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
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.manager.BitmapManager;
import com.calnerix.beautymirror.utils.AssetCache;
import com.calnerix.beautymirror.utils.FileExistCache;
import com.calnerix.beautymirror.utils.FileUtils;
import com.calnerix.beautymirror.utils.MyLog;
import com.calnerix.beautymirror.utils.ScreenUtils;
import com.calnerix.beautymirror.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SkinManager {

    /**
     * Tag that resLog passes to MyLog for every log line this class writes.
     */
    public static final String TAG = "SkinManager";

    /**
     * Fallback ripple color that parseShapeDrawable uses for light skins when a ripple part names
     * no color; RIPPLE_DARK is used for skins that are not light.
     */
    public static final int RIPPLE_LIGHT = Color.parseColor("#1F000000");
    public static final int RIPPLE_DARK = Color.parseColor("#33FFFFFF");

    /**
     * Current skin, used by the overloads that take no entry; it starts as the built-in default
     * and selectSkin replaces it.
     */
    public SkinEntry mSkinEntry;

    /**
     * Known skins, wrapped as a synchronized list so concurrent adds and reads do not corrupt it;
     * findSkinEntryById searches it with indexOf, so matching relies on SkinEntry.equals.
     */
    public final List<SkinEntry> mSkinEntryList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Builds the default skin in code and makes it both the current skin and the first list entry,
     * so the id "default" can be found even when no other skins have been added.
     */
    public SkinManager() {
        SkinEntry skinEntry = new SkinEntry();
        skinEntry.skinId = "default";
        skinEntry.light = true;
        skinEntry.chPrimary = "#68BCCE";
        skinEntry.chText = "black";
        skinEntry.chBg = "#F7F7F7";
        skinEntry.chDialog = "white";
        skinEntry.chSettingsCard = "white";
        skinEntry.imgDrawerBg = "skin_img_drawerbg";
        mSkinEntry = skinEntry;
        mSkinEntryList.add(mSkinEntry);
    }

    /**
     * volatile is needed for the double-checked locking below, so other threads see a fully built
     * instance.
     */
    public static volatile SkinManager sInstance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SkinManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager();
                }
            }
        }
        return sInstance;
    }

    public SkinEntry getSkinEntry() {
        return mSkinEntry;
    }

    public List<SkinEntry> getAllSkinEntryList() {
        return mSkinEntryList;
    }

    /**
     * Without a current skin, the skin is treated as light.
     */
    public boolean isLight() {
        if (mSkinEntry != null) {
            return mSkinEntry.isLight();
        }
        return true;
    }

    /**
     * An empty or unknown id makes findSkinEntryById return null, and the current skin then stays
     * unchanged.
     */
    public void selectSkin(String id) {
        SkinEntry entry = findSkinEntryById(id);
        if (entry != null) {
            mSkinEntry = entry;
        }
    }

    public static String getSkinResourceUrl(String fileName) {
        return null;
    }

    /**
     * Returns the skins/resource folder under the app's internal directory, creating it on first
     * use; the existence check goes through FileExistCache rather than the file system directly.
     */
    public static File getSkinResourceDir() {
        File skinDir = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/skins/resource");
        if (!FileExistCache.exists(skinDir)) {
            skinDir.mkdirs();
        }
        return skinDir;
    }

    /**
     * Same as getSkinResourceDir, but for the skins/resourceTemp folder.
     */
    public static File getSkinResourceTempDir() {
        File skinDir = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/skins/resourceTemp");
        if (!FileExistCache.exists(skinDir)) {
            skinDir.mkdirs();
        }
        return skinDir;
    }

    public void showSkinImage(ImageView imageView, String skinImageStr) {
        showSkinImage(mSkinEntry, imageView, skinImageStr);
    }

    /**
     * Uses the global current skin; the static overload gives null when that skin is null.
     */
    public Bitmap loadSkinImage(String skinImageStr) {
        return loadSkinImage(mSkinEntry, skinImageStr);
    }

    /**
     * The entry first maps the attribute name to an image reference, then loads that reference as
     * a bitmap; a null entry gives null.
     */
    public static Bitmap loadSkinImage(SkinEntry skinEntry, String skinImageStr) {
        Bitmap bitmap = null;
        if (skinEntry != null) {
            bitmap = skinEntry.loadBitmap(skinEntry.getImageByAttrName(skinImageStr));
        }
        return bitmap;
    }

    /**
     * A fit of 100 makes the lookup key "primary-100".
     */
    public int getSkinPrimary(Context context) {
        return getSkinPrimary(context, 100);
    }

    public int getSkinPrimary(Context context, int fit) {
        return getSkinPrimary(getSkinEntry(context), fit);
    }

    /**
     * The key is "primary-" plus fit, so a fit of 30 reads "primary-30"; if the entry is null or
     * lacks that name, the fixed fallback color is returned instead.
     */
    public int getSkinPrimary(SkinEntry entry, int fit) {
        Integer skinPrimaryColor = getSkinColor(entry, "primary-" + fit, Color.parseColor("#7EB2E9"));
        return skinPrimaryColor;
    }

    public int getSkinBaseColor(Context context) {
        return getSkinBaseColor(context, 100);
    }

    public int getSkinBaseColor(Context context, int fit) {
        return getSkinBaseColor(getSkinEntry(context), fit);
    }

    /**
     * Reads "base-" plus fit, so a fit of 100 reads "base-100"; unlike getSkinPrimary, no fallback
     * color is supplied.
     */
    public static int getSkinBaseColor(SkinEntry entry, int fit) {
        return getSkinColorFitWithAlpha(entry, "base", fit);
    }

    public int getSkinTextColor(Context context) {
        return getSkinTextColor(context, 100);
    }

    public int getSkinTextColor(Context context, int fit) {
        return getSkinTextColor(getSkinEntry(context), fit);
    }

    /**
     * Reads "text-" plus fit, so a fit of 50 reads "text-50", again with no fallback color.
     */
    public static int getSkinTextColor(SkinEntry entry, int fit) {
        return getSkinColorFitWithAlpha(entry, "text", fit);
    }

    public Integer getSkinColorFit(Context context, String color) {
        return getSkinColorFit(getSkinEntry(context), color);
    }

    /**
     * Passes the name to the entry unchanged, with no fit suffix and no default; unlike
     * getSkinColor, it does not check the entry for null.
     */
    public static Integer getSkinColorFit(SkinEntry entry, String color) {
        return entry.getColorByAttrName(color);
    }

    public Integer getSkinColor(Context context, String color, Integer defaultColor) {
        return getSkinColor(getSkinEntry(context), color, defaultColor);
    }

    /**
     * The entry is asked with a null default, so a null entry and a missing attribute both end in
     * defaultColor; setSkinAttr, for example, passes Color.TRANSPARENT.
     */
    public static Integer getSkinColor(SkinEntry entry, String color, Integer defaultColor) {
        Integer skinColor = null;
        if (entry != null) {
            skinColor = entry.getColorByAttrName(color, null);
        }
        if (skinColor == null) {
            skinColor = defaultColor;
        }
        return skinColor;
    }

    /**
     * Appends "-" and the fit to the name, so ("text", 50) reads "text-50".
     */
    public static Integer getSkinColorFitWithAlpha(SkinEntry entry, String color, int fit) {
        return entry.getColorByAttrName(color + "-" + fit);
    }

    /**
     * The entry resolves the attribute name and fills the image view itself; a null entry does
     * nothing.
     */
    public static void showSkinImage(SkinEntry skinEntry, ImageView imageView, String skinImageStr) {
        if (skinEntry != null) {
            skinEntry.showInImageView(imageView, skinImageStr);
        }
    }

    /**
     * Uses the activity's own skin when the context is a BaseActivity that has one; any other
     * context, or an activity with no skin, falls back to the global current skin.
     */
    public SkinEntry getSkinEntry(Context context) {
        SkinEntry skinEntry = mSkinEntry;
        if (context instanceof BaseActivity) {
            SkinEntry se = ((BaseActivity) context).getSkinEntry();
            if (se != null) {
                skinEntry = se;
            }
        }
        return skinEntry;
    }

    /**
     * Applies one skin attribute to a view and returns true if it was handled. It returns false
     * when the entry, view or context is null, when the name is unknown, or when the view type
     * does not support that name. skinBgColor, skinBgTint, skinAlpha and skinBgGradient work on
     * any view.
     */
    public static boolean setSkinAttr(SkinEntry skinEntry, Context context, View view, String attrName, String attrValue) {
        if (skinEntry == null || view == null || context == null) return false;

        // skinSrc only works on an ImageView; other views fall through to false.
        if ("skinSrc".equals(attrName)) {
            resLog("setSkinAttr", "attrName = " + attrName + " attrValue = " + attrValue);
            if (view instanceof ImageView) {
                showSkinImage(skinEntry, ((ImageView) view), attrValue);
                return true;
            }
        } else if ("skinBgColor".equals(attrName)) {
            // A bracketed value such as "[checked:primary,normal:base-100]" becomes a background
            // tint list; any other value becomes a plain background color, transparent when the
            // name does not resolve.
            if (attrValue.startsWith("[")) {
                view.setBackgroundTintList(parseColorStateList(skinEntry, attrValue));
            } else {
                view.setBackgroundColor(getSkinColor(skinEntry, attrValue, Color.TRANSPARENT));
            }
            return true;
        } else if ("skinBgTint".equals(attrName)) {
            view.setBackgroundTintList(parseColor(skinEntry, attrValue));
            return true;
        } else if ("skinAlpha".equals(attrName)) {
            // The value is an attribute name that the entry resolves to a float; if it is missing,
            // the view stays fully opaque at 1.
            view.setAlpha(parseFloat(skinEntry, attrValue, 1f));
            return true;
        } else if ("skinTintColor".equals(attrName)) {
            // An ImageView gets an image tint; otherwise custom views that implement
            // SkinTintColorable receive the list.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageTintList(parseColor(skinEntry, attrValue));
                return true;
            } else if (view instanceof SkinTintColorable) {
                ((SkinTintColorable) view).setSkinTintColor(parseColor(skinEntry, attrValue));
                return true;
            }
        } else if ("skinBgGradient".equals(attrName)) {
            // The whole background is replaced, and it can be set to null when parseDrawable finds
            // nothing.
            view.setBackground(parseDrawable(context, skinEntry, attrValue));
            return true;
        } else if ("skinTextColor".equals(attrName)) {
            // The order of checks matters: a TextView that also implements SkinTextColorable gets
            // setTextColor, and a TabLayout gets the list as its tab text colors.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(parseColor(skinEntry, attrValue));
                return true;
            } else if (view instanceof SkinTextColorable) {
                ((SkinTextColorable) view).setSkinTextColor(parseColor(skinEntry, attrValue));
                return true;
            } else if (view instanceof TabLayout) {
                ((TabLayout) view).setTabTextColors(parseColor(skinEntry, attrValue));
                return true;
            }
        } else if ("skinFit".equals(attrName)) {
            // Only the value "true" on a RadioButton does anything here; other values and view
            // types fall through to false.
            if ("true".equals(attrValue)) {
                if (view instanceof RadioButton) {
                    CompoundButton compoundButton = (CompoundButton) view;
                    // Tint every state drawable of the radio button's animated button drawable via reflection
                    try {
                        // getButtonDrawable is looked up on the view's runtime class; only an
                        // AnimatedStateListDrawable result is tinted, and any other result is left
                        // unchanged.
                        Method getButtonDrawableMethod = view.getClass().getMethod("getButtonDrawable");
                        getButtonDrawableMethod.setAccessible(true);
                        Object drawableObj = getButtonDrawableMethod.invoke(compoundButton);
                        if (drawableObj instanceof AnimatedStateListDrawable) {
                            AnimatedStateListDrawable animatedStateListDrawable = (AnimatedStateListDrawable) drawableObj;
                            Method getStateCountMethod = animatedStateListDrawable.getClass().getMethod("getStateCount");
                            getStateCountMethod.setAccessible(true);
                            Object countObj = getStateCountMethod.invoke(animatedStateListDrawable);
                            if (countObj instanceof Integer) {
                                Integer count = (Integer) countObj;
                                if (count > 0) {
                                    Method getStateDrawableMethod = animatedStateListDrawable.getClass().getMethod("getStateDrawable", int.class);
                                    getStateDrawableMethod.setAccessible(true);
                                    for (int i = 0; i < count; i++) {
                                        Drawable stateDrawable = (Drawable) getStateDrawableMethod.invoke(animatedStateListDrawable, i);
                                        // Each state drawable gets the same list: primary-30 when
                                        // disabled, primary when checked, and primary otherwise.
                                        // The string is parsed again on every pass of the loop.
                                        stateDrawable.setTintList(parseColor(skinEntry, "[enabled!:primary-30,checked:primary,normal:primary]"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // Returns true even when reflection failed; the exception has already been
                    // sent to Crashlytics.
                    return true;
                }
            }
        } else if ("skinTextHintColor".equals(attrName)) {
            // Hint color is set only on a TextView.
            if (view instanceof TextView) {
                ((TextView) view).setHintTextColor(parseColor(skinEntry, attrValue));
                return true;
            }
        } else if ("skinProgressTint".equals(attrName)) {
            // The progress tint and the indeterminate tint are both set from the same value, so
            // the bar looks the same in either mode.
            if (view instanceof ProgressBar) {
                ProgressBar progressBar = ((ProgressBar) view);
                progressBar.setProgressTintList(parseColor(skinEntry, attrValue));
                progressBar.setIndeterminateTintList(parseColor(skinEntry, attrValue));
                return true;
            }
        } else if ("skinIndeterminateTint".equals(attrName)) {
            // Has the same effect as skinProgressTint.
            if (view instanceof ProgressBar) {
                ProgressBar progressBar = ((ProgressBar) view);
                progressBar.setProgressTintList(parseColor(skinEntry, attrValue));
                progressBar.setIndeterminateTintList(parseColor(skinEntry, attrValue));
                return true;
            }
        } else if ("skinThumbTint".equals(attrName)) {
            //填充SwitchCompat小圆点背景
            if (view instanceof SwitchCompat) {
                ((SwitchCompat) view).setThumbTintList(parseColor(skinEntry, attrValue));
                return true;
            }
        } else if ("skinTrackTint".equals(attrName)) {
            //填充SwitchCompat滚动条背景
            if (view instanceof SwitchCompat) {
                ((SwitchCompat) view).setTrackTintList(parseColor(skinEntry, attrValue));
                return true;
            }
        }
        // Reached for unknown names and for views that the named attribute does not support.
        return false;
    }

    public ColorStateList parseColor(Context context, String colorHex) {
        return parseColor(getSkinEntry(context), colorHex);
    }

    /**
     * An empty name returns null before any skin is looked up.
     */
    public Drawable parseDrawable(Context context, String drawableAttrName) {
        if (StringUtils.isEmpty(drawableAttrName)) return null;
        return parseDrawable(context, getSkinEntry(context), drawableAttrName);
    }

    /**
     * The value is resolved by the entry as an attribute name, with def used when it is missing.
     */
    public static float parseFloat(SkinEntry skinEntry, String floatAttrValue, float def) {
        return skinEntry.getFloatValueByAttrName(floatAttrValue, def);
    }

    /**
     * A value starting with "[" is parsed as a state list; any other value is one color name, so
     * "primary" becomes a single-color list, and an unresolved name gives color 0.
     */
    public static ColorStateList parseColor(SkinEntry skinEntry, String colorHex) {
        if (colorHex.startsWith("[")) {
            return parseColorStateList(skinEntry, colorHex);
        }
        return ColorStateList.valueOf(skinEntry.getColorByAttrName(colorHex, 0));
    }

    /**
     * An empty id gives null; otherwise a probe SkinEntry is built from the id and matched by
     * equality.
     */
    public static SkinEntry findSkinEntryById(String id, List<SkinEntry> list) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        return findSkinEntryById(new SkinEntry(id), list);
    }

    public SkinEntry findSkinEntryById(String id) {
        return findSkinEntryById(id, mSkinEntryList);
    }

    /**
     * A null list, or no equal entry, gives null; if several entries are equal, indexOf returns
     * the first one.
     */
    public static SkinEntry findSkinEntryById(SkinEntry skinEntry, List<SkinEntry> list) {
        int index = list != null ? list.indexOf(skinEntry) : -1;
        return index != -1 ? list.get(index) : null;
    }

    /**
     * A value of the form "#drawable/<name>[/<color>]" loads a drawable resource by name, or else
     * the asset material/<name>.webp or .png decoded to fit the screen, then tints it with the
     * optional second segment. For example, "#drawable/ic_star/primary" loads ic_star and tints it
     * with primary. Any other string is built as a shape.
     */
    public static Drawable parseDrawable(Context context, SkinEntry skinEntry, String drawable) {
        if (drawable.startsWith("#drawable/")) {
            String realStr = drawable.substring("#drawable/".length());
            //分解drawableStr.
            String[] split = realStr.split("/");
            // "#drawable//" leaves "/" here, which splits into zero elements and falls through to
            // null; a leading slash leaves an empty name, which also returns null.
            if (split.length > 0) {
                Drawable d = null;
                String di = split[0];
                if (StringUtils.isEmpty(di)) return null;
                try {
                    // getIdentifier returns 0 for an unknown name, so ContextCompat.getDrawable
                    // throws Resources.NotFoundException; the catch leaves d null so the asset
                    // lookup below runs instead.
                    int drawableId = context.getResources().getIdentifier(di, "drawable", context.getPackageName());
                    d = ContextCompat.getDrawable(context, drawableId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (d == null) {
                    Bitmap bitmap = null;
                    // When both files exist, the webp asset is used before the png.
                    if (AssetCache.getInstance().existsInMaterial(di + ".webp")) {
                        bitmap = BitmapManager.getInstance().decodeAssetFileFitScreen(context, "material" + File.separator + di + ".webp");
                    } else if (AssetCache.getInstance().existsInMaterial(di + ".png")) {
                        bitmap = BitmapManager.getInstance().decodeAssetFileFitScreen(context, "material" + File.separator + di + ".png");
                    }
                    //本地资源.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        d = new BitmapDrawable(context.getResources(), bitmap);
                    }
                }
                //存在
                if (split.length > 1) {
                    if (d != null) {
                        //颜色着色.
                        ColorStateList colorStateList = parseColor(skinEntry, split[1]);
                        if (colorStateList != null) {
                            d.setTintList(colorStateList);
                        }
                    }
                }
                return d;
            }
        } else {// 需要代码画shape和ripple.
            return parseShapeDrawable(skinEntry, drawable);
        }
        // Reached only when the name part splits into nothing.
        return null;
    }

    /**
     * Splits the value on "/" into parts: "shape_..." gives the content, "shapeMask_..." gives the
     * ripple mask, and "ripple" or "ripple_<color>" turns on a ripple. For example,
     * "shape_rect_solid:primary/ripple" gives a RippleDrawable over a rectangle, using the default
     * ripple color. A later part of the same kind overwrites an earlier one.
     */
    public static Drawable parseShapeDrawable(SkinEntry skinEntry, String drawable) {
        String[] shapesStr = drawable.split("/");
        GradientDrawable shape = null;
        boolean ripple = false;
        ColorStateList rippleShape = null;
        GradientDrawable rippleMask = null;
        for (String type : shapesStr) {
            if (type == null) continue;
            if (type.startsWith("ripple")) {
                ripple = true;
                if (!"ripple".equals(type)) {
                    // "ripple_primary" leaves "primary", which parseColor resolves, so a bracketed
                    // state list also works here.
                    rippleShape = parseColor(skinEntry, type.replace("ripple_", ""));
                }
            } else if (type.startsWith("shapeMask")) {
                rippleMask = createGradientDrawable(skinEntry, type.replace("shapeMask_", ""));
            } else if (type.startsWith("shape")) {
                shape = createGradientDrawable(skinEntry, type.replace("shape_", ""));
            }
        }
        // Without a ripple part only the shape is returned, and that is null when no shape part
        // was given.
        if (ripple) {
            if (rippleShape == null) {
                // With no explicit ripple color, the color follows the skin's light or dark flag.
                rippleShape = ColorStateList.valueOf(skinEntry.isLight() ? RIPPLE_LIGHT : RIPPLE_DARK);
            }
            return new RippleDrawable(rippleShape, shape, rippleMask);
        } else {
            return shape;
        }
    }

    /**
     * The format is "<kind>_<attr>_<attr>..." with kind rect, oval, line or ring; an unknown kind
     * leaves 0, which is the value of RECTANGLE. For example,
     * "oval_solid:primary_stroke:1:text-100" gives an oval filled with primary and a 1dp stroke in
     * text-100. Because attributes are split on "_", no attribute value can contain "_".
     */
    public static GradientDrawable createGradientDrawable(SkinEntry skinEntry, String gradientStr) {
        if (StringUtils.isEmpty(gradientStr)) return null;
        GradientDrawable d = new GradientDrawable();
        String[] gd = gradientStr.split("_");
        int shape = 0;
        if ("rect".equals(gd[0])) {
            shape = GradientDrawable.RECTANGLE;
        } else if ("oval".equals(gd[0])) {
            shape = GradientDrawable.OVAL;
        } else if ("line".equals(gd[0])) {
            shape = GradientDrawable.LINE;
        } else if ("ring".equals(gd[0])) {
            shape = GradientDrawable.RING;
        }
        d.setShape(shape);

        for (int i = 1; i < gd.length; i++) {
            String attr = gd[i];
            // The fill can be one color name or a bracketed state list, since parseColor accepts
            // both.
            if (attr.startsWith("solid")) {
                d.setColor(parseColor(skinEntry, attr.replace("solid:", "")));
            } else if (attr.startsWith("corners")) {
                // "corners:8" sets one 8dp radius on all corners; a form with several values, such
                // as "corners:8:8:0:0", is handed to parseCornerRadii.
                String corners = attr.replace("corners:", "");
                String[] sub2array = corners.split(":");
                if (sub2array.length == 1) {
                    d.setCornerRadius(ScreenUtils.dpToPx(StringUtils.parseFloat(corners, 0f)));
                } else if (sub2array.length > 1) {
                    d.setCornerRadii(StringUtils.parseCornerRadii(sub2array, true));
                }
            } else if (attr.startsWith("stroke")) {
                String strokeStr = attr.replace("stroke:", "");

                // The value is "<width>:<color>" with the width in dp, so "stroke:1:text-100"
                // gives width 1 and color "text-100"; a zero width or an empty color leaves the
                // stroke off.
                int pos = strokeStr.indexOf(":", 0);
                float width = StringUtils.parseFloat(strokeStr.substring(0, pos), 0f);
                String color = null;
                if ((pos + 1) < strokeStr.length()) {
                    color = strokeStr.substring(pos + 1);
                }
                resLog("createGradientDrawable", "strokeValue = " + strokeStr);
                resLog("createGradientDrawable", "strokeWidth = " + width + " strokeColorStr = " + color);
                if (width != 0 && !StringUtils.isEmpty(color)) {
                    d.setStroke((int) ScreenUtils.dpToPx(width), parseColor(skinEntry, color));
                }
            } else if (attr.startsWith("orientation")) {
                // A bare "orientation" or an unknown code keeps top-to-bottom; codes such as "l2r"
                // or "tl2br" name the start and end sides.
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                if ("orientation".equals(attr)) {
                } else {
                    String oriR = attr.replace("orientation:", "");
                    if ("t2b".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    } else if ("tr2bl".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.TR_BL;
                    } else if ("r2l".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    } else if ("br2tl".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.BR_TL;
                    } else if ("b2t".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    } else if ("bl2tr".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.BL_TR;
                    } else if ("l2r".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    } else if ("tl2br".equals(oriR)) {
                        orientation = GradientDrawable.Orientation.TL_BR;
                    }
                }
                d.setOrientation(orientation);
            } else if (attr.startsWith("gradient")) {
                // "gradient:primary:base-100" gives two colors in that order, and names that do
                // not resolve become 0; the direction comes from a separate orientation attribute.
                String[] split = attr.replace("gradient:", "").split(":");
                int[] cs = new int[split.length];
                for (int j = 0; j < split.length; j++) {
                    cs[j] = skinEntry.getColorByAttrName(split[j], 0);
                }
                d.setColors(cs);
            }
        }
        return d;
    }

    /**
     * Parses "[key:color,...]" where the key is normal, enabled! (meaning not enabled), selected
     * or checked. Unknown keys are skipped, and any exception gives null. For example,
     * "[enabled!:primary-30,checked:primary,normal:primary]" maps disabled to primary-30 and the
     * other two keys to primary.
     */
    public static ColorStateList parseColorStateList(SkinEntry skinEntry, String colorStateList) {//[normal:color,enabled!:color,selected:color,checked:color]
        //解析
        ColorStateList mColorStateList = null;
        try {
            // The first and last characters are dropped without checking that they are brackets.
            String colorStateList_sub = colorStateList.substring(1, colorStateList.length() - 1);
            String[] toKeyValueArray = colorStateList_sub.split(",");
            HashMap<Integer, Integer> stateMap = new HashMap<>();
            for (String keyValue : toKeyValueArray) {
                String[] kvArray = keyValue.split(":");
                // A pair must hold exactly one ":", so "normal:" or a value that contains ":" is
                // skipped.
                if (kvArray.length == 2) {
                    resLog("parseColorStateList", "kvArray " + Arrays.toString(kvArray));
                    if ("normal".equals(kvArray[0])) {
                        putColorToMap(skinEntry, stateMap, 0, kvArray[1]);
                    } else if ("enabled!".equals(kvArray[0])) {
                        // A negative state id matches when that state is absent, so this key
                        // applies to disabled views.
                        putColorToMap(skinEntry, stateMap, -android.R.attr.state_enabled, kvArray[1]);
                    } else if ("selected".equals(kvArray[0])) {
                        putColorToMap(skinEntry, stateMap, android.R.attr.state_selected, kvArray[1]);
                    } else if ("checked".equals(kvArray[0])) {
                        putColorToMap(skinEntry, stateMap, android.R.attr.state_checked, kvArray[1]);
                    }
                }
            }

            // If no pair was accepted, the map is empty and the result is null.
            mColorStateList = convertToColorStateList(stateMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mColorStateList;
    }

    /**
     * Builds parallel state and color arrays from the map, with the normal entry (key 0) placed
     * last; the other states follow HashMap iteration order. For example, {checked, normal} gives
     * states [[checked], [0]].
     */
    public static ColorStateList convertToColorStateList(HashMap<Integer, Integer> stateMap) {
        resLog("convertToColorStateList", "stateMap " + stateMap);
        ColorStateList colorStateList = null;
        int size = stateMap.size();
        if (size > 0) {
            int[][] states = new int[size][];
            int[] colors = new int[size];
            int stateKeyIndex = 0;
            int[] normalState = null;
            for (Integer stateKey : stateMap.keySet()) {
                if (0 == stateKey) {
                    normalState = new int[]{
                            stateKey
                    };
                    continue;
                }
                states[stateKeyIndex] = new int[]{stateKey};
                colors[stateKeyIndex] = stateMap.get(stateKey);
                stateKeyIndex++;
            }

            // The normal state goes last so it only applies when no other state matches
            if (normalState != null) {
                // Only key 0 was skipped in the loop, so when a normal entry exists, the last
                // remaining index is exactly its slot.
                states[stateKeyIndex] = normalState;
                colors[stateKeyIndex] = stateMap.get(normalState[0]);
            }
            resLog("convertToColorStateList", "states = " + Arrays.deepToString(states) + " colors " + Arrays.toString(colors));
            colorStateList = new ColorStateList(states, colors);
        }
        return colorStateList;
    }

    /**
     * An empty color name adds nothing; a name that does not resolve stores 0. A repeated state
     * key overwrites the earlier color.
     */
    public static void putColorToMap(SkinEntry skinEntry, HashMap<Integer, Integer> stateMap, int state_, String colorHex) {
        if (!StringUtils.isEmpty(colorHex)) {
            stateMap.put(state_, skinEntry.getColorByAttrName(colorHex, 0));
            resLog("parseColorStateList", "colorHex " + colorHex + " " + StringUtils.getHexString(stateMap.get(state_)));
        }
    }

    /**
     * All logging here goes through MyLog.e under TAG, so it is written at error level.
     */
    public static void resLog(String method, String logText) {
        MyLog.e(TAG, method, logText);
    }
}
