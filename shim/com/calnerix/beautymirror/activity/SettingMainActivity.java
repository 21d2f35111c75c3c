// TEMPORARY integration shim, not part of the app: the members that SwitchLambda (kind 7) calls of
// the real src/main/java/com/calnerix/beautymirror/activity/SettingMainActivity.java (settings
// area). Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.SettingsGalleryAdapter;

public final class SettingMainActivity extends AppCompatActivity {
    public SettingsGalleryAdapter adapter;

    public final ArrayList buildItems() {
        return null;
    }
}
