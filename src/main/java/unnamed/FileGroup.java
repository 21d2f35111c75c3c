/*
 * Pairs a file array with an int index; the constructor stores the array reference as given.
 */
package unnamed;

import java.io.File;

public final class FileGroup {
    public final File[] files;
    public final int index;

    public FileGroup(File[] fileArr, int i) {
        this.files = fileArr;
        this.index = i;
    }
}
