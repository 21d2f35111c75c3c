package app.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public abstract class ThemeUtils {

    /**
     * 获取主题属性的颜色值.
     * 1. 如果属性是直接的颜色值, 则直接返回.
     * 2. 如果属性是资源 ID (如 @color/red), 将解析为实际的颜色资源.
     * 3. 如果发生错误, 则返回后备颜色值.
     *
     * @param context       上下文
     * @param defAttrId     要解析的属性 ID
     * @param fallBackColor 后备颜色值, 如果有错误.
     */
    public static Integer resolveThemeAttribute(Context context, int defAttrId, int fallBackColor) {
        try {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, references are followed. resourceId 0 means the value was
            // given inline, so data already holds the color.
            if (!context.getTheme().resolveAttribute(defAttrId, typedValue, true)) {
                return fallBackColor;
            }
            if (typedValue.resourceId == 0) {
                return typedValue.data;
            } else {
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
        } catch (Exception e) {
            return fallBackColor;
        }
    }
}
