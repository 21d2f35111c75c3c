/*
 * Base for the app's screens. It applies the saved language to the context and configuration,
 * installs a skin-aware view factory ahead of AppCompat's, restores a shared screen brightness on
 * each resume, and wraps inflated layouts before wiring the general toolbar and the status bar
 * through ImmersionBar. Permission results for request code 1 are routed through the shared
 * PermissionManager: the matching pending request is dropped, first-deny flags are written to
 * preferences, and live callbacks are told each outcome. Subclasses can hook status bar setup
 * through configureStatusBar and back handling through onMenuClick.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.AppExitActivity;
import com.calnerix.beautymirror.toolbar.GeneralToolbar;
import com.calnerix.beautymirror.utils.permission.PermissionManager;
import com.calnerix.beautymirror.utils.permission.PermissionRequest;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Base activity that applies the selected language, the skin view factory,
 * the screen brightness and the toolbar setup.
 * */
abstract public class BaseActivity2 extends AppCompatActivity {

    /**
     * Resolver read from SkinColorParser in onCreate; a non-null value is what hasAppTheme
     * reports, which turns on dark status bar icons.
     */
    public SkinColorResolver skinResolver;
    /**
     * Built once in the constructor and installed as the inflater's Factory2 in onCreate.
     */
    public final SkinInflater viewFactory;
    public GeneralToolbar generalToolbar;
    /**
     * Static, so every instance shares the last brightness set by any screen; onResume re-applies
     * it, and 0.6 is used until one is set.
     */
    public static float screenBrightness = 0.6f;
    public View contentView;
    /**
     * Cleared in onStart, onResume, onStop and onDestroy.
     */
    public boolean launchingScreen;
    /**
     * Set by recreate before the activity is rebuilt and cleared again in onCreate.
     */
    public boolean recreating;
    public Toolbar toolbar;
    public TextView titleView;
    public View backButton;

    /**
     * True once onCreate has obtained a skin resolver.
     */
    public boolean hasAppTheme() {
        return this.skinResolver != null;
    }

    /**
     * Maps the 0..1 input onto 0.01..1 so the window value never reaches zero; for 0.6 the window
     * gets 0.6 * 0.99 + 0.01 = 0.604. The unscaled input is what is stored in the static field.
     */
    public final void setWindowBrightness(float brightness) {
        float brightnessLimit = (brightness * 0.99f) + 0.01f;
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Window attributes are only pushed when the value actually changes, which avoids a
            // needless layout update on every resume.
            if (params.screenBrightness != brightnessLimit) {
                params.screenBrightness = brightnessLimit;
                getWindow().setAttributes(params);
            }
            BaseActivity2.screenBrightness = brightness;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Routes the toolbar's menu click through the back dispatcher so any registered back callbacks
     * run before the default finish.
     */
    public void onMenuClick(GeneralToolbar generalToolbar) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        Intrinsics.checkNotNullParameter(overrideConfiguration, "overrideConfiguration");
        // On API 25 and below the locale from the language preference is also forced onto the
        // override configuration, in addition to the context wrapping done in attachBaseContext.
        if (Build.VERSION.SDK_INT <= 25) {
            Locale locale = LocaleHelper.fromTag(AppUtils.getStringPref("languageSelect"));
            overrideConfiguration.setLocale(locale);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        // Wraps the base context in one whose configuration carries the saved language; if
        // anything throws, the plain base context is attached instead so the activity still
        // starts.
        try {
            Locale locale = LocaleHelper.fromTag(AppUtils.getStringPref("languageSelect"));
            Context localeContext = LocaleHelper.wrapContext(base, locale);
            Configuration config = localeContext.getResources().getConfiguration();
            super.attachBaseContext(new LocaleContextWrapper(localeContext, config));
        } catch (Exception e) {
            super.attachBaseContext(base);
        }
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        // Searches the window first and only falls back to the inflated layout kept in
        // contentView; returns null when neither holds the id.
        View value = super.findViewById(id);
        if (value != null) {
            return (T) value;
        } else {
            value = this.contentView;
            return value != null ? value.findViewById(id) : null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // On every API level except 26 and 27 the orientation is set to 13, which is
        // ActivityInfo.SCREEN_ORIENTATION_FULL_USER.
        if (currentApiVersion != 26 && currentApiVersion != 27) {
            setRequestedOrientation(13);
        }

        MainApplication application = MainApplication.instance;
        Intrinsics.checkNotNull(application);
        application.initAd(this);

        // Must happen before super.onCreate: a LayoutInflater accepts only one factory, and
        // AppCompat installs its own during onCreate when the slot is still empty.
        this.getLayoutInflater().setFactory2(this.viewFactory);
        super.onCreate(savedInstanceState);
        this.skinResolver = SkinColorParser.getInstance().resolver;
        this.recreating = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.launchingScreen = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; other codes just reach the superclass.
        if (requestCode == 1) {
            // Lazily creates the shared manager; all request bookkeeping below runs while holding
            // its lock.
            if (PermissionManager.instance == null) {
                PermissionManager.instance = new PermissionManager();
            }
            PermissionManager manager = PermissionManager.instance;
            synchronized (manager) {
                manager.cleanupRequests();
                PermissionManager.RequestRecord request = manager.findRequest(this, permissions);
                if (request != null) {
                    Activity recipient = null;
                    boolean noSystemCallback;
                    // Empty permission or result arrays mean the system returned no outcome, so
                    // delivery is limited to one chosen activity instead of every live callback.
                    if (permissions.length != 0 && grantResults.length != 0) {
                        noSystemCallback = false;
                    } else {
                        noSystemCallback = true;
                    }

                    findRecipient:
                    if (noSystemCallback) {
                        // When this activity is gone, or the request belongs to a different
                        // activity that is not its recreated form, the live callbacks are scanned
                        // for an activity matching the request; recipient stays null if none match
                        // or if two different activities do.
                        if (!PermissionRequest.isActivityValid(this) || request.activity != this && !request.isSameAfterRecreate(this)) {
                            ArrayList callbacks = (ArrayList) manager.requests;
                            int size = callbacks.size();
                            int index = 0;
                            Activity candidate = null;
                            while (index < size) {
                                PermissionManager.PendingRequest callback = (PermissionManager.PendingRequest) callbacks.get(index);
                                index++;
                                Activity callbackActivity = (Activity) callback.activityRef.get();
                                if (callbackActivity != null && callback.callback.isAlive() && request.isSameAfterRecreate(callbackActivity)) {
                                    // More than one live activity matches: deliver to none of them
                                    if (candidate != null && candidate != callbackActivity) {
                                        break findRecipient;
                                    }
                                    candidate = callbackActivity;
                                }
                            }
                            recipient = candidate;
                        } else {
                            recipient = this;
                        }
                    }

                    // Keeps only the first result for each permission that the request asked for,
                    // up to the shorter array. Example: permissions [CAMERA, CAMERA, X], results
                    // [0, -1, 0] and a request for {CAMERA} give {CAMERA: 0}.
                    Map newPermissionState = new LinkedHashMap(permissions.length);
                    for (int index = 0; index < Math.min(permissions.length, grantResults.length); index++) {
                        String permission = permissions[index];
                        if (request.permissions.contains(permission) && !newPermissionState.containsKey(permission)) {
                            newPermissionState.put(permission, grantResults[index]);
                        }
                    }

                    ((ArrayList) manager.pendingRequests).remove(request);
                    ((HashSet) manager.pendingPermissions).removeAll(request.permissions);

                    // A grant clears the first-deny flag; a denial the system would still explain
                    // sets it; a denial without rationale leaves the stored value untouched.
                    for (Map.Entry entry : (Set<Map.Entry>) newPermissionState.entrySet()) {
                        if ((Integer) entry.getValue() == PackageManager.PERMISSION_GRANTED) {
                            AppUtils.putBooleanPref("permission_deny_first_" + (String) entry.getKey(), false);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, (String) entry.getKey())) {
                            AppUtils.putBooleanPref("permission_deny_first_" + (String) entry.getKey(), true);
                        }
                    }

                    // Iterates a copy because dead callbacks are removed from the live list during
                    // the loop.
                    ArrayList snapshot = new ArrayList((ArrayList) manager.requests);
                    int size = snapshot.size();
                    int index = 0;
                    while (index < size) {
                        PermissionManager.PendingRequest callback = (PermissionManager.PendingRequest) snapshot.get(index);
                        index++;
                        if (!callback.callback.isAlive()) {
                            callback.callback.cancel();
                            ((ArrayList) manager.requests).remove(callback);
                            continue;
                        }
                        // With no system result only callbacks bound to the chosen recipient are
                        // notified.
                        if (noSystemCallback && callback.activityRef.get() != recipient) {
                            continue;
                        }
                        for (String permission : (LinkedHashSet<String>) request.permissions) {
                            Integer state = (Integer) newPermissionState.get(permission);
                            PermissionRequest guard = callback.callback;
                            // Permissions missing from the result map become -1 and are reported
                            // as denied.
                            int queryState = state == null ? -1 : state.intValue();
                            synchronized (guard) {
                                if (queryState == PackageManager.PERMISSION_GRANTED) {
                                    guard.onResult(permission, PackageManager.PERMISSION_GRANTED);
                                } else {
                                    guard.onResult(permission, PackageManager.PERMISSION_DENIED);
                                }
                            }
                            PermissionRequest currentGuard = callback.callback;
                            boolean finished;
                            synchronized (currentGuard) {
                                finished = currentGuard.isDone();
                            }
                            // Stops feeding a callback once it reports it is done, so later
                            // permissions in the request are not delivered to it.
                            if (finished) {
                                break;
                            }
                        }
                    }
                    manager.cleanupRequests();
                }
            }
        }

        permissions.toString();
        grantResults.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.launchingScreen = false;
        // Re-applies the brightness shared across screens, so a value set on one screen follows
        // the user to the next.
        this.setWindowBrightness(screenBrightness);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.launchingScreen = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.launchingScreen = false;
    }

    @Override
    public final void recreate() {
        // Flag lets code running during the rebuild tell a recreate from a fresh launch until
        // onCreate clears it.
        this.recreating = true;
        super.recreate();
    }

    @Override
    public final void setContentView(int resId) {
        // Inflated without a parent and wrapped in a FrameLayout, centered (gravity 17).
        final View child = this.getLayoutInflater().inflate(resId, null, false);
        // The unwrapped layout is kept so findViewById can fall back to it.
        this.contentView = child;
        Intrinsics.checkNotNull(child);
        Context context = child.getContext();
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(child, new FrameLayout.LayoutParams(-1, -1, 17));
        super.setContentView(container);
        // The general toolbar is optional; its absence only skips the toolbar wiring below.
        this.generalToolbar = (GeneralToolbar) findViewById(R.id.toolbar_general);
        ImmersionBar presenter = ImmersionBar.with(this);
        presenter.statusBarDarkFont(this.hasAppTheme());
        // Only AppExitActivity hides the navigation bar.
        if (this.isExitActivity()) {
            presenter.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        }

        // Subclass hook runs before init so its settings are part of the applied bar state.
        this.configureStatusBar(presenter);
        if (this.generalToolbar != null) {
            this.generalToolbar.getToolbar();
            GeneralToolbar attachedToolbar = this.generalToolbar;
            Intrinsics.checkNotNull(attachedToolbar);
            // The toolbar must know its activity before its inner Toolbar can be installed as the
            // support action bar.
            attachedToolbar.setBaseActivity(this);
            attachedToolbar = this.generalToolbar;
            Intrinsics.checkNotNull(attachedToolbar);
            AppCompatActivity ownerActivity = attachedToolbar.baseActivity;
            if (ownerActivity != null) {
                Toolbar actionBarToolbar = attachedToolbar.toolbar;
                if (actionBarToolbar != null) {
                    ownerActivity.setSupportActionBar(actionBarToolbar);
                }
            }

            // titleBar makes ImmersionBar offset the toolbar by the status bar height; init
            // applies all the settings built above.
            presenter.titleBar(this.generalToolbar);
            presenter.init();
        } else {
            presenter.init();
        }
    }

    /**
     * Picks enter and exit animations by layout direction: right-to-left locales use the end
     * animations, others the start ones; pop animations are left at 0.
     */
    public final void removeFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        try {
            Locale currentLocale = Locale.getDefault();
            int layoutDirection = TextUtils.getLayoutDirectionFromLocale(currentLocale);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            boolean isRTL = (layoutDirection == View.LAYOUT_DIRECTION_RTL);
            if (isRTL) {
                transaction.setCustomAnimations(R.anim.activity_end_in, R.anim.activity_end_out, 0, 0);
            } else {
                transaction.setCustomAnimations(R.anim.activity_start_in, R.anim.activity_start_out, 0, 0);
            }
            transaction.remove(fragment);
            // Commits even after state is saved. Any exception is swallowed, so a failed removal
            // does nothing.
            transaction.commitAllowingStateLoss();
        } catch (Exception unused) {

        }

    }

    /**
     * Empty hook for subclasses to adjust the status bar before it is applied.
     */
    public void configureStatusBar(ImmersionBar toolbarPresenter) {
    }

    public final void setupToolbar(BaseActivity2 activity, String title) {
        // The toolbar is looked up through the given activity, while the title and back views are
        // looked up through this one. setSupportActionBar is called even when the toolbar is null.
        this.toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            this.toolbar.setTitle(title);
        }

        activity.setSupportActionBar(this.toolbar);
        this.titleView = (TextView) this.findViewById(R.id.toolbar_title);
        this.backButton = this.findViewById(R.id.toolbar_back);
        if (this.titleView != null) {
            this.titleView.setText(title);
        }

        if (this.backButton != null) {
            this.backButton.setOnClickListener(new ViewClickListener(0, activity));
        }

    }

    public boolean isExitActivity() {
        // True only for AppExitActivity and its subclasses.
        return this instanceof AppExitActivity;
    }

    public BaseActivity2() {
        // The skin resolver is read at construction time, before onCreate reads it again into
        // skinResolver.
        SkinInflater inflater = new SkinInflater();
        inflater.skinViews = new HashSet();
        inflater.skinManager = SkinColorParser.getInstance().resolver;
        this.viewFactory = inflater;
    }
}
