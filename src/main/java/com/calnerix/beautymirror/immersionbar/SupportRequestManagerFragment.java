/*
 * A fragment that holds one BarDelegate and forwards its own lifecycle callbacks to it (activity
 * created, configuration change, resume and destroy), so status-bar handling follows the host's
 * lifecycle. Whichever get overload runs first creates the delegate; later calls reuse it and
 * ignore their arguments. onDestroy releases the delegate and clears the field.
 */
package com.calnerix.beautymirror.immersionbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import immersion.BarDelegate;
import immersion.StatusBarHelper;

public final class SupportRequestManagerFragment extends Fragment {

    private BarDelegate mDelegate;

    public SupportRequestManagerFragment() {
    }

    /**
     * activity and dialog matter only when no delegate exists yet; otherwise the existing
     * delegate's helper is returned.
     */
    public StatusBarHelper get(Activity activity, Dialog dialog) {
        if (mDelegate == null) {
            mDelegate = new BarDelegate(activity, dialog);
        }
        return mDelegate.get();
    }

    public StatusBarHelper get(Object object) {
        if (mDelegate == null) {
            mDelegate = new BarDelegate(object);
        }
        return mDelegate.get();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A callback that arrives before any get call finds no delegate and does nothing.
        if (mDelegate != null) {
            mDelegate.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDelegate != null) {
            mDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onDestroy();
            // The field is cleared so a later get call builds a new delegate instead of reusing
            // the destroyed one.
            mDelegate = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

}
