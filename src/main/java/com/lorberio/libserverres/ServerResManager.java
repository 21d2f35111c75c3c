/*
 * Coordinates resource updates for the app: a singleton holds the current ResourceConfig, runs
 * startup on a background pool, compares the stored config with the one bundled in the app, and
 * two minutes later checks the remote config. When a config update succeeds,
 * checkUpdateSecondConfig compares each entry's new and old version and tells the matching
 * resource to load from the app package or pull remote data. Resources report back through
 * updateSuccess, which marks the entry in the config and saves it. Config reads and writes run on
 * the resource_config pool, while delayed checks and listener callbacks use a main-looper handler.
 */
package com.lorberio.libserverres;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorberio.libbase.LibBaseContext;
import com.lorberio.libbase.constant.ConstantsTime;
import com.lorberio.libbase.utils.AppInfo;
import com.lorberio.libbase.utils.ExecutorCreator;
import com.lorberio.libbase.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import net.sourceforge.jeval.Evaluator;

public class ServerResManager {

    /**
     * Set once by initialize and returned by getInstance, which gives null before initialize runs.
     */
    public static ServerResManager resourceServerConfig;

    /**
     * Created lazily with double-checked locking in getResourceConfigThreadPool; init, the remote
     * check and updateSuccess all queue work on it.
     */
    public static ExecutorService RESOURCE_CONFIG;

    /**
     * Read and replaced from pool tasks and read from the main thread, so it is volatile; it stays
     * null if neither a saved nor a bundled config exists.
     */
    public volatile ResourceConfig curResourceConfig;
    public final ServerResManagerImpl serverResManagerImpl;
    /**
     * Main-looper handler used for the delayed remote check and, by AbsResource, for listener
     * callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept as one instance so removeCallbacks in init can cancel an earlier scheduled check.
     */
    public final Runnable checkUpdateFirstConfigRunnable = new Runnable() {
        @Override
        public void run() {
            checkUpdateFirstConfig();
        }
    };

    /**
     * Also overwrites the static ROOT_URL, then starts init, whose main work continues on the pool
     * after the constructor returns.
     */
    public ServerResManager(ServerResManagerImpl impl) {
        serverResManagerImpl = impl;
        ROOT_URL = impl.getRootUrl();
        init();
    }

    /**
     * Only the first call creates the manager; later calls with another impl are ignored.
     */
    public static void initialize(ServerResManagerImpl impl) {
        if (resourceServerConfig == null) {
            synchronized (ServerResManager.class) {
                if (resourceServerConfig == null) {
                    resourceServerConfig = new ServerResManager(impl);
                }
            }
        }
    }

    public static ServerResManager getInstance() {
        return resourceServerConfig;
    }

    public ServerResManagerImpl getServerResManagerImpl() {
        return serverResManagerImpl;
    }

    public static ExecutorService getResourceConfigThreadPool() {
        if (RESOURCE_CONFIG == null) {
            synchronized (ServerResManager.class) {
                if (RESOURCE_CONFIG == null) {
                    RESOURCE_CONFIG = ExecutorCreator.newThreadPool(1, 1, 10L,
                            "resource_config-sync");
                }
            }
        }
        return RESOURCE_CONFIG;
    }

    /**
     * Static copy of the impl's root URL, assigned by the constructor.
     */
    public static String ROOT_URL;

    /**
     * initInMain runs on the calling thread; everything else, including the init hook of each
     * resource, runs on the config pool before the configs are read.
     */
    public final void init() {
        resLog("init", "----------");
        final Context appContext = LibBaseContext.getAppContext();
        serverResManagerImpl.initInMain(this);
        getResourceConfigThreadPool().execute(() -> {
            serverResManagerImpl.initInThread();
            //Init the resources before checking the config
            List<AbsResource> resourceList = serverResManagerImpl.getResourceList();
            for (AbsResource resource : resourceList) {
                resource.init(appContext);
            }
            //get saved data for the remote config
            curResourceConfig = serverResManagerImpl.readResourceConfig();
            resLog("init", "mCurResourceConfig = " + curResourceConfig);

            ResourceConfig defaultResourceConfig = serverResManagerImpl.readResourceConfigFromApp();
            resLog("init", "defaultResourceConfig = " + defaultResourceConfig);

            // With no saved config, the bundled one is copied, stamped with the current time and
            // saved, and every resource loads its data from the app.
            if (curResourceConfig == null) {
                resLog("init", "local null");

                if (defaultResourceConfig != null) {
                    //Init the current config with the app's default config
                    curResourceConfig = new ResourceConfig(defaultResourceConfig);
                    curResourceConfig.setLastPullTime(System.currentTimeMillis());
                    serverResManagerImpl.saveResourceConfig(curResourceConfig);
                }

                //Use the data from the app
                for (AbsResource resource : resourceList) {
                    resource.updateFromLocalFirst(appContext);
                }
            } else {
                resLog("init", "local compare");

                // A saved config is updated from the bundled one only if its condition holds and
                // update reports a change; otherwise every resource just checks its existing data.
                if (updateConfig(curResourceConfig, defaultResourceConfig, true)) {
                    resLog("init", "local updateConfig");
                    curResourceConfig.setLastPullTime(System.currentTimeMillis());
                    serverResManagerImpl.saveResourceConfig(curResourceConfig);
                    checkUpdateSecondConfig();
                } else {
                    //init the resource
                    for (AbsResource resource : resourceList) {
                        resource.initCheck(appContext);
                    }
                }
            }

            // Cancelling first keeps repeated init calls from stacking several delayed remote
            // checks.
            handler.removeCallbacks(checkUpdateFirstConfigRunnable);

            //after 2 minutes check the remote config
            handler.postDelayed(checkUpdateFirstConfigRunnable,
                    ConstantsTime.getMinutes(2));

            // Runs last, after the resources have been started.
            serverResManagerImpl.preloadOther();
        });
    }

    /**
     * 条件满足时用新的资源配置更新当前的资源配置，返回是否有更新
     *
     * @param curConfig   当前的资源配置
     * @param newConfig   最新的资源配置
     * @param fromDefault 是否从默认资源拿来的
     * @return 是否更新成功
     */
    public boolean updateConfig(ResourceConfig curConfig, ResourceConfig newConfig, boolean fromDefault) {
        resLog("updateConfig", "fromDefault = " + fromDefault);
        resLog("updateConfig", "curConfig = " + curConfig);
        resLog("updateConfig", "newConfig = " + newConfig);
        boolean update = false;
        if (curConfig != null && newConfig != null) {
            final String condition = newConfig.getCondition();
            resLog("updateConfig", "condition = " + condition);
            if (evalCondition(condition)) {
                update = curConfig.update(newConfig, fromDefault);
            }
            resLog("updateConfig", "update = " + update);
        }
        return update;
    }

    /**
     * Checks if the remote configuration needs to be pulled, and if so reads it,
     * updates the current configuration and then checks the resources for updates.
     */
    public void checkUpdateFirstConfig() {
        resLog("checkUpdateFirstConfig", "----------");
        // Checked here to avoid queuing a task and again inside the task, because the config or
        // network state can change before the pool runs it.
        if (curResourceConfig != null && serverResManagerImpl.isNetworkConnected()) {
            //check remote config
            getResourceConfigThreadPool().execute(() -> {
                if (curResourceConfig != null && serverResManagerImpl.isNetworkConnected()) {
                    // Pulls only when the refresh interval has passed or the app version changed;
                    // a successful update saves the config and starts the per-resource checks.
                    if (checkTimeForPullConfig(curResourceConfig)) {
                        try {
                            ResourceConfig newResourceConfig = serverResManagerImpl.readRemoteConfig();
                            resLog("checkUpdateFirstConfig", "newResourceConfig = " + newResourceConfig);
                            if (updateConfig(curResourceConfig, newResourceConfig, false)) {
                                curResourceConfig.setLastPullTime(System.currentTimeMillis());
                                serverResManagerImpl.saveResourceConfig(curResourceConfig);
                                checkUpdateSecondConfig();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resLog("checkUpdateFirstConfig", "e = " + e);
                        }
                    }
                }
            });
        }
    }

    /**
     * A resource needs work when its entry's versionNew exceeds version, e.g. version 3 and
     * versionNew 4; fromApp entries load from the bundled package, others pull from the server.
     */
    public final void checkUpdateSecondConfig() {
        resLog("checkUpdateSecondConfig", "----------");
        if (curResourceConfig == null) {
            return;
        }
        final List<AbsResource> resourceList = serverResManagerImpl.getResourceList();
        List<ResourceEntry> resources = curResourceConfig.getResources();
        resLog("checkUpdateSecondConfig", "resourceList = " + resources);
        if (resources != null) {
            // Collects resources already told to update, so the loop below skips initCheck for
            // them.
            Set<AbsResource> updating = new HashSet<>();
            for (ResourceEntry entry : resources) {
                if (entry == null) {
                    continue;
                }
                for (AbsResource resource : resourceList) {
                    if (resource == null) {
                        continue;
                    }
                    if (StringUtils.equals(resource.getResourceName(), entry.getName())) {
                        if (entry.getVersionNew() > entry.getVersion()) {
                            updating.add(resource);
                            if (entry.isFromApp()) {
                                resLog("checkUpdateSecondConfig", "updateLocalPacks " + entry.getName());
                                resource.updateFromLocalData();
                            } else {
                                resLog("checkUpdateSecondConfig", "pullRemoteData " + entry.getName());
                                resource.pullRemoteData();
                            }
                        }
                    }
                }
            }
            // Resources that are not being updated get initCheck once.
            for (AbsResource resource : resourceList) {
                if (resource != null && !updating.contains(resource)) {
                    resource.initCheck(LibBaseContext.getAppContext());
                }
            }
        }
    }

    /**
     * 判断是否需要从远程服务器拉取资源配置文件
     * 1/2 距上次拉取的时间超过刷新间隔
     * 2/2 APP版本更新后会重新加载该配置
     *
     * @param config 当前的资源配置文件
     * @return 如果需要从远程服务器拉取资源配置文件，则返回 true；否则，返回 false。
     */
    public final boolean checkTimeForPullConfig(ResourceConfig config) {
        // A null config is treated as due for a pull.
        boolean check = true;
        if (config != null) {
            // Example: refresh "12" gives a 43,200,000 ms interval, so a config last pulled 13
            // hours ago is due.
            boolean checkTime = System.currentTimeMillis() - config.getLastPullTime() > getRefreshInterval(config.getRefresh());
            boolean checkVersion = false;
            try {
                long appCode = AppInfo.getVersionCode(LibBaseContext.getAppContext());
                long resCode = config.getAppVersionCode();
                // A stored code of 0 counts as no version recorded, so it does not force a pull.
                checkVersion = resCode != 0 && appCode != resCode;
                // The current app code is written into the config as a side effect, even when no
                // pull follows.
                config.setAppVersionCode(appCode);
            } catch (Exception ignored) {
            }
            check = checkTime || checkVersion;
        }
        return check;
    }

    /**
     * Runs the marking on the config pool; the config is saved only when its updateSuccess reports
     * a change.
     */
    public void updateSuccess(String resourceName) {
        resLog("updateSuccess", resourceName + " -----");
        if (StringUtils.isEmpty(resourceName)) {
            return;
        }
        getResourceConfigThreadPool().execute(() -> {
            // mark the resource as updated and save the config file
            if (curResourceConfig != null) {
                if (curResourceConfig.updateSuccess(resourceName)) {
                    serverResManagerImpl.saveResourceConfig(curResourceConfig);
                }
            }
        });
    }

    public ResourceConfig getResourceConfig() {
        return curResourceConfig;
    }

    /**
     * refresh is given in hours, one day by default
     */
    public final long getRefreshInterval(String refresh) {
        // 24 hours in milliseconds, kept when refresh is null or not a number.
        long interval = 86400000L;
        try {
            interval = (long) (Float.parseFloat(refresh) * 3.6E06F);
        } catch (Exception ignored) {
        }
        return interval;
    }

    /**
     * 计算条件表达式，appCode 替换为当前版本号；条件为空时返回 true
     */
    public boolean evalCondition(String condition) {
        if (StringUtils.isEmpty(condition)) {
            return true;
        }
        long appCode = AppInfo.getVersionCode(LibBaseContext.getAppContext());
        resLog("evalCondition", "appCode = " + appCode + " condition = " + condition);
        // Every literal occurrence of appCode is replaced; with code 130, "appCode >= 120" becomes
        // "130 >= 120".
        condition = condition.replace("appCode", String.valueOf(appCode));
        resLog("evalCondition", "conditionReplace = " + condition);
        boolean result = false;
        try {
            Evaluator evaluator = new Evaluator();
            // A parse or evaluation error is logged and yields false, which blocks the config
            // update.
            result = evaluator.getBooleanResult(condition);
            resLog("evalCondition", "evaluate = " + result);
        } catch (Exception e) {
            e.printStackTrace();
            resLog("evalCondition", "exception = " + e.getMessage());
        }
        return result;
    }

    public void resLog(String prefix, String msg) {
        serverResManagerImpl.log(prefix, msg);
    }

}
