/*
 * Returns the mobile country code from the context's current resource configuration, which is 0
 * when it is undefined.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

public abstract class MccUtils {

    public static int getMcc(Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        return configuration.mcc;
    }

}
