/*
 * Reads camera motion samples during playback and notifies a listener, set through handleMessage,
 * for each sample that decodes to three floats. render pulls samples until it is 100 ms ahead of
 * playback, and resets on seek or disable are reported to the listener. lastTimestampUs tracks the
 * newest sample read and is cleared on position reset so that reading starts again.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * A renderer that supplies camera motion information to a {@link CameraMotionListener}.
 */
public final class CameraMotionRenderer extends BaseRenderer {

  public final DecoderInputBuffer buffer;
  public final ParsableByteArray scratch;

  public CameraMotionListener listener;
  public long lastTimestampUs;

  public CameraMotionRenderer() {
    super(6);
    buffer = new DecoderInputBuffer(1);
    scratch = new ParsableByteArray();
  }

  @Override
  public int supportsFormat(Format format) {
    // Only this sample MIME type gets a nonzero capability, and every other format is reported as
    // unsupported.
    return "application/x-camera-motion".equals(format.sampleMimeType)
        ? BaseRenderer.createCapabilities(4, 0, 0, 0)
        : BaseRenderer.createCapabilities(0, 0, 0, 0);
  }

  @Override
  public String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public void handleMessage(int what, Object message) {
    // Message 8 sets the camera motion listener.
    if (what == 8) {
      listener = (CameraMotionListener) message;
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isEnded() {
    return hasReadStreamToEnd();
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    // Reads ahead up to 100000 microseconds: at positionUs 2000000 it keeps reading until a sample
    // time reaches 2100000 or the stream ends.
    while (!hasReadStreamToEnd() && lastTimestampUs < positionUs + 100000) {
      buffer.clear();
      FormatHolder formatHolder = this.formatHolder;
      formatHolder.clear();
      int result = readSource(formatHolder, buffer, 0);
      // -4 means a buffer was read; flag 4 marks the end of the stream.
      if (result != -4 || buffer.getFlag(4)) {
        return;
      }
      lastTimestampUs = buffer.timeUs;
      // Samples earlier than the last reset position still advance lastTimestampUs but are not
      // passed to the listener.
      boolean sampleIsBehindStream =  lastTimestampUs < lastResetPositionUs;
      if (listener != null && !sampleIsBehindStream) {
        buffer.flip();
        ByteBuffer data = buffer.data;
        int sdkVersion = Platform.sdkVersion;
        float[] rotation = parseMetadata(data);
        if (rotation != null) {
          listener.onCameraMotion();
        }
      }
    }
  }

  @Override
  public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    // Long.MIN_VALUE makes the read-ahead condition in render true again after a seek, whatever
    // time was read before.
    lastTimestampUs = Long.MIN_VALUE;
    if (listener != null) {
      listener.onCameraMotionReset();
    }
  }

  @Override
  public void onDisabled() {
    if (listener != null) {
      listener.onCameraMotionReset();
    }
  }

  // Internal methods.

  private float[] parseMetadata(ByteBuffer data) {
    // A sample must be exactly 16 bytes, which is a four-byte prefix followed by three
    // little-endian 32-bit floats.
    if (data.remaining() != 16) {
      return null;
    }

    byte[] azimuthData = data.array();
    int azimuthOffset = data.arrayOffset();

    scratch.reset(data.limit(), azimuthData);
    // Skips the first four bytes of the sample.
    scratch.setPosition(azimuthOffset + 4);

    float[] convertedAzimuthData = new float[3];
    for (int i = 0; i < 3; i++) {
      convertedAzimuthData[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
    }

    return convertedAzimuthData;
  }
}
