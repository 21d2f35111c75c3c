/*
 * Static view helpers: null-tolerant setters for visibility, text, selection, margins and
 * listeners, most of which also swallow exceptions. There are also dp conversion, rectangle
 * padding, colour alpha scaling and layout-direction checks. No state is kept, and dp conversion
 * reads the system display density rather than a context's. The ViewPager2 animation helper reuses
 * the RecyclerView one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.calnerix.beautymirror.MainApplication;

import java.util.Locale;

/**
 * View 相关工具类
 */
public abstract class ViewUtils {

    /**
     * Only drawables implementing Animatable are started or stopped; any other drawable, or a null
     * view, is ignored.
     */
    public static void setAnimatedState(final ImageView imageView, final boolean start) {
        try {
            if(imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if(drawable instanceof Animatable) {
                    if(start) {
                        ((Animatable) drawable).start();
                    } else {
                        ((Animatable) drawable).stop();
                    }
                }
            }
        } catch(Exception e) {

        }
    }

    /**
     * Returns min when value is below it, otherwise the smaller of value and max; for example,
     * clamp(300, 0, 255) gives 255.
     */
    public static int clamp(int value, int min, int max) {
        if(value < min) {
            return min;
        }
        return Math.min(value, max);
    }

    /**
     * 去掉单个Recyclerview动画
     */
    public static void disableItemAnimations(final RecyclerView recyclerView) {
        if(recyclerView != null) {
            // Turning off change animations and zeroing the change duration removes the cross-fade
            // played when an item is rebound after a change.
            final RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if(animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            if(animator != null) {
                animator.setChangeDuration(0L);
            }
        }
    }

    /**
     * Uses the system Resources density; for example, 16dp at density 2.75 gives 44px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPxRounded(int dp) {
        return Math.round(dpToPx(dp));
    }

    /**
     * Mutates and returns source itself. Each side moves outward by padding, so width and height
     * each grow by 2 × padding, and a negative padding shrinks the rect.
     */
    public static RectF expandRect(RectF source, float padding) {
        source.top -= padding;
        source.bottom += padding;
        source.left -= padding;
        source.right += padding;
        return source;
    }

    /**
     * Copies source into dest before expanding, so source stays unchanged.
     */
    public static RectF setExpandedRect(RectF dest, RectF source, float padding) {
        dest.set(source);
        expandRect(dest, padding);
        return dest;
    }

    public static int applyAlpha(int color, float alphaMod) {
        if(alphaMod == 1.f) {
            return color;
        }
        // The unsigned shift takes the top byte as 0..255, and the scaled alpha is rounded and
        // clamped while the RGB bits are kept. For example, 0x80FF0000 at 0.5 gives 128 × 0.5 +
        // 0.5 = 64.5, truncated to 64, so 0x40FF0000.
        int colorAlpha = (color >>> 24) & 0xFF;
        colorAlpha = clamp((int) ((colorAlpha * alphaMod) + 0.5f), 0x00, 0xFF);
        return (colorAlpha << 24) | (color & 0x00FFFFFF);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl(View view) {
        // True when either the view's layout direction or the default locale is right-to-left.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL || isRtlLocale();
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void disableNestedAnimations(ViewPager2 viewPager) {
        // Only direct children are checked; the RecyclerView that ViewPager2 uses for its pages is
        // one of them.
        for(int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if(child instanceof RecyclerView) {
                disableItemAnimations((RecyclerView) child);
            }
        }
    }

    public static void setImage(ImageView imageView, Drawable drawable) {
        if(imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setTopMargin(View view, int marginTop) {
        if(view != null) {
            try {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Only RelativeLayout parameters are changed. setLayoutParams is called again so
                // that the new margin triggers a relayout.
                if(params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = marginTop;
                    view.setLayoutParams(params);
                }
            } catch(Exception e) {

            }
        }
    }

    public static void setSelectedState(View view, boolean selected) {
        if(view != null) {
            try {
                view.setSelected(selected);
            } catch(Exception e) {

            }
        }
    }

    public static void setMargins(final View view, int start, int bottom) {
        if(view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Same rule as setTopMargin. The start margin follows layout direction, so it is the
            // left margin in LTR and the right margin in RTL.
            if(params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = ((RelativeLayout.LayoutParams) params);
                relativeLayoutParams.setMarginStart(start);
                relativeLayoutParams.bottomMargin = bottom;
                view.setLayoutParams(params);
            }
        }
    }

    public static void setText(TextView textView, String text) {
        if(textView != null) {
            try {
                textView.setText(text);
            } catch(Exception e) {

            }
        }
    }

    public static void setVisibilitySafe(final View view, final int visibility) {
        if(view != null) {
            try {
                view.setVisibility(visibility);
            } catch(Exception e) {

            }
        }
    }

    public static void setVisible(final View view, final boolean visible) {
        setVisibilitySafe(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * visible false gives INVISIBLE, which keeps the view's space, whereas setVisible gives GONE.
     */
    public static void setInvisible(final View view, final boolean visible) {
        setVisibilitySafe(view, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setClickListeners(View.OnClickListener listener, View... views) {
        if(views != null) {
            try {
                for(View view : views) {
                    if(view != null) {
                        view.setOnClickListener(listener);
                    }
                }
            } catch(Exception e) {

            }
        }
    }

    public static void showToast(Context context, int resId) {
        if(resId != 0) {
            try {
                // A finishing or destroyed activity is swapped for the application instance so the
                // toast can still show. resId 0 shows nothing.
                if(context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if(activity.isFinishing() || activity.isDestroyed()) {
                        context = MainApplication.Companion.getInstance();
                    }
                }
                if(context != null) {
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e) {

            }
        }
    }

}
