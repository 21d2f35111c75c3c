// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area brings in (src/main/java/unnamed/FrameFragment.kt, used by the frame-menu case of
// the shared ActionRouter), so that it compiles first. Deleted when the real class comes in.
package unnamed;

import androidx.fragment.app.Fragment;

import com.calnerix.beautymirror.activity.MainActivity;

public class FrameFragment extends Fragment {
    public MainActivity activity;
}
