// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package com.gyf.immersionbar;

import android.view.View;

import androidx.fragment.app.Fragment;

public class ImmersionBar {
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public void init() {
    }
}
