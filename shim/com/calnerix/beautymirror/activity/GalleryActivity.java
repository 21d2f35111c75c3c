// TEMPORARY integration shim, not part of the app: the members that ActionRunnable's gallery case
// (16, the photos area's) reads of src/main/java/com/calnerix/beautymirror/activity/GalleryActivity.java,
// so that the main area's cases compile first. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import unnamed.BaseActivity2;
import unnamed.SettingsGalleryAdapter;

public class GalleryActivity extends BaseActivity2 {
    public static int activeCount;
    public SettingsGalleryAdapter adapter;
    public int initialPosition;
    public String initialPath;
    public ViewPager2 viewPager;
}
