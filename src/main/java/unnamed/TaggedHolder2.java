/*
 * Pairs an integer tag with a value, and keeps one lazily created shared instance whose value is a
 * set of absolute file paths. cacheFile consults that set before touching the disk and records a
 * path only after the file is found to exist. Missing files are therefore checked on disk again on
 * every call.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class TaggedHolder2 {
    public static TaggedHolder2 instance;

    public final int type;
    public Object value;

    public TaggedHolder2(int type, Object data) {
        this.type = type;
        this.value = data;
    }

    public static TaggedHolder2 getInstance() {
        // Double-checked locking, where the inner test stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (TaggedHolder2.class) {
                if (instance == null) {
                    TaggedHolder2 cache = new TaggedHolder2(0);
                    new HashMap<>();
                    cache.value = new HashSet<>();
                    instance = cache;
                }
            }
        }
        return instance;
    }

    // Remembers paths already known to exist, so each file is checked on disk only once
    public static boolean cacheFile(File file) {
        String path = file.getAbsolutePath();
        if (!TextUtils.isEmpty(path)) {
            if (((HashSet<String>) getInstance().value).contains(path))
                return true;
            if (file.exists()) {
                ((HashSet<String>) getInstance().value).add(path);
                return true;
            }
        }
        return false;
    }

    public TaggedHolder2(int type) {
        this.type = type;
        switch (type) {
            default:
                return;
        }
    }
}
