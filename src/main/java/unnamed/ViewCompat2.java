/*
 * Forwards the importance value to View.setImportantForContentCapture unchanged.
 */
package unnamed;

import android.view.View;

public abstract class ViewCompat2 {
    public static void setContentCaptureImportance(View view, int importance) {
        view.setImportantForContentCapture(importance);
    }
}
