/*
 * Holds an integer kind and an untyped payload whose meaning depends on the method that reads it:
 * a drainage app list, an event time for a countdown, or the main activity for permission results.
 * loadDrainageConfig fills the payload once, reading JSON from the pref_app preferences or, when
 * none is stored there, from the drainage_config.json asset. It parses the JSON with Gson and
 * writes it back through AppUtils.putStringPref. filterDrainageApps prunes the app list in place
 * and reports whether that change should be saved.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import com.calnerix.beautymirror.activity.MainActivity;
import com.google.gson.Gson;

import mediation.ad.adapter.MediaAdLoader;
import mediation.ad.drainage.DrainageApp;
import mediation.ad.drainage.DrainageConfig;

public class DispatchHolder implements PermissionCallback {
    /**
     * Lazily created by getInstance with kind 0, leaving payload null until a config is loaded.
     */
    public static DispatchHolder instance = null;
    public int kind;
    /**
     * Each reading method casts it to its own type, DrainageConfig, Long or MainActivity, so a
     * payload of another type makes that cast throw ClassCastException.
     */
    public Object payload;

    /**
     * Walks the list with its iterator so entries can be removed during the loop; a null list
     * returns false and changes nothing.
     */
    public static boolean filterDrainageApps(final Activity context, DrainageConfig config) {
        boolean filtered = false;
        List<DrainageApp> apps = config.getAppList();
        String chinesePackageName = config.getAllowedTypes();
        if (apps != null) {
            Iterator<DrainageApp> iterator = apps.iterator();
            while (iterator.hasNext()) {
                try {
                    DrainageApp app = iterator.next();
                    // contains is a substring test: with allowed types "tool,game", an app of type
                    // game is kept and one of type music removed; an app with an empty type passes
                    // this check.
                    if (chinesePackageName != null && app != null && !TextUtils.isEmpty(app.type) && !chinesePackageName.contains(app.type)) {
                        iterator.remove();
                        filtered = true;
                        continue;
                    }
                    if (TextUtils.isEmpty(app.pkg)) {
                        continue;
                    } else {
                        if (app.pkg != null) {

                            String packageName = context.getPackageName();
                            // Drops the app itself and any package with a launch intent, that is,
                            // installed and launchable; these removals leave filtered false, so
                            // they alone do not trigger a save.
                            if (app.pkg.equals(packageName) || context.getPackageManager().getLaunchIntentForPackage(app.pkg) != null) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failing entry, such as a null app reaching app.pkg, is recorded, removed
                    // and counts as filtered.
                    ErrorReporter.getInstance().recordException(e);
                    iterator.remove();
                    filtered = true;
                }
            }
        }
        return filtered;
    }

    public static synchronized DispatchHolder getInstance() {
        DispatchHolder instance2;
        synchronized (DispatchHolder.class) {
            if (instance == null) {
                instance = new DispatchHolder(0, false);
            }
            instance2 = instance;
        }
        return instance2;
    }

    /**
     * Works only while payload is null, so the config loads once per holder; with no current
     * activity and nothing stored, it returns without loading.
     */
    public synchronized void loadDrainageConfig() {
        boolean enabled = false;
        if (MediaAdLoader.Companion.getAdPolicy().isDrainageEnabled()) {
            String disableSPString = "local_drainage_disable";
            // The key is a non-empty constant, so drainage counts as enabled exactly when there is
            // no current activity or its pref_app flag is unset.
            if (TextUtils.isEmpty(disableSPString) || MediaAdLoader.getCurrentActivity() == null) {
                enabled = true;
            } else {
                enabled = !MediaAdLoader.getCurrentActivity().getSharedPreferences("pref_app", 0).getBoolean(disableSPString, false);
            }
            if (enabled) {
                boolean isReLoad = false;
                Activity activity = MediaAdLoader.getCurrentActivity();
                Gson gson = new Gson();
                if (payload == null) {
                    String localDrainageConfigKey = "local_drainage_config";
                    String locaJsonConfig = "";
                    if (!TextUtils.isEmpty(localDrainageConfigKey) && MediaAdLoader.getCurrentActivity() != null) {
                        locaJsonConfig = MediaAdLoader.getCurrentActivity().getSharedPreferences("pref_app", 0).getString(localDrainageConfigKey, "");
                    }
                    if (TextUtils.isEmpty(locaJsonConfig)) {
                        isReLoad = true;
                        Context context = MediaAdLoader.getCurrentActivity();
                        if (context == null) {
                            return;
                        }
                        StringBuilder content = new StringBuilder();
                        BufferedReader bf = null;
                        try {
                            AssetManager asset = context.getAssets();
                            // Asset lines are joined with no separator, which still parses as JSON
                            // because line breaks between tokens carry no meaning.
                            InputStream is = asset.open("drainage_config.json");
                            bf = new BufferedReader(new InputStreamReader(is));
                            String line = "";
                            while ((line = bf.readLine()) != null) {
                                content.append(line);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (bf != null) {
                                try {
                                    bf.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        locaJsonConfig = content.toString();
                    }
                    DrainageConfig config = gson.fromJson(locaJsonConfig, DrainageConfig.class);
                    this.payload = config;
                    // The short-circuit matters here: a config just read from the asset is saved
                    // unfiltered, and filtering runs only on a later load from prefs, saving again
                    // only if a type check or an exception removed something.
                    if (isReLoad || filterDrainageApps(activity, (DrainageConfig) payload)) {
                        String jsonPayloader = gson.toJson((DrainageConfig) this.payload);
                        AppUtils.putStringPref(localDrainageConfigKey, jsonPayloader);
                    }
                }
            }
        }
    }

    public boolean hasValue() {
        // True when a Long is stored; a null payload gives false.
        return ((Long) payload) != null;
    }

    /**
     * Kind 17, the storage permission for a save: the answer goes to the main screen.
     */
    @Override
    public void onPermissionDenied() {
        MainActivity.handleDialogResult((MainActivity) payload, false);
    }

    @Override
    public void onPermissionDeniedForever() {
        // Permanent denial is treated the same as a single denial.
        MainActivity.handleDialogResult((MainActivity) payload, false);
    }

    @Override
    public void onPermissionGranted() {
        MainActivity.handleDialogResult((MainActivity) payload, true);
    }

    public Integer getSecondsRemaining(long timeMs) {
        Long eventTimeMs = (Long) this.payload;
        if (eventTimeMs == null) {
            return null;
        }
        // Example: an event at 10500 ms and timeMs 9000 give delta 1500 and (999 + 1500) / 1000 =
        // 2; an event already past clamps to 0 and returns 0.
        long delta = eventTimeMs - timeMs;
        // Whole seconds left, rounded up
        return Integer.valueOf((int) ((999 + (delta >= 0 ? delta : 0L)) / 1000));
    }

    /**
     * Leaves payload null, so getSecondsRemaining returns null and loadDrainageConfig will try to
     * load.
     */
    public DispatchHolder(int type, boolean kind2) {
        this.kind = type;
    }

    public DispatchHolder(int type, Object value) {
        this.kind = type;
        this.payload = value;
    }
}
