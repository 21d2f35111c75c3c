/*
 * Describes one skin by id, light flag, colour strings and a drawer image name, and turns
 * attribute expressions into colour ints, floats and images. getColorByAttrName parses light/dark
 * choices, alpha suffixes and named keys, resolving names through findColorByAttrName. When
 * nothing resolves, it falls back to black on light skins and white on dark ones. Images are
 * looked up as a drawable resource, then a bundled asset, then a downloaded file. Otherwise they
 * are loaded from the remote skin URL with Glide while a copy is downloaded for next time.
 */
package com.calnerix.beautymirror.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.manager.BitmapManager;
import com.calnerix.beautymirror.manager.ResourceManager;
import com.calnerix.beautymirror.utils.AssetCache;
import com.calnerix.beautymirror.utils.FileExistCache;
import com.calnerix.beautymirror.utils.ScreenUtils;
import com.calnerix.beautymirror.utils.StringUtils;

import java.io.File;

public class SkinEntry {
    public static final String BLACK = "#000000";
    public static final String WHITE = "#FFFFFF";
    public static final String GRAY = "#808080";
    public static final String TRANSPARENT = "#00000000";

    public String skinId;

    /**
     * True for a light skin: it selects the first value of light/dark pairs and makes the default
     * colour black.
     */
    public boolean light;

    /**
     * The colour fields hold hex strings starting with #, or another key name that
     * getColorByAttrName resolves again.
     */
    public String chPrimary;

    public String chText;

    public String chBg;

    public String chDialog;

    public String chSettingsCard;


    public String imgDrawerBg;


    /**
     * Copies the id, the light flag and the five colour strings from oldEntry.
     */
    public SkinEntry(SkinEntry oldEntry) {
        this.skinId = oldEntry.skinId;
        this.light = oldEntry.light;
        this.chPrimary = oldEntry.chPrimary;
        this.chText = oldEntry.chText;
        this.chBg = oldEntry.chBg;
        this.chDialog = oldEntry.chDialog;
        this.chSettingsCard = oldEntry.chSettingsCard;
    }

    public SkinEntry() {
    }

    public SkinEntry(String skinId) {
        this.skinId = skinId;
    }


    public boolean isLight() {
        return light;
    }

    @Override
    public boolean equals(@Nullable @org.jetbrains.annotations.Nullable Object obj) {
        if(obj == this) {
            return true;
        } else {
            if(!(obj instanceof SkinEntry)) {
                return false;
            } else {
                // Ids match ignoring case; an entry with a null id equals only itself.
                return skinId != null && skinId.equalsIgnoreCase(((SkinEntry)obj).skinId);
            }
        }
    }

    public String getImageByAttrName(String skinAttr) {
        if(SkinConstant.SKIN_ATTR_IMGDRAWERBG.equals(skinAttr)) {
            return imgDrawerBg ;
        }

        return null;
    }

    public Integer getColorByAttrName(String skinAttr) {
        return getColorByAttrName(skinAttr, getDefaultColor(light));
    }

    /**
     * Examples on a light skin: "text|primary-50" picks "text"; "base-50" maps base to #000000 and
     * applies 50 percent alpha; "text-80-60" uses alpha 80 on light and 60 on dark. An alpha that
     * fails to parse becomes -1 and leaves the colour unchanged.
     */
    public Integer getColorByAttrName(String skinAttr, Integer defaultColor) {
        // "lightValue|darkValue"
        if(skinAttr.contains("|")) {
            String[] attrs = skinAttr.split("\\|");
            if(attrs.length == 2) {
                // The chosen half goes through the one-argument overload, so its fallback is the
                // light-based default rather than defaultColor.
                return getColorByAttrName(isLight() ? attrs[0] : attrs[1]);
            }
            // Any number of parts other than two gives defaultColor.
            return defaultColor;
        }

        int alpha = -1;
        String colorAttrName = skinAttr;

        // "name-alpha" or "name-lightAlpha-darkAlpha", alpha in percent
        String[] tmpArr = colorAttrName.split("-");
        if(tmpArr.length > 1) {
            colorAttrName = tmpArr[0];
            if(tmpArr.length == 3) {
                alpha = StringUtils.parseInt(isLight() ? tmpArr[1] : tmpArr[2], -1);
            } else {
                alpha = StringUtils.parseInt(tmpArr[1], -1);
            }
        }

        Integer colorInt = null;
        if(!colorAttrName.startsWith("#")) {
            colorAttrName = findColorByAttrName(colorAttrName);
            if(colorAttrName == null) {
                return defaultColor;
            }
            // A colour field may name another key, which is resolved recursively; an unknown name
            // or an unset field gives defaultColor.
            if(!colorAttrName.startsWith("#")) {
                colorInt = getColorByAttrName(colorAttrName);
            } else {
                colorInt = StringUtils.parseColorInteger(colorAttrName, null);
            }
        } else {
            colorInt = StringUtils.parseColorInteger(colorAttrName, null);
        }

        if(colorInt != null) {
            if(alpha >= 0) {
                // The percent becomes a fraction, so 50 becomes 0.5f.
                colorInt = ScreenUtils.getColorWithAlpha(colorInt.intValue(), alpha * 1.0f / 100);
            }
            return colorInt;
        }

        return defaultColor;
    }

    /**
     * A two-part "light-dark" value is picked by the light flag, so "0.8-0.4" gives 0.8 on a light
     * skin. Any other string is parsed whole, with defaultValue on failure.
     */
    public float getFloatValueByAttrName(String skinAttr, float defaultValue) {
        String[] tmpArr = skinAttr.split("-");
        if(tmpArr.length > 1 && tmpArr.length == 2) {
            return StringUtils.parseFloat(isLight() ? tmpArr[0] : tmpArr[1], defaultValue);
        }
        return StringUtils.parseFloat(skinAttr, defaultValue);
    }

    /**
     * Returns a hex string or the content of a colour field, or null for unknown names and unset
     * fields.
     */
    public String findColorByAttrName(String colorAttrName) {
        if(SkinConstant.SKIN_ATTR_BASE.equals(colorAttrName)) {
            return isLight() ? "#000000" : "#FFFFFF";
        } else if(SkinConstant.SKIN_ATTR_BASER.equals(colorAttrName)) {
            return !isLight() ? "#000000" : "#FFFFFF";
        } else if(SkinConstant.SKIN_ATTR_TRANSPARENT.equals(colorAttrName)) {
            return "#00000000";
        } else if(SkinConstant.SKIN_ATTR_WHITE.equals(colorAttrName)) {
            return "#FFFFFF";
        } else if(SkinConstant.SKIN_ATTR_BLACK.equals(colorAttrName)) {
            return "#000000";
        } else if(SkinConstant.SKIN_ATTR_GRAY.equals(colorAttrName)) {
            return "#808080";
        } else if(SkinConstant.SKIN_ATTR_PRIMARY.equals(colorAttrName)) {
            return chPrimary;
        } else if(SkinConstant.SKIN_ATTR_TEXT.equals(colorAttrName)) {
            return chText;
        } else if(SkinConstant.SKIN_ATTR_BG.equals(colorAttrName)) {
            return chBg;
        } else if(SkinConstant.SKIN_ATTR_DIALOG.equals(colorAttrName)) {
            return chDialog;
        } else if(SkinConstant.SKIN_ATTR_SETTINGS_CARD.equals(colorAttrName)) {
            return chSettingsCard;
        }

        return null;
    }

    public int getDefaultTextColor() {
        return getDefaultColor(light);
    }

    /**
     * Returns something Glide can load, trying three sources in order: an Integer drawable id, a
     * String asset URI under material/ with a .webp suffix, or a File in the skin resource
     * directory. It returns null if none exists. For example, "drawer" is looked up as drawable
     * drawer, then as material/drawer.webp.
     */
    public Object getLocalRes(Context context, String imgUrl) {
        if(StringUtils.isEmpty(imgUrl)) {
            return null;
        }

        int resId = context.getResources().getIdentifier(imgUrl, "drawable", context.getPackageName());
        if(resId != 0) {
            return resId;
        }

        String fileName = getDiarySkinResFileName(imgUrl);
        if(AssetCache.getInstance().existsInMaterial(fileName)) {
            return "file:///android_asset/material/" + fileName;
        }

        File skinFile = getDiarySkinResFile(imgUrl);
        if(FileExistCache.exists(skinFile)) {
            return skinFile;
        }

        return null;
    }


    public void showInImageView(android.widget.ImageView imageView, String imageAttr) {
        showInImageViewInner(imageView, getImageByAttrName(imageAttr));
    }

    public final void showInImageViewInner(ImageView imageView, String resName) {
        SkinManager.resLog("showInImageView", "resName = " + resName);

        if(StringUtils.isEmpty(resName)) {
            return;
        }

        MainApplication app = MainApplication.Companion.getInstance();

        Object object = getLocalRes(app, resName);
        SkinManager.resLog("showInImageView", "object = " + object);

        // A local source skips Glide's disk cache.
        if(object != null) {
            RequestBuilder<Bitmap> mainBm = Glide.with(app)
                    .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .asBitmap();

            mainBm.load(object)
                    .into(imageView);

        } else {
            // A remote image is fetched from the skin URL with its source data cached on disk. If
            // the resource file is still absent, a background download is started with the temp
            // path and the final resource file.
            String skinUrl = getResUrl(resName);

            RequestBuilder<Bitmap> builder = Glide.with(app)
                    .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .asBitmap();

            builder.load((Object) skinUrl)
                    .into(imageView);

            // Cache the remote resource locally for later use
            File skinFile = getDiarySkinResFile(resName);
            if(!FileExistCache.exists(skinFile)) {
                ResourceManager.getInstance().downloadResFileAsync(getResUrl(resName), getDiarySkinTempDir(resName), skinFile);
            }
        }
    }

    public Bitmap loadBitmap(String imageUrl) {
        if(StringUtils.isEmpty(imageUrl)) {
            return null;
        }

        // Passes the downloaded skin file as the candidate file to BitmapManager; a null or empty
        // name gives null.
        return BitmapManager.getInstance().loadLocalBitmap(MainApplication.Companion.getInstance(), imageUrl, new File[]{getDiarySkinResFile(imageUrl)});
    }


    public File getDiarySkinResFile(String imgUrl) {
        File resDir = SkinManager.getSkinResourceDir();
        File skinFile = new File(resDir, getDiarySkinResFileName(imgUrl));
        return skinFile;
    }

    /**
     * Returns a file path rather than a directory: the same .webp name inside the temp directory.
     */
    public File getDiarySkinTempDir(String imgUrl) {
        File resDir = SkinManager.getSkinResourceTempDir();
        File skinFile = new File(resDir, getDiarySkinResFileName(imgUrl));
        return skinFile;
    }

    /**
     * Every asset and downloaded image name gets a .webp suffix, so "drawer" becomes
     * "drawer.webp".
     */
    public String getDiarySkinResFileName(String imgUrl) {
        return imgUrl + ".webp";
    }
    public String getResUrl(String imgUrl) {
        return SkinManager.getSkinResourceUrl(imgUrl);
    }

    public int getDefaultColor(boolean light) {
        return light ? Color.BLACK : Color.WHITE;
    }
}
