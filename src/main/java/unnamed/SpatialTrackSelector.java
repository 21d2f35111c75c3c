/*
 * Track selector that also follows the device audio spatializer. The constructor builds default
 * parameters from the context and, on non-television devices at API 32 or higher, wraps the
 * AudioManager's spatializer. findBestSelection groups candidate tracks of one renderer type into
 * adaptive sets and returns the best set by a comparator. getLanguageMatchScore ranks how closely
 * a format's language matches a wanted one, and updateSpatializerState sends message 10 to the
 * playback controller's handler when the spatializer conditions hold.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SpatialTrackSelector extends BaseTrackSelector {
    public static final SortOrder DEFAULT_COMPARATOR;
    public final TrackSelectionFactory trackSelectionInfo;

    public final TrackSelectorParameters parameters;

    public AudioAttributesInfo currentAudioAttributes;

    /**
     * Holds the constructor's television check result, and updateSpatializerState goes on only
     * when it is false.
     */
    public final boolean spatializerSupported;
    /**
     * Guards reads of spatializer in updateSpatializerState.
     */
    public final Object lock;

    /**
     * Stays null on television, below API 32, or when no audio service is returned.
     */
    public SpatializerWrapper spatializer;

    static {
        DEFAULT_COMPARATOR = new ComparatorOrder(new IndexedComparator(8));
    }

    public SpatialTrackSelector(final Context context) {
        this.lock = new Object();
        final TrackSelectionFactory trackSelectionInfo = new TrackSelectionFactory(7);
        final ParametersBuilder parametersBuilder = new ParametersBuilder(context);
        final TrackSelectorParameters parameters = new TrackSelectorParameters(parametersBuilder);
        context.getApplicationContext();
        this.trackSelectionInfo = trackSelectionInfo;
        this.parameters = parameters;
        this.currentAudioAttributes = AudioAttributesInfo.DEFAULT;
        boolean isTelevision;
        if (!(isTelevision = PlatformUtil.isTelevision(context))) {
            final int sdkInt = PlatformUtil.SDK_INT;
            if (sdkInt >= 32) {
                // "audio" is the AUDIO_SERVICE name, and getSpatializer exists from API 32, which
                // the guard above ensures.
                final AudioManager systemService = (AudioManager) context.getSystemService("audio");
                this.spatializer = systemService == null ? null : new SpatializerWrapper(systemService.getSpatializer());
            }
        }
        this.spatializerSupported = isTelevision;
    }

    /**
     * Scans every renderer whose type equals trackType and every track group in it, building
     * candidates with the factory from that group's support flags array[i][j]. Returns null if no
     * track is eligible. Otherwise the pair holds the best set's track group with its track
     * indices, and the renderer index of its first track.
     */
    public static Pair findBestSelection(int trackType, final RendererTrackInfo rendererTrackInfo, final int[][][] array, final TrackInfoFactory factory, final Comparator comparator) {
        final ArrayList list = new ArrayList<>();
        for (int size = rendererTrackInfo.rendererCount, i = 0; i < size; ++i) {
            if (trackType == rendererTrackInfo.rendererTypes[i]) {
                final TrackGroupList trackGroups = rendererTrackInfo.trackGroupArrays[i];
                for (int j = 0; j < trackGroups.length; ++j) {
                    final TrackGroupInfo trackGroup = trackGroups.get(j);
                    final ImmutableTrackList candidates = factory.create(i, trackGroup, array[i][j]);
                    final int size2 = trackGroup.length;
                    // Tracks already merged into an adaptive group are not used as group starts again
                    final boolean[] grouped = new boolean[size2];
                    for (int k = 0; k < size2; ++k) {
                        final TrackCandidate candidate = (TrackCandidate) candidates.get(k);
                        final int eligibility = candidate.getSelectionEligibility();
                        // Eligibility 0 excludes a track, eligibility 1 gives a set of one, and
                        // any other value starts an adaptive set. Example: eligibilities [2, 1, 2]
                        // where track 2 suits track 0 give the sets [0, 2] and [1].
                        if (grouped[k] || eligibility == 0) {
                            continue;
                        }
                        AbstractCollection z;
                        if (eligibility != 1) {
                            final ArrayList<TrackCandidate> list2 = new ArrayList<TrackCandidate>();
                            list2.add(candidate);
                            for (int l = k + 1; l < size2; ++l) {
                                final TrackCandidate other = (TrackCandidate) candidates.get(l);
                                // Only later tracks with eligibility exactly 2 join, and each
                                // joins the first set that accepts it.
                                if (other.getSelectionEligibility() == 2 && candidate.isCompatibleForAdaptationWith(other)) {
                                    list2.add(other);
                                    grouped[l] = true;
                                }
                            }
                            z = list2;
                        }
                        else {
                            z = CollectionUtil.listOf(candidate);
                        }
                        list.add(z);
                    }
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        final List list4 = (List) Collections.max(list, comparator);
        final int[] array2 = new int[list4.size()];
        for (int i = 0; i < list4.size(); ++i) {
            array2[i] = ((TrackCandidate) list4.get(i)).trackIndex;
        }
        final TrackCandidate first = (TrackCandidate) list4.get(0);
        return Pair.create(new SelectionDefinition(first.trackGroup, array2), first.rendererIndex);
    }

    /**
     * Scores 4 for an exact non-empty match and 3 when one language is a prefix of the other (en
     * and en-US). It scores 2 when the parts before the first hyphen match (zh-Hans and zh-Hant),
     * and 0 otherwise. If either side is null, empty or "und", the score is 1 only when b is set
     * and the format side is undetermined, else 0.
     */
    public static int getLanguageMatchScore(final MediaFormat format, final String s, final boolean b) {
        if (!TextUtils.isEmpty((CharSequence)s) && s.equals((Object)format.language)) {
            return 4;
        }
        final String normalizeLanguage = normalizeLanguage(s);
        final String normalizeLanguage2 = normalizeLanguage(format.language);
        if (normalizeLanguage2 != null && normalizeLanguage != null) {
            if (!normalizeLanguage2.startsWith(normalizeLanguage)) {
                if (!normalizeLanguage.startsWith(normalizeLanguage2)) {
                    final int sdkInt = PlatformUtil.SDK_INT;
                    if (normalizeLanguage2.split("-", 2)[0].equals((Object)normalizeLanguage.split("-", 2)[0])) {
                        return 2;
                    }
                    return 0;
                }
            }
            return 3;
        }
        if (b && normalizeLanguage2 == null) {
            return 1;
        }
        return 0;
    }

    /**
     * Treats null, empty and "und" alike as no language by returning null.
     */
    public static String normalizeLanguage(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s) && !TextUtils.equals((CharSequence)s, (CharSequence)"und")) {
            return s;
        }
        return null;
    }

    public final void updateSpatializerState() {
        boolean shouldInvalidate;
        // The decision is taken under the lock, and the message is sent only after the lock is
        // released.
        synchronized (this.lock) {
            final SpatializerWrapper spatializer = this.spatializer;
            shouldInvalidate = this.parameters.constrainAudioChannelCount && !this.spatializerSupported && PlatformUtil.SDK_INT >= 32 && spatializer != null && spatializer.spatializationSupported;
        }
        if (shouldInvalidate) {
            final PlaybackController playbackController = (PlaybackController) this.invalidationListener;
            if (playbackController != null) {
                playbackController.handler.sendEmptyMessage(10);
            }
        }
    }
}
