package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class ComponentEnabler {
    static {
        jn2.h("PackageManagerHelper");
    }

    /**
     * Any exception is caught and handed to jn2.d().b(e), so callers never see a failure and get
     * no result.
     */
    public static void setEnabled(Context context, Class cls, boolean enabled) {
        try {
            // state 1 enables and 2 disables the component; flag 1 keeps the app running
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
            jn2.d().b();
        } catch (Exception e) {
            jn2.d().b(e);
        }
    }
}
