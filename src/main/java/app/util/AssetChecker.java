/*
 * Answers whether a named entry exists in an asset folder of the application, and caches each
 * folder's listing so a folder that was listed once is not listed again. The shared instance comes
 * from getInstance. fontExists and materialExists are fixed-folder shortcuts over assetExists, and
 * warmUp calls both so the two listings are loaded before later lookups.
 */
package app.util;

import com.calnerix.beautymirror.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AssetChecker {

    /**
     * Volatile together with the double-checked locking in getInstance, so other threads only see
     * a fully built instance.
     */
    public static volatile AssetChecker instance;
    /**
     * Maps a folder path to the List of its entry names; when list returns null an empty list is
     * stored, so that folder is not queried again.
     */
    public HashMap cache = new HashMap();

    public static AssetChecker getInstance() {
        if (instance == null) {
            synchronized (AssetChecker.class) {
                if (instance == null) {
                    instance = new AssetChecker();
                }
            }
        }
        return instance;
    }

    public boolean assetExists(String par, String s) {
        try {
            List cl = (List) cache.get(par);
            if (cl == null) {
                String[] paras = MainApplication.Companion.getApp().getAssets().list(par);
                if (paras != null) {
                    cl = Arrays.asList(paras);
                } else {
                    cl = new ArrayList();
                }
                cache.put(par, cl);
            }
            return cl.contains(s);
        } catch (Exception e) {
            // Any exception gives false and leaves the folder uncached, so the next call tries the
            // listing again.
            return false;
        }
    }

    public boolean fontExists(String cate) {
        return assetExists("fonts", cate);
    }

    public boolean materialExists(String cate) {
        return assetExists("material", cate);
    }

    /**
     * The looked-up names do not matter; these calls only fill the cache for "material" and
     * "fonts".
     */
    public void warmUp() {
        materialExists("1");
        fontExists("2");
    }
}
