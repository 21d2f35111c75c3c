// TEMPORARY integration shim, not part of the app: the members MainApplication calls of the settings screen (src/main/java/com/calnerix/beautymirror/activity/SettingMainActivity.java), so that the main area's files compile first. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.SettingsGalleryAdapter;

public final class SettingMainActivity extends BaseActivity2 {
    public SettingsGalleryAdapter adapter;

    public final ArrayList buildItems() {
        return null;
    }
}
