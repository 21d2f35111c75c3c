/*
 * Defines the shared base for one kind of server resource: subclasses supply a name, config
 * locations, update hooks, a key for each entry and a lookup by key, while the base class builds
 * URLs, logs through the manager, filters entries by country and language, merges remote lists
 * with local ones, and stores a sort order in shared preferences. Download events enter by key
 * through the notifyDownload methods, which find the entry in dataList, call the subclass hook and
 * then notify the registered listeners on the main-thread handler. After a subclass saves new
 * data, saveVersionAndLan reports the resource as updated to the manager.
 */
package com.lorberio.libserverres;

import android.content.Context;

import com.lorberio.libbase.listener.DownloadListener;
import com.lorberio.libbase.sharedprefer.SharedPreferApp;
import com.lorberio.libbase.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * AbsResource 是资源更新的抽象类。
 *
 * <p>该类定义了资源更新的基本流程和方法，包括解析配置、获取数据列表、保存版本和语言、添加监听器和通知监听器等。除此之外，它还包括了一些用于通知下载状态的方法。
 *
 * <p>此外，该类还提供了一些辅助方法，如解析配置为 Java 对象的方法、获取 URL 的方法、保存和读取排序列表的方法等。
 *
 * @param <K> 主键.
 * @param <T> 实体类.
 */
public abstract class AbsResource<K, T> {

    /**
     * First path segment that getMaterialUrl puts before the resource name.
     */
    public static final String MATERIAL = "material";
    public final ServerResManager serverResManager;

    /**
     * Entries that the notifyDownload methods search by key; an event for a key not found here is
     * dropped without notifying anyone.
     */
    public final List<T> dataList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Listeners grouped by the key getDataId returns; finishListener empties a key's set after
     * calling it.
     */
    public final ListenerMap<K, DownloadListener<T>> mListenerMap = new ListenerMap<>();

    public AbsResource(ServerResManager serverResManager) {
        this.serverResManager = serverResManager;
    }

    public abstract String getResourceName();

    /**
     * 指向远程配置的地址
     */
    public abstract String getRemoteConfigUrl();

    /**
     * 指向本地资源包配置文件路径
     */
    public abstract String getAssetConfigPath();

    /*
      init the class before check update, can be empty
     */
    public abstract void init(Context context);

    /*
      check the data when there is no update
     */
    public abstract void initCheck(Context context);


    /*
       get the remote data when the config has a new version
       call saveVersionAndLan() after saving the data
    */
    public abstract void pullRemoteData();


    /*
      use the data from the app when there is no local config
      call saveVersionAndLan() after saving the data
    */
    public abstract void updateFromLocalFirst(Context context);

    /*
      update the data from the local data package
      call saveVersionAndLan() after saving the data
    */
    public abstract void updateFromLocalData();

    /**
     * The key returned here links an entry to its listeners and is what findDataByKey and
     * sortDataByKey match on.
     */
    public abstract K getDataId(T entry);

    /*
      update the progress of the entry, return true to notify the progress listeners
     */
    public abstract boolean onDownloadProgress(T entry, int progress);

    /*
       called when download is finish
    */
    public abstract void onDownloadSuccess(T res);

    /*
      called when download is fail
    */
    public abstract void onDownloadFail(T entry);

    public abstract T findDataByKey(K key, List<T> dataList);

    /**
     * Uses a new Gson instance for each call; any exception while parsing is logged and null is
     * returned.
     */
    public <E> E parseConfigJson(String content, Class<E> clazz) {
        try {
            return new Gson().fromJson(content, clazz);
        } catch (Exception e) {
            resLog("parseConfigJson", "exception = " + e.getMessage());
        }
        return null;
    }

    /**
     * Looks up the local counterpart of an entry by comparing keys, not by object identity.
     */
    public T findDataByEntry(T entry, List<T> dataList) {
        return findDataByKey(getDataId(entry), dataList);
    }

    public List<T> getDataList() {
        return StringUtils.copyArrayList(dataList);
    }

    /**
     * Plain concatenation with no separator added, so the root URL or relativePath must supply the
     * slash.
     */
    public String getUrl(String relativePath) {
        return serverResManager.getServerResManagerImpl().getRootUrl() + relativePath;
    }

    /**
     * For a resource named "sticker" and file "a.zip", this yields the root URL followed by
     * "material/sticker/a.zip".
     */
    public String getMaterialUrl(String file) {
        return getUrl(MATERIAL + "/" + getResourceName() + "/" + file);
    }

    public void resLog(String method, String msg) {
        serverResManager.getServerResManagerImpl().logRes(getResourceName(), method, msg);
    }

    /**
     * 基于给定的国家和语言过滤资源
     *
     * @param tmpList     需要过滤的list
     * @param countryCode 给定的国家代码
     * @param lan         给定的语言
     * @return 过滤后的资源列表
     */
    public List<? extends FilterResource> filterCountryAndLan(List<? extends FilterResource> tmpList, String countryCode,
                                                              String lan) {
        // Filled by the loop below and returned even when nothing matched, so callers get an empty
        // list rather than null.
        final List<FilterResource> resultList = new ArrayList<>();
        // When this test fails, tmpList is not examined and the empty list is returned.
        if (!StringUtils.isEmpty(countryCode) || StringUtils.isEmpty(lan)) {
            try {
                resLog("filterCountry", "countryCode = " + countryCode);
                resLog("filterCountry", "language = " + lan);
                if (tmpList != null && tmpList.size() > 0) {
                    for (FilterResource res : tmpList) {
                        List<String> filterCountry = res.getFilterCountry();
                        List<String> selectCountry = res.getSelectCountry();
                        List<String> filterLan = res.getFilterLan();
                        List<String> selectedLan = res.getSelectedLan();
                        boolean added = false;
                        // A non-empty filterCountry list takes precedence: the resource is added
                        // if it contains countryCode ignoring case; selectCountry is consulted
                        // only when filterCountry is empty, and then the resource is added if the
                        // code is absent from it.
                        if (filterCountry != null && filterCountry.size() > 0) {
                            resLog("filterCountry", "filterCountry = " + filterCountry);
                            if (StringUtils.containsIgnoreCase(filterCountry, countryCode)) {
                                resultList.add(res);
                                added = true;
                            }
                        } else if (selectCountry != null && selectCountry.size() > 0) {
                            resLog("filterCountry", "selectCountry = " + selectCountry);
                            if (!StringUtils.containsIgnoreCase(selectCountry, countryCode)) {
                                resultList.add(res);
                                added = true;
                            }
                        }
                        // The language step adds only resources the country step did not add, so
                        // each resource appears at most once in the result.
                        if (filterLan != null && filterLan.size() > 0) {
                            resLog("filterLan", "filterLan = " + filterLan);
                            // Example: filterLan ["en"], lan "EN" and no country match adds the
                            // resource here, because the comparison ignores case.
                            if (!added && StringUtils.containsIgnoreCase(filterLan, lan)) {
                                resultList.add(res);
                            }
                        } else if (selectedLan != null && selectedLan.size() > 0) {
                            resLog("filterLan", "selectLan = " + selectedLan);
                            if (!added && !StringUtils.containsIgnoreCase(selectedLan, lan)) {
                                resultList.add(res);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    /**
     * Hooks that compareEntry calls: one for each remote entry with no local match, one for each
     * matched pair, and one final call with the merged and changed lists.
     */
    public interface MergeHelperCallback<V> {

        V onNewEntryCheck(V entryRemote, boolean isLocalEmpty);

        void compareEntry(V entryLocal, V entryRemote);

        void handleResult(List<V> dataList, List<V> changedList);

    }

    /**
     * 将远程数据逐条与本地数据比对：新条目交给 onNewEntryCheck，已有条目交给 compareEntry，最后回调 handleResult
     *
     * @param entryLocals 本地数据
     * @param entryRemote 远程数据
     */
    public synchronized void compareEntry(List<T> entryLocals, List<T> entryRemote, MergeHelperCallback<T> callback) {
        List<T> newList = new ArrayList<>();
        List<T> changeList = new ArrayList<>();
        // Passed to onNewEntryCheck so the callback can treat a first-time fill differently from a
        // later addition.
        final boolean isLocalEmpty = entryLocals.size() <= 0;
        for (T entryRn : entryRemote) {
            final T entryLn = findDataByEntry(entryRn, entryLocals);
            if (entryLn == null) {
                //没有找到
                if (callback.onNewEntryCheck(entryRn, isLocalEmpty) != null) {
                    changeList.add(entryRn);
                    newList.add(entryRn);
                }
            } else {
                //找到了
                callback.compareEntry(entryLn, entryRn);
                // Matched entries keep the remote version in the merged list; compareEntry is only
                // told about the pair and cannot drop it.
                newList.add(entryRn);
            }
        }
        // Example: local [a, b], remote [b, c], c accepted gives dataList [b, c] and changedList
        // [c]; local entries missing remotely, like a, are left out.
        callback.handleResult(newList, changeList);
    }

    public void saveVersionAndLan() {
        saveVersionAndLan(null);
    }

    /**
     * Hops to the main thread, which then asks the manager to record the update on its config
     * thread pool; the runnable runs on the main thread right after that task is queued, not after
     * the config is saved.
     */
    public void saveVersionAndLan(Runnable runnable) {
        serverResManager.handler.post(new Runnable() {
            @Override
            public void run() {
                serverResManager.updateSuccess(getResourceName());
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public void addListener(K key, DownloadListener<T> listener) {
        mListenerMap.addListener(key, listener);
    }

    /**
     * whether the listener is listening on the key
     */
    public boolean isListening(K key, DownloadListener<T> listener) {
        return mListenerMap.isListening(key, listener);
    }

    public void removeListener(DownloadListener<T> listener) {
        mListenerMap.removeListener(listener);
    }

    public HashSet<DownloadListener<T>> getListenerSet(K key) {
        return mListenerMap.getValue(key);
    }

    /**
     * Posts to the main thread; each listener for the entry's key gets one downloadFinish call and
     * the set is then emptied, so a listener must register again for a later download.
     */
    public final void finishListener(final T entry, final boolean isSuccess, final String reason) {
        serverResManager.handler.post(() -> {
            HashSet<DownloadListener<T>> listenerSet = getListenerSet(getDataId(entry));
            if (listenerSet != null) {
                for (DownloadListener<T> itemListener : listenerSet) {
                    if (itemListener != null) {
                        itemListener.downloadFinish(entry, isSuccess, reason);
                    }
                }
                listenerSet.clear();
            }
        });
    }

    /**
     * Unlike finishListener, this leaves the listener set in place so progress can be reported
     * many times.
     */
    public final void notifyProgressListener(final T entry) {
        serverResManager.handler.post(() -> {
            HashSet<DownloadListener<T>> listenerSet = getListenerSet(getDataId(entry));
            if (listenerSet != null) {
                for (DownloadListener<T> itemListener : listenerSet) {
                    if (itemListener != null) {
                        itemListener.downloadProgress(entry);
                    }
                }
            }
        });
    }

    /**
     * Synchronized on this resource so success, progress and failure events for it do not
     * interleave; the subclass hook runs before listeners are notified.
     */
    public synchronized void notifyDownloadSuccess(K key) {
        resLog("notifyDownloadSuccess", "key = " + key);
        T entrySn = findDataByKey(key, dataList);
        if (entrySn != null) {
            onDownloadSuccess(entrySn);
            resLog("notifyDownloadSuccess", "data = " + entrySn);
            finishListener(entrySn, true, "");
        }
    }

    public synchronized void notifyDownloadProgress(K key, int progress) {
        resLog("notifyDownloadProgress", "key = " + key + " progress = " + progress);
        T entrySn = findDataByKey(key, dataList);
        if (entrySn != null) {
            // A false return from the subclass suppresses this progress notification.
            if (onDownloadProgress(entrySn, progress)) {
                notifyProgressListener(entrySn);

            }
        }
    }

    public synchronized void notifyDownloadFail(K key, String failReason) {
        resLog("notifyDownloadFail", "key = " + key + " failReason = " + failReason);
        T entrySn = findDataByKey(key, dataList);
        if (entrySn != null) {
            // The subclass records the failure first; listeners then receive failReason and are
            // removed.
            onDownloadFail(entrySn);
            finishListener(entrySn, false, failReason);
        }
    }

    /*
      按 sortList 中 id 的顺序排序，不在 sortList 中的数据排在前面
    */
    public void sortDataByKey(List<K> sortList, List<T> dataList) {
        if (sortList != null && sortList.size() > 0 && dataList != null) {
            // Example: sortList [a, b] and data [b, x, a] sort to [x, a, b], since x has index -1
            // and goes first.
            Collections.sort(dataList, (o1, o2) -> {
                int index1 = sortList.indexOf(getDataId(o1));
                int index2 = sortList.indexOf(getDataId(o2));
                if (index1 == index2) {
                    return 0;
                } else if (index1 == -1) {
                    return -1;
                } else if (index2 == -1) {
                    return 1;
                } else {
                    // Only the sign of the difference is returned, as the comparator contract
                    // needs.
                    return index1 - index2 > 0 ? 1 : -1;
                }
            });
        }
    }

    public void setSortList(Context context, List<String> sortList) {
        setSortList(context, getResourceName() + "_sortlist", sortList);
    }

    public List<String> getSortList(Context context) {
        return getSortList(context, getResourceName() + "_sortlist");
    }

    /**
     * A null list or a failed serialization stores an empty string under the key, replacing any
     * earlier order.
     */
    public void setSortList(Context context, String key, List<String> sortList) {
        String dataJson = "";
        if (sortList != null) {
            try {
                dataJson = new Gson().toJson(sortList);
            } catch (Exception e) {
            }
        }
        SharedPreferApp.getBaseInstance(context).saveData(key, dataJson);
    }

    /**
     * Never returns null: a missing, empty or unparsable value gives a new empty list.
     */
    public List<String> getSortList(Context context, String key) {
        List<String> sortList = null;
        try {
            String dataJson = SharedPreferApp.getBaseInstance(context).getString(key);
            sortList = new Gson().fromJson(dataJson, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (sortList == null) {
            sortList = new ArrayList<>();
        }
        return sortList;
    }


}
