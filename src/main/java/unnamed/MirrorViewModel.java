package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The mirror screen's state that outlives recreation: the frozen still, a save waiting on the
 * storage permission, and the save's progress and result.
 */
public final class MirrorViewModel extends ViewModel {

    public Bitmap frozenBitmap;
    public Bitmap pendingBitmap;
    public boolean pendingSave;
    /**
     * Set while a taken picture is turned into a bitmap.
     */
    public boolean processing;
    /**
     * TRUE or FALSE once a save has ended, null while there is none to report.
     */
    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saving = new MutableLiveData<>(false);
    public final MutableLiveData<String> message = new MutableLiveData<>();

    public void setPending(Bitmap bitmap, boolean save) {
        pendingBitmap = bitmap;
        pendingSave = save;
    }
}
