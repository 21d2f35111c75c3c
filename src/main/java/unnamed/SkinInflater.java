/*
 * Layout inflater factory that creates views itself, then applies custom "skin" attributes found
 * on each tag. onCreateView first resolves the tag name to a view class. It then scans the tag's
 * attributes, resolves colours and gradients through skinManager and SkinColorParser, and applies
 * them to the view. Each attribute it accepts is recorded as a SkinViewEntry in skinViews.
 * skinViews must be set before inflation, and when skinManager is null no skin attribute is
 * applied or recorded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.skin.SkinTintColorable;

import app.media.DownloadQueue;
import app.util.AssetChecker;
import app.util.FileExistenceCache;
import app.util.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Objects;

public final class SkinInflater implements LayoutInflater.Factory2 {
    /**
     * Receives one new SkinViewEntry per accepted attribute. add is called without a null check,
     * so this must be non-null whenever a skin attribute is accepted.
     */
    public HashSet skinViews;
    public SkinColorResolver skinManager;

    @Override // android.view.LayoutInflater.Factory
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return null;
    }

    @Override // android.view.LayoutInflater.Factory2
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        View view2;
        // Fragment tags return null at once, leaving them to the default inflation and skipping
        // skin handling.
        if ("fragment".equals(str)) {
            return null;
        }
        try {
            // 46 is the code of '.', so a name without a dot is a short framework name that needs
            // a package prefix. A dotted name is created directly with a null prefix.
            if (-1 == str.indexOf(46)) {
                // View and ViewStub are looked up in android.view first. The other prefixes, ending
                // with android.view, are tried in order while the previous attempt returned null.
                if ("View".equals(str) || "ViewStub".equals(str)) {
                    view2 = LayoutInflater.from(context).createView(str, "android.view.", attributeSet);
                } else {
                    view2 = null;
                }
                if (view2 == null) {
                    view2 = createViewOrNull(context, str, "android.widget.", attributeSet);
                }
                if (view2 == null) {
                    view2 = createViewOrNull(context, str, "android.webkit.", attributeSet);
                }
                if (view2 == null) {
                    view2 = createViewOrNull(context, str, "android.view.", attributeSet);
                }
            } else {
                view2 = LayoutInflater.from(context).createView(str, null, attributeSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
            view2 = null;
        }
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            // Below API 28 every attribute is examined whatever its namespace. From API 28 on,
            // only attributes in the skin namespace are considered.
            if (Build.VERSION.SDK_INT < 28 || attributeSet.getAttributeNamespace(i).equalsIgnoreCase("http://schemas.android.com/apk/skin")) {
                String attributeName = attributeSet.getAttributeName(i);
                String attributeValue = attributeSet.getAttributeValue(i);
                if (attributeName != null && attributeName.startsWith("skin")) {
                    SkinColorResolver skinColorResolver = this.skinManager;
                    SkinColorParser parser = SkinColorParser.instance;
                    // A missing resolver, view or context skips the attribute without recording
                    // it.
                    if (skinColorResolver != null && view2 != null && context != null) {
                        // A non-ImageView skips skinSrc unrecorded. Only the value imgDrawerBg
                        // maps to a resource name. Any other value loads nothing but still reaches
                        // the recording step.
                        if ("skinSrc".equals(attributeName)) {
                            if (!(view2 instanceof ImageView)) {
                                continue;
                            }
                            ImageView imageView = (ImageView) view2;
                            String resourceName = "imgDrawerBg".equals(attributeValue) ? "skin_img_drawerbg" : null;
                            if (!StringUtils.isBlank(resourceName)) {
                                Context appContext = MainApplication.instance;
                                Object obj;
                                if (!StringUtils.isBlank(resourceName)) {
                                    // The source is looked up in order: a drawable id in the app
                                    // package, then an asset under material/, then the file from
                                    // resourceFile if it exists. If none is found, the source is
                                    // null.
                                    int identifier = appContext.getResources().getIdentifier(resourceName, "drawable", appContext.getPackageName());
                                    if (identifier != 0) {
                                        obj = identifier;
                                    } else {
                                        String fileName = SkinColorResolver.resourceFileName(resourceName);
                                        if (AssetChecker.getInstance().assetExists("material", fileName)) {
                                            obj = "file:///android_asset/material/" + fileName;
                                        } else {
                                            File file2 = SkinColorResolver.resourceFile(resourceName);
                                            obj = file2;
                                            if (!FileExistenceCache.isExistingFile(file2)) {
                                                obj = null;
                                            }
                                        }
                                    }
                                } else {
                                    obj = null;
                                }
                                Objects.toString(obj);
                                // A found source is loaded with disk caching off. With no source,
                                // the view is given a null load and the final resource file is
                                // checked again. A missing file queues a download.
                                if (obj != null) {
                                    RequestManager c = Glide.with(appContext);
                                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                                    c.asBitmap().apply(options).load(obj).into(imageView);
                                } else {
                                    RequestManager c2 = Glide.with(appContext);
                                    RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                                    c2.asBitmap().apply(options2).load((Object) null).into(imageView);
                                    File file3 = SkinColorResolver.resourceFile(resourceName);
                                    if (!FileExistenceCache.isExistingFile(file3)) {
                                        // The temporary directory under the app files directory is
                                        // created on first use. The download queue receives both
                                        // the temporary file and the final file.
                                        File file4 = new File(MainApplication.instance.getFilesDir().getAbsolutePath() + "/skins/resourceTemp");
                                        if (!FileExistenceCache.isExistingFile(file4)) {
                                            file4.mkdirs();
                                        }
                                        File file5 = new File(file4, SkinColorResolver.resourceFileName(resourceName));
                                        // The queue is given the temporary file's name as well as
                                        // both files.
                                        DownloadQueue.getInstance().enqueue(file5.getName(), file5, file3);
                                    }
                                }
                            }
                        } else if ("skinBgColor".equals(attributeName)) {
                            // A value starting with '[' is parsed as a state list such as
                            // "[checked:primary,normal:primary]" and set as background tint. Any
                            // other value is resolved as a single colour, with 0 (transparent)
                            // used when resolution returns null.
                            if (attributeValue.startsWith("[")) {
                                view2.setBackgroundTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            } else {
                                Integer color = 0;
                                Integer resolved = skinColorResolver.resolveColor(attributeValue, null);
                                if (resolved != null) {
                                    color = resolved;
                                }
                                view2.setBackgroundColor(color);
                            }
                        } else if ("skinTintColor".equals(attributeName)) {
                            // Tint applies only to ImageView or SkinTintColorable. Any other view skips
                            // the attribute without recording it.
                            if (view2 instanceof ImageView) {
                                ((ImageView) view2).setImageTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            } else if (view2 instanceof SkinTintColorable) {
                                ((SkinTintColorable) view2).setSkinTintColor(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            } else {
                                continue;
                            }
                        } else if ("skinBgGradient".equals(attributeName)) {
                            // The gradient drawable built by the parser replaces the whole
                            // background.
                            view2.setBackground(SkinColorParser.parseGradient(context, skinColorResolver, attributeValue));
                        } else if ("skinTextColor".equals(attributeName)) {
                            // Text colour is applied to TextView or SkinTextColorable views. Any
                            // other view skips the attribute unrecorded.
                            if (view2 instanceof TextView) {
                                ((TextView) view2).setTextColor(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            } else if (view2 instanceof SkinTextColorable) {
                                ((SkinTextColorable) view2).setSkinTextColor(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            } else {
                                continue;
                            }
                        } else if ("skinFit".equals(attributeName) && "true".equals(attributeValue)) {
                            if (!(view2 instanceof RadioButton)) {
                                continue;
                            }
                            CompoundButton compoundButton = (CompoundButton) view2;
                            try {
                                // getMethod finds public methods, including inherited ones. A
                                // missing method, or a failed call, lands in the catch below,
                                // which reports the error. The attribute is still recorded
                                // afterwards.
                                Method declaredMethod = view2.getClass().getMethod("getButtonDrawable", new Class[0]);
                                declaredMethod.setAccessible(true);
                                Object invoke = declaredMethod.invoke(compoundButton, new Object[0]);
                                if (invoke instanceof AnimatedStateListDrawable) {
                                    AnimatedStateListDrawable stateListDrawable = (AnimatedStateListDrawable) invoke;
                                    Method declaredMethod2 = stateListDrawable.getClass().getMethod("getStateCount", new Class[0]);
                                    declaredMethod2.setAccessible(true);
                                    Object invoke2 = declaredMethod2.invoke(stateListDrawable, new Object[0]);
                                    if (invoke2 instanceof Integer) {
                                        Integer num = (Integer) invoke2;
                                        if (num.intValue() > 0) {
                                            Method declaredMethod3 = stateListDrawable.getClass().getMethod("getStateDrawable", Integer.TYPE);
                                            declaredMethod3.setAccessible(true);
                                            // Every state drawable gets the same fixed colour
                                            // list, whatever value the attribute carries.
                                            for (int i2 = 0; i2 < num.intValue(); i2++) {
                                                ((Drawable) declaredMethod3.invoke(stateListDrawable, Integer.valueOf(i2))).setTintList(SkinColorParser.parseColorList(skinColorResolver, "[enabled!:primary-30,checked:primary,normal:primary]"));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                                ErrorReporter.getInstance().report(e2);
                            }
                        } else if ("skinTextHintColor".equals(attributeName)) {
                            // Hint colour applies only to TextView.
                            if (!(view2 instanceof TextView)) {
                                continue;
                            } else {
                                ((TextView) view2).setHintTextColor(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            }
                        } else if ("skinProgressTint".equals(attributeName)) {
                            // Both skinProgressTint and skinIndeterminateTint set the progress and
                            // indeterminate tints together, so the two attributes have the same
                            // effect.
                            if (!(view2 instanceof ProgressBar)) {
                                continue;
                            } else {
                                ProgressBar progressBar = (ProgressBar) view2;
                                progressBar.setProgressTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                                progressBar.setIndeterminateTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            }
                        } else if ("skinIndeterminateTint".equals(attributeName)) {
                            if (!(view2 instanceof ProgressBar)) {
                                continue;
                            } else {
                                ProgressBar progressBar2 = (ProgressBar) view2;
                                progressBar2.setProgressTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                                progressBar2.setIndeterminateTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            }
                        } else if ("skinThumbTint".equals(attributeName)) {
                            // Thumb and track tints apply only to SwitchCompat views; other views
                            // skip them unrecorded.
                            if (!(view2 instanceof SwitchCompat)) {
                                continue;
                            } else {
                                ((SwitchCompat) view2).setThumbTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            }
                        } else if ("skinTrackTint".equals(attributeName)) {
                            if (!(view2 instanceof SwitchCompat)) {
                                continue;
                            } else {
                                ((SwitchCompat) view2).setTrackTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                            }
                        } else if ("skinAlpha".equals(attributeName)) {
                            // The value is split on '-'. With exactly two parts only the first is
                            // parsed, so "0.5-x" gives 0.5. Otherwise the whole string is parsed,
                            // with 1.0 as the fallback passed to parseFloat. "a-b-c" has three
                            // parts and is parsed whole. "0.5-" splits to one part because
                            // trailing empties are dropped, so "0.5-" itself is parsed.
                            String[] split = attributeValue.split("-");
                            float f;
                            if (split.length > 1 && split.length == 2) {
                                f = StringUtils.parseFloat(split[0], 1.0f);
                            } else {
                                f = StringUtils.parseFloat(attributeValue, 1.0f);
                            }
                            view2.setAlpha(f);
                        } else if ("skinBgTint".equals(attributeName)) {
                            view2.setBackgroundTintList(SkinColorParser.parseColorList(skinColorResolver, attributeValue));
                        } else {
                            // An unknown skin-prefixed name is skipped and not recorded.
                            continue;
                        }
                        // Every branch that reaches this point records the context, view,
                        // attribute name and raw value.
                        HashSet hashSet = this.skinViews;
                        SkinViewEntry skinViewEntry = new SkinViewEntry();
                        skinViewEntry.context = context;
                        skinViewEntry.view = view2;
                        skinViewEntry.attributeName = attributeName;
                        skinViewEntry.attributeValue = attributeValue;
                        hashSet.add(skinViewEntry);
                    }
                }
            }
        }
        // The result may be null, after a failure or when no prefix matched. The inflater then
        // falls back to its own view creation.
        return view2;
    }

    /**
     * Only ClassNotFoundException becomes null here, which lets the caller try the next prefix.
     * Any other exception propagates to the outer catch and stops the remaining prefixes.
     */
    private static View createViewOrNull(Context context, String name, String prefix, AttributeSet attributeSet) {
        try {
            return LayoutInflater.from(context).createView(name, prefix, attributeSet);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
