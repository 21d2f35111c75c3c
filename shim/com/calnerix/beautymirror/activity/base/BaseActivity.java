// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package com.calnerix.beautymirror.activity.base;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity {
    public static void startActivitySafely(Activity activity, Intent intent) {
    }
}
