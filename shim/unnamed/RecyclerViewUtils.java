// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    public static void addSpacing(RecyclerView recyclerView, int itemWidthDp, int spacingDp) {
    }
}
