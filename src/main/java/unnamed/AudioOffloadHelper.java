/*
 * Maps the platform's playback-offload answer for a format and attribute pair to an OffloadSupport
 * value, marking gapless support and passing the caller's speed-change flag through.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class AudioOffloadHelper {
    public static OffloadSupport getOffloadPreferences(final AudioFormat audioFormat, final AudioAttributes audioAttributes, final boolean speedChangeSupported) {
        final int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes);
        if (playbackOffloadSupport == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        final AdLoadOptions adLoadOptions = new AdLoadOptions(0);
        // AudioManager answers 2 for gapless offload, and that counts only above SDK 32: SDK 33
        // with answer 2 gives true, SDK 32 with answer 2 gives false.
        final boolean gaplessSupported = PlatformInfo.sdkInt > 32 && playbackOffloadSupport == 2;
        adLoadOptions.formatSupported = true;
        adLoadOptions.gaplessSupported = gaplessSupported;
        adLoadOptions.speedChangeSupported = speedChangeSupported;
        return adLoadOptions.build();
    }
}
