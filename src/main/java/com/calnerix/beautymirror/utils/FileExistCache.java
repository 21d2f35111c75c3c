/*
 * Remembers absolute paths that were found to exist, so repeated checks can skip the file system.
 * exists records a path after a successful disk check, and deleteCache removes it. Only positive
 * results are cached, so after deleting or moving a file, callers must call deleteCache or exists
 * will keep returning true. All of the state lives in a lazily created singleton.
 */
package com.calnerix.beautymirror.utils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 描述: 文件缓存类
 */
public class FileExistCache {
    public static FileExistCache sFileExistCache;
    public HashMap<String, HashSet<String>> typeAndFileNameMap = new HashMap<>();
    /**
     * Holds absolute paths already seen to exist; the only place entries are added is exists.
     */
    public HashSet<String> dirExistSet = new HashSet<>();

    public static FileExistCache getInstance() {
        if (sFileExistCache == null) {
            synchronized (FileExistCache.class) {
                if (sFileExistCache == null) {
                    sFileExistCache = new FileExistCache();
                }
            }
        }
        return sFileExistCache;
    }

    /**
     * 删除缓存
     *
     * @param file
     */
    public static void deleteCache(File file) {
        if (file != null) {
            String dirPath = file.getAbsolutePath();
            if (!StringUtils.isEmpty(dirPath)) {
                getInstance().dirExistSet.remove(dirPath);
            }
        }
    }

    public static boolean exists(File file) {
        if (file == null) {
            return false;
        }
        String dirPath = file.getAbsolutePath();
        if (!StringUtils.isEmpty(dirPath)) {
            // A cached path returns true without touching the disk.
            if (getInstance().dirExistSet.contains(dirPath)) {
                return true;
            } else {
                if (file.exists()) {
                    getInstance().dirExistSet.add(dirPath);
                    return true;
                } else {
                    // A missing path is not recorded, so a file created later is found on the next
                    // call.
                    return false;
                }
            }
        } else {
            return false;
        }
    }

}
