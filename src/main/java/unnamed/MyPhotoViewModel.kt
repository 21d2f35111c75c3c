/*
 * Deletes a list of photos off the main thread and reports which ones could not be deleted.
 * loadPhotos sets loadingState and runs collectUris on the shared load executor. collectUris posts
 * publishUris to the main looper, which clears loadingState and publishes the failed URI strings
 * in photosState. The cleared flag set in onCleared stops a late result from being published.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnerix.beautymirror.bean.MediaInfo
import app.util.ExecutorPools
import app.util.MediaStoreHelper
import java.util.LinkedHashSet

class MyPhotoViewModel : ViewModel() {
    @JvmField val loadingState = MutableLiveData(false)
    @JvmField val photosState = MutableLiveData<Set<String>?>()
    private var cleared = false

    fun loadPhotos(photos: List<MediaInfo>) {
        // Ignores a call while a deletion runs or when the list is empty, so loadingState turns
        // true only when work is queued.
        if (loadingState.value == true || photos.isEmpty()) return
        loadingState.value = true
        ExecutorPools.getLoadExecutor().execute { collectUris(photos, this) }
    }

    override fun onCleared() {
        cleared = true
        photosState.value = null
    }

    private companion object {
        // Deletes each photo and collects the URIs of those that could not be deleted.
        fun collectUris(photos: List<MediaInfo>, state: MyPhotoViewModel) {
            // Keeps failures in input order and holds each URI once.
            val uris = LinkedHashSet<String>()
            for (photo in photos) {
                // A delete that throws is reported and counted as a failure.
                val deleted = try { MediaStoreHelper.deleteMedia(photo) } catch (e: Exception) {
                    ErrorReporter.getInstance().report(e)
                    false
                }
                if (!deleted) {
                    photo.parseContentUri()?.let { uris.add(it.toString()) }
                }
            }
            // LiveData values set through .value must be set on the main thread, so publishing is
            // posted there.
            Handler(Looper.getMainLooper()).post { publishUris(state, uris) }
        }

        fun publishUris(state: MyPhotoViewModel, uris: Set<String>) {
            if (state.cleared) return
            state.loadingState.value = false
            state.photosState.value = uris
        }
    }
}
