// TEMPORARY integration shim, not part of the app: the member that billing calls of the real
// src/main/java/app/util/ViewUtils.java (base area). Deleted when the real class enters the build.
package app.util;

import android.content.Context;
import android.widget.Toast;

public abstract class ViewUtils {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
