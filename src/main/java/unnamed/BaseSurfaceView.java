/*
 * Abstract SurfaceView base that only passes the context to the platform constructor.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView {
    public BaseSurfaceView(Context context) {
        super(context);
    }
}
