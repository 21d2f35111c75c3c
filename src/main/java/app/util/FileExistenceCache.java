/*
 * Reports whether a file exists and remembers each absolute path once it has been found on disk,
 * in a set kept by one lazily created shared instance. Only positive answers are stored, so a
 * missing file is checked on disk on every call. A path already in the set keeps returning true
 * even if the file is later removed.
 */
package app.util;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class FileExistenceCache {
   public static volatile FileExistenceCache instance;
   public HashMap pathMap = new HashMap();
   // Paths already seen to exist, so later checks skip the file system
   public HashSet existingPaths = new HashSet();

   static public boolean isExistingFile(File file) {
      if (file == null) return false;
      String path = file.getAbsolutePath();
      if (StringUtils.isBlank(path)) return false;
      if (FileExistenceCache.getInstance().existingPaths.contains(path)) return true;
      if (!file.exists()) return false;
      FileExistenceCache.getInstance().existingPaths.add(path);
      return true;
   }
   /**
    * Double-checked locking: the volatile field lets the unlocked first read see a fully built
    * instance, and the second null check inside the lock stops two racing threads from each
    * creating one.
    */
   public static FileExistenceCache getInstance() {
      if (instance == null) {
         synchronized (FileExistenceCache.class) {
            if (instance == null) {
               instance = new FileExistenceCache();
            }
         }
      }

      return instance;
   }
}
