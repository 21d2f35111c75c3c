/*
 * Exception raised when a decoder fails to initialize. It carries the MIME type, a boolean flag,
 * optional codec info and a diagnostic string. The convenience constructor builds the message from
 * the error code and the format, and derives the diagnostic string from the same code.
 */
package unnamed;

/**
 * 当解码器初始化失败时抛出的异常
 */
public final class DecoderInitException extends Exception {

  /** 初始化失败时格式的 MIME 类型。 */
  public final String mimeType;

  /** 构造时传入的布尔标志。 */
  public final boolean recoverable;

  /** 解码器信息。 */
  public final CodecInfo diagnosticInfo;

  /**
   * 解码器诊断信息字符串。
   */
  public final String diagnosticPrefix;

  /**
   * On this path diagnosticInfo is always null, and secureDecoderRequired becomes the recoverable
   * flag.
   */
  public DecoderInitException(TrackFormat format, DecoderQueryException cause, boolean secureDecoderRequired, int errorCode) {
    this(
        "Decoder init failed: [" + errorCode + "], " + format,
        cause,
        format.mimeType,
        secureDecoderRequired,
        /* diagnosticInfo= */ null,
        createDiagnosticsInfoString(errorCode));
  }

  public DecoderInitException(
      String message,
      Throwable cause,
      String mimeType,
      boolean recoverable,
      CodecInfo diagnosticInfo,
      String diagnosticPrefix) {
    super(message, cause);
    this.mimeType = mimeType;
    this.recoverable = recoverable;
    this.diagnosticInfo = diagnosticInfo;
    this.diagnosticPrefix = diagnosticPrefix;
  }

  /**
   * The sign is recorded as a prefix before taking the absolute value, so -5 gives "..._neg_5" and
   * 5 gives "..._5"; for Integer.MIN_VALUE, Math.abs returns the value unchanged, giving
   * "..._neg_-2147483648".
   */
  private static String createDiagnosticsInfoString(int errorCode) {
    String sign = errorCode < 0 ? "neg_" : "";
    errorCode = Math.abs(errorCode);
    return ("androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_"
        + sign
        + errorCode);
  }
}
